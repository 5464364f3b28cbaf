package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.table.ILBrowserTable;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILColumnDefinition;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.excel.ExcelColumnModel;
import com.lorlevik.intralink.component.table.excel.ExcelTablePanel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.dialog.ILBasicBrowserDisplayDialog;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ConflictBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.MessageBrowser;
import com.lorlevik.intralink.ila.Name_ilaValuePair;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ILTxtReportAdapter;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

public class ILConflictDialog
    extends ILBaseDialog
    implements ActionListener, com.lorlevik.intralink.util.gui.GUIConstants
{
    protected static final String OVERRIDE_ACTION       = "override";

    public static final int DS_OVERRIDE = 1000;

    protected icConflictsTableModel m_conflictsTableModel;
    protected icInfoTableModel      m_infoTableModel;
    protected ILTable               m_infoTable;
    protected int                   m_iConflictStatus   = 1;

    public ILConflictDialog (JFrame a_frame, ConflictBrowser a_browser, int a_status)
        throws ILTableModelException, ILAppException
    {
        super(a_frame, ResourceManager.getString("lblConflictDialogWindowTitle"));
        m_iConflictStatus = a_status;
        buildUI(a_browser);
    }

    public ILConflictDialog (JDialog a_dialog, ConflictBrowser a_browser, int a_status)
        throws ILTableModelException, ILAppException
    {
        super(a_dialog, ResourceManager.getString("lblConflictDialogWindowTitle"));
        m_iConflictStatus = a_status;
        buildUI(a_browser);
    }

    /**
     * Checks for conflicts in the control browser. Displays a dialog with a conflict table if there are objects
     * in the table.
     * @param a_ownerWin The dialog owner.
     * @param a_browser  The control browser to be checked for conflicts.
     * @param a_status   Overridable Conflict Flag (see ConflictBrowser).
     * @return Returns the dialog's status:
     *         DS_OVERRIDE if the conflicts are overridden,<br />
     * 		   -1 if an error (exception) occurs,<br />
     * 		   2 if the conflict check is canceled.<br />
     */
    public static int checkForConflicts(java.awt.Window a_ownerWin, Browser a_browser, int a_status)
    {
        return checkForConflicts(a_ownerWin, a_browser, a_status, null);
    }

    /**
     * Checks for conflicts in the control browser. Displays a dialog with a conflict table if there are objects
     * in the table.
     * @param a_ownerWin The dialog owner.
     * @param a_browser  The control browser to be checked for conflicts.
     * @param a_status   Overridable Conflict Flag (see ConflictBrowser).
     * @param a_title    The dialog title. If not supplied, uses default title.
     * @return Returns the dialog's status:
     *         DS_OVERRIDE if the conflicts are overridden,<br />
     * 		   -1 if an error (exception) occurs,<br />
     * 		   2 if the conflict check is canceled.<br />
     */
    public static int checkForConflicts(java.awt.Window a_ownerWin, Browser a_browser, int a_status, String a_title)
    {
        // Without a browser, or when it shows no objects, this initial value is returned as is:
        // DS_OVERRIDE when a_status is non-zero, otherwise 2 (cancel). No dialog is shown in those
        // cases.
        int  l_iStatus = a_status != 0 ? DS_OVERRIDE : 2;
        int  l_iObjCount = 0;
        boolean b_useXCable = false;

        if (a_browser != null)
        {
            try
            {
                // Opens a transaction only when none is open. b_useXCable records that this method
                // owns it, so only a transaction opened here is committed or aborted here.
                if (a_browser.isXOpen())
                {
                    b_useXCable = false;
                }
                else
                {
                    a_browser.xOpen();
                    b_useXCable = true;
                }

                a_browser.refresh();
                l_iObjCount = a_browser.shownObjCount();

                if (b_useXCable)
                {
                    // The flag is cleared after a successful commit so the finally block does not
                    // abort a transaction that was already committed.
                    a_browser.xCommit();
                    b_useXCable = false;
                }
            }
            catch (ILAppException ae)
            {
                // If refresh or shownObjCount threw, l_iObjCount stays 0, so no dialog follows and
                // -1 is returned.
                l_iStatus = -1;
                ILEventManager.showErrorMessage(a_ownerWin, ae);
            }
            finally
            {
                // Reached with the flag still set only when refresh, shownObjCount or xCommit
                // threw. The transaction opened here is then rolled back.
                if (b_useXCable && a_browser.isXOpen())
                    a_browser.xAbort();
            }

            if (l_iObjCount > 0)
            {
                try
                {
                    if ( a_browser instanceof ConflictBrowser )
                    {
                        ILConflictDialog dlg;

                        // A null owner takes the JFrame constructor. Any owner that is not a
                        // JFrame must be a JDialog, or the cast throws ClassCastException.
                        if (a_ownerWin == null || a_ownerWin instanceof JFrame)
                            dlg = new ILConflictDialog((JFrame)a_ownerWin, (ConflictBrowser)a_browser, a_status);
                        else
                            dlg = new ILConflictDialog((JDialog)a_ownerWin, (ConflictBrowser)a_browser, a_status);

                        if (a_title != null)
                            dlg.setTitle(a_title);

                        dlg.showDefault();
                        l_iStatus = dlg.getStatus();
                    }
                    else        // if a_browser is some other kind of browser, present the common dialog to see what browser's table model can provide
                    {
                        if (a_title == null)
                            a_title = ResourceManager.getString("lblConflicts");

                        ILBasicBrowserDisplayDialog l_dlg;
                        int    l_iFlags = 2;

                        // Flag 2 is always set. A MessageBrowser adds 4, and adds 8 when it cannot
                        // be overridden. Any other browser type forces the status to 2, so its
                        // dialog cannot default to override.
                        if (a_browser instanceof MessageBrowser)
                        {
                            l_iFlags |= 4;
                            if (! ((MessageBrowser)a_browser).isOverridable())
                                l_iFlags |= 8;
                        }
                        else
                            l_iStatus = 2;

                        if (a_ownerWin == null  ||  a_ownerWin instanceof java.awt.Frame)
                            l_dlg = new ILBasicBrowserDisplayDialog( (java.awt.Frame)a_ownerWin, a_browser, a_title, l_iFlags);
                        else
                            l_dlg = new ILBasicBrowserDisplayDialog( (JDialog)a_ownerWin, a_browser, a_title, l_iFlags);

                        // A non-overridable message browser gets 2 (cancel). Otherwise the dialog
                        // receives the status worked out so far.
                        l_dlg.setOverrideFlag( (l_iFlags & 8) != 0 ? 2 : l_iStatus);

                        l_dlg.showDefault();
                        l_iStatus = l_dlg.getStatus();
                        // This dialog reports override as 1. It is mapped to DS_OVERRIDE so
                        // callers see one value for override from either dialog.
                        if (l_iStatus == 1)
                            l_iStatus = DS_OVERRIDE;
                    }
                }
                catch (ILAppException ae)
                {
                    l_iStatus = -1;
                    ILEventManager.showErrorMessage(a_ownerWin, ae);
                }
                catch (ILTableModelException te)
                {
                    l_iStatus = -1;
                    ILEventManager.showErrorMessage(a_ownerWin, te);
                }
            }
        }
        return l_iStatus;
    }
// ===============================================================
// ActionListener implementation
// ===============================================================
    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        // The strings are compared by reference. This matches because the override button is given
        // this same constant. Every other command, including "cancel", cancels.
        if (e.getActionCommand() == OVERRIDE_ACTION)
            onOverride();
        else
            onCancel();
    }

    public void onOverride()
    {
        endDialog(DS_OVERRIDE);
    }

    public void onCancel()
    {
        endDialog(2);
    }

    /**
     * Closing the window counts as cancel and yields status 2.
     */
    public void windowClosing (java.awt.event.WindowEvent e)
    {
        onCancel();
    }

    public boolean isModalStateAllowed ()
    {
        return true;    // override to force modality
    }

    public void showDefault ()
    {
        if (isInteractive())
            super.showDefault();
        else
        {
            // Without a window the user cannot choose. A non-overridable conflict sets status 2,
            // then throws with the browser's message or a default text.
            if (! m_conflictsTableModel.isOverridable())
            {
                m_iDialogStatus = 2;

                // postGlobalMessage returns null when the message log is disabled or writing the
                // report fails, so the resource text is the fallback.
                String l_strGlobalMsg = m_conflictsTableModel.postGlobalMessage();
                if (l_strGlobalMsg == null)
                    l_strGlobalMsg = ResourceManager.getString("lblConflictExists");

                throw new IllegalArgumentException(l_strGlobalMsg);
            }
            else
            {
                // An overridable conflict is resolved from the constructor's a_status: non-zero
                // gives DS_OVERRIDE, 0 gives cancel (2).
                m_iDialogStatus = (m_iConflictStatus != 0) ? DS_OVERRIDE : 2;
            }
        }
    }

    protected void buildUI(ConflictBrowser a_browser)
        throws ILTableModelException, ILAppException
    {
        // we need a table model in any case
        m_conflictsTableModel = new icConflictsTableModel(this, a_browser);

        if (isInteractive())
        {
            // Set up the conflicts table and the info table that shows the selected conflict's details.
            m_infoTableModel = new icInfoTableModel(this);
            // This table shows the conflicts model. Selecting one of its rows
            // refills m_infoTableModel.
            icILBrowserTable l_conflictsTable = new icILBrowserTable(this, m_conflictsTableModel);

            java.awt.Container l_pane = getContentPane();
            GridBagConstraints l_constr = new GridBagConstraints();
            Dimension          l_colWidths = l_conflictsTable.getPreferredScrollableViewportSize();

            // Set the preferred column widths.
            if (l_conflictsTable.getColumnCount() >= 3)
            {
                TableColumnModel l_columnModel = l_conflictsTable.getColumnModel();
                l_columnModel.getColumn(0).setPreferredWidth(150);
                l_colWidths.width = l_columnModel.getColumn(0).getPreferredWidth();
                l_columnModel.getColumn(1).setPreferredWidth(75);
                l_colWidths.width += l_columnModel.getColumn(1).getPreferredWidth();
                l_columnModel.getColumn(2).setPreferredWidth(500);
                l_colWidths.width += l_columnModel.getColumn(2).getPreferredWidth();
                l_colWidths.width += 40 ;
            }

            l_pane.setLayout(new GridBagLayout());
            l_constr.insets = new Insets(4, 4, 4, 4);
            // Full weights and REMAINDER put each table panel on its own row and let both share
            // any extra space.
            l_constr.weightx = 1.0d;
            l_constr.weighty = 1.0d;
            l_constr.fill = GridBagConstraints.BOTH;
            l_constr.gridwidth = GridBagConstraints.REMAINDER;

            ExcelTablePanel l_excelPanel = l_conflictsTable.createExcelTablePanel();
            l_excelPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblConflictInfo")));
            Dimension newSize = l_excelPanel.getPreferredSize();
            // The extra 100 pixels of preferred height give the conflicts table more visible rows.
            newSize.height += 100;
            l_excelPanel.setPreferredSize(newSize);
            l_pane.add(l_excelPanel, l_constr);

            // This table shows m_infoTableModel, the name/value details of the
            // selected conflict.
            icILTable l_infoTable = new icILTable(this, m_infoTableModel);

            ExcelTablePanel l_infoExcelPanel = l_infoTable.createExcelTablePanel();

            Dimension newInfoSize = l_infoExcelPanel.getPreferredSize();
            newInfoSize.height += 100;
            l_infoExcelPanel.setPreferredSize(newInfoSize);

            // The details table is read-only output, so its rows cannot be selected.
            l_infoTable.setRowSelectionAllowed(false);
            l_pane.add(l_infoExcelPanel, l_constr);

            // With no weight and no fill, the button row keeps its preferred size and stays
            // centred below the tables.
            l_constr.weightx = 0.0d;
            l_constr.weighty = 0.0d;
            l_constr.anchor = GridBagConstraints.CENTER;
            l_constr.fill = GridBagConstraints.NONE;
            l_pane.add (createButtonsPanel(), l_constr);       // add the buttons at bottom
        }
    }

    protected JPanel createButtonsPanel()
    {
        ILButton buttonOverride;
        ILButton buttonCancel;
        ILButton l_defaultButton = null;

        // create and add buttons
        ILPanel buttonsPanel = new ILPanel(new GridLayout(1, 0, 5, 5));

        buttonOverride = new ILButton(ResourceManager.getString("lblOverride"));
        buttonOverride.setActionCommand(OVERRIDE_ACTION);
        buttonOverride.addActionListener(this);
        // Override is enabled only when the browser reports the conflicts as overridable. A failed
        // check counts as not overridable.
        buttonOverride.setEnabled(m_conflictsTableModel.isOverridable());

        if (buttonOverride.isEnabled())
            l_defaultButton = buttonOverride;
        buttonsPanel.add(buttonOverride);

        // always provide a "Cancel" button
        buttonCancel = new ILButton(ResourceManager.getString("btnGPCancel"));
        buttonCancel.setActionCommand("cancel");
        buttonCancel.addActionListener(this);

        // Cancel becomes the default button when override is disabled, so Enter always triggers an
        // enabled button.
        if (l_defaultButton == null)
            l_defaultButton = buttonCancel;
        buttonsPanel.add(buttonCancel);

        this.getRootPane().setDefaultButton (l_defaultButton);
        return buttonsPanel;
    }

    public java.net.URL  getHlpUrl()     // override to indicate specific help
        throws MalformedURLException
    {
        return ResourceManager.getHlpUrl("hlpWSCheckinConflicts");
    }

    /**
     * Browser table class for displaying conflict information.
     */
   private static class icILBrowserTable extends ILBrowserTable
   {
      icWSRenderer  m_renderer;
      private final ILConflictDialog conflictDialog;

      icILBrowserTable(ILConflictDialog a_conflictDialog, ILBrowserTableModel a_model)
        {
            super(a_model);
            conflictDialog = a_conflictDialog;

            // Single selection means the details table always reflects at most one conflict.
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            getSelectionModel().addListSelectionListener(conflictDialog.new icInfoTableSelectionListener());
            addColumnChangeListener();
        }

      public void setColumnRenderer(int a_iColumn, javax.swing.table.TableCellRenderer a_renderer)
      {
            // Use the tooltip renderer for the third column.
            if(a_iColumn == 2)
            {
            // One tooltip renderer is created lazily and reused for column 2 of this table.
            if(null == m_renderer)
                        m_renderer = new icWSRenderer(conflictDialog, this);
            a_renderer = m_renderer;
            }

            super.setColumnRenderer(a_iColumn, a_renderer);
        }

        /**
         * Left empty so the base table attaches no mouse or key handlers to this table.
         */
        protected void addMouseKeyListeners () { /* no adding */ }
    }

   /**
     * Refills the info table when the conflict selection changes.
     */
    private class icInfoTableSelectionListener
      implements ListSelectionListener
   {
      /**
       * Event handler.
       * @param e The event.
       */
      public void valueChanged(javax.swing.event.ListSelectionEvent e)
      {
        // Clear the table first
        for(int i = m_infoTableModel.getRowCount(); i > 0; )
         {
          // Rows are removed from the end, so earlier indexes do not shift during the loop.
          m_infoTableModel.removeRow(--i);
         }
         ListSelectionModel sm = (ListSelectionModel)e.getSource();

         // The minimum index is -1 when nothing is selected. The details table then stays empty
         // after clearing.
         if(sm.getMinSelectionIndex() >= 0)
         {
            // Fill the table for each new selected row
            Name_ilaValuePair[] aInfoList =
                  m_conflictsTableModel.getInfoList();

            if(null != aInfoList)
            {
               for(int i = 0; i < aInfoList.length; i++)
               {
                  Object[] aNodeObjs =
                     new Object[]{ aInfoList[i].getConfName(),
                                   aInfoList[i].getConfValue() };
                   m_infoTableModel.addRow(aNodeObjs);
               }
            }
         }
      }
   }

   /**
     * Model for the table displaying the conflict information
     */
   private static class icInfoTableModel
      extends DefaultTableModel
      implements ILGenTableModel
   {
      private final ILConflictDialog conflictDialog;
      public icInfoTableModel(ILConflictDialog a_conflictDialog)
        {
            super();
            conflictDialog =  a_conflictDialog;
            // The second constructor argument is each column's index, 0 for type and 1 for value.
            columnIdentifiers.addElement(new ILColumnDefinition(ResourceManager.getString("lblType"), 0));
            columnIdentifiers.addElement(new ILColumnDefinition(ResourceManager.getString("lblValue"), 1));
        }

      public boolean isCellEditable(int row, int column)
        {
            // don't want the user to be editing the cells of this table
            return false;
        }

        public ILPopupMenu getPopupMenu()
        {
            return null;
        }

        public void copyToClipboard(int[] selections)
        {
        }

        public ExcelColumnModel getTableColumnModel()
        {
            return null;
        }

        public ILColumnDefinition getColumnDefinition(int i)
        {
            // Indexes outside 0 to size()-1 return null rather than throwing.
            if (i >= 0 && i < columnIdentifiers.size())
                return(ILColumnDefinition)columnIdentifiers.elementAt(i);
            else
      {
         return null;
      }
        }

        public String getObjectTypeName()
        {
            return null;
        }
    }

   /**
     * Model for the table displaying conflict types.
     */
    private static class icConflictsTableModel
      extends ILBrowserTableModel
    {
      private final ILConflictDialog conflictDialog;
      public icConflictsTableModel(ILConflictDialog a_conflictDialog, ConflictBrowser a_browser)
            throws ILAppException, ILTableModelException
        {
            super(a_browser);
            conflictDialog = a_conflictDialog;
        }

        /**
         * An ILAppException counts as not overridable. This disables the override button and makes
         * non-interactive showDefault throw.
         */
        public boolean isOverridable()
        {
            boolean bResult = false;
            try
            {
                bResult = ((ConflictBrowser)m_browserObject).isOverridable();
            }
            catch(ILAppException pe)
            {
                bResult = false;
            }
            return bResult;
        }

        public Name_ilaValuePair[] getInfoList()
        {
            Name_ilaValuePair[] aResult;

            try
            {
                aResult = ((ConflictBrowser)m_browserObject).getInfoList();
            }
            catch(ILAppException pe)
            {
                // On failure a single pair made from the error label and exception message is
                // returned, so the details table shows the error instead of failing.
                aResult = new icErrorValue[]
                    { conflictDialog.new icErrorValue(pe) };
            }
            return aResult;
        }

        /**
         * Sets and posts a global conflict message.
         * @return The error message.
         */
        public String postGlobalMessage()
        {
            String strMsg = null;
            // The report text is built only when the global message log is enabled. Otherwise null
            // is returned.
            if(ILAuditTrail.getGlobalAuditTrail().isMessageLogEnabled())
            {
             try
                {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                writeObjectToReportAdapter("lblConflictExists", new ILTxtReportAdapter(stream));
                strMsg = stream.toString();
                }
          catch(Exception e)
                {
                    // A failure while writing the report is posted to the audit trail, and null is
                    // returned.
                    ILAuditTrail.postGlobalError(e);
                }
            }
            return strMsg;
        }
    }

   /**
     * Value that represents the data for the error info. i.e.
     * if a misc error occurred.
     */
    private class icErrorValue extends Name_ilaValuePair
    {
        public icErrorValue(Exception pe)
        {
            super(ResourceManager.getString("lblError"), pe.getMessage());
        }
    }

    /**
     * Table for displaying the information of the selected conflict.
     */
   private static class icILTable extends ILTable
   {
      icWSRenderer  m_renderer;
      private final ILConflictDialog conflictDialog;
      icILTable(ILConflictDialog a_conflictDialog, ILGenTableModel a_model)
        {
            super(a_model);
            conflictDialog = a_conflictDialog;
        }

      public void setColumnRenderer(int a_iColumn, javax.swing.table.TableCellRenderer a_renderer)
      {
         // Column 1, the value column, gets the shared tooltip renderer. It is created once per
         // table.
         if (a_iColumn == 1)
         {
            if (m_renderer == null)
               m_renderer = new icWSRenderer(conflictDialog, this);
            a_renderer = m_renderer;
            }

            super.setColumnRenderer(a_iColumn, a_renderer);
        }

      protected void addMouseKeyListeners () { /* no adding */ }
    }

   // =======================================================
    // == Start of icWSRenderer class definition
    // =======================================================
    /**
     * Table column renderer that shows the table's tooltip for the cell text.
     */
   private static class icWSRenderer
      extends javax.swing.table.DefaultTableCellRenderer
   {
      ILTable  m_table;
      private final ILConflictDialog conflictDialog;
      /**
       * Constructor taking the table this is the renderer for.
       * @param a_table The ILTable that this is the renderer for.
       */
        public icWSRenderer(ILConflictDialog a_conflictDialog, ILTable a_table)
        {
            super();
            conflictDialog = a_conflictDialog;
            m_table = a_table;

            // Setting a tooltip text registers this renderer with the tooltip manager.
            setToolTipText("");
        }

      /**
       * Returns the table's tooltip for the text of the rendered cell.
       */
      public String getToolTipText()

      {
            // getText() holds the text of the last rendered cell, and the table supplies the
            // tooltip for that text.
            return m_table.getToolTipForCell(getText());
        }
    }
// == End of icWSRenderer class definition ===============
}
