package standin;

import java.lang.instrument.Instrumentation;

/** Stand-in agent for the product's native application layer (placeholder until the dispatcher lands). */
public final class Agent {
    public static void premain(String args, Instrumentation inst) {
    }
}
