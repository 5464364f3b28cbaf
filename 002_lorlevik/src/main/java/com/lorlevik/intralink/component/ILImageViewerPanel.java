package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

import java.awt.BorderLayout;

/**
 * Applicable for panels that are displaying content of images
 * This is implemented as a class extending ILViewerPanel
 *
 * @see ILViewerPanel
 */
public class ILImageViewerPanel extends ILViewerPanel {

  protected static final String APPLICABLE_TYPES [] = {"JPEG"};

  public static boolean isTypeApplicable(String type) {
    // Only "JPEG" matches. The comparison is case-sensitive, and a null type gives false.
    return APPLICABLE_TYPES[0].equals(type);
  }

  ILImageViewerPanel(ILActionComponentModel model, String fileType) {
    super(model);
    // The image field is created for the given file type before it is placed in the center.
    m_pnlImage = new icImageField(fileType);

    setLayout(new BorderLayout());
    add(m_pnlImage, BorderLayout.CENTER);
  }

  public void loadFile(String sPathName,String sFileType) {

    // The base class loads first, then the image field shows the same path.
    super.loadFile(sPathName, sFileType);
    ((icImageField)m_pnlImage).setImage(sPathName);

  }

} // ILImageViewerPanel
