/*
 * Shows purge criteria as read-only, word-wrapped text taken from a Document that the caller
 * supplies, with Import and Export buttons beneath it. The buttons carry the IMPORT_ACTION and
 * EXPORT_ACTION commands and are handed to the component model obtained from the base class.
 */
package com.lorlevik.intralink.client.purge;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILTextArea;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.JScrollPane;
import javax.swing.text.Document;

public class PurgeTextCriteriaPanel extends PurgeAbstractBasePanel {

  public static final String IMPORT_ACTION	= "import";
  public static final String EXPORT_ACTION	= "export";

  public PurgeTextCriteriaPanel(Window p_w, ILActionComponentModel p_ll, Document p_doc) {
    super(p_w, p_ll);
    buildUI(p_doc);
  }

  protected void buildUI(Document p_doc) {
    ILActionComponentModel	acm = getComponentModel();
    icTextArea			icta = new icTextArea(this, p_doc);
    ILButton			b = null;
    // A grid of one row and two columns gives both buttons the same width, and the right-aligned
    // flow panel keeps the pair at the bottom right.
    ILPanel			bp = new ILPanel(new GridLayout(1, 2, 5, 5));
    ILPanel			fp = new ILPanel(new FlowLayout(FlowLayout.RIGHT));

    setLayout(new BorderLayout(5, 5));

    // The area sits inside its own scroll pane, so the pane is added here rather than the area.
    add(icta.getScrollPane(), BorderLayout.CENTER);

    b = new ILButton(ResourceManager.getString("lblARevImport"));
    b.setActionCommand(IMPORT_ACTION);
    acm.addComponent(b);
    bp.add(b);

    b = new ILButton(ResourceManager.getString("lblARevExport"));
    b.setActionCommand(EXPORT_ACTION);
    acm.addComponent(b);
    bp.add(b);

    fp.add(bp);
    add(fp, BorderLayout.SOUTH);
  }

  /**
   * Text area that builds a scroll pane around itself in its constructor; getScrollPane returns
   * that pane for layout.
   */
  static class icTextArea extends ILTextArea {
    JScrollPane	m_sp;
    private final PurgeTextCriteriaPanel owner;
    icTextArea(PurgeTextCriteriaPanel p_s, Document p_doc) {
      super(p_doc);
      owner = p_s;
      setEditable(false);
      setLineWrap(true);
      setWrapStyleWord(true);
      m_sp = new ILScrollPane(this);
    }

    JScrollPane getScrollPane() {
      return m_sp;
    }
  }

}
