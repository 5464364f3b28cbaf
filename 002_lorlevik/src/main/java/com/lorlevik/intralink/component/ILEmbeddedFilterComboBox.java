/*
 * Turns a single-line text field into an editor for a list of items joined by ";". The arrow
 * button or Ctrl+Enter toggles a pull-down panel, and a click on a read-only field or Alt+Down
 * opens it. On opening, createTable splits the field text into list rows, and a typed
 * ILPolymorphicEditor edits the selected row. The panel sits on the popup layer of the root pane's
 * layered pane, or of the parent, over a transparent shield the size of that host.
 * setPullDownVisible is the single switch: closing without cancel writes the joined rows back into
 * the field and fires the field's action event, and focus moves are queued to run after pending
 * events.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.table.celledit.ILBooleanControl;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.component.table.celledit.ILCellReference;
import com.lorlevik.intralink.component.table.celledit.ILDateControl;
import com.lorlevik.intralink.component.table.celledit.ILEditorControlInterface;
import com.lorlevik.intralink.ila.ColumnType;
import com.lorlevik.intralink.ila.ValueType;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILBooleanFormat;
import com.lorlevik.intralink.util.gui.ILClearControlInterface;
import com.lorlevik.intralink.util.gui.ILDateFormat;
import com.lorlevik.intralink.util.gui.ILFloatFormat;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.text.Document;

/**
 * Acts as an ILEditorControlInterface whose value is the field's raw text, and as a
 * PropertyChangeListener that follows another component's "enabled" property.
 */
public class ILEmbeddedFilterComboBox extends ILPanel implements ILEditorControlInterface, ILClearControlInterface, PropertyChangeListener
{
    /**
     * Pull-down height counted in text-field heights; see getPreferredHeight.
     */
    final static int ALLOWEDTEXTLINES = 5;

    /**
     * Key names used only as action-command identities: actionPerformed compares them with ==, so
     * the buttons and keyboard actions must be given these same String objects.
     */
    static String s_strCommand = KeyEvent.getKeyText(KeyEvent.VK_ESCAPE);
    static String s_strCommandOK = KeyEvent.getKeyText(KeyEvent.VK_UP);
    static String s_strCommandDel = KeyEvent.getKeyText(KeyEvent.VK_DELETE);
    static String s_strCommandIns = KeyEvent.getKeyText(KeyEvent.VK_INSERT);


