/*
 * Builds a preferences tab with two identical columns, one for promotion and one for demotion. The
 * outer panel creates two icHalfPanel instances. Each half stacks a table-config and
 * default-folder section (icTableConfigAndFolder), a PreferenceBaseConfigPanel, a hidden
 * prevent-status group and an empty filler. Every control takes its model from the model producer
 * held by the outer panel, looked up by a key made of the half's type ("PROMOTE" or "DEMOTE") plus
 * a suffix. Controls also register with the shared enabled-label manager. A missing or wrongly
 * typed model throws IllegalArgumentException and aborts construction of the whole panel.
 */
package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;
import com.lorlevik.intralink.component.ILBookmarkFolderModel;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILEmbeddedTreeComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTreeModel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Promotion Demotion preference panel
 *
 */
public final class PreferencePromDemPanel extends PreferenceBasePanel 
{
   /**
    * Supplies the ButtonModel and Document models by key; the inner classes read this field
    * directly through their outer-panel reference.
    */
   private PreferenceModelProducer  m_modelProducer = null;
   private PreferenceEnabledLabelManager m_elManager = null;
   
   /**
    * constructor. Call buildUI() for building the GUI.
    */
   public PreferencePromDemPanel(ILActionComponentModel compMod, 
                                 PreferenceModelProducer modelProducer, 
                                 PreferenceEnabledLabelManager elManager)
   {
      super(compMod);

      // Both fields must be assigned before buildUI runs, because the inner halves read them
      // during construction; otherwise every model lookup would hit null.
      m_modelProducer = modelProducer;
      m_elManager = elManager;
      
      buildUI();
      refresh();
   }

   /**
    * Builds the user interface
    */
   private void buildUI() 
   {
      ILPanel cP = getContentPane();
      // One row with two equal columns, filled in add order: promote on the left, demote on the
      // right.
      GridLayout gridLayout = new GridLayout(1, 2);
      cP.setLayout(gridLayout);
      // Leaves a 20-pixel margin above the columns and 5 pixels on the other sides.
      EmptyBorder emptyBorder=new EmptyBorder(20,5,5,5);
      cP.setBorder(emptyBorder);

      // The type string picks the half's title and prefixes each of its model keys, e.g.
      // "PROMOTEUnverifiedInst" or "DEMOTEFolder".
      cP.add(new icHalfPanel(this, getComponentModel(), "PROMOTE"));
      cP.add(new icHalfPanel(this, getComponentModel(), "DEMOTE"));
   }
 
   /**
    * Nothing to refresh on this panel.
    */
   public void refresh()
   {
   }
   /**
    * Returns the name of this panel to display to the user.
    */
   public String getName()
   {
      // Returns the localized panel name, which PreferenceTabbedPane uses as the tab title.
      return getPanelName();
   }

   /**
    * Returns the HTML help URL associated with this panel.
    */
   public URL getHlpUrl() throws MalformedURLException
   {
      return ResourceManager.getHlpUrl("hlpPrefPromDem");
   }

   /**
    * Returns the localized name of this panel.
    */
   public static String getPanelName()
   {
      return ResourceManager.getString("lblPromoteDemote");
   }
   public String getType()
   {
      // Fixed identifier for this panel, independent of the localized name.
      return "PROMOTE_DEMOTE";
   }
   ////////////////////////////////////////////////////////////////////////////
   // Inner classes
   ////////////////////////////////////////////////////////////////////////////

   /**
    * This is the subpanel which displays promote or demote with identical
    * controls so they are only designed once.
    */
   protected static class icHalfPanel extends ILPanel
   {
      private icTableConfigAndFolder      m_pnlTableConfig  = null;
      private PreferenceBaseConfigPanel   m_pnlConfigs      = null;
      /**
       * Container returned by buildPreventStatus; it is the enabled label itself, not a separate
       * panel.
       */
      private ILPanel                     m_PreventStatus   = null;

      /** type is one of PROMOTE or DEMOTE */
      String                              m_panelType       = null;
      String                              m_strTitle        = "";
      /**
       * The class is static, so this explicit reference is how it reaches the outer panel's
       * private producer and manager.
       */
      private final PreferencePromDemPanel promDemPanel;

