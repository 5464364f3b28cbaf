/*
 * Checks that release on a semaphore created BLOCKED wakes both threads waiting in
 * sleepWhileBlocked.
 */
package com.lorlevik.intralink.util;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.Test;

class ILSemaphoreTest {

    @Test
    void releaseWakesEveryThreadSleepingOnTheBlockedSemaphore() throws Exception {
        ILSemaphore semaphore = new ILSemaphore(ILSemaphore.BLOCKED);
        List<Thread> sleepers = List.of(new Thread(semaphore::sleepWhileBlocked), new Thread(semaphore::sleepWhileBlocked));
        sleepers.forEach(Thread::start);
        // Polls until both threads report WAITING, so the release cannot happen before they are
        // asleep.
        while (sleepers.stream().anyMatch(t -> t.getState() != Thread.State.WAITING))
            Thread.sleep(10);
        semaphore.release();
        for (Thread sleeper : sleepers) {
            sleeper.join(5000);
            assertFalse(sleeper.isAlive());
        }
    }
}
