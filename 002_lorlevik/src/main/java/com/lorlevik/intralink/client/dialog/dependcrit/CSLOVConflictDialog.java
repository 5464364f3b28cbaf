package com.lorlevik.intralink.client.dialog.dependcrit;

import com.lorlevik.intralink.client.component.ILViewToolBar;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Shows LOV conflicts. The dialog embeds the panel of the local manager's viewer, a read-only
 * status line bound to a document, a wrapped hint and OK/Close buttons. The constructor sets the
 * action component model first, because createButtons reads it through getComponentModel while
 * layoutControls runs. createButtons also creates the table display toolbar, so setTableConfig can
 * only run after the layout. The buttons are registered in the model under "ok" and "cancel".
 */
public class CSLOVConflictDialog extends ILBaseDialog
{

   public static final String MERGE_ACTION = "Merge";

   protected ILViewToolBar     m_tbTableDisplay;
   /**
    * Set to true in createButtons when the model has a Merge action; nothing here sets it back to
    * false.
    */
   protected boolean            m_bMergeApplicable;

   public CSLOVConflictDialog(JFrame parent,
                            ILActionComponentModel actions, ILBrowserViewerLocalEventManager local,
                            ILPlainDocument doc)
   {
      super(parent, ResourceManager.getString("lblLOVConflicts") );
      // This must come before layoutControls, which reads the model.
      setComponentModel(actions);
      JComponent comp= local.getViewer().getPanel();
      layoutControls(comp, doc);
      // This runs after the layout, because createButtons creates the toolbar it fills.
      setTableConfig(local.getTableConfig());
   }


   public void setTableConfig(TableConfig tc)
   {
      // All table configuration names go to the toolbar, and the current configuration's name
      // becomes the default.
      String[] strTabConfigs = tc.getTableConfigs();
      String strDefTabConfig = tc.getName();
      m_tbTableDisplay.setTableConfigNames(strTabConfigs, strDefTabConfig);
   }

   public void setTableConfigNames(String[] strNames, String strDefaultName)
   {
      m_tbTableDisplay.setTableConfigNames(strNames, strDefaultName);
   }

   JPanel createButtons()
   {
      JPanel pnButtonBar = new JPanel(new GridLayout(1, 0, 10,10));

      ILActionComponentModel model = this.getComponentModel();

      m_tbTableDisplay =  new ILViewToolBar(model);

      if(model.getAction(MERGE_ACTION) != null)
      {
         m_bMergeApplicable = true;
      }

      ILButton btnOK = new ILButton(ResourceManager.getString("lblOK"));
      // The buttons are registered with the model under "ok" and "cancel" rather than given
      // listeners here.
      model.addComponent("ok", btnOK);
      pnButtonBar.add(btnOK);

      ILButton btnClose = new ILButton(ResourceManager.getString("lblClose"));
      model.addComponent("cancel", btnClose);
      pnButtonBar.add(btnClose);
      return pnButtonBar;
   }


   void layoutControls(JComponent comp, ILPlainDocument doc)
   {
      Container cp = getContentPane();

      cp.setLayout(new GridBagLayout());

      // The buttons and toolbar are created before any constraints are set.
      JPanel pnBottom = createButtons();

      GridBagConstraints gbc = new GridBagConstraints();

      gbc.insets = new Insets(4, 4, 4, 4);

      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.weightx = 1;
      gbc.weighty = 1;
      gbc.fill = GridBagConstraints.BOTH;

      // Adjust the size of the local viewer
      Dimension szViewer = comp.getPreferredSize();
      // The viewer gets a minimum height of 300 and keeps its preferred width; for example, 180 by
      // 120 becomes 180 by 300.
      if (szViewer.height < 300)
      {
         szViewer.height = 300;
      }
      comp.setPreferredSize(szViewer);
      // Using the same size as the minimum keeps the grid bag layout from shrinking the viewer
      // below it.
      comp.setMinimumSize(szViewer);

      // Only the viewer row has a vertical weight of 1, so it takes all extra height.
      cp.add(comp, gbc);

      gbc.weighty = 0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      // The status line shows the document's text in a borderless field that cannot be edited.
      ILTextField stBar = new ILTextField(doc, null, 0);
      stBar.setBorder(BorderFactory.createEmptyBorder());
      cp.add(stBar, gbc);
      stBar.setEditable(false);


      gbc.weighty = 0;
      gbc.fill = GridBagConstraints.BOTH;
      // The hint reuses the status line's font so the two read as a pair.
      JTextArea mergeOkHint = new icTextArea(this, ResourceManager.getString("lblMergeOKTip"));
      mergeOkHint.setFont(stBar.getFont());

      cp.add(mergeOkHint, gbc);

      gbc.weighty=0;
      gbc.weightx = 0;
      gbc.fill=GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.CENTER;
      // The button bar sits centred at its natural size, without weight or fill.
      cp.add(pnBottom, gbc);
   }


    public URL getHlpUrl() throws MalformedURLException
    {
        // Help for this dialog is looked up under the "hlpLOVConflicts" key.
        return (ResourceManager.getHlpUrl("hlpLOVConflicts"));
    }


   /**
    * A wrapped, two-row, transparent text area that cannot be edited, used to show a static hint.
    */
   private static class icTextArea extends JTextArea
   {
      private final CSLOVConflictDialog owner;

      icTextArea(CSLOVConflictDialog owner, String text)
      {
         super(text);
         this.owner = owner;
         setLineWrap(true);
         setWrapStyleWord(true);
         setRows(2);
         setOpaque(false);
         setEditable(false);
      }
   }
}
