/*
 * Builds the promote/demote dialog as a two-tab pane. Tab 0 holds the table of objects to move, a
 * display-configuration toolbar, and a nested form/options pane whose fields are bound directly to
 * the CSPromotionBrowserTableModel's documents and button models. Tab 1 holds the baseline panel.
 * createTablePanel must run before addBLTab, because it creates m_tabPanel and sets m_isPromote,
 * which later picks the promote or demote labels and help page. One create-baseline ButtonModel is
 * shared by a checkbox on tab 0 and an item listener that enables tab 1 only while it is selected.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.component.ILViewToolBar;
import com.lorlevik.intralink.client.cs.promotion.CSPromotionBrowserTableModel;
import com.lorlevik.intralink.client.dialog.createbaseline.BLCreateModelContainer;
import com.lorlevik.intralink.client.dialog.createbaseline.BLCreatePanel;
import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILEmbeddedTreeComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILTabbedPane;
import com.lorlevik.intralink.component.ILTextArea;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *  Extension to ILObjectDialog for
 *  Promote and Demote use
 */
public final class ILPromoteDemoteDialog extends ILObjectDialog
{

    /**
     *  Inner class that creates BaseLine panel
     */
    static class icBaselinePanel extends ILPanel implements ChangeListener
    {
      /**
       * Lays out the baseline tab: the members table with its action buttons fills the centre, and
       * a BLCreatePanel built on the same baseline model sits below it.
       */
      icBaselinePanel(BLCreateModelContainer p_model,
               ILActionComponentModel p_CompModel, ILTable p_Table)
               throws ILAppException
        {
        super(new BorderLayout(), p_CompModel);
        add(createBaselineMembersPanel(p_CompModel, p_model, p_Table), BorderLayout.CENTER);
        add(new BLCreatePanel(p_CompModel, p_model, true), BorderLayout.SOUTH);
      }

      /**
       * Puts the table panel in a full-width row that takes spare space, then the button row
       * beneath it; the one constraints object is reused, so the button row keeps the table's
       * weights and BOTH fill, and only the anchor changes.
       */
      protected static JComponent createBaselineMembersPanel (ILActionComponentModel p_CompModel, BLCreateModelContainer p_Model, ILTable p_Table)
      {
        JComponent l_Component = new JPanel(new GridBagLayout());
        GridBagConstraints l_constraints = new GridBagConstraints();
        l_constraints.insets = new Insets(5, 5, 5, 5);
        // Add table
        l_constraints.weighty = 1.0;
        l_constraints.weightx = 1.0;
        l_constraints.gridwidth = GridBagConstraints.REMAINDER;
        l_constraints.fill = GridBagConstraints.BOTH;
        l_Component.add(p_Table.getPanel(), l_constraints);
        // Add buttons panel
        l_constraints.anchor = GridBagConstraints.EAST;
        l_Component.add(createBaselineMembersButtonsPanel(p_CompModel),
                        l_constraints);

        return l_Component;
      }


    /**
     * Builds five buttons from two parallel arrays: entry i of ASet is the label's resource key
     * and entry i of BSet the name the button is registered under with the action component model,
     * e.g. index 2 pairs lblRemove with removeObjects. The loop runs to ASet.length, so both
     * arrays must keep the same length and order.
     */
    private static JPanel createBaselineMembersButtonsPanel(ILActionComponentModel p_CompModel)
    {
      JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
      String[] ASet = new String[5];
      ASet[0] = "lblWSBLSetOptional";
      ASet[1] = "lblWSBLclearOptional";
      ASet[2] = "lblRemove";
      ASet[3] = "lblWSBLSetTop";
      ASet[4] = "lblWSBLResetTop";

      String[] BSet = new String[5];
      BSet[0] = "setOptionalMembers";
      BSet[1] = "clearOptionalMembers";
      BSet[2] = "removeObjects";
      BSet[3] = "setTopPIV";
      BSet[4] = "clearTopPIV";

      ILButton btnSetOptional = null;
      for (int i = 0;i < ASet.length;i++)
        {
        btnSetOptional = new ILButton(ResourceManager.getString(ASet[i]));
        p_CompModel.addComponent(BSet[i], btnSetOptional);
        pnlButtons.add(btnSetOptional);
        }
      return pnlButtons;
    }


