package com.lorlevik.intralink.client.dialog.rename;

import com.lorlevik.intralink.client.component.ILViewToolBar;
import com.lorlevik.intralink.client.dialog.ILObjectDialog;
import com.lorlevik.intralink.client.dialog.ILObjectDialogManager;
import com.lorlevik.intralink.client.dialog.ILObjectDialogTableModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.component.table.ILVectorTableSelectionProcessor;
import com.lorlevik.intralink.component.table.celledit.ILPolymorphicCellEditor;
import com.lorlevik.intralink.component.table.celledit.ILTableCellReference;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.dialog.ILTableConfigurationEventManager;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.DependencyBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
  * Base dialog manager class for renaming objects.
  */
public abstract class ILRenameManager extends ILObjectDialogManager
{
	/**
	 * select filter string
	 */
	protected PlainDocument m_tfmSelectFilter = new PlainDocument();
	/**
	 * replace filter string
	 */
	protected PlainDocument m_tfmReplaceFilter = new PlainDocument();
	/**
	 * window type
	 */
	private static final String TYPE_OF_WINDOW = "RenameObject";

	/**
	 * -1 means "no object type". Subclasses set it after the base constructor returns, so any code
	 * run during construction sees -1.
	 */
	protected int m_type = -1;

	/**
	 * ILRenameManager
	 * @param	dbrowser	dependency browser
	 * @param	csel		select filter
	 * @param	crepl		replace filter
	 * @exception	ILAppException	ILAppException
	 */
	public ILRenameManager(DependencyBrowser dbrowser, String csel, String crepl)
		throws ILAppException, ILTableModelException
	{
		super(dbrowser, TYPE_OF_WINDOW);
		initFilters(csel, crepl);
	}

	/**
	 * ILRenameManager
	 * @param	mbrowser	browser
	 * @param	csel		select filter
	 * @param	crepl		replace filter
	 * @param	model		ILTableSelectionModel
	 * @exception	ILAppException	ILAppException
	 */
	public ILRenameManager(Browser mbrowser, String csel, String crepl, ILTableSelectionModel model)
		throws ILAppException, ILTableModelException
	{
		super(mbrowser, TYPE_OF_WINDOW, model);
		initFilters(csel, crepl);
	}

	/**
	 * setup filters
	 * @param	csel		select filter
	 * @param	crepl		replace filter
	 */
	private void initFilters(String csel, String crepl)
	{
		try {
			m_tfmSelectFilter.insertString(0, csel, null);
			m_tfmReplaceFilter.insertString(0, crepl, null);
		} catch ( BadLocationException e ) {}

		// Registered here so that both constructors set up the table configuration actions.
		addTableConfigActionActions();
	}

	/**
	 * Open "Table Configuration" window.
	 * @param	var	variant
	 * @param	arg	argument
	 */
	public void openWindowTableConfig(String var, String arg)
		throws ILScriptException
	{
		try {
			execTableConfig();
		} catch(Exception e) {
			throw new ILScriptException(e.getMessage());
		}
	}

	/**
	 * set "Table Configuration"
	 * @param	name	table configuration name
	 */
	public void setTableConfiguration(String name)
		throws ILScriptException
	{
		try {
			setTableConfig(name);
		} catch(Exception e) {
			throw new ILScriptException(e.getMessage() + "\n" + e.toString());
		}
	}

	/**
	 * <p>
	 * Create table configurator and do main manager dialog creation.
	 * </p>
	 * @exception	ILAppException	ILAppException
	 */
	protected void execTableConfig()
		throws ILAppException
	{
		ILTableConfigurationEventManager tec = createTableConfigManager(false);
		if ( tec != null ) {
			tec.createDialog(getDialog());
			tec.showWindow();
		}
	}

