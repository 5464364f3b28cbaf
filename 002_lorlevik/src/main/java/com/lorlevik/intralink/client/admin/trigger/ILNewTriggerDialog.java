/*
 * Dialog that collects a new trigger's name, description, event type, timing, required flag, DLL
 * name and function name. The event and timing choices come from the ILTriggersTableModel passed
 * in. The Save button stays disabled until the name, DLL and function fields each hold non-blank
 * text, which the inner Validator tracks. Picking a timing that AdmTriggerBrowser.isPostEnumStr
 * reports as "post" clears and disables the Required box. Save and Cancel end the dialog with
 * DS_OK or DS_CANCEL, and the caller then reads the entered values through the getters, which trim
 * the text fields.
 */
package com.lorlevik.intralink.client.admin.trigger;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.ila.AdmTriggerBrowser;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.GUIConstants;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public final class ILNewTriggerDialog extends ILBaseDialog
    implements GUIConstants, ActionListener
{
    // action commands
    private static final String SAVE = "Save";
    private static final String CANCEL = "Cancel";

    // data members:
    private ILTriggersTableModel m_model;

    // components
    private ILTextField m_tfTriggerName;
    private ILTextField m_tfDescr;
    private ILComboBox m_cbEventType;
    private ILComboBox m_cbTiming;
    private ILCheckBox m_checkRequired;
    private ILTextField m_tfDllName;
    private ILTextField m_tfFnName;

    public ILNewTriggerDialog(JFrame parent, String title, ILTriggersTableModel model)
    {
        super(parent, title);
        // m_model must be assigned before createMainPanel runs, because createControlsPanel reads
        // the event and timing options from it.
        this.m_model = model;
        Container content = this.getContentPane();
        content.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // The main panel must be built before the buttons panel. createButtonsPanel attaches the
        // Validator to the documents of m_tfTriggerName, m_tfDllName and m_tfFnName, which only
        // exist once createControlsPanel has run.
        content.add(createMainPanel(), c);
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.NONE;
        // With weighty 0 the button row gets no extra height, so resizing the dialog grows only
        // the main panel.
        c.weighty = 0;
        c.insets = new Insets(5, 5, 5, 5);
        content.add(createButtonsPanel(), c);
    }

    /**
     * Closing the window from its frame is treated exactly like Cancel and ends with DS_CANCEL.
     */
    public void windowClosing(WindowEvent e)
    {
        onCancel();
    }

    private ILPanel createMainPanel()
    {
        ILPanel mainPanel = new ILPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.VERTICAL;
        // The labels column spans all rows at the left. The controls panel added next takes the
        // rest of the row and all extra width (weightx 1).
        c.gridheight = GridBagConstraints.REMAINDER;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        mainPanel.add(createLabelsPanel(), c);
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.CENTER;
        mainPanel.add(createControlsPanel(), c);
        return mainPanel;
    }

    private ILPanel createButtonsPanel()
    {
        // One row with any number of columns, so Save and Cancel get equal widths with a 10-pixel
        // gap.
        ILPanel buttonsPanel = new ILPanel(new GridLayout(1, 0, 10, 10));
        ILButton btnSave = new ILButton(ResourceManager.getString("lblATSave"));
        // Save starts disabled because the three required fields start empty; only the Validator
        // turns it on.
        btnSave.setEnabled(false);
        btnSave.setActionCommand(SAVE);
        btnSave.addActionListener(this);
        buttonsPanel.add(btnSave);
        this.getRootPane().setDefaultButton(btnSave);
        // The description field is never registered, so it may stay blank without blocking Save.
        Validator validator = new Validator(btnSave);
        validator.addSourceDocument(m_tfTriggerName.getDocument());
        validator.addSourceDocument(m_tfDllName.getDocument());
        validator.addSourceDocument(m_tfFnName.getDocument());


        ILButton btnCancel = new ILButton(ResourceManager.getString("btnGPCancel"));
        btnCancel.setActionCommand(CANCEL);
        btnCancel.addActionListener(this);
        buttonsPanel.add(btnCancel);
        return buttonsPanel;
    }

    private ILPanel createLabelsPanel()
    {
        ILPanel labelsPanel = new ILPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.VERTICAL;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(5, 2, 2, 2);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 1.0;
        // Labels go one per row in the same order as the controls in createControlsPanel. The two
        // panels are separate, so both orders must match for each label to line up with its
        // control.
        labelsPanel.add(new JLabel(ResourceManager.getString("lblATTriggerName")),c);
        labelsPanel.add(new JLabel(ResourceManager.getString("lblATDescription")), c);
        labelsPanel.add(new JLabel(ResourceManager.getString("lblATEventType")), c);
        labelsPanel.add(new JLabel(ResourceManager.getString("lblATTiming")), c);
        labelsPanel.add(new JLabel(ResourceManager.getString("lblATRequired")), c);
        labelsPanel.add(new JLabel(ResourceManager.getString("lblATDLLName")), c);
        labelsPanel.add(new JLabel(ResourceManager.getString("lblATFunctionName")), c);
        return labelsPanel;
    }

    private ILPanel createControlsPanel()
    {
        // GridLayout(0, 1) gives each control an equal-height row. Each control is wrapped in its
        // own GridBagLayout panel using the shared constraints c, so it is anchored west and
        // stretched horizontally.
        ILPanel controlsPanel = new ILPanel(new GridLayout(0, 1));
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        ILPanel p = new ILPanel(new GridBagLayout());
        m_tfTriggerName = new ILTextField();

        Dimension size = m_tfTriggerName.getPreferredSize();
        // This keeps the field's preferred height but fixes its width at 250. GridLayout sizes the
        // column from its widest preferred child, so this width sets the width of the whole
        // controls column.
        size.width = 250;
        m_tfTriggerName.setPreferredSize(size);

        p.add(m_tfTriggerName, c);
        controlsPanel.add(p);

        p = new ILPanel(new GridBagLayout());
        m_tfDescr = new ILTextField();
        p.add(m_tfDescr, c);
        controlsPanel.add(p);

        p = new ILPanel(new GridBagLayout());
        m_cbEventType = new ILComboBox(m_model.getEventOptions());
        m_cbEventType.setEditable(false);
        // The dropdown shows at most three rows before it scrolls.
        m_cbEventType.setMaximumRowCount(3);
        p.add(m_cbEventType, c);
        controlsPanel.add(p);

        p = new ILPanel(new GridBagLayout());
        m_cbTiming = new ILComboBox(m_model.getTimingOptions());
        m_cbTiming.setEditable(false);
        // The listener reacts to selection changes made after this point and keeps the Required
        // box in step with the chosen timing.
        m_cbTiming.addItemListener(new icTimingComboBoxItemListener());
        p.add(m_cbTiming, c);
        controlsPanel.add(p);

        p = new ILPanel(new GridBagLayout());
        // The box's own text is a single space, because its caption comes from the labels panel.
        m_checkRequired = new ILCheckBox(" ");
        p.add(m_checkRequired, c);
        controlsPanel.add(p);

        p = new ILPanel(new GridBagLayout());
        m_tfDllName = new ILTextField();
        p.add(m_tfDllName, c);
        controlsPanel.add(p);

        p = new ILPanel(new GridBagLayout());
        m_tfFnName = new ILTextField();
        p.add(m_tfFnName, c);
        controlsPanel.add(p);
        return controlsPanel;
    }

    /**
     * Only the SAVE and CANCEL commands are handled; any other command is ignored.
     */
    public void actionPerformed(ActionEvent e)
    {
        String cmd = e.getActionCommand();
        if (cmd.equals(SAVE))
        {
            onSave();
        }
        else if (cmd.equals(CANCEL))
        {
            onCancel();
        }
    }

    /**
     * This overrides java.awt.Component.getName, so any code that asks this dialog for its
     * component name gets the trimmed trigger name.
     */
    public String getName()
    {
        return m_tfTriggerName.getText().trim();
    }

    public String getDescription()
    {
        return m_tfDescr.getText().trim();
    }

    public String getEventType()
    {
        // The cast needs the model's event options to be Strings. If the combo box has no
        // selection, this returns null.
        return (String)m_cbEventType.getSelectedItem();
    }

    public String getTiming()
    {
        return (String)m_cbTiming.getSelectedItem();
    }

    public boolean getRequired()
    {
        return m_checkRequired.isSelected();
    }

    public String getDllName()
    {
        return m_tfDllName.getText().trim();
    }

    public String getFunctionName()
    {
        return m_tfFnName.getText().trim();
    }

    /**
     * No checks are made here; input validation happens only through the Validator enabling the
     * Save button.
     */
    public void onSave()
    {
        this.endDialog(DS_OK);
    }

    public void onCancel()
    {
        this.endDialog(DS_CANCEL);
    }

    private class icTimingComboBoxItemListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            // A selection change also fires DESELECTED for the previous item, so only the SELECTED
            // event is acted on.
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
                // The "Required" option must be disabled ONLY if
                // the selected timing is a "post" timing
                boolean enable = !AdmTriggerBrowser.isPostEnumStr(e.getItem().toString());
                // The box is cleared before it is disabled, so getRequired never reports true for
                // a post timing.
                if (!enable)
                    m_checkRequired.setSelected(false);
                m_checkRequired.setEnabled(enable);
            }
        }
    }

    private class Validator implements DocumentListener
    {
        /**
         * Holds the registered Documents; the Save button is enabled only if every one of them has
         * non-blank text.
         */
        private Vector m_srcDocs = new Vector();
        private Component m_comp;

        public Validator(Component comp )
        {
            m_comp = comp;
        }

        /**
         * The document is both recorded in the list and listened to, so updateState runs on its
         * every insert or remove.
         */
        public void addSourceDocument(Document doc)
        {
            m_srcDocs.addElement(doc);
            doc.addDocumentListener(this);
        }

        public void removeSourceDocument(Document doc)
        {
            m_srcDocs.removeElement(doc);
            doc.removeDocumentListener(this);
        }

        public void insertUpdate(DocumentEvent e)
        {
            updateState(e.getDocument());
        }

        public void removeUpdate(DocumentEvent e)
        {
            updateState(e.getDocument());
        }

        public void changedUpdate(DocumentEvent e)
        {
            // doesn't occur with plain text document --> no action is required
        }

        /**
         * The changed document is checked first, then the others from last to first, stopping at
         * the first blank one. Example: name "abc", DLL "x", function empty, and the user types in
         * the name: enable starts true, the function document at index 2 gives false, the loop
         * stops, and Save stays disabled.
         */
        private void updateState(Document doc)
        {
            boolean enable = hasValidContents(doc);
            Document currentDoc;
            // The post-decrement in the condition makes i run from size-1 down to 0, skipping the
            // changed document by identity.
            for (int i=m_srcDocs.size(); i-- > 0 && enable; )
            {
                currentDoc = (Document)m_srcDocs.elementAt(i);
                if (currentDoc != doc)
                    enable = hasValidContents(currentDoc);
            }
            m_comp.setEnabled(enable);
        }

        private boolean hasValidContents(Document doc)
        {
            boolean valid = false;
            try
            {
                // This reads the whole content; if BadLocationException is thrown, valid stays
                // false and the document counts as blank.
                String strContents = doc.getText(0, doc.getLength());
                strContents = strContents.trim();
                // Whitespace-only text counts as empty, matching the trimming done in the getters.
                valid = strContents.length() > 0;
            }
            catch (BadLocationException e)
            {}
            return valid;
        }
    }
}