          // implementation of ChangeListener
      public void stateChanged(ChangeEvent e)
          {
          // The event source is cast to ButtonModel, so this listener may only be attached to
          // button models; any other source throws ClassCastException.
          setBLEnabled(((ButtonModel) e.getSource()).isSelected());
          }

      protected void setBLEnabled(boolean enable)
              {
          }



    }


    /**
     * Stays null until createRTPPanel creates it; setTableConfig does nothing while it is null.
     */
    protected ILViewToolBar m_toolbarBar;
    /**
     * True for promote, false for demote, read from the model in createTablePanel; it selects the
     * tab title, the force checkbox label and the help page key.
     */
    protected boolean m_isPromote;

    /**
     * Index 0 is the RTP panel with command PIV, index 1 the baseline panel with command BASELINE,
     * whose enabled state follows the create-baseline flag.
     */
    protected ILTabbedPane m_tabPanel;


    public ILPromoteDemoteDialog(JFrame p_frame,
    CSPromotionBrowserTableModel p_model,
     ILActionComponentModel p_parentModel, String p_title,
     Component p_parentView,
     BLCreateModelContainer p_blModel, ILTable p_table, ILTable p_blTable)
     throws ILAppException
    {
        // addBLTab runs after this and relies on m_tabPanel already holding the RTP panel at index
        // 0.
        super(p_frame, p_title, p_parentModel, p_model, p_parentView, p_table);
        addBLTab(p_blModel, p_blTable);
    }


    /**
     * Reads the operation type first so m_isPromote is set before the RTP panel and its options
     * tab choose labels, then wraps that panel as tab 0, tags it PIV and adds the
     * baseFrameViewMode action as the pane's listener.
     */
    protected JComponent createTablePanel(ILObjectDialogTableModel p_model)
    {
        m_isPromote = ( (CSPromotionBrowserTableModel) p_model).
                     getTypeOfOperation();
        JComponent l_rtpPanel = createRTPPanel( (CSPromotionBrowserTableModel) p_model);

        m_tabPanel = new ILTabbedPane();
        // disable the listener while we add tabs we will re-enable it later
        m_tabPanel.setEnabled(false);
        m_tabPanel.addTab(
            ResourceManager.getString(m_isPromote ? "lblRTP_short" : "lblRTPDemote_short"),
            l_rtpPanel);
        m_tabPanel.setPageActionCommand(0, "PIV");
        m_tabPanel.addActionListener(getComponentModel().getAction(
            "baseFrameViewMode"));
        m_tabPanel.setEnabled(true);
        return m_tabPanel;
    }

      protected void addBLTab(BLCreateModelContainer p_blModel, ILTable p_blTable) throws ILAppException
    {

      icBaselinePanel l_blPanel = new icBaselinePanel(p_blModel, getComponentModel(),p_blTable);
      m_tabPanel.addTab(ResourceManager.getString("lblDSBaseline"), l_blPanel);
      m_tabPanel.setPageActionCommand(1, "BASELINE");

      // The checkbox uses this model instead of its own, so ticking it changes the baseline
      // model's flag and fires the item listener below.
      ButtonModel l_cbModel = p_blModel.getCreateBLFlag();

      JCheckBox l_blCheckBox = new JCheckBox(ResourceManager.getString("lblWSCreateBaseline"));

      l_blCheckBox.setModel(l_cbModel);

      GridBagConstraints l_constraints = new GridBagConstraints();
      // gridx 0 with a RELATIVE gridy puts the checkbox on a new row at the left, below what tab 0
      // already holds; the cast works because tab 0 is the GridBagLayout panel from
      // createRTPPanel.
      l_constraints.gridx = 0;
      l_constraints.gridy = GridBagConstraints.RELATIVE;
      l_constraints.anchor = GridBagConstraints.WEST;

      ( (Container) m_tabPanel.getComponentAt(0)).add(l_blCheckBox,
          l_constraints);

      // the baseline tab is only available while the create-baseline flag is set
      m_tabPanel.setEnabledAt(1, l_cbModel.isSelected());

      // From here on, SELECTED enables tab 1 and DESELECTED disables it.
      l_cbModel.addItemListener(
          new ItemListener() {
          public void itemStateChanged(ItemEvent ev)
          {
            m_tabPanel.setEnabledAt(1, ev.getStateChange() == ItemEvent.SELECTED);
          }
      });

    }




