package com.lorlevik.intralink.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import org.junit.jupiter.api.Test;

class ILSplashPageTest {

    @Test
    void mainShowsTheSplashCentredOnTheScreen() throws Exception {
        ILSplashPage.main(new String[0]);
        ILSplashPage splash = null;
        for (int i = 0; i < 50 && splash == null; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof ILSplashPage && w.isShowing())
                    splash = (ILSplashPage) w;
            Thread.sleep(100);
        }
        assertNotNull(splash);
        try {
            Rectangle r = splash.getBounds();
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            // no splash image on the class path: the text-only page, three font heights high
            int h = splash.getFontMetrics(splash.getFont()).getHeight();
            assertEquals(3 * h, r.height);
            assertTrue(r.width > splash.getFontMetrics(splash.getFont()).stringWidth(ILSplashPage.INTRALINK_LOADING));
            assertEquals((screen.width - r.width) / 2, r.x);
            assertEquals((screen.height - r.height) / 2, r.y);
        } finally {
            splash.dispose();
        }
    }
}