    /**
     * The pull-down panel: the editor on top, the list of rows below it, and the add and remove
     * buttons at the side. m_selected is the row the editor currently shows. The selection
     * listener writes the editor back into that row before loading the next one, so every path
     * that changes the selection without wanting that write-back first sets m_selected to -1.
     */
    protected static class icControlTable
            extends ILPanel
            implements ActionListener, KeyListener
    {
        /**
         * Rows as strings; an empty item is held as ILBooleanControl.NOT_SET, which getText turns
         * back into an empty item.
         */
        protected DefaultListModel m_model;
        protected ILList m_list;
        protected int m_selected;
        /**
         * Set while onDelControl removes rows, so the selection listener does not store the editor
         * into indexes that are shifting.
         */
        protected boolean m_bIgnoreSelectionChange;
        protected ILCellInitializer m_cellInitializer;
        protected ILCellReference m_cellInformation;
        /**
         * Text last parsed by createTable; reopening with the same non-empty text reuses the
         * current rows.
         */
        protected String m_text;
        ILButton m_btnMinus;
        ILButton m_btnPlus;
        ILPolymorphicEditor m_editor;
        private final ILEmbeddedFilterComboBox owner;
        /**
         * Missing "TreeModel" and "AutoShow" values are put into the shared initializer before the
         * editor is built from it, so values the caller already set are kept. The panel starts
         * hidden; the owner shows it through setPullDownVisible.
         */
        protected icControlTable(ILEmbeddedFilterComboBox owner, ILCellInitializer icInit, ILCellReference icRef)
        {
            super(new GridBagLayout());
            this.owner = owner;
            m_model = new DefaultListModel();
            m_selected = -1;

            m_cellInitializer = icInit;
            m_cellInformation = icRef;

            // Create default tree of folders and objects for selection
            if (m_cellInitializer.getSupportingValue("TreeModel") == null)
                m_cellInitializer.putSupportingValue("TreeModel", new ILBookmarkFolderModel(null));

            // Set default row selection behavior - none autoshow
            if (m_cellInitializer.getSupportingValue("AutoShow") == null)
                m_cellInitializer.putSupportingValue("AutoShow", Boolean.FALSE);

            // Create editor
            m_editor = new ILPolymorphicEditor(m_cellInitializer, null);

            registerKeyboardActions();
            buildUI();
            super.setVisible(false);
        }
        /**
         * Alt+Up and Ctrl+Enter close keeping edits, and Delete removes the selected rows.
         * WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes them fire while focus is anywhere inside the
         * panel.
         */
        void registerKeyboardActions()
        {
            registerKeyboardAction(this, s_strCommandOK, KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.ALT_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            registerKeyboardAction(this, s_strCommandOK, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            registerKeyboardAction(this, s_strCommandDel, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        }
        void buildUI()
        {
            setBorder(new LineBorder(Color.black));
            // GridBag layout: the editor spans the first row. The list takes RELATIVE width and
            // all extra space, and the button column ends the second row with REMAINDER at its own
            // size.
            GridBagConstraints c = new GridBagConstraints();

            c.insets = new Insets(4, 4, 4, 4);
            // Add editor
            c.weightx = 1;
            c.weighty = 0;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.anchor = GridBagConstraints.WEST;
            c.gridwidth = GridBagConstraints.REMAINDER;
            add(m_editor, c);
            // Add table of elements
            c.fill = GridBagConstraints.BOTH;
            c.gridwidth = GridBagConstraints.RELATIVE;
            c.weighty = 1.00;
            m_list = new ILList(m_model);
            // The prototype value fixes the list cell width from this string instead of from the
            // rows' contents.
            m_list.setPrototypeCellValue("******************************");
            m_list.addListSelectionListener(new icListSelectionListener());
            m_list.addKeyListener(this);
            add(new ILScrollPane(m_list), c);

            // Add buttons panel
            ILPanel panButtons = new ILPanel(new GridLayout(2, 1, 10, 10));

            // Add button
            m_btnPlus = new ILButton.NotDefault(ResourceManager.getImageIcon("riAddRow"));
            m_btnPlus.addKeyListener(this);
            m_btnPlus.setToolTipText(
                    new StringBuffer().append(ResourceManager.getString("lblAdd"))
                            .append(" - <Ins>").toString()
            );
            m_btnPlus.addActionListener(this);
            // The command is the shared static string, so actionPerformed's identity comparison
            // matches.
            m_btnPlus.setActionCommand(s_strCommandIns);
            panButtons.add(m_btnPlus);

            // Remove button
            m_btnMinus = new ILButton.NotDefault(ResourceManager.getImageIcon("riRemoveRow"));
            m_btnMinus.addKeyListener(this);
            m_btnMinus.setToolTipText(
                    new StringBuffer().append(ResourceManager.getString("lblRemove"))
                            .append(" - <Del>").toString()
            );
            m_btnMinus.addActionListener(this);
            m_btnMinus.setActionCommand(s_strCommandDel);
            panButtons.add(m_btnMinus);

            c.gridwidth = GridBagConstraints.REMAINDER;
            c.fill = GridBagConstraints.NONE;
            c.anchor = GridBagConstraints.CENTER;
            c.weightx = 0;
            c.weighty = 0;
            add(panButtons, c);
        }

        /** Returns editor, using which value can be edited */
        public ILPolymorphicEditor getEditor()
        {
            return m_editor;
        }

        /**
         * Example: a text field 20 pixels high and the 1-pixel line border give 1 + 1 + 20 * 5 =
         * 102. resizePullDownArea raises this to the preferred height when that is larger.
         */
        int getPreferredHeight(int iHeightText)
        {
            Insets insets = getInsets();
            return insets.top + insets.bottom + iHeightText * ALLOWEDTEXTLINES;
        }

        /**
         * Every move or resize passes here. For date and date-time cells the width is raised to at
         * least the preferred width so the date control fits; other types keep the width asked
         * for.
         */
        public void reshape(int x, int y, int width, int height)
        {
            switch (getCellValueType())
            {
                // Date and date-time cells need at least the width of a date control
                case ValueType.VTDate:
                case ValueType.VTDateTime:
                    Dimension dim = getPreferredSize();

                    // With no preferred size, one is computed from the layout with the width of a
                    // new ILDateControl and stored, so later calls reuse it.
                    if (dim == null)
                    {
                        dim = getLayout().preferredLayoutSize(this);
                        dim.width = new ILDateControl().getPreferredSize().width;
                        setPreferredSize(dim);
                    }

                    if (width < dim.width)
                    {
                        width = dim.width;
                    }
                    break;

                default:
                    break;
            }

            super.reshape(x, y, width, height);
        }

        /**
         * Parses the field text into rows and selects the first one. Tokens are read with their
         * delimiters; counter counts tokens consumed and total is the index of the last token, so
         * counter < total means another token follows a ";". A ";" followed by another ";", or at
         * either end, becomes one NOT_SET row, and only the first such empty item is kept. For
         * example, "a;;b" gives [a, NOT_SET, b], "x;" gives [x, NOT_SET], and "a;;b;;c" gives [a,
         * NOT_SET, b, c].
         */
        void createTable(String text)
        {
            // Stays disabled until the selection listener sees a selected row.
            m_btnMinus.setEnabled(false);

            // Check if data changed, if it does, build the table
            if (m_text != null && m_text.length() > 0 && m_text.equals(text))
            {
            } // the data is the same - do no rebuild
            else
            {
                // Reached when the text differs from the last parse or no non-empty text was
                // parsed before.
                m_text = text;
                m_model.removeAllElements();
                if (text != null)
                {
                    StringTokenizer st = new StringTokenizer(text, ";", true);
                    int total = st.countTokens() - 1;
                    int counter = 0;
                    while (st.hasMoreTokens())
                    {
                        String strTemp = st.nextToken();
                        if (";".equals(strTemp))
                        {
                            // Once an empty item is in the model, later ";" tokens are skipped and
                            // the token after them is read as an ordinary item.
                            if (!m_model.contains(ILBooleanControl.NOT_SET))
                            {
                                if (counter > 0 && counter < total)
                                {
                                    ++counter;
                                    strTemp = st.nextToken();
                                    if (";".equals(strTemp))
                                        strTemp = ILBooleanControl.NOT_SET;
                                }
                                else
                                    strTemp = ILBooleanControl.NOT_SET;

                                m_model.addElement(strTemp);
                            }
                        }
                        else
                            m_model.addElement(strTemp);
                        ++counter;
                    }
                }
                // The editor is pointed at the cell again after each rebuild.
                initComponent();
            }
            // Cleared first, so selecting row 0 loads that row into the editor without writing the
            // editor's old value into any row. With no rows, the editor is emptied instead.
            m_selected = -1;
            if (!m_model.isEmpty())
                m_list.setSelectedIndex(0);
            else
            {
                m_list.clearSelection();
                setValue(null);
            }
        }

        /**
         * Sets the text value to the editor
         *
         * @param   text        new string value
         */
        void setValue(String text)
        {
            // Parses a row string into the editor's value type. null and NOT_SET (compared by
            // reference) leave the value null, as does an empty string for integer, float and
            // boolean cells. On a parse failure the error is shown and the editor still receives
            // null.
            Object objVal = null;
            try
            {
                if (text != null && text != ILBooleanControl.NOT_SET)
                {
                    text = text.trim();
                    switch (getCellValueType())
                    {
                        case ValueType.VTInteger:
                            if (text.length() > 0)
                                objVal = new Integer(text);
                            break;

                        case ValueType.VTFloat:
                            if (text.length() > 0)
                                objVal = ILFloatFormat.makeFloatFromString(text);
                            break;

                        case ValueType.VTBoolean:
                            // With two or more rows in a boolean cell, the add button is disabled.
                            if (m_model.getSize() >= 2)
                                m_btnPlus.setEnabled(false);

                            if (text.length() > 0)
                                objVal = ILBooleanFormat.makeBooleanFromString(text);
                            break;

                        case ValueType.VTDate:
                        case ValueType.VTDateTime:
                            objVal = ILDateFormat.makeDateFromString(text);
                            break;
                        default:
                            objVal = text;
                            break;
                    }
                }
            }
            catch (Throwable e)
            {
                // Falls back to the exception's toString when it has no message.
                String strErrorMsg = e.getMessage();
                if (strErrorMsg == null || strErrorMsg.length() == 0)
                    strErrorMsg = e.toString();

                ILMessageBox.showMessage(this, strErrorMsg,
                        ResourceManager.getString("errInvalidInputString"),
                        0);
            }
            m_editor.setValue(objVal);
        }
        /**
         * Get text in table, item in table is delimited by ";"
         */
        String getText()
        {
            // Joins the rows with ";", writing "" for null or NOT_SET rows, so [a, NOT_SET, b]
            // becomes "a;;b". With no rows, the editor's own value is first appended as the only
            // row. The model is changed by this call, and the result is then the editor's text, or
            // "" when the editor is empty.
            StringBuffer text = null;
            int count = m_model.getSize();

            // With rows present, clearing the selection fires the selection listener. For non-enum
            // restrictions, that listener stores the editor's pending value into the current row
            // (unless it duplicates another row) before the join.
            if (count > 0)
            {
                // Get data from table only
                m_list.clearSelection();
            }
            else
            {
                // Get data only from editor
                m_model.addElement(getComponentText());
                count = 1;
            }

            // Build strings
            getCellValueType();
            boolean bItemsAdded = false;

            for (int i = 0; i < count; i++)
            {
                String strItem = (String) m_model.getElementAt(i);
                if (strItem == null || strItem == ILBooleanControl.NOT_SET)
                    strItem = "";

                // Add item to text
                if (bItemsAdded)
                {
                    text.append(";");
                }
                else
                {
                    text = new StringBuffer(256);

                    bItemsAdded = true;
                }
                text.append(strItem);

            }

            return (bItemsAdded) ? text.toString() : null;
        }
        /**
         * Formats the editor's value back into row form for its value type. For float, boolean and
         * date types, a value of the wrong class gives no text. Null or blank text is returned as
         * NOT_SET.
         */
        String getComponentText()
        {
            String text = null;
            int cellValueType = getCellValueType();

            try
            {
                Object objVal = m_editor.getValue();
                if (objVal != null)
                {
                    switch (cellValueType)
                    {
                        case ValueType.VTFloat:
                            if (objVal instanceof Number)
                                text = ILFloatFormat.makeStringFromFloat(((Number) objVal).doubleValue());
                            break;

                        case ValueType.VTBoolean:
                            if (objVal instanceof Boolean)
                                text = ILBooleanFormat.makeStringFromBoolean((Boolean) objVal);
                            break;

                        case ValueType.VTDate:
                        case ValueType.VTDateTime:
                            if (objVal instanceof Date)
                                text = ILDateFormat.makeStringFromDate((Date) objVal);
                            break;
                        default:
                            text = objVal.toString();
                            break;
                    }
                }
            }
            catch (Exception e)
            {
                // Show error message to user
                Component component =
                        (Component) m_cellInitializer.getSupportingValue("Window");
                // The error box is parented to the "Window" supporting value when present,
                // otherwise to the editor. For known types, the message adds the accepted input
                // pattern.
                if (component == null)
                    component = m_editor;
                String strMessage = ResourceManager.getString("errInvalidInputString");
                String strFormat = null;
                switch (cellValueType)
                {
                    case ValueType.VTInteger:
                        strFormat = "###0";
                        break;

                    case ValueType.VTFloat:
                        strFormat = ILFloatFormat.getFloatLocalizedFormatPattern();
                        break;

                    case ValueType.VTDate:
                    case ValueType.VTDateTime:
                        strFormat = ILDateFormat.getDateFormatPattern();
                        // A date pattern ending in 'm' has that last character replaced by the
                        // localized PM and AM labels joined with "|", so the message shows the
                        // accepted day-half words.
                        int index = strFormat.length() - 1;
                        if (index > 0 && strFormat.charAt(index) == 'm')
                        {
                            strFormat = new StringBuffer().append(strFormat.substring(0, index))
                                    .append(ResourceManager.getString("lblTimePM")).append("|")
                                    .append(ResourceManager.getString("lblTimeAM")).toString();
                        }
                        break;

                    case ValueType.VTBoolean:
                        strFormat = ILBooleanFormat.getPattern();
                        break;

                    default:
                        break;

                }
                if (strFormat != null)
                {
                    strMessage = new StringBuffer().append(strMessage).append(",\n").append(
                            ResourceManager.getString("lblAcceptablePatternIs"))
                            .append(" ").append(strFormat).toString();
                }

                ILMessageBox.showMessage(component, strMessage,
                        ResourceManager.getString("lblError"),
                        0);
            }
            if (text == null || text.trim().length() <= 0)
                text = ILBooleanControl.NOT_SET;

            return text;
        }

        /** Returns value type of the table cell */
        int getCellValueType()
        {
            return m_cellInitializer.getCellType(m_cellInformation);
        }

        /** Returns the restrictions type of the table cell */
        int getCellRestrictionsType()
        {
            return m_cellInitializer.getCellRestrictionsType(m_cellInformation);
        }

        /** Set up the editor with specified information on the editing cell and folder model*/
        void initComponent()
        {
            // Refreshing the editor may hand back a different component, so the key listener is
            // taken off the old component and put on the new one, and is not attached twice.
            Component component = getComponent();
            if (component != null)
                component.removeKeyListener(this);

            m_editor.setCellReference(m_cellInformation);
            m_editor.refresh();

            component = getComponent();
            if (component != null)
            {
                component.setName("EdtBoxValForAttr");
                component.addKeyListener(this);
            }
        }
        /**
         * Component of the editor's current cell editor; callers treat null as having no component
         * to type into.
         */
        Component getComponent()
        {
            return m_editor.getPolymorphicCellEditor().getComponent();
        }

        /** Shows or hides the table */
        public void setVisible(boolean bShow)
        {
            // On show, focus requests are queued for the add button and then the editor component,
            // so the editor ends with focus after pending layout. With no editor component, adding
            // is disabled. On hide, the key listener is detached from the editor component.
            super.setVisible(bShow);

            getRootPane();
            if (bShow)
            {
                Component component = getComponent();
                if (component != null)
                {
                    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
                            new icRequestFocus(owner, m_btnPlus, component));
                }
                else
                    m_btnPlus.setEnabled(false);

            }
            else
            {
                Component component = getComponent();
                if (component != null)
                    component.removeKeyListener(this);

            }
        }

        /**
         * When the event's modifiers share any bit with the 0xa mask, the pull-down closes keeping
         * edits and the event is consumed; other mouse events take the normal path.
         */
        public void processMouseEvent(MouseEvent e)
        {
            int iModifiers = e.getModifiers();
            if ((iModifiers & 0xa) != 0)
            {
                owner.setPullDownVisible(false, false);
                e.consume();
            }
            else
                super.processMouseEvent(e);
        }

        /**
         * Keeps Tab traversal inside the pull-down.
         */
        public boolean isFocusCycleRoot()
        {
            return true;
        }
        /**
         * Returns the editor's text, or null when that text equals an existing row; with boSelect,
         * the matching row is also selected. Callers read null as "nothing new to store".
         */
        String getUniqueText(boolean boSelect)
        {
            String text = getComponentText();

            if (text != null)
            {
                for (int i = 0; i < m_model.getSize(); i++)
                {
                    if (text.equals(m_model.elementAt(i)))
                    {
                        if (boSelect)
                            m_list.setSelectedIndex(i);

                        return null;
                    }
                }
            }

            return text;
        }
        /**
         * Adds the editor's text as a new row after the selected one, or at the end. A duplicate
         * is not added: its row is selected, and focus moves from list to editor or back. Example:
         * with rows [a, b, c] and m_selected 0, the insert goes to 1; with m_selected 2, position
         * 3 equals the size, so the row is appended at index 3.
         */
        void onInsControl()
        {
            if (m_btnPlus.isEnabled())
            {
                m_btnMinus.setEnabled(true);
                String text = getUniqueText(true);
                if (text == null)
                {
                    if (m_list.hasFocus())
                        getComponent().requestFocus();
                    else
                        m_list.requestFocus();

                    return;
                }

                int position = m_selected + 1;
                if (!m_model.isEmpty() && m_selected >= 0 && position < m_model.getSize())
                    m_model.insertElementAt(text, position);
                else
                {
                    m_model.addElement(text);
                    position = m_model.getSize() - 1;
                }
                // Cleared before selecting so the listener does not write the editor into the old
                // row; it loads the new row, which holds the editor's own text.
                m_selected = -1;
                m_list.setSelectedIndex(position);
                m_selected = position;
                getComponent().requestFocus();
                // For boolean cells, parsed with ILBooleanFormat, the plus button is disabled once
                // two rows exist. setValue applies the same limit.
                if (position >= 1 && getCellValueType() == ValueType.VTBoolean)
                    m_btnPlus.setEnabled(false);
            }

        }
        /**
         * Removes every selected row between the lowest and highest selected index, walking down
         * from the highest so indexes still to be checked do not shift. Then the row at the old
         * lowest index, or the new last row, is selected: deleting index 2 of [a, b, c] leaves two
         * rows and selects index 1. With no rows left, the editor is emptied and focused. Adding
         * is enabled again in every case.
         */
        void onDelControl()
        {
            int nIndex = m_list.getMinSelectionIndex();
            if (nIndex >= 0 && nIndex < m_model.getSize())
            {
                try
                {
                    m_bIgnoreSelectionChange = true;
                    int max = m_list.getMaxSelectionIndex();
                    while (max >= nIndex)
                    {
                        if (m_list.isSelectedIndex(max))
                            m_model.removeElementAt(max);

                        max--;

                    }

                }
                finally
                {
                    m_bIgnoreSelectionChange = false;
                }

            }
            m_selected = -1;
            if (m_model.isEmpty())
            {
                m_btnMinus.setEnabled(false);
                m_list.clearSelection();
                setValue(null);
                getComponent().requestFocus();
            }
            else if (nIndex >= 0)
            {
                // Select next in the list after deleting too
                if (nIndex >= m_model.getSize())
                    nIndex = m_model.getSize() - 1;
                m_list.setSelectedIndex(nIndex);
            }
            m_btnPlus.setEnabled(true);

        }

        /**
         * Moves the editor between rows: it stores the editor into the row being left, unless that
         * text duplicates a row, then loads the newly selected row. Adjusting events are ignored,
         * so a drag acts once when it ends.
         */
        class icListSelectionListener implements ListSelectionListener
        {
            public void valueChanged(ListSelectionEvent e)
            {
                // Ignore change if performing removal operation
                if (m_bIgnoreSelectionChange)
                    return;

                if (e.getValueIsAdjusting())
                    return;

                int newSelected = m_list.getLeadSelectionIndex();

                // An empty list, or an m_selected past the end of the list, clears the editor
                // instead.
                if (!m_model.isEmpty() && m_selected < m_model.getSize())
                {
                    // For enumerated restrictions the editor is neither written back to a row
                    // nor loaded from the new one.
                    if (getCellRestrictionsType() != ColumnType.tEnum && getCellRestrictionsType() != ColumnType.tEditableEnum)
                    {
                        if (m_selected >= 0)
                        {
                            String text = getUniqueText(false);
                            if (text != null)
                                m_model.setElementAt(text, m_selected);
                        }
                        if (newSelected >= 0 && newSelected < m_model.getSize())
                        {
                            m_list.ensureIndexIsVisible(newSelected);
                            setValue((String) m_model.getElementAt(newSelected));
                        }
                    }
                }
                else // Clean up editor and don't panic
                    setValue(null);

                m_selected = newSelected;
                // Removing is possible only while a row is selected.
                m_btnMinus.setEnabled(newSelected >= 0);
            }
        }
        /**
         * Every key event the panel itself receives goes through keyPressed first; consumed ones
         * skip the standard processing.
         */
        protected void processKeyEvent(KeyEvent evt)
        {
            keyPressed(evt);
            if (!evt.isConsumed())
                super.processKeyEvent(evt);
        }


        // IMPL of ActionListener
        public void actionPerformed(ActionEvent ae)
        {
            // The Escape command closes canceled and the OK command closes keeping edits; the Ins
            // and Del commands add and remove rows.
            String strCommand = ae.getActionCommand();
            if (strCommand == s_strCommand)
            {
                m_selected = -1;
                owner.setPullDownVisible(false, true);
            }
            else if (strCommand == s_strCommandOK)
            {
                owner.setPullDownVisible(false, false);
            }
            else if (strCommand == s_strCommandIns)
            {
                onInsControl();

            }
            else if (strCommand == s_strCommandDel)
            {
                onDelControl();

            }
        }


        // IMPL of KeyListener
        public void keyTyped(KeyEvent evt)
        {
        }
        /**
         * Shared by the list, both buttons and the editor component, which all have this panel as
         * key listener.
         */
        public void keyPressed(KeyEvent evt)
        {
            switch (evt.getKeyCode())
            {
                // Escape closes without writing the rows back into the field.
                case KeyEvent.VK_ESCAPE:    // Cancel
                    m_selected = -1;
                    owner.setPullDownVisible(false, true);
                    evt.consume();
                    break;

                // Only unmodified arrows act here, while the editor rather than the list has
                // focus, and only when getUniqueText reports the editor's text as matching a row.
                // Example with three rows: Up from index 0 gives -1 and wraps to 2, and Down from
                // 2 gives 3 and wraps to 0.
                case KeyEvent.VK_UP:
                case KeyEvent.VK_DOWN:
                    // Up and down arrows move the selection in the list, wrapping around
                    if (evt.getModifiers() == 0)
                    {
                        if (!m_list.hasFocus() && m_model.getSize() > 0)
                        {
                            String text = getUniqueText(false);
                            if (text == null)
                            {
                                int index = m_list.getMinSelectionIndex();
                                index += (evt.getKeyCode() == KeyEvent.VK_DOWN) ? 1 : -1;
                                if (index < 0)
                                    index = m_model.getSize() - 1;
                                else if (index >= m_model.getSize())
                                    index = 0;
                                m_list.setSelectedIndex(index);
                                evt.consume();
                            }
                        }
                    }

                    break;

                // Ctrl+Enter closes keeping edits. Plain Enter in the editor stores the editor
                // into the selected row, focuses the list when the text duplicates a row, or adds
                // a row when none is selected; in the list, it sends focus back to the editor.
                // Enter is consumed whatever its modifiers.
                case KeyEvent.VK_ENTER:
                    if (evt.getModifiers() == KeyEvent.CTRL_MASK)
                        owner.setPullDownVisible(false, false);
                    else if (evt.getModifiers() == 0)
                    {
                        if (!m_list.hasFocus())
                        {
                            if (m_selected >= 0 && m_selected < m_model.getSize())
                            {
                                String text = getUniqueText(true);
                                if (text != null)
                                    m_model.setElementAt(text, m_selected);
                                else
                                    m_list.requestFocus();

                            }
                            else
                                onInsControl();
                        }
                        else
                            getComponent().requestFocus();
                    }
                    evt.consume();
                    break;

                case KeyEvent.VK_INSERT:
                    if (evt.getModifiers() == 0)
                    {
                        onInsControl();
                        evt.consume();
                    }
                    break;

                // Ctrl+Delete selects every row and removes them all through onDelControl.
                case KeyEvent.VK_DELETE:
                    if (evt.getModifiers() == KeyEvent.CTRL_MASK)
                    {
                        int max = m_model.getSize();
                        if (max > 0)
                        {
                            m_list.setSelectionInterval(0, max - 1);
                            onDelControl();
                        }
                        evt.consume();
                    }
                    break;

                // An unmodified key pressed while the list has focus moves focus to the editor.
                default:
                    if (evt.getModifiers() == 0 && m_list.hasFocus())
                        getComponent().requestFocus();

                    break;
            }
        }
        public void keyReleased(KeyEvent evt)
        {
        }
    }

    /**
     * The pull-down panel, added to m_panLayered on the first open.
     */
    protected icControlTable m_pnTablePullDownArea;
    protected ILTextField m_tfTextAreaOfComboBox;
    protected javax.swing.plaf.basic.BasicArrowButton m_btnArrow;
    /**
     * Host of the pull-down and shield: set in addNotify, cleared in removeNotify, and null while
     * the control is not displayable.
     */
    protected Container m_panLayered;
    /**
     * Kept so removeNotify can detach it from the host.
     */
    protected ComponentListener m_listenerResize;
    /**
     * Transparent panel covering the host while the pull-down is open; a press on it closes the
     * pull-down.
     */
    protected JPanel m_panShield;
    /**
     * When true and the field is read-only, the pull-down opens by itself once the control is
     * added to a displayable hierarchy.
     */
    protected boolean m_autoshow;


    /**
     * Queue event whose dispatch opens the pull-down after the events already queued.
     */
    static class icShowPullDown extends AWTEvent implements ActiveEvent
    {
        private final ILEmbeddedFilterComboBox owner;
        icShowPullDown(ILEmbeddedFilterComboBox owner)
        {
            super(owner, 4001);
            this.owner = owner;
        }
        public void dispatch()
        {
            owner.setPullDownVisible(true, false);
        }

    }

    /**
     * A click on a read-only field opens the pull-down, and a click while it is open closes it
     * keeping edits. An editable, closed field is left to normal text editing, and nothing happens
     * while the control is disabled.
     */
    protected static class icTextFieldMouseListener extends MouseAdapter
    {
        private final ILEmbeddedFilterComboBox owner;
        protected icTextFieldMouseListener(ILEmbeddedFilterComboBox owner)
        {
            this.owner = owner;
        }

        public void mouseClicked(MouseEvent me)
        {
            if (owner.isEnabled())
            {
                if (owner.isPullDownVisible() == false)
                {
                    if (owner.m_tfTextAreaOfComboBox.isEditable() == false)
                        owner.setPullDownVisible(true, false);
                }
                else
                    owner.setPullDownVisible(false, false);
            }
        }
    }

    /**
     * A press on the shield closes the pull-down keeping edits. In auto-show mode with a read-only
     * field, focus then goes to the parent container.
     */
    protected static class icClosePopupListener extends MouseAdapter
    {
        private final ILEmbeddedFilterComboBox owner;
        protected icClosePopupListener(ILEmbeddedFilterComboBox owner)
        {
            this.owner = owner;
        }
        public void mousePressed(MouseEvent me)
        {
            owner.setPullDownVisible(false, false);

            if (owner.m_autoshow && !owner.m_tfTextAreaOfComboBox.isEditable())
            {
                Container parent = owner.getParent();
                if (parent != null)
                    parent.requestFocus();


            }
        }
    }


    /**
     * Keeps the shield as large as the host whenever the host is resized.
     */
    protected static class icResizeListener extends ComponentAdapter
    {
        private final ILEmbeddedFilterComboBox owner;
        protected icResizeListener(ILEmbeddedFilterComboBox owner)
        {
            this.owner = owner;
        }
        public void componentResized(ComponentEvent evt)
        {
            if (owner.m_panShield != null)
            {
                Component panLayered = evt.getComponent();
                Dimension extent = panLayered.getSize();
                owner.m_panShield.setBounds(0, 0, extent.width, extent.height);
            }
        }
    }

    /**
     * Queue event that requests focus for one component and then for an optional second one, so
     * the second ends with focus after pending events.
     */
    static class icRequestFocus extends AWTEvent implements ActiveEvent
    {
        Component m_comp;
        Component m_comp2;
        private final ILEmbeddedFilterComboBox owner;
        icRequestFocus(ILEmbeddedFilterComboBox owner, Component comp)
        {
            this(owner, comp, null);
        }
        icRequestFocus(ILEmbeddedFilterComboBox owner, Component comp1, Component comp2)
        {
            super(owner, 4002);
            this.owner = owner;
            m_comp = comp1;
            m_comp2 = comp2;
        }
        public void dispatch()
        {
            if (m_comp != null)
                m_comp.requestFocus();
            if (m_comp2 != null)
                m_comp2.requestFocus();
        }

    }

    /**
     * Toggle bound to the arrow button and to Ctrl+Enter in the field.
     */
    protected static class icPopupAction extends ILAction
    {
        private final ILEmbeddedFilterComboBox owner;
        protected icPopupAction(ILEmbeddedFilterComboBox owner)
        {
            this.owner = owner;
        }
        public void actionPerformed(ActionEvent event)
        {
            owner.togglePullDownVisibility();
        }
    }
    /**
     * Alt+Down only opens the pull-down; it does not close it.
     */
    protected static class icPopupOpenAction extends ILAction
    {
        private final ILEmbeddedFilterComboBox owner;
        protected icPopupOpenAction(ILEmbeddedFilterComboBox owner)
        {
            this.owner = owner;
        }
        public void actionPerformed(ActionEvent event)
        {
            if (isEnabled() && owner.isPullDownVisible() == false)
                owner.setPullDownVisible(true, false);
        }
    }

    /**
     * Cell-editor form: a new text field with no document or text and one column.
     */
    public ILEmbeddedFilterComboBox(ILCellInitializer icInit, ILCellReference icRef)
    {
        this(null, null, 1, icInit, icRef);
    }

    /**
     * Form without a cell reference.
     */
    public ILEmbeddedFilterComboBox(final Document doc, final String text, final int columnCount, ILCellInitializer icInit)
    {
        this(doc, text, columnCount, icInit, null);
    }

    /**
     * The pull-down panel is built before reflectEditable runs, because that method reads the
     * panel's cell types. An "Action_ENTER" supporting value, when present, must be an ILAction,
     * and it is bound to plain Enter on the field.
     */
    protected ILEmbeddedFilterComboBox(final Document doc, final String text, final int columnCount, ILCellInitializer icInit, ILCellReference icRef)
    {
        setLayout(new BorderLayout());
        m_autoshow = false;

        m_tfTextAreaOfComboBox = new ILTextField(doc, text, columnCount);
        m_tfTextAreaOfComboBox.addMouseListener(new icTextFieldMouseListener(this));

        m_btnArrow = new javax.swing.plaf.basic.BasicArrowButton(javax.swing.plaf.basic.BasicArrowButton.SOUTH);
        m_btnArrow.setText("OpenPullDownArea");
        m_btnArrow.setToolTipText(ResourceManager.getString("lblClickToChangeValue"));

        add(m_tfTextAreaOfComboBox, BorderLayout.CENTER);
        add(m_btnArrow, BorderLayout.EAST);

        m_pnTablePullDownArea = new icControlTable(this, icInit, icRef);

        icPopupAction clickAction = new icPopupAction(this);
        // Set Alt-DOWN as pull-down opener
        m_tfTextAreaOfComboBox.registerKeyboardAction(
                new icPopupOpenAction(this),
                KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.ALT_MASK),
                JComponent.WHEN_FOCUSED);
        // Set Ctrl-ENTER as combo-box popup toggle
        m_tfTextAreaOfComboBox.registerKeyboardAction(
                clickAction,
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_MASK),
                JComponent.WHEN_FOCUSED);
        // Set ENTER to the supplied action, if any
        ILAction enterAction = (ILAction) icInit.getSupportingValue("Action_ENTER");
        if (enterAction != null)
            m_tfTextAreaOfComboBox.registerKeyboardAction(
                    enterAction,
                    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                    JComponent.WHEN_FOCUSED
            );
        m_btnArrow.addActionListener(clickAction);
        setToolTipText(ResourceManager.getString("lblClickToChangeValue"));

        reflectEditable();
    }