    /**
     * Maps a command such as PIV or BASELINE to its tab index and selects it, using the same
     * disable/enable bracket that createTablePanel uses while adding tabs.
     */
    public void selectTab(String p_command)
    {

        int l_idx = m_tabPanel.getIndexForTabCommand(p_command);
        m_tabPanel.setEnabled(false);
        m_tabPanel.setSelectedIndex(l_idx);
        m_tabPanel.setEnabled(true);
    }

    /**
     * Builds tab 0 from top to bottom: the label and view toolbar on one row, the move table
     * filling the middle, then an optional row counter and remove button, and finally the
     * form/options tabs at the bottom.
     */
    protected JComponent createRTPPanel(CSPromotionBrowserTableModel p_model)
    {
        ILPanel l_panel = new ILPanel(new GridBagLayout());
        l_panel.setBorder(BorderFactory.createEtchedBorder());
        ILActionComponentModel l_actionModel = getComponentModel();
        GridBagConstraints l_constraints = new GridBagConstraints();
        l_constraints.anchor = GridBagConstraints.EAST;
        l_panel.add(new JLabel(ResourceManager.getString(
            "lblDisplayConfiguration")), l_constraints);
        m_toolbarBar = new ILViewToolBar(l_actionModel);
        // Must come after the toolbar is created, or setTableConfig skips the update.
        setTableConfig(p_model.getTableConfig());
        l_constraints.gridwidth = GridBagConstraints.REMAINDER;
        l_panel.add(m_toolbarBar, l_constraints);
        l_constraints.anchor = GridBagConstraints.WEST;
        l_constraints.weighty = 1.0;
        l_constraints.weightx = 1.0;
        l_constraints.insets.bottom = 0;
        l_constraints.gridwidth = GridBagConstraints.REMAINDER;
        l_constraints.fill = GridBagConstraints.BOTH;

        l_panel.add(m_tblMove.getPanel(), l_constraints);

        // The counter appears only when the model supplies a row-count document; its last argument
        // is 0 without a removeObjects action and -1 with one, and the remove button appears only
        // when that action exists.
        ILPlainDocument l_countDocument = p_model.getDocumentForRows();
        ILAction l_deleteAction = l_actionModel.getAction("removeObjects");
        if (l_countDocument != null)
            addCounter(l_panel, l_countDocument,
                       l_deleteAction == null ? 0 : -1);
        if (l_deleteAction != null)
            addRemoveButton(l_panel);

        JComponent l_form = createFormOptionsPanel(createRTPFormPanel(p_model),
            createRTPOptionsPanel(p_model));
        // Zero weights keep the form/options tabs at preferred height, so the table above takes
        // all spare vertical space.
        l_constraints.weighty = 0.0;
        l_constraints.weightx = 0.0;
        l_constraints.gridwidth = GridBagConstraints.REMAINDER;
        l_constraints.fill = GridBagConstraints.HORIZONTAL;
        l_constraints.anchor = GridBagConstraints.SOUTH;
        l_panel.add(l_form, l_constraints);

        return l_panel;
    }


    protected static JComponent createFormOptionsPanel(JComponent p_form,
        JComponent p_options)
    {
        ILTabbedPane l_panel = new ILTabbedPane();
        l_panel.addTab(ResourceManager.getString("lblRTPForm"), p_form);
        l_panel.addTab(ResourceManager.getString("lblOptions"), p_options);
        return l_panel;
    }