      public icHalfPanel(final PreferencePromDemPanel promDemPanel,
                         ILActionComponentModel compMod, String type)
      {
         super(compMod);
         this.promDemPanel = promDemPanel;
         m_panelType = type;

         EtchedBorder eBorder = new EtchedBorder(EtchedBorder.LOWERED);
         // Only the exact string "PROMOTE" selects the promote title; any other value, "DEMOTE"
         // included, gets the demote title, and a null type throws NullPointerException here.
         if (m_panelType.equals("PROMOTE"))
            m_strTitle = PreferenceConfigurationsPanel.icAvailableBrowsers.BROWSER_PROMOTE;
         else
            m_strTitle = PreferenceConfigurationsPanel.icAvailableBrowsers.BROWSER_DEMOTE;

         setBorder(new TitledBorder(eBorder, m_strTitle));
         buildUI();
      }

      /** this is where the gui is made */
      private void buildUI()
      {
         setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        m_pnlTableConfig = new icTableConfigAndFolder(promDemPanel, getComponentModel(), m_panelType);

        m_pnlConfigs = new PreferenceBaseConfigPanel(getComponentModel(), 
                                                          m_strTitle, 
                                                          m_panelType,
                                                          promDemPanel.m_modelProducer,
                                                          promDemPanel.m_elManager);

        m_PreventStatus = buildPreventStatus(m_panelType);

        // One constraints object serves every row; gridy is advanced before each add, and changed
        // fields carry over to later rows.
        gbc.fill  = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.ipady = 0;

        // pnlTableConfig - table and default folder
        gbc.weightx = 1;
        gbc.gridwidth = 1;
        // The top rows get a tiny vertical weight, and the final filler gets 0.999, so nearly all
        // extra height goes to the filler and the real rows stay packed at the top.
        gbc.weighty = 0.01;
        gbc.gridy = 0;
        add(m_pnlTableConfig, gbc);

        gbc.gridy++;
        // From this row on nothing stretches, so the config and prevent-status panels keep their
        // preferred width while the table-config row fills horizontally.
        gbc.fill = GridBagConstraints.NONE;
        // Shows the check-dependents option and hides the direct-dependents-only option in this
        // panel.
        m_pnlConfigs.setVisibleCheckDependents(true);
        m_pnlConfigs.setVisibleDisplayDirectDependentsOnly(false);
        add(m_pnlConfigs, gbc);
        
        gbc.gridy++;
        add(m_PreventStatus, gbc);
        
        gbc.gridy++;
        gbc.weighty=.999;
        // Empty filler that absorbs the leftover vertical space.
        add(new ILPanel(), gbc);
      }