    public void setEditable(boolean e)
    {
        m_tfTextAreaOfComboBox.setEditable(e);
    }

    public ILPolymorphicEditor getEditor()
    {
        return m_pnTablePullDownArea.getEditor();
    }

    /**
     * The field is editable unless the cell restriction is tEnum or the value type is date or
     * date-time; those are edited only through the pull-down. tEditableEnum keeps the field
     * editable.
     */
    public void reflectEditable()
    {
        boolean bEditable = false;

        if (m_pnTablePullDownArea != null &&
                m_pnTablePullDownArea.getCellRestrictionsType() != ColumnType.tEnum)
        {
            switch (m_pnTablePullDownArea.getCellValueType())
            {
                case ValueType.VTDate:
                case ValueType.VTDateTime:
                    break;

                default:
                    bEditable = true;
                    break;

            }
        }

        m_tfTextAreaOfComboBox.setEditable(bEditable);
    }
    public ILTextField getTextAreaOfComboBox()
    {
        return m_tfTextAreaOfComboBox;
    }

    /**
     * Key listeners go to the text field, not to this panel.
     */
    public synchronized void addKeyListener(KeyListener l)
    {
        m_tfTextAreaOfComboBox.addKeyListener(l);
    }
    public void setAutoShow(boolean bShow)
    {
        m_autoshow = bShow;
    }

