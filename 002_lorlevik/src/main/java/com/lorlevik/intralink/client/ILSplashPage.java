package com.lorlevik.intralink.client;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * ILSplashPage is spashscreen displayed while Intralink is loading
 */
class ILSplashPage extends Window {

    protected static final String PTC = "PTC";

    protected static final String INTRALINK_LOADING = "Pro/INTRALINK is loading...";

    protected static final String INTRALINK_SCREEN = "com/lorlevik/intralink/client/res/images/intralink.gif";

    protected static final int ICON_SIZE = 32;

    protected ImageIcon m_ii = null;

    /**
     * ILSplashPage constructor method
     * 
     */
    public ILSplashPage() {
        // A Window needs an owner frame. The shared JOptionPane root frame is used, and it also
        // receives the icon set below.
        super(JOptionPane.getRootFrame());

        Dimension paneSize = new Dimension();
        // get the screen size for current Toolkit
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        // Setting the system property il.nologo to true forces the text-only splash. The same
        // happens if the image is not on the classpath.
        URL url = Boolean.getBoolean("il.nologo") ? null : ClassLoader.getSystemResource(INTRALINK_SCREEN);
        if (url != null) {
            m_ii = new ImageIcon(url);
            setIconImage(m_ii.getImage());
            setBackground(Color.black);
            // The window takes the image's exact size.
            paneSize.width = m_ii.getIconWidth();
            paneSize.height = m_ii.getIconHeight();
        } // if
        else {
            // Display text only, and with the PTC icon
            Font font = new Font("Serif", Font.BOLD, 15);
            FontMetrics metrics = getFontMetrics(font);
            int iFontHeight = metrics.getHeight();
            setIconImage(createImageIcon(ICON_SIZE, ICON_SIZE, font, PTC));
            setFont(font);
            setBackground(SystemColor.control);
            // The width is the text width plus two font heights, and the height is three font
            // heights. For example, 200-pixel text at font height 18 gives a 236 by 54 window.
            paneSize.width = metrics.stringWidth(INTRALINK_LOADING) + iFontHeight * 2;
            paneSize.height = iFontHeight * 3;
        } // else

        // Centres the window on the screen. A window larger than the screen gets negative offsets.
        setBounds((screenSize.width - paneSize.width) / 2, (screenSize.height - paneSize.height) / 2, paneSize.width,
            paneSize.height);
        addWindowListener(new icSplashPageWindowAdapter(this));
    } // constructor

    /**
     * Creates an Image icon with the given text.
     */
    public static Image createImageIcon(int width, int height, Font font, String text) {
        // Draws a red line at mid-height with the text centred on it as the baseline. A white
        // mirror image of the text is drawn below the line.
        Image icon = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g2d = (Graphics2D) icon.getGraphics();
        g2d.setFont(font);
        g2d.setBackground(SystemColor.control);

        // Fill our matrix with background color.
        g2d.clearRect(0, 0, width, height);

        g2d.translate(0, height / 2);
        g2d.setColor(Color.red.darker());
        g2d.drawLine(0, 0, width, 0);

        FontMetrics metrics = g2d.getFontMetrics();
        // Center the text on the existing image.
        g2d.translate((width - metrics.stringWidth(text)) / 2, 0);
        // Draw the text.
        g2d.setColor(Color.blue.darker());
        g2d.drawString(text, 0, 0);

        // Flip the painter about the X axis and draw the reflection.
        g2d.scale(1.0, -1.0);
        g2d.setColor(Color.white);
        // With y flipped, -1 places the reflection's baseline one pixel below the red line.
        g2d.drawString(text, 0, -1);

        return icon;
    } // createImageIcon

    /**
     * Sets the image to be displayed as the icon for this window
     */
    public void setIconImage(Image image) {
        // Beware we are not a JFrame!
        Frame parent = (Frame) getParent();
        // The icon goes to the owning Frame. If there is no parent, nothing is set.
        if (parent != null) {
            parent.setIconImage(image);
        } // if
    } // setIconImage()

    public void addNotify() {
        super.addNotify();
        // Focus is requested only after the native peer exists.
        requestFocus();
    } // addNotify()

    /**
     * Handles drawing of a splash screen
     */
    public void paint(Graphics g) {
        if (m_ii != null)
            m_ii.paintIcon(this, g, 0, 0);
        else {
            Dimension dim = getSize();
            g.setColor(SystemColor.controlText);
            // Since the height is three font heights, height/3 is one font height of left padding.
            // For example, at height 54 the text sits at x=18 with its baseline at y=30.
            g.drawString(INTRALINK_LOADING, dim.height / 3, 5 * dim.height / 9);
            g.setColor(SystemColor.controlShadow);
            // The width and height are reduced by 1 so the right and bottom edges of the border
            // fall inside the window.
            g.draw3DRect(0, 0, dim.width - 1, dim.height - 1, true);
        } // else
    } // paint()

    /////////////////////////////////////////////////////////////////////
    // Inner class icSplashPageWindowAdapter
    /**
     * SplashPage Window Event handler class
     */
    static class icSplashPageWindowAdapter extends WindowAdapter {
        private final ILSplashPage splashPage;

        icSplashPageWindowAdapter(ILSplashPage splashPage) {
            this.splashPage = splashPage;
        } // constructor

        public void windowClosing(WindowEvent event) {
            // Closing the splash window ends the whole JVM.
            System.exit(0);
        } // windowClosing

        public void windowClosed(WindowEvent event) {
            // Frees the image once the window is closed. After this, paint falls back to the text
            // branch.
            if (splashPage.m_ii != null) {
                splashPage.m_ii.getImage().flush();
                splashPage.m_ii = null;
            }
        }
    } // icSplashPageWindowAdapter

    public static void main(String[] args) {
        // Simple test case
        ILSplashPage sp = new ILSplashPage();
        sp.setVisible(true);
    } // main

}