	/**
	 * Create/Show table configuration manager dialog.
	 */
	protected void onTableConfig()
	{
		try {
			// If checkUpdated returns false, the configurator is not opened.
			if ( !checkUpdated() )
				return;

			execTableConfig();
		} catch(Exception e) {
			showErrorMessage(e);
		}
	}

	/**
	 * <p>
	 * Fire "setTableConfiguration" event.
	 * </p>
	 * @param	name	name
	 */
	protected void fireSetTableConfigEvent(String name)
	{
		String[] args = { name };
		// A blank name is sent as null arguments, the same as when a TableConfig object is
		// applied.
		if ( name == null || name.trim().length() == 0 )
			args = null;

		eventPerformed(
			new ILEvent(
				"setTableConfiguration",
				args,
				this
			)
		);
	}

	/**
	 * <p>
	 * Disable ok and enable table configurator button.
	 * </p>
	 */
	protected void disableOk()
	{
		super.disableOk();
		// The table configurator stays usable while OK is disabled.
		m_ActionComponentModel.setEnabled("baseFrameUseTableConfig", true);
	}

	/**
	 * <p>
	 * Set default broadcasting and disable table configurator.
	 * </p>
	 */
	protected void setBroadcastMessage()
	{
		super.setBroadcastMessage();
		// The configurator button is disabled while broadcasting.
		m_ActionComponentModel.setEnabled("baseFrameUseTableConfig", false);
	}

	/**
	 * <p>
	 * Set table configuration.
	 * </p>
	 * @param	config	table configuration name
	 */
	protected void onUseTableConfig(String config)
	{
		beginBusyState();
		try {
			setTableConfig(config);
		} catch(Exception e) {
			showErrorMessage(e);
		} finally {
			endBusyState();
		}
	}

	/**
	 * <p>
	 * Set table config.
	 * </p>
	 * @param	name	name of table configuration
	 * @exception	ILTableModelException	table model exception
	 * @exception	ILAppException		application object exception
	 */
	protected void setTableConfig(String name)
		throws ILTableModelException, ILAppException
	{
		((ILRenameTableModel)m_TableModel).setTableConfig(name);
		// The event is recorded only after the model has accepted the configuration. If
		// setTableConfig throws, nothing is recorded.
		fireSetTableConfigEvent(name);
	}

	/**
	 * <p>
	 * Set new table configuration
	 * </p>
	 * @param	config	TableConfig object
	 */
	protected void setTableConfig(TableConfig config)
	{
		try {
			((ILRenameTableModel)m_TableModel).setTableConfig(config);
			icILRenameDialog dialog = (icILRenameDialog)getDialog();
			if ( dialog != null )
				dialog.setTableConfig(config);
			// The dialog is null until createDialog has run, so only the model is updated then.
			fireSetTableConfigEvent(null);
		} catch(Exception e) {
			showErrorMessage(e);
		}
	}