    /**
     * Disabling closes an open pull-down without writing it back, and the new state is passed to
     * every child, which are the field and the arrow button.
     */
    public void setEnabled(boolean bEnable)
    {
        if (bEnable == false)
            setPullDownVisible(false, true);

        for (int nCount = getComponentCount(); --nCount >= 0; )
            getComponent(nCount).setEnabled(bEnable);

        super.setEnabled(bEnable);
    }
    public void addActionListener(ActionListener listener)
    {
        m_tfTextAreaOfComboBox.addActionListener(listener);
    }
    public void removeActionListener(ActionListener listener)
    {
        m_tfTextAreaOfComboBox.removeActionListener(listener);
    }
    public void setActionCommand(String command)
    {
        m_tfTextAreaOfComboBox.setActionCommand(command);
    }
    public String getActionCommand()
    {
        return m_tfTextAreaOfComboBox.getActionCommand();
    }
    /**
     * Tooltips are shown on the text field; the constructor's own call also lands here.
     */
    public void setToolTipText(String text)
    {
        m_tfTextAreaOfComboBox.setToolTipText(text);
    }
    /**
     * Hiding the control cancels an open pull-down first.
     */
    public void setVisible(boolean bVisible)
    {
        if (bVisible == false)
            setPullDownVisible(false, true);

        super.setVisible(bVisible);
    }
    /**
     * Does nothing when the pull-down already has the requested state. Opening needs the host
     * found by addNotify, because resizePullDownArea reads m_panLayered. Closing posts the field's
     * action event whether or not it was canceled. The arrow points up while open and down while
     * closed.
     */
    public void setPullDownVisible(boolean bVisible, boolean bCanceled)
    {
        if (m_pnTablePullDownArea != null && m_pnTablePullDownArea.isVisible() != bVisible)
        {
            int orientation;

            if (bVisible)
            {
                m_pnTablePullDownArea.createTable(m_tfTextAreaOfComboBox.getText());
                resizePullDownArea();
                orientation = BasicArrowButton.NORTH;
            }
            else
            {
                // Only a close that is not canceled replaces the field text with the joined rows.
                if (bCanceled == false)
                    m_tfTextAreaOfComboBox.setText(m_pnTablePullDownArea.getText());

                m_tfTextAreaOfComboBox.scrollRectToVisible(m_tfTextAreaOfComboBox.getBounds());
                m_tfTextAreaOfComboBox.postActionEvent();
                orientation = BasicArrowButton.SOUTH;
            }
            m_btnArrow.setDirection(orientation);
            m_btnArrow.repaint();

            m_pnTablePullDownArea.setVisible(bVisible);

            if (m_panShield != null)
                m_panShield.setVisible(bVisible);

            if (!bVisible)
            {
                // Focus returns to the field through the queue, after the hide has been processed.
                Toolkit.getDefaultToolkit().getSystemEventQueue()
                        .postEvent(new icRequestFocus(this, m_tfTextAreaOfComboBox));
            }

        }
    }
    public boolean isPullDownVisible()
    {
        return m_pnTablePullDownArea != null && m_pnTablePullDownArea.isVisible();
    }
    public void togglePullDownVisibility()
    {
        if (isEnabled())
            setPullDownVisible(!isPullDownVisible(), false);

    }
    /**
     * On first attachment the host is resolved: the root pane's layered pane, or the parent when
     * there is no root pane. An enabled control then queues either the auto-open event (auto-show
     * with a read-only field) or, when it edits a cell, a focus request for the field.
     */
    public void addNotify()
    {
        super.addNotify();

        if (m_panLayered == null)
        {
            // Get layered pane to add table there, but not alone - use shield too
            final JRootPane root = getRootPane();
            if (root == null)
                m_panLayered = getParent();
            else
                m_panLayered = root.getLayeredPane();

            if (isEnabled())
            {
                AWTEvent showPopupEvent = null;

                if (m_autoshow && !m_tfTextAreaOfComboBox.isEditable())
                    showPopupEvent = new icShowPullDown(this);
                else if (m_pnTablePullDownArea != null && m_pnTablePullDownArea.m_cellInformation != null)
                    showPopupEvent = new icRequestFocus(this, m_tfTextAreaOfComboBox);

                if (showPopupEvent != null)
                    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(showPopupEvent);
            }

        }
    }
    /**
     * Closes canceled, detaches the resize listener, and drops host and shield. The next addNotify
     * then resolves a host again, and the next open builds a new shield there. Adding the
     * pull-down panel to a new host takes it out of any old one, since an AWT component has a
     * single parent.
     */
    public void removeNotify()
    {
        if (m_panLayered != null)
        {
            setPullDownVisible(false, true);
            if (m_panShield != null)
            {
                m_panLayered.removeComponentListener(m_listenerResize);
                // The old shield leaves its host once this call is over: the host may be going
                // through its children to release them, as when the window is disposed.
                final Container host = m_panLayered;
                final JPanel shield = m_panShield;
                EventQueue.invokeLater(new Runnable() { public void run() { host.remove(shield); } });
            }

            m_panShield = null;
            m_panLayered = null;
        }
        super.removeNotify();
    }