      /**
       * create the prevent status panel
       */
      private ILPanel buildPreventStatus(String type)
      {
         String     strNText = "";
         JComponent jcItem   = null;

         strNText = ResourceManager.getString("lblPrefPreventStatus");
         jcItem = new PreferenceEnabledLabel( getComponentModel(), strNText);
         // The label is registered with three boolean flags, unlike the single-argument
         // registration used for the folder label.
         promDemPanel.m_elManager.add((PreferenceEnabledLabel)jcItem, false, true, false);
         ILPanel pnl = (ILPanel)jcItem;
         
         // Unverified 
         String strCommand = type + "UnverifiedInst";
         ILCheckBox chk = new ILCheckBox(ResourceManager.getString("lblPrefPreventStatusUnverified"));
         chk.setToolTipText(ResourceManager.getString("lblPrefPreventStatusUnverifiedToolTip"));
         chk.putClientProperty("VALUE", "TRUE");
         Object obj = promDemPanel.m_modelProducer.getModel(strCommand);
         // A null result fails the instanceof test as well, so a missing or non-ButtonModel model
         // throws IllegalArgumentException with no message.
         if (obj != null && obj instanceof ButtonModel)
         {
            ButtonModel bm = (ButtonModel)obj;
            // Sharing the producer's model means the check state lives in the producer, not in
            // this widget; enablement is copied once, at build time.
            chk.setModel(bm);
            chk.setEnabled(bm.isEnabled());
            chk.setActionCommand(strCommand);
            ((PreferenceEnabledLabel)jcItem).setCallbackComponent(chk);
         }
         else
         {
            throw new IllegalArgumentException();
         }
         
         // Go for the next element which is a checkbox
         // Failed Inst
         strCommand = type + "FailedInst";
         // Same lookup-bind-or-throw sequence as above, for the failed-instance key.
         chk = new ILCheckBox(ResourceManager.getString("lblPrefPreventStatusFailed"));
         chk.setToolTipText(ResourceManager.getString("lblPrefPreventStatusFailedToolTip"));
         chk.putClientProperty("VALUE", "TRUE");
         obj = promDemPanel.m_modelProducer.getModel(strCommand);
         if (obj != null && obj instanceof ButtonModel)
         {
            ButtonModel bm = (ButtonModel)obj;
            chk.setModel(bm);
            chk.setEnabled(bm.isEnabled());
            chk.setActionCommand(strCommand);
            ((PreferenceEnabledLabel)jcItem).setCallbackComponent(chk);
   
         }
         else
         {
            throw new IllegalArgumentException();
         }
         
         //Unset Inst
         strCommand = type + "UnsetInst";
         // Same lookup-bind-or-throw sequence as above, for the unset-instance key.
         chk = new ILCheckBox(ResourceManager.getString("lblPrefPreventStatusUnset"));
         chk.setToolTipText(ResourceManager.getString("lblPrefPreventStatusUnsetToolTip"));
         chk.putClientProperty("VALUE", "TRUE");
         obj = promDemPanel.m_modelProducer.getModel(strCommand);
         if (obj != null && obj instanceof ButtonModel)
         {
            ButtonModel bm = (ButtonModel)obj;
            chk.setModel(bm);
            chk.setEnabled(bm.isEnabled());
            chk.setActionCommand(strCommand);
            ((PreferenceEnabledLabel)jcItem).setCallbackComponent(chk);
          }
         else
         {
            throw new IllegalArgumentException();
         }

         ((PreferenceEnabledLabel)jcItem).setVisible(false);

         // The group is made invisible just before it is returned, so it is laid out but not
         // shown.
         return pnl;
     }
   }

   // Displays the table config and default folder in a single panel
   protected static class icTableConfigAndFolder extends ILPanel
   {
      PreferenceConfigSelectionPanel m_TableConfig;
      ILEmbeddedTreeComboBox m_DefFolder;
            /**
             * Label wrapping the folder combo; registered with the enabled-label manager.
             */
            PreferenceEnabledLabel  m_lblDefFolder = null;
      /**
       * either "PROMOTE" or "DEMOTE"
       */
      String m_panelType;
      /**
       * Outer-panel reference used to reach its private producer and manager.
       */
      private final PreferencePromDemPanel promDemPanel;
   
      protected icTableConfigAndFolder(
      final PreferencePromDemPanel promDemPanel,
      ILActionComponentModel compMod,
      String type)
      {
         super(compMod);
         this.promDemPanel = promDemPanel;
         m_TableConfig = null;
         m_DefFolder   = null;
         m_lblDefFolder  = null;
                  m_panelType = null;
         m_panelType = type;
         buildUI();
      }
      private void buildUI()
      {
         String strName = "";
         setLayout(new GridBagLayout());
         GridBagConstraints gbc = new GridBagConstraints();
         // Built from the same producer, manager and type as the rest of this half.
         m_TableConfig = new PreferenceConfigSelectionPanel(getComponentModel(),
                                                            promDemPanel.m_modelProducer,
                                                            promDemPanel.m_elManager,
                                                            m_panelType);
         m_TableConfig.setToolTipText(ResourceManager.getString(
            "lblPrefCheckinTableConfigToolTip"));

         // Key such as "PROMOTEFolder"; the model must be a Document, or construction throws
         // IllegalArgumentException.
         strName = m_panelType + "Folder";
         Object obj = promDemPanel.m_modelProducer.getModel(strName);
         if (obj != null && obj instanceof Document)
         {
            Document doc = (Document)obj;
            // The combo edits the producer's Document in place, and its action command equals the
            // model key.
            m_DefFolder = createStandardComboBox(doc,
                              "lblPrefDefaultFolderTip",
                              strName);

            m_lblDefFolder = new PreferenceEnabledLabel(getComponentModel(),
                                                        ResourceManager.getString("lblPrefDefaultFolder"),
                                                        m_DefFolder);
            promDemPanel.m_elManager.add(m_lblDefFolder);
            
            gbc.weightx = 1;
            gbc.weighty = 0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.gridx = 0;
            gbc.gridy = 0;

            // A 5-pixel right inset separates both rows from the panel edge.
            gbc.insets = new Insets(0,0,0,5);
            gbc.fill = GridBagConstraints.HORIZONTAL;
            add(m_TableConfig, gbc);

            gbc.gridy++;
            // The folder row takes weight 1, so any extra height in this subpanel goes below the
            // table config.
            gbc.weighty = 1;
            this.add(m_lblDefFolder, gbc);
           
         }
         else
         {
            throw new IllegalArgumentException();
         }
      }