    /**
     * Row 0 holds the name label and field, and row 1 the folder label and tree combo; the
     * bulk-input panel follows the name field with gridheight 2, so it fills the column to their
     * right across both rows.
     */
    protected JPanel createRTPFormPanel(CSPromotionBrowserTableModel p_model)
    {
        JPanel l_panel = new ILPanel(new GridBagLayout());
        GridBagConstraints l_constraints = new GridBagConstraints();
        l_constraints.insets = new Insets(5, 5, 5, 5);
        l_constraints.anchor = GridBagConstraints.EAST;
        // add label
        l_panel.add(new JLabel(ResourceManager.getString("lblName")),
                    l_constraints);
        // add text field
        ILTextField l_tf = new ILTextField(20);
        // Text typed here goes straight into the model's RTP form name document.
        l_tf.setDocument(p_model.getRTPFormName());
        l_tf.setEditable(true);
        l_constraints.fill = GridBagConstraints.HORIZONTAL;
        l_constraints.weightx = 1.0;
        l_panel.add(l_tf, l_constraints);

        l_constraints.fill = GridBagConstraints.BOTH;
        l_constraints.weighty = 1.0;
        l_constraints.gridwidth = GridBagConstraints.REMAINDER;
        l_constraints.gridheight = 2;

        // panel 'bulk input'
        JPanel l_bulkPanel = p_model.createBulkPanel(getComponentModel(),
            this);
        l_panel.add(l_bulkPanel, l_constraints);
        // add folder stuff
        JLabel l_lbl = new JLabel(ResourceManager.getString("lblFolder") +
                                  ':');
        // Resets every constraint the bulk panel changed, then places the folder label explicitly
        // at column 0, row 1.
        l_constraints.fill = GridBagConstraints.NONE;
        l_constraints.weightx = 0.0;
        l_constraints.weighty = 0.0;
        l_constraints.gridx = 0;
        l_constraints.gridy = 1;
        l_constraints.gridwidth = 1;
        l_constraints.gridheight = 1;
        l_panel.add(l_lbl, l_constraints);
        ILBaseTreeSelectionModel l_tree = p_model.getFolderTreeSelectionModel();
        ILEmbeddedTreeComboBox l_combo = new ILEmbeddedTreeComboBox(l_tree.
            getTreeModel(), l_tree, 5);
        l_constraints.fill = GridBagConstraints.HORIZONTAL;
        l_constraints.weightx = 1.0;
        l_constraints.gridx = 1;
        l_panel.add(l_combo, l_constraints);
        return l_panel;
    }

    /**
     * The force checkbox sits at row 0 with the description spanning two rows to its right, and
     * the lock checkbox is placed at column 0, row 1, beneath it. Both checkboxes and the
     * description are bound to the model's own button models and document.
     */
    protected JPanel createRTPOptionsPanel(CSPromotionBrowserTableModel p_model)
    {
        JPanel l_panel = new ILPanel(new GridBagLayout());
        GridBagConstraints l_constraints = new GridBagConstraints();
        l_constraints.insets = new Insets(5, 5, 5, 5);
        l_constraints.anchor = GridBagConstraints.NORTHWEST;
        ILCheckBox l_chb = new ILCheckBox(ResourceManager.getString(m_isPromote
            ?
            "lblForcePromote" : "lblForceDemote"));
        l_chb.setModel(p_model.getForceFlag());
        l_panel.add(l_chb, l_constraints);

        ILTextArea l_ta = new ILTextArea(2, 40);
        l_ta.setDocument(p_model.getRTPFormDesc());
        l_ta.setLineWrap(true);
        ILScrollPane l_scroll = new ILScrollPane(l_ta);
        l_scroll.setBorder(new TitledBorder(ResourceManager.getString(
            "lblDescription")));
        l_constraints.weightx = 1.0;
        l_constraints.weighty = 1.0;
        l_constraints.fill = GridBagConstraints.BOTH;
        l_constraints.gridwidth = GridBagConstraints.REMAINDER;
        l_constraints.gridheight = 2;
        l_panel.add(l_scroll, l_constraints);

        ILCheckBox l_chb2 = new ILCheckBox(ResourceManager.getString(
            "lblLockRTP"));
        l_chb2.setModel(p_model.getLockFlag());
        l_constraints.weightx = 0.0;
        l_constraints.weighty = 0.0;
        l_constraints.fill = GridBagConstraints.NONE;
        l_constraints.gridheight = 1;
        l_constraints.gridx = 0;
        l_constraints.gridy = 1;
        l_panel.add(l_chb2, l_constraints);

        return l_panel;
    }


    /**
     * Passes the available configuration names and the current one to the toolbar; before
     * createRTPPanel creates the toolbar this does nothing.
     */
    public void setTableConfig(TableConfig p_config)
    {

        if (m_toolbarBar != null)
        {
            String[] l_setup = p_config.getTableConfigs();
            m_toolbarBar.setTableConfigNames(l_setup, p_config.getName());
        }
    }

    public URL getHlpUrl() throws MalformedURLException
    {
        return ResourceManager.getHlpUrl(m_isPromote ? "hlpPromote" : "hlpDemote");
    }





}