    public String getText()
    {
        return m_tfTextAreaOfComboBox.getText();
    }
    /**
     * Empties the field and decides again whether it is editable.
     */
    public void clearILControl()
    {
        m_tfTextAreaOfComboBox.setText("");
        reflectEditable();
    }
    // IMPL of ILEditorControlInterface
    public Object getValue()
    {
        // The editor value is the field's raw ";"-joined text.
        return m_tfTextAreaOfComboBox.getText();
    }
    public void setValue(Object object)
    {
        // A null object clears the field.
        m_tfTextAreaOfComboBox.setText(object == null ? null : object.toString());
    }
    public void setRangeValues(Object min, Object max)
    {
    }
    public void setListValues(Object[] values)
    {
    }
    public boolean isValid()
    {
        return true;
    }

    /**
     * isValid() above answers for the input and is always true, so Swing's validation would take
     * this control for laid out and never lay out its field and button; they are laid out here.
     */
    public void validate()
    {
        doLayout();
    }

    protected void validateTree()
    {
        doLayout();
        super.validateTree();
    }

    /**
     * The data model is the text field's Document.
     */
    public Object getDataModel()
    {
        return m_tfTextAreaOfComboBox.getDocument();
    }

    protected void setTextAreaOfComboBoxText()
    {
        m_tfTextAreaOfComboBox.setText("");
    }

