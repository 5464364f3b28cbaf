/*
 * Builds a dialog for choosing reps: a master table on top, a list of the currently associated
 * reps below it, a Select button, and OK and Cancel buttons at the bottom. Every model comes from
 * the caller, including the table and list selection models and the Select button's model. The
 * buttons are registered with the action component model under ok, cancel and Select, and this
 * class adds no listeners of its own. The constructor calls initControls before layoutControls
 * because the layout methods only place components that initControls created.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILRadioGroup;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ButtonModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;

public final class ILSimpleRepDialog extends ILBaseDialog
{
    /**
     * Created in initControls; layoutObject and layoutButtons only place them.
     */
    protected ILButton m_btnOK;
    protected ILButton m_btnCancel;
    protected ILButton m_btnSelect;
    protected ILTable m_masterTable;
    protected ILList m_curReps;
    protected ILRadioGroup m_configRg;

    public ILSimpleRepDialog(String p_title,
                             JFrame p_parent,
                             ILActionComponentModel p_actionComponentModel,
                             ILSimpleRepDialogManager.ic_SimplRepMasterTableModel p_masterTableModel,
                             ILListModel p_curRepsModel,
                             ListSelectionModel p_curRepsSelModel,
                             ButtonModel p_selectBtnModel,
                             JToggleButton.ToggleButtonModel p_configOption,
                             JToggleButton.ToggleButtonModel p_configOption2
                             )
    {
        super(p_parent, p_title);
        // The same model is kept on the dialog and passed to initControls, which registers the
        // three buttons with it.
        setComponentModel(p_actionComponentModel);
        initControls(p_actionComponentModel, p_masterTableModel,
                     p_curRepsModel, p_curRepsSelModel, p_selectBtnModel,
                     p_configOption, p_configOption2);
        // layoutControls reads the fields initControls has just filled, so swapping these two
        // calls would give the layout null components.
        layoutControls();
    }

    /** Inits the GUI components */
    protected void initControls(ILActionComponentModel p_actionComponentModel,
                                ILSimpleRepDialogManager.ic_SimplRepMasterTableModel p_masterTableModel,
                                ILListModel p_curRepsModel,
                                ListSelectionModel p_curRepsSelModel,
                                ButtonModel p_selectBtnModel,
                                JToggleButton.ToggleButtonModel p_configOption,
                                JToggleButton.ToggleButtonModel p_configOption2)
    {
        m_btnOK = new ILButton(ResourceManager.getString("btnGPOK"));
        p_actionComponentModel.addComponent("ok", m_btnOK);
        // Making OK the default button lets Enter trigger whatever the action model binds to ok.
        getRootPane().setDefaultButton(m_btnOK);

        m_btnCancel = new ILButton(ResourceManager.getString("btnGPCancel"));
        p_actionComponentModel.addComponent("cancel", m_btnCancel);

        m_btnSelect = new ILButton(ResourceManager.getString("lblSimpRepSelect"));
        // The button uses the caller's model, so the caller controls its enabled and pressed
        // state.
        m_btnSelect.setModel(p_selectBtnModel);
        p_actionComponentModel.addComponent("Select", m_btnSelect);

        //init Master Table
        m_masterTable = new ILTable(p_masterTableModel);
         // The table uses the selection model owned by the master table model, so row selection is
         // read from that model.
         m_masterTable.setSelectionModel(p_masterTableModel.
         getTableSelectionModel());
        // This runs before layoutObject asks the table for its panel.
        m_masterTable.createExcelTablePanel();

        //init list of current associated reps

        m_curReps = new ILList(p_curRepsModel);
        // Selection in the current-reps list is likewise held in a caller-supplied model.
        m_curReps.setSelectionModel(p_curRepsSelModel);

    }

    /** Layout the dialog
     */
    protected void layoutControls()
    {
        GridBagConstraints l_constraints = new GridBagConstraints();

        ILPanel objectPsnl = layoutObject();
        ILPanel buttonPsnl = layoutButtons();

        Container container = getContentPane();
        container.setLayout( new GridBagLayout() );

        l_constraints.insets = new Insets( 4, 4, 4, 4 );
        l_constraints.weighty = 1.0;
        l_constraints.weightx = 1.0;
        l_constraints.anchor = GridBagConstraints.NORTH;
        l_constraints.fill = GridBagConstraints.BOTH;
        l_constraints.gridwidth = GridBagConstraints.REMAINDER;

        // The object panel takes all spare space, and the button row below keeps its preferred
        // size, centred across the width.
        container.add( objectPsnl, l_constraints );
        // no weight for buttons
        l_constraints.weighty = 0.0;
        l_constraints.weightx = 0.0;
        l_constraints.fill = GridBagConstraints.NONE;
        l_constraints.gridwidth = GridBagConstraints.REMAINDER;

        container.add( buttonPsnl, l_constraints );
    }


    /**
     * set up object panel
     */
      protected ILPanel layoutObject()
    {
      GridBagConstraints l_constraints = new GridBagConstraints();

      ILPanel l_Panel = new ILPanel(new GridBagLayout());

      l_constraints.insets = new Insets( 4, 4, 4, 4 );
      // The master table and the reps list both get weighty 0.3 while the label and Select button
      // get 0, so spare height is split evenly: 100 extra pixels give each of the two 50.
      l_constraints.weighty = 0.3;
      l_constraints.weightx = 1.0;
      l_constraints.fill = GridBagConstraints.BOTH;
      l_constraints.anchor = GridBagConstraints.NORTH;
      l_constraints.gridwidth = GridBagConstraints.REMAINDER;

        // add table panel
      l_Panel.add(m_masterTable.getPanel(), l_constraints);

      // add label
      JLabel l_lblTag = new JLabel(ResourceManager.getString("lblSimpRepSelectReps"));
      l_constraints.weighty = 0.0;
      l_constraints.weightx = 0.0;
      l_constraints.fill = GridBagConstraints.NONE;
      l_constraints.anchor = GridBagConstraints.WEST;
      l_constraints.gridwidth = GridBagConstraints.REMAINDER;

      l_Panel.add(l_lblTag,l_constraints);

      //add cur rep table
      l_constraints.weighty = 0.3;
      l_constraints.weightx = 1.0;
      l_constraints.fill = GridBagConstraints.BOTH;
      l_constraints.gridwidth = GridBagConstraints.REMAINDER;

      l_Panel.add(new ILScrollPane(m_curReps), l_constraints);

        // add select button
      l_constraints.weighty = 0;
      // weightx 1 with fill NONE and a WEST anchor keeps the Select button at its preferred size
      // against the left edge.
      l_constraints.weightx = 1.0;
      l_constraints.fill = GridBagConstraints.NONE;
      l_constraints.anchor = GridBagConstraints.WEST;
      l_constraints.gridwidth = GridBagConstraints.REMAINDER;

      l_Panel.add(m_btnSelect, l_constraints);

      return l_Panel;
    }

    /**
     * Set up a panel for buttons at the bottom
     */
    protected ILPanel layoutButtons()
    {
        // One row with a column per button, equal widths and 10-pixel gaps; OK is added before
        // Cancel.
        ILPanel l_Panel = new ILPanel( new GridLayout( 1, 0, 10, 10 ) );

        l_Panel.add(m_btnOK);
        l_Panel.add(m_btnCancel);

        return l_Panel;
    }


} // ILSimpleRepDialog