      private ILEmbeddedTreeComboBox createStandardComboBox(Document doc, 
                                                     String strToolTip,
                                                     String strCommand)
      {
         // Builds a fresh selection model over a bookmark folder model and passes its own tree
         // model along, so the tree and the selection always match.
         ILBaseTreeSelectionModel selModel = new ILBaseTreeSelectionModel( 
                                                    new ILBookmarkFolderModel(null));
         return createStandardComboBox(selModel.getTreeModel(), 
                                       selModel, 
                                       doc,
                                       strToolTip,
                                       strCommand);
      }
     /**
      * uses the tree model supplied in the parameters to build the
      * combo box
      */
      private ILEmbeddedTreeComboBox createStandardComboBox( ILTreeModel model,
                                                            TreeSelectionModel selModel, 
                                                            Document doc, 
                                                            String strToolTip,
                                                            String strCommand)
      {
         ILEmbeddedTreeComboBox cbo = null;
         String strDocText = null;

         // Save off info first
         if (doc != null && doc.getLength() > 0)
         {
            // Saves the current text first, because building the combo and resetting the selection
            // can overwrite the document. An empty document, or a failed read, leaves strDocText
            // null, and the restore step below is then skipped.
            try
            {
               strDocText = doc.getText(0, doc.getLength());
            }
            catch (BadLocationException e)
            {}
            catch (NullPointerException npe)
            {}
         }

         // May be null when nothing is selected; it is reapplied after the combo exists.
         TreePath tpItem = selModel.getSelectionPath();

         cbo = new ILEmbeddedTreeComboBox(model,
                                          selModel,
                                          5,
                                          doc);

         // Clear the selection again so that setting the path
         // will force the document to change to reflect the string value
         selModel.clearSelection();
         // Clearing first makes this a real selection change even when the path is the same, so
         // the combo updates the document.
         selModel.setSelectionPath(tpItem);

         // Restore the document value so that setting the selection path
         // didn't change the document to the folder's name and empty the
         // text field
         if (doc != null && strDocText != null)
         {
            try
            {
               // Replaces the whole content with the text saved before construction; an exception
               // here is ignored and can leave the document partly changed.
               doc.remove(0, doc.getLength());
               doc.insertString(0, strDocText, null);
            }
            catch (javax.swing.text.BadLocationException e)
            {}
         }

         cbo.setToolTipText(ResourceManager.getString(strToolTip));
         cbo.setActionCommand(strCommand);
         ILActionComponentModel compMod = getComponentModel(); 
         // Enablement follows the action registered under the same command name; without a
         // component model the combo keeps its default state.
         if (compMod != null)
            cbo.setEnabled(compMod.getAction(strCommand).isEnabled());
         cbo.setAlignmentX(.0f);
         // Shows the folder as an editable text field of up to 10 lines, without a drop-down.
         cbo.setPullDownVisible(false);
         cbo.setAllowedTextLines(10);
         return cbo;
      }
   }
} // END public final class PreferencePromDemPanel
