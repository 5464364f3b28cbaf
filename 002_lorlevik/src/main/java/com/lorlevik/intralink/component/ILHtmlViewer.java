package com.lorlevik.intralink.component;

import com.lorlevik.OperatingSystem;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Image;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * Simple component to show HTML Files.
 *
 */
public class ILHtmlViewer extends javax.swing.JFrame {


  /**
   * Create an ilHtmlViewer viewing the specified url Use this function to
   * construct a viewer for a html document.
   *
   * @param strTitle String to use as title
   * @param strURL the url to load
   * @exception IOException thrown when url can't be loaded
   */
  public ILHtmlViewer(String strTitle, String strURL) throws IOException {
    super(strTitle);
    // The frame is built and made visible before the constructor returns.
    initHtmlPane(strURL);
  } // ILHtmlViewer constructor


  /**
   * Prepare UI compents and visualize the frame.
   *
   * @param strURL the url to load
   * @exception IOException thrown when url can't be loaded
   */
  protected void initHtmlPane(String strURL) throws IOException {
    Container ctrContentPane;
    // The document is loaded here. A URL that cannot be loaded throws IOException before any
    // component is added.
    JEditorPane htmPane = new JEditorPane(strURL);

    ctrContentPane = this.getContentPane();
    htmPane.setEditable(false);
    ctrContentPane.add(new JScrollPane(htmPane), BorderLayout.CENTER);

    setIconKey("riSmallAppLogo");

    this.setSize(800, 400);
    this.setVisible(true);
  } // initHtmlPane()

  /**
   * Sets the icon of the frame.<br>
   *
   * @param strIconKey key to locate icon for window icon
   */
  public void setIconKey(String strIconKey) {

    Image img = null;
    // Outside Windows the 32-pixel variant (key plus "32") is tried first. On Windows, or when
    // that icon is missing, the plain key is used.
    if (!OperatingSystem.isWindows()) {
      ImageIcon ico = ResourceManager.getImageIcon(strIconKey + "32", false);
      if (ico != null) {
        img = ico.getImage();
      }
    }
    if (img == null) {
      ImageIcon ico = ResourceManager.getImageIcon(strIconKey);
      img = ico.getImage();
    }
    this.setIconImage(img);
  } // setIconKey()

} // ilHtmlViewer class