    /**
     * Places the pull-down just below the control, in host coordinates, and sizes it. Height is
     * the larger of five field heights plus insets and the preferred height. Width is the
     * preferred width, but at least the field width.
     */
    protected void resizePullDownArea()
    {
        final Dimension extent = m_panLayered.getSize();
        final Point layeredPoint = m_panLayered.getLocationOnScreen();
        final Point location = getLocationOnScreen();
        Dimension size = getSize();

        // Screen positions are converted to host coordinates; layeredPoint is reused as the
        // pull-down's top-left corner.
        location.translate(-layeredPoint.x, -layeredPoint.y);
        layeredPoint.x = location.x;
        layeredPoint.y = location.y + size.height;

        // Prepare size of the pull-down table list
        final Dimension preferred = m_pnTablePullDownArea.getPreferredSize();
        final Dimension input = m_tfTextAreaOfComboBox.getSize();
        if (preferred != null)
        {
            size.height =
                    m_pnTablePullDownArea.getPreferredHeight(m_tfTextAreaOfComboBox.getSize().height);
            size.width = preferred.width;
            if (size.height < preferred.height)
                size.height = preferred.height;
        }
        else
            size = extent;

        if (input.width > size.width)
            size.width = input.width;

        // When the panel would reach the host's bottom edge, a control in the lower half opens it
        // above itself, cut at the top edge; otherwise it is shortened to end at the bottom.
        // Example: a host 600 high and a control at y 500, 20 high, with a 150-high panel: 520 +
        // 150 >= 600 and 500 > 300, so the panel goes to y 350 with height 149 after the
        // decrement. A control at y 100 with a 600-high panel gets 600 - 120 - 1 = 479 instead.
        if (layeredPoint.y + size.height >= extent.height)
        {
            if (location.y > extent.height / 2)
            {
                layeredPoint.y = location.y - size.height;
                if (layeredPoint.y < 0)
                {
                    size.height += layeredPoint.y;
                    layeredPoint.y = 0;
                }
            }
            else
                size.height = extent.height - layeredPoint.y;
            size.height--;
        }
        // A panel reaching the right edge is narrowed to end one pixel inside it.
        if (layeredPoint.x + size.width >= extent.width)
        {
            size.width = extent.width - layeredPoint.x - 1;
        }

        if (m_panShield == null)
        {   // Have to create and insert here to have added listeners at the bottom
            // otherwise table might receive events before listeners have been added to the panel
            m_panShield = new JPanel(null, false); // No double buffering
            m_listenerResize = new icResizeListener(this);

            m_panShield.setOpaque(false);
            m_panShield.setVisible(false);
            m_panShield.addMouseListener(new icClosePopupListener(this));
            m_panLayered.addComponentListener(m_listenerResize);

            m_panLayered.add(m_pnTablePullDownArea, JLayeredPane.POPUP_LAYER);
            m_panLayered.add(m_panShield, JLayeredPane.POPUP_LAYER);
        }

        // The shield is resized on every open, as well as by the resize listener.
        m_panShield.setBounds(0, 0, extent.width, extent.height);
        m_pnTablePullDownArea.setBounds(layeredPoint.x, layeredPoint.y, size.width, size.height);

        // Call to re-size before sets visible
        m_panLayered.validate();
    }
    /**
     * Mirrors an "enabled" property change from another component onto this control; the new value
     * must be a Boolean.
     */
    public void propertyChange(PropertyChangeEvent event)
    {
        if (event.getPropertyName().equals("enabled"))
            setEnabled(((Boolean) event.getNewValue()).booleanValue());


    }
}
