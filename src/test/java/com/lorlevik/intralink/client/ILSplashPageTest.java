/*
 * Checks that the splash page's main shows a window centred on the screen. The test finds the
 * window with Fixture.showing and compares its size with the font metrics and its position with
 * half the screen space left over. The finally block disposes of the window so later tests in this
 * JVM see no leftover window.
 */
package com.lorlevik.intralink.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.Fixture;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;

import org.junit.jupiter.api.Test;

class ILSplashPageTest {

    @Test
    void mainShowsTheSplashCentredOnTheScreen() throws Exception {
        ILSplashPage.main(new String[0]);
        ILSplashPage splash = Fixture.showing(ILSplashPage.class);
        try {
            Rectangle r = splash.getBounds();
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            // no splash image on the class path: the text-only page, three font heights high
            int h = splash.getFontMetrics(splash.getFont()).getHeight();
            assertEquals(3 * h, r.height);
            assertTrue(r.width > splash.getFontMetrics(splash.getFont()).stringWidth(ILSplashPage.INTRALINK_LOADING));
            // Centring example: on a 1920-wide screen, a 400-wide splash gives x = 760; integer
            // division drops the half pixel when the difference is odd.
            assertEquals((screen.width - r.width) / 2, r.x);
            assertEquals((screen.height - r.height) / 2, r.y);
        } finally {
            splash.dispose();
        }
    }
}
