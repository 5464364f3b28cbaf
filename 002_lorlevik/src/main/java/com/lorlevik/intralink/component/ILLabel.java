/*
 * Wraps a Swing label so it can dump its text and visibility to a PrintWriter; every constructor
 * only passes its arguments on to the matching JLabel constructor.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.io.PrintWriter;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A <code>JLabel</code> extended by <code>PrintableObjectInterface</code>.
 */
public class ILLabel extends JLabel
                     implements PrintableObjectInterface {

  public ILLabel() {
    super();
  }

  public ILLabel(String sText) {
    super(sText);
  }

  public ILLabel(Icon icoImage) {
    super(icoImage);
  }

  public ILLabel(String sText, int hAlignment) {
    super(sText, hAlignment);
  }

  public ILLabel(Icon icoImage, int hAlignment) {
    super(icoImage, hAlignment);
  }

  public ILLabel(String sText, Icon icoImage, int hAlignment) {
    super(sText, icoImage, hAlignment);
  }

  /**
   * Writes a header line, then localized captions from ResourceManager with the current text and
   * visible flag; after an icon-only constructor the text is null and prints as "null".
   */
  public void printObject(PrintWriter printWriter) {
    printWriter.println(" ILLabel: ");
    printWriter.println("   " + ResourceManager.getString("lblContent")
                        + ": " + getText());
    printWriter.println("   " + ResourceManager.getString("lblVisible")
                        + ": " + isVisible());
  }

}
