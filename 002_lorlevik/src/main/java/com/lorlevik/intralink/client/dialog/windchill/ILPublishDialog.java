/*
 * Builds the Swing layout of the publish dialog: a connection field at the top, a table of objects
 * with its row of controls in the middle, and OK/Cancel at the bottom. Each text field, the table
 * and the selection model are backed by objects passed in from outside, so typing and selecting
 * change the caller's documents and models directly. Each button is registered with the dialog's
 * ILActionComponentModel under an action-command string, and that string is the name of the action
 * that handles it. The constructor must set the component model before building the UI, because
 * every panel builder reads it through getComponentModel().
 */
package com.lorlevik.intralink.client.dialog.windchill;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.component.table.ILTableModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.text.Document;

public class ILPublishDialog extends ILBaseDialog
{
    /**
     * These command strings are also the names the matching ILAction objects are created with, so
     * a button and its handler are paired by this value.
     */
    public static final String MULTIPLICATE_ACTION = "multiplicate";
    public static final String MERGE_ACTION = "merge";

    public ILPublishDialog(JFrame p_FrOwner
                          ,String p_strTitle
                          ,ILActionComponentModel p_ACMDialog
                          ,Document p_docServer
                          ,ILPublishTableModel p_TBMPublish
                          ,ListSelectionModel p_LSMPublish
                          ,Document p_docFactor) throws ILAppException
    {
        super(p_FrOwner,p_strTitle);

        // Must come before buildUI: createControlsPanel and createCommonButtonsPanel call
        // getComponentModel() and register their buttons with whatever it returns.
        setComponentModel(p_ACMDialog);
        buildUI(p_docServer,p_TBMPublish,p_LSMPublish,p_docFactor);
    }

    /**
     * The selection model is passed in rather than created, so the caller sees which rows the user
     * selected. createScrollPanel is called here, before createTablePanel asks the table for
     * getPanel().
     */
    protected ILTable createTable(ILTableModel p_TMDList,ListSelectionModel p_LSMList)
    {
        ILTable tableResult = new ILTable(p_TMDList);
        tableResult.setSelectionModel(p_LSMList);
        tableResult.createScrollPanel();
        return tableResult;
    }

    protected JComponent createConnectionPanel(Document p_docServer)
    {
        ILPanel panelResult = new ILPanel(new BorderLayout(5,5));
        panelResult.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        // The field edits p_docServer itself, so the text typed here is the text the caller later
        // reads from that document.
        ILTextField tbfConnection = new ILTextField(p_docServer,null,20);
        panelResult.add(new JLabel("Connection:",JLabel.RIGHT),BorderLayout.WEST);
        panelResult.add(tbfConnection,BorderLayout.CENTER);
        return panelResult;
    }

    protected JComponent createControlsPanel(Document p_docFactor)
    {
        ILActionComponentModel acmDialog = getComponentModel();
        // A single-row grid with any number of columns, so the buttons get equal widths.
        ILPanel panelRow = new ILPanel(new GridLayout(1,0,5,5));
        ILPanel panelResult = new ILPanel(new FlowLayout(FlowLayout.RIGHT,5,5));

        ILButton btnMultiplicate = new ILButton(ResourceManager.getString("Multiplicate"));
        btnMultiplicate.setActionCommand(MULTIPLICATE_ACTION);
        acmDialog.addComponent(btnMultiplicate);
        panelRow.add(btnMultiplicate);

        ILButton btnMerge = new ILButton(ResourceManager.getString("Merge"));
        btnMerge.setActionCommand(MERGE_ACTION);
        acmDialog.addComponent(btnMerge);
        panelRow.add(btnMerge);

        ILButton btnRemove = new ILButton(ResourceManager.getString("btnGPRemove"));
        // Must equal the name icRemoveAction is created with in ILPublishManager, or the button
        // would have no handler.
        btnRemove.setActionCommand("removeObjects");
        acmDialog.addComponent(btnRemove);
        panelRow.add(btnRemove);

        // A narrow, right-aligned field editing the shared factor document. It is added before the
        // buttons, so it sits to their left.
        ILTextField tbfFactor = new ILTextField(p_docFactor,null,3);
        tbfFactor.setHorizontalAlignment(ILTextField.RIGHT);
        panelResult.add(tbfFactor);
        panelResult.add(panelRow);
        return panelResult;
    }

    protected JComponent createTablePanel(ILTableModel p_TMDList,ListSelectionModel p_LSMList,Document p_docFactor)
    {
        ILActionComponentModel acmDialog = getComponentModel();
        ILPanel panelResult = new ILPanel(new BorderLayout(5,5));
        panelResult.setBorder(BorderFactory.createTitledBorder("Objects"));

        panelResult.add(createTable(p_TMDList,p_LSMList).getPanel(),BorderLayout.CENTER);
        panelResult.add(createControlsPanel(p_docFactor),BorderLayout.SOUTH);

        return panelResult;
    }

    private void buildUI(Document p_docServer,ILTableModel p_TMDList,ListSelectionModel p_LSMList,Document p_docFactor) throws ILAppException
    {
        // Fills the content pane in three BorderLayout regions. Each helper builds a fresh panel,
        // so this runs once, from the constructor.
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout(5,5));
        contentPane.add(createConnectionPanel(p_docServer),BorderLayout.NORTH);
        contentPane.add(createTablePanel(p_TMDList,p_LSMList,p_docFactor),BorderLayout.CENTER);
        contentPane.add(createCommonButtonsPanel(),BorderLayout.SOUTH);
    }

    /**
     * OK and Cancel share a grid of equal-width cells. That grid is wrapped in a centred
     * FlowLayout so the buttons keep their preferred height instead of stretching.
     */
    protected JComponent createCommonButtonsPanel()
    {
        ILPanel panelButtons = new ILPanel(new GridLayout(1,0,10,10));
        ILActionComponentModel acmDialog = getComponentModel();

        ILButton btnOk = new ILButton(ResourceManager.getString("btnGPOK"));
        btnOk.setActionCommand("ok");
        acmDialog.addComponent(btnOk);
        panelButtons.add(btnOk);


	    ILButton btnCancel = new ILButton(ResourceManager.getString("btnGPCancel"));
        btnCancel.setActionCommand("cancel");
        acmDialog.addComponent(btnCancel);
        panelButtons.add(btnCancel);

        ILPanel panelResult = new ILPanel(new FlowLayout(FlowLayout.CENTER));
        panelResult.add(panelButtons);
        return panelResult;
    }

}
