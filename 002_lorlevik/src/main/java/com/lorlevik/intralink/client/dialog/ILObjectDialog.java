/*
 * Builds a dialog around a table of objects, with an optional component at its left, a row counter
 * and a Remove button under the table, and OK/Cancel buttons at the bottom. Buttons are registered
 * with the action component model, and the Remove button appears only when that model already
 * holds a "removeObjects" action. A caller may pass an existing ILTable, which is reused, or one
 * is built from the table model. Subclasses can override the table, counter, remove and button
 * factories, and can set a help context that replaces the base dialog's help URL.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.EmptyBorder;

public class ILObjectDialog extends ILBaseDialog
{
	/**
	 * When this is null, getHlpUrl falls back to the base dialog's URL.
	 */
	protected String m_hlpContext = null;
	/**
	 * Either supplied by the caller or created by createTablePanel during construction.
	 */
	protected ILTable m_tblMove;
	protected JPopupMenu m_tblPopupMenu;
	
    /**
     * Same as the full constructor with no table, so a new ILTable is created from the table
     * model.
     */
    public ILObjectDialog(final JFrame frame,
            final String name,
            final ILActionComponentModel model,
            final ILObjectDialogTableModel tm,
            final Component defaultComponent)
    throws ILAppException
    {
        this(frame, name, model, tm, defaultComponent, null);
    }
    
    /**
     * The table is stored before buildUI runs, because createTablePanel reuses a non-null table
     * instead of creating one.
     */
    public ILObjectDialog(final JFrame frame,
            final String name,
            final ILActionComponentModel model,
            final ILObjectDialogTableModel tm,
            final Component defaultComponent,
			final ILTable table)
    throws ILAppException
    {
        super(frame, ResourceManager.getString(name));
		m_tblMove = table;
        setComponentModel(model);
        buildUI(model, tm, defaultComponent);
    }

    /**
     * Places the JPanel in objects[0] at column 1, row 1, directly below the table panel; any
     * further elements are ignored, and an empty array throws ArrayIndexOutOfBoundsException.
     */
    public void addPanels(final Object[] objects)
    {
        final JPanel tablePanel = (JPanel)objects[0];
        final GridBagConstraints gc = new GridBagConstraints();
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = 1.0;
        gc.weighty = 0.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.gridx = 1;
        gc.gridy = 1;
        gc.insets = new Insets(2, 2, 2, 2);
        getContentPane().add(tablePanel, gc);
    }

	public ILTable getTable()
	{
		return m_tblMove;
	}
	
    /**
     * Shows the popup menu only when the event is the platform's popup trigger, which some systems
     * report on press and others on release.
     */
    public void showPopupMenu(final MouseEvent e) 
    {
		if (e.isPopupTrigger())
		{
			m_tblPopupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
	
    protected ILTable createTable(final ILObjectDialogTableModel tm)
    {
        // create a table
        final ILTable t = new ILTable(tm);
		t.createExcelTablePanel();
               
        // Using the model's selection model lets the table and the table model share one selection
        // state.
        t.setSelectionModel(tm.getTableSelectionModel());
        
        // set the default renderers for columns
        t.initDefaultRenderers(true);
        
        return t;
    }
    
    protected JComponent createTablePanel(final ILObjectDialogTableModel tm)
    {
        final GridBagConstraints gc = new GridBagConstraints();
        final ILPanel p = new ILPanel(new GridBagLayout());
        p.setBorder(BorderFactory.createEtchedBorder());
        final ILActionComponentModel actionModel = getComponentModel();
        
        gc.insets.left = 4;
        gc.insets.right = 2;
        gc.anchor = GridBagConstraints.WEST;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weighty = 1.0;
        gc.weightx = 1.0;
        gc.insets.bottom = 0;
        gc.fill = GridBagConstraints.BOTH;
		
		 // Only creates a table when the constructor was not given one.
		 if (null == m_tblMove)
		 {
	        m_tblMove = createTable(tm);}
		
        p.add(m_tblMove.getPanel(), gc);
        final ILPlainDocument doc = tm.getDocumentForRows();

        // check if "remove" action should be added
        final ILAction remove = actionModel.getAction("removeObjects");

        if (doc != null)
        {
            // Gridwidth 0 equals GridBagConstraints.REMAINDER, so without a Remove button the
            // counter fills the rest of the row, and with one (width 1) the button can follow on
            // the same row.
            addCounter(p, doc, remove == null ? 0 : 1);
        }
        // add remove button only if has remove selected action
        if (remove != null)
        {
            addRemoveButton(p);
        }
        return p;
    }

    /**
     * Adds a read-only text field bound to the row-count Document, and its weightx of 150 gives it
     * nearly all spare width beside the Remove button.
     */
    protected void addCounter(final ILPanel p, final ILPlainDocument doc, final int gridWidth)
    {
        final GridBagConstraints gc = new GridBagConstraints();

        // read-only row counter below the table
        gc.anchor = GridBagConstraints.WEST;
        gc.gridwidth = gridWidth;
        gc.weighty = 0.0;
        gc.weightx = 150.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets.top = 4;
        final ILTextField text = new ILTextField(doc, null, 0);

        text.setBorder(new EmptyBorder(0, 4, 0, 0));
        p.add(text, gc);
        text.setEditable(false);
    }

    protected void addRemoveButton(final ILPanel p)
    {
        final GridBagConstraints gc = new GridBagConstraints();

        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.anchor = GridBagConstraints.EAST;
        gc.fill = GridBagConstraints.NONE;
        final ILButton remove = new ILButton(ResourceManager.getString("btnGPRemove"));
        // Registering under the action name links the button to the model's "removeObjects"
        // action.
        getComponentModel().addComponent("removeObjects", remove);
        gc.insets = new Insets(4, 4, 4, 4);
            remove.setMargin(new Insets(2, 6, 2, 6));
        p.add(remove, gc);
    }

    /**
     * Lays out a grid of the optional default component at column 0 (rows 0 and 1), the table
     * panel at column 1 row 0, and the buttons at row 2 spanning both columns.
     */
    private void buildUI(final ILActionComponentModel model, final ILObjectDialogTableModel tm, final Component defaultComponent)
    throws ILAppException
    {
        final GridBagConstraints gc = new GridBagConstraints();
        final JComponent tablePanel = createTablePanel(tm);
        final Container contentPane = this.getContentPane();
        contentPane.setLayout(new GridBagLayout());

        gc.insets = new Insets(4, 4, 4, 4);

        gc.gridy = 0;

        if (defaultComponent != null)
        {
            gc.weightx = 1.0;
            gc.weighty = 0.0;
            gc.anchor = GridBagConstraints.NORTH;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.gridwidth = 1;
            gc.gridheight = 2;
            contentPane.add(defaultComponent, gc);
        }

        // add the table Panel
        gc.weightx = 100.0;
        gc.weighty = 1.0;
        gc.fill = GridBagConstraints.BOTH;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.gridheight = 1;
        contentPane.add(tablePanel, gc);

        // add the buttons: OK and Cancel
        gc.weighty = 0.0;
        gc.weightx = 0.0;
        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.CENTER;
        gc.fill = GridBagConstraints.NONE;
        gc.gridx = 0;
        gc.gridy = 2;
        contentPane.add(addButtons(createButtons()), gc);
    }

    /**
     * Index 0 becomes the default button in addButtons, so overrides should put the confirming
     * button first.
     */
    protected ILButton[] createButtons()
    {
        final ILButton[] buttons =  {
            new ILButton(ResourceManager.getString("lblMnemonicOK")),
            new ILButton(ResourceManager.getString("lblMnemonicCancel")),
        };
        buttons[0].setActionCommand("ok");
        buttons[1].setActionCommand("cancel");
        return buttons;
    }

    protected JComponent addButtons(final ILButton[] buttons)
    {
        // Zero columns with one row gives a column for each button, all the same width, with 10
        // pixel gaps.
        final ILPanel p = new ILPanel(new GridLayout(1, 0, 10, 10));
        final ILActionComponentModel model = getComponentModel();

        for (int i = 0; i < buttons.length; i++)
        {
            final ILButton button = buttons[i];
            if (i == 0)
            {
                getRootPane().setDefaultButton(button);
            }
            model.addComponent(button);
            p.add(button);
        }
        return p;
    }
    
	public void setHlpContext(final String s)
	{
		m_hlpContext = s;
	}

	public String getHlpContext()
	{
		return m_hlpContext;
	}
	
	/**
	 * Resolves the URL for the help context when one is set, and otherwise returns the base
	 * dialog's help URL.
	 */
	public URL getHlpUrl() throws MalformedURLException
	{
		if (this.getHlpContext() != null) 
		{
			return ResourceManager.getHlpUrl(this.getHlpContext());
		}
		return super.getHlpUrl();
	}
}
