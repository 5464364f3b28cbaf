/*
 * Wraps an Operator and also serves as a Swing Icon for it, loading a normal image and a greyed
 * selected image on construction. Images come from ResourceManager by the operator's resource ID
 * only when isValid() holds. Otherwise both stay null, and the Icon methods report a blank 25 by
 * 15 area.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.ila.Operator;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ILOperatorData extends Operator implements Icon {

  ImageIcon m_icon;
  ImageIcon m_selectedIcon;

  public ILOperatorData(Operator oper) {
    super(oper);
    loadOperIcons();
  }

  public ILOperatorData(int oper) {
    super(oper);
    loadOperIcons();
  }

  public ILOperatorData(String sOper) {
    super(sOper);
    loadOperIcons();
  }

  public ImageIcon getIcon() {
    return (m_icon);
  }

  public ImageIcon getSelectedIcon() {
    return (m_selectedIcon);
  }

  protected void loadOperIcons() {
    ImageProducer imageProducer;
    Image image;
    m_icon = null;
    m_selectedIcon = null;

    if (isValid()) {
      m_icon = ResourceManager.getImageIcon(getResID());

      if (m_icon != null) {
        // The operator text becomes the icon description, which ImageIcon exposes for
        // accessibility.
        m_icon.setDescription(toString());
        // The selected image is a brightened copy, nearly fully greyed at 99 on GrayFilter's 0 to
        // 100 scale.
        imageProducer = new FilteredImageSource(m_icon.getImage().getSource(), new GrayFilter(true, 99));
        image = Toolkit.getDefaultToolkit().createImage(imageProducer);
        m_selectedIcon = new ImageIcon(image);
        m_selectedIcon.setDescription(toString());
      }
    }
  }

  // Icon interface
  public int getIconHeight() {
    return (m_icon == null ? 15 : m_icon.getIconHeight());
  }

  public int getIconWidth() {
    return (m_icon == null ? 25 : m_icon.getIconWidth());
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    // Only the normal image is painted here; the greyed one appears only where getSelectedIcon is
    // used, as in ILOperatorsComboBoxRenderer.
    if (m_icon != null) {
      m_icon.paintIcon(c, g, x, y);
    }
  }

}