	/**
	 * <p>
	 * Return instance of table configuration manager.
	 * </p>
	 * @param	all	when true - all attributes will be selected for scripting
	 * @return	ILTableConfigurationEventManager
	 * @exception	ILAppException	application / object exception
	 */
	protected ILTableConfigurationEventManager createTableConfigManager(boolean all)
		throws ILAppException
	{
		// The window opening is recorded as an event before the manager is built.
		eventPerformed(
			new ILEvent(
				"openWindow",
				new Object[] { "TableConfig", "", "" },
				this
			)
		);

		TableConfig tableConfig = ((ILRenameTableModel)m_TableModel).getTableConfig();
		ActionListener onUseTblConfig = 		
			new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					ILTableConfigurationEventManager tec = (ILTableConfigurationEventManager)ae.getSource();
					// Uses the TableConfig overload, which shows errors itself instead of throwing
					// them into the configurator.
					setTableConfig(tec.getCurrentTableConfig());
				}
			};
		ILTableConfigurationEventManager icManagerTableConfig =
			new ILTableConfigurationEventManager(
				tableConfig,
				m_type >= 0,
				m_type,
				onUseTblConfig);
		icManagerTableConfig.setInVisibleAttribPanel();
		
		if ( all )
			icManagerTableConfig.setScriptAll();

		return icManagerTableConfig;
	}

	protected abstract String getHlpUrl();

	public ILBaseDialog createDialog(JFrame parent)
		throws ILAppException
	{
		ILActionComponentModel acm = getActionComponentModel();

		ILObjectDialog mainDlg = new icILRenameDialog(
                                              parent,
                                              "lblRenameDialog",
                                              acm,
                                              m_TableModel,
                                              m_depCritLocManager == null ? null : m_depCritLocManager.createPanel(),
					      getHlpUrl()); 

		attach(mainDlg); 

		mainDlg.addPanels(new Object[] {
					new icGroupOperationPanel(this, acm, m_tfmSelectFilter, m_tfmReplaceFilter)
				});

		// Keeps the existing initializer and adds a listener that records each finished cell edit
		// as a rename event.
		mainDlg.getTable().setCellEditorInitializer(
                                       mainDlg.getTable().getCellEditorInitializer(),
					(CellEditorListener)(new icCellEditorListener())
				      );

		return mainDlg;
	}

	/**
	 * <p>
	 * Perform group rename operation.
	 * <p>
	 * @param	select		string to select a set of objects to rename
	 * @param	replace		string to replace selected names with
	 * @exception	ILScriptException	script exception
	 */
	public void renameObjects(String select, String replace)
		throws ILScriptException
	{
		try {
			execApply(select, replace);
		} catch(Exception e) {
			// Any failure is reported as a script error together with the select pattern.
			throw new ILScriptException (e, select);
		}
	} 

	/**
	 * <p>
	 * Perform bulk rename operation.
	 * </p>
	 */
	protected void onApply()
	{
		try {
			execApply(
				m_tfmSelectFilter.getText(0, m_tfmSelectFilter.getLength()),
				m_tfmReplaceFilter.getText(0, m_tfmReplaceFilter.getLength())
			);
		} catch (ILAppException e) {
			((ILObjectDialog)getWindow()).showErrorMessage(e);
		} catch (BadLocationException e) {
			((ILObjectDialog)getWindow()).showErrorMessage(e);
		}
	}

	/**
	 * <p>
	 * Check whether it is possible to perform bulk rename operation.
	 * (Update selected/total rows and call super class functionality).
	 * </p>
	 */
	protected boolean enableApply() {
		((ILRenameTableModel)m_TableModel).updateSelectedTotalRows();
		// Counts are refreshed before the base class decides whether apply is allowed.
		return super.enableApply();
	}

	public ILRenameTableModel getRenameTableModel()
	{
		return (ILRenameTableModel)m_TableModel;
	}
		
	public void execApply(String csel, String crepl) throws ILAppException
	{
		// A null pattern is a programming error (IllegalArgumentException). An empty selection is
		// a user error (ILAppException).
		if ( csel == null || crepl == null )
			throw new IllegalArgumentException(ResourceManager.getString("errNullObjectArgument"));

		if ( m_TableModel.getTableSelectionModel().isSelectionEmpty() )
			throw new ILAppException(ResourceManager.getString("errEmptySelection"));

		icRenameGroupProcessor attProc =
			new icRenameGroupProcessor(
				this,
				(ILRenameTableModel)m_TableModel,
				m_TableModel.getTableSelectionModel(),
				csel,
				crepl
			);

		beginBusyState();
		try {
			// The "renameObjects" event is recorded only if processing completes. The busy state
			// ends either way.
			attProc.process();
			eventPerformed(
				new ILEvent(
					"renameObjects",
					new Object[] { csel, crepl },
					this
				)
			);
		} finally {
			endBusyState(); 
		}
	}

	/**
	 * Returns capable table selection model to be used for Rename table.
	 * @param	partname	not used
	 * @return	ILTableSelectionModel	selection model
	 */
	protected ILTableSelectionModel getTableSelectionModel(String partname)
	{
		return (ILTableSelectionModel)(m_TableModel.getTableSelectionModel());
	}

	/**
	 * Create rename table model.
	 * @param	browser	browser
	 * @return	ILObjectDialogTableModel
	 */
	protected ILObjectDialogTableModel getObjectDialogTableModel(Browser browser)
		throws ILAppException
	{
		// Also kept in m_TableModel, which the rest of the manager casts to ILRenameTableModel.
		m_TableModel = new ILRenameTableModel(browser, "PIV", m_tableSelectionModel);
		return m_TableModel;
	}

	/**
	 * get browser
	 * @return	browser
	 */
	public Browser getBrowser() {
		return m_TableModel.getBrowser();
	}

	static class icGroupOperationPanel extends ILPanel
	{
		private ILTextField m_tfSelectFilter;
		private ILTextField m_tfReplaceFilter;
		private ILButton m_btnApply;
		private final ILRenameManager renameManager;  

		/**
		 * icGroupOperationPanel
		 */
		public icGroupOperationPanel(ILRenameManager renameManager, ILActionComponentModel model,
																		PlainDocument tfmSearchFilter,
																		PlainDocument tfmReplaceFilter
																)
		{
			super();

			this.renameManager = renameManager;

			setComponentModel(model);
			initControls(tfmSearchFilter, tfmReplaceFilter);
			layoutControls();
		}

		/**
		 * <p>
		 * initialise group operation panel controls.
		 * </p>
		 */
		protected void initControls(PlainDocument tfmSearchFilter,
																PlainDocument tfmReplaceFilter)
		{
			m_btnApply = new ILButton(ResourceManager.getString("btnGPApply"));
			m_btnApply.setActionCommand("bulk_apply");

			getComponentModel().addComponent(m_btnApply);

			m_tfSelectFilter = new ILTextField();
			m_tfReplaceFilter = new ILTextField();

			m_tfSelectFilter.setDocument(tfmSearchFilter);
			m_tfReplaceFilter.setDocument(tfmReplaceFilter);
		}

		/**
		 * <p>
		 * align group operation panel graphical controls.
		 * </p>
		 */
		protected void layoutControls()
		{
			GridBagConstraints constraints = new GridBagConstraints();
			GridBagLayout grid = new GridBagLayout();

			JLabel lbSet = new JLabel(ResourceManager.getString("lblRDSet"));
			JLabel lbTo = new JLabel(ResourceManager.getString("lblRDTo"));  

			setLayout(grid);

			constraints.insets = new Insets(4, 4, 4, 4);

			constraints.gridwidth = 1;

			constraints.weighty = 0;
			constraints.weightx = 0;
			constraints.fill = GridBagConstraints.NONE;

			add(lbSet, constraints);

			constraints.weightx = 1.0;
			constraints.fill = GridBagConstraints.HORIZONTAL;

			add(m_tfSelectFilter, constraints);

			constraints.weightx = 0;
			constraints.fill = GridBagConstraints.NONE;

			add(lbTo, constraints);

			constraints.weightx = 1.0;
			constraints.fill = GridBagConstraints.HORIZONTAL;

			add(m_tfReplaceFilter, constraints);

			constraints.weightx = 0;
			constraints.fill = GridBagConstraints.NONE;

			add(m_btnApply, constraints);

			setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblRDForSelectedItems")));  
		}
	}

	static class icRenameGroupProcessor extends ILVectorTableSelectionProcessor
	{
		/**
		 * search filter string
		 */
		protected String m_strSearchFilter;
		/**
		 * replace filter string
		 */
		protected String m_strReplaceFilter;
		private final ILRenameManager renameManager;  

		/**
		 * icRenameGroupProcessor
		 * @param	renameManager			owning rename manager
		 * @param	model				table model to process
		 * @param	selectionModel			selection model to process
		 * @param	csel				select filter
		 * @param	crepl				replace filter
		 */
		public icRenameGroupProcessor(ILRenameManager renameManager, ILRenameTableModel model,
																	ListSelectionModel selectionModel,
																	String csel,
																	String crepl)
		{
			super(model, selectionModel);

			this.renameManager = renameManager; 

			m_strSearchFilter  = csel;
			m_strReplaceFilter = crepl;
		}

		/**
		 * <p>
		 * internal function, used while substituting filter strings.
		 * </p>
		 */
		protected boolean matchString(String src, String filter, String[] subs, int level)
		{
			// Pattern rules: a literal character matches itself, '?' matches one character, '*'
			// matches any run of characters, "[...]" matches one character from a set or an a-z
			// style range, and '\' makes the next character literal. Any other character that does
			// not match fails. When subs is given, each '*' collects its text in subs[level].
			// Example: "abc.prt" against "*.prt" sets subs[0] to "abc".
			int S = 0, F = 0, s = 0, f = 0;
			F = filter.length();
			S = src.length();
			outer:
			for (f = 0; f < F; f++){
				if ((s<S) && (src.charAt(s) == filter.charAt(f)) ||
					(('?' == filter.charAt(f)) && (s<S))){
					s++;
				}
				else if ('*' == filter.charAt(f)){
					if (subs != null) {
						while (s<S) {
							// First tries to match the rest of the pattern at the current
							// position. Each failed try moves one more character into this '*'
							// text, so the shortest run wins.
							if (matchString(src.substring(s), filter.substring(f+1), subs, level+1))
								return true;
							// At most 64 '*' levels fit in the array made by
							// substituteStringMatch.
							if (subs[level] == null) subs[level] = new String();
							subs[level] = subs[level] + src.charAt(s++);
						}
					}
					else {
						while (s<S) {
							if (matchString(src.substring(s), filter.substring(f+1), null, 0))
								return true;
							s++;
						}
					}
				}
				else if ('[' == filter.charAt(f)) {
					if (s>=S)
						return false;
					f++;
					while ((f<F) && (']' != filter.charAt(f))) {
						// A '-' compares against the characters just before and after it in the
						// set.
						if ((src.charAt(s) == filter.charAt(f)) ||
							(('-' == filter.charAt(f)) && (f+1<F) && (src.charAt(s) >= filter.charAt(f-1)) &&
							(src.charAt(s) <= filter.charAt(f+1)))) {
							/* skip to the end */
							for (; (f>=F) || (']' != filter.charAt(f)); f++)
								if (f>=F) return false;
							s++;
							/* this will f++ */
							continue outer;
						}
						f++;
					}
					return false;
				}
				else if ('\\' == filter.charAt(f))  {
					f++;  
					if ((f>=F) || (s>=S) || (filter.charAt(f) != src.charAt(s))) 
						return false;
					s++;
				}
				else
					return false;
			}
			// True only if the whole source has been used; a leftover tail is a mismatch.
			return s>=S;
		}

		/**
		 * <p>
		 * substitute filter strings.
		 * </p>
		 */
		protected String substituteStringMatch(String src, String filter, String replace)
		{
			// Returns null when src does not match the filter. Otherwise the i-th '*' in replace
			// is replaced by the text of the i-th '*' in filter. Example: "abc.prt", "*.prt",
			// "*_new.prt" gives "abc_new.prt".
			String ret = null;
			String[] subs = new String[64];
			int i = 0;
			int S, s = 0, F;
			S = src.length();
			F = replace.length();
			int f = 0;
			if (matchString(src, filter, subs, 0)) {
				ret = new String();
				while (f<F) {
					while ((f<F) && ('*' != replace.charAt(f))) {
						// '\' makes the next character literal; a trailing '\' is kept as it is.
						if (('\\' == replace.charAt(f)) && (f+1<F))
							f++;
						ret = ret + replace.charAt(f++);
					}
					if ((f<F) && ('*' == replace.charAt(f))) {
						// A '*' with no captured text adds nothing but still advances to the next
						// capture.
						if (subs[i] != null)
							ret = ret + subs[i];
						i++;
						f++;
					}
				}
			}
			return ret;
		}
		
		/**
		 * <p>
		 * process an object from the rename table model
		 * </p>
		 * @param	obj	object
		 */
		public void processItem(Object obj)
		{			
			ILRenameData od = (ILRenameData)obj;
			// Read-only rows are never given a new name.
			if ( od.isReadOnly() )
                                return;

			String modStr = substituteStringMatch(
                                            (String)od.getOldName().getValue(),
					    m_strSearchFilter,
					    m_strReplaceFilter
					    );
			// Names that do not match keep their current new name.
			if ( modStr != null ) {
				od.setNewName(modStr);
				renameManager.getRenameTableModel().fireTableDataUpdated(od);
			}
		}
	}

	class icCellEditorListener implements CellEditorListener
	{
		public void editingStopped(ChangeEvent e)
		{
			ILPolymorphicCellEditor editor  = (ILPolymorphicCellEditor)e.getSource();
			ILTableCellReference cellRef = (ILTableCellReference)editor.getCellReference();
			int row = cellRef.getRow();

			// Records a finished edit as a rename event with the row's old and new value.
			ILRenameData data = (ILRenameData)getRenameTableModel().getElementAt(row);
			eventPerformed(
				new ILEvent(
					"renameObjects",
					new Object[] { data.getOldName().getValue(), data.getNewName().getValue() },
					this
				)
			);
		}

		public void editingCanceled(ChangeEvent e)
		{
		}
	}

	private static class icILRenameDialog extends ILObjectDialog
	{
		/**
		 * tool bar
		 */
		protected ILViewToolBar m_toolbarBar;

		/**
		 * icILRenameDialog
		 * @param	pframe		parent frame
		 * @param	cTitle		title
		 * @param	model		action component model
		 * @param	tblModel	table model
		 * @param	depCritLocPanel	dependency criteria panel
		 * @param	context		help context
		 */
		public icILRenameDialog(JFrame pframe,
                                        String cTitle,
                                        ILActionComponentModel model,
                                        ILObjectDialogTableModel tblModel,
                                        Component depCritLocPanel,
				        String context)
			throws ILAppException
		{
			super(pframe, cTitle, model, tblModel, depCritLocPanel);

			String ctx = context;
			setHlpContext(ctx);
			setTableConfig(((ILRenameTableModel)tblModel).getTableConfig());
		}

		/**
		 * <p>
		 * set table configuration.
		 * </p>
		 * @param	config	table configuration
		 */
		public void setTableConfig(TableConfig config)
		{
			// The names are updated only when a toolbar exists.
			if ( m_toolbarBar != null ) {
				String[] names = config.getTableConfigs();
				m_toolbarBar.setTableConfigNames(names, config.getName());
			}
		}

		/**
		 * <p>returns table</p>
		 * @return	table
		 */
		protected ILTable createTable(ILObjectDialogTableModel tblModel)
		{
			ILTable table = new ILTable(tblModel) {
				private JPanel m_root;

				public JComponent getPanel() {
					// The wrapper is built on the first call, so later calls return the same
					// panel.
					if ( m_root == null ) {
						m_root = new JPanel(new BorderLayout());
						m_root.add(m_panel, BorderLayout.CENTER);
					}
					return m_root;
				}
			};
			table.setDefaultRowNumber(12);
			table.getTableHeader().setReorderingAllowed(false);
			table.createScrollPanel();
			// Shares the model's selection model, so execApply and the processor see the rows
			// selected in this table.
			table.setSelectionModel(tblModel.getTableSelectionModel());
			table.initDefaultRenderers(true);
			return table;
		}
	}
}
