/*
 * Shows a dialog that collects a name, an enabled flag and a start/end time window for a new
 * history admin entry, plus a live server-time readout. The constructor builds the layout with
 * Save disabled, and a document listener on the name field turns Save on or off after every edit.
 * Save, Cancel and closing the window all end the dialog through endDialog with DS_OK or
 * DS_CANCEL. After that the caller reads the entered values through the getters. A nested label
 * runs its own thread that polls the server time every minute while the label is displayed.
 */
package com.lorlevik.intralink.client.admin.history;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.table.celledit.ILDateControl;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.ila.AdmHistoryEventBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.GUIConstants;
import com.lorlevik.intralink.util.gui.ILDateFormat;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Create new start/end time dialog for History Admin.
 */
public final class ILNewHistoryAdminDialog
    extends ILBaseDialog
    implements GUIConstants, ActionListener {
// constants
    protected static final String SAVE = "Save";
    /**
     * Action commands given to the buttons; actionPerformed matches the event's command against
     * these exact strings.
     */
    protected static final String CANCEL = "Cancel";

// G.U.I.
    private ILTextField m_tfHistoryAdminName;
    private ILDateControl m_dcStart;
    private ILDateControl m_dcEnd;
    private ILCheckBox m_chbHistoryAdminEnabled;
    private ILButton m_btnSave;

/**
 * Constructor
 */
    public ILNewHistoryAdminDialog(JFrame frame, String title) {
        super(frame, title);
        // Every control field stays null until buildUI runs, so the getters only work after
        // construction completes.
        buildUI();
    }

/**
* Send CANCEL if dialog is closed.
* @param e Event indicating dialog closing.
*/
    public void windowClosing(WindowEvent e) {
        onCancel();
    }

/**
 * Build user interface.
 */
    private void buildUI() {
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(createMainPanel(), BorderLayout.CENTER);
        contentPane.add(createButtonsPanel(), BorderLayout.SOUTH);
        // Needs m_btnSave to exist, which is why createButtonsPanel is called on the previous line
        // before this.
        enableControls(false);
    }

/**
 * Create main panel.
 * @return Constructed main panel.
 */
    private ILPanel createMainPanel() {
        ILPanel mainPanel = new ILPanel();
        mainPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbcFirstColumn = new GridBagConstraints();
        gbcFirstColumn.insets = new Insets(5, 15, 5, 5);
        gbcFirstColumn.anchor = GridBagConstraints.WEST;
        GridBagConstraints gbcSecondColumn = new GridBagConstraints();
        gbcSecondColumn.insets = new Insets(5, 5, 5, 15);
        gbcSecondColumn.anchor = GridBagConstraints.WEST;
        gbcSecondColumn.gridx = 1;
        gbcSecondColumn.gridy = 0;
        gbcSecondColumn.weightx = 1.0;
        gbcSecondColumn.weighty = 1.0;
        // RELATIVE makes the name field stop one cell short of the row end, leaving column 2 of
        // row 0 free for the enabled checkbox.
        gbcSecondColumn.gridwidth = GridBagConstraints.RELATIVE;
        gbcSecondColumn.fill = GridBagConstraints.HORIZONTAL;
        // create textfields
        m_tfHistoryAdminName = new ILTextField();
        m_tfHistoryAdminName.getDocument().addDocumentListener(new icValidator());
        mainPanel.add(new JLabel(ResourceManager.getString("lblAHName")), gbcFirstColumn);
        mainPanel.add(m_tfHistoryAdminName, gbcSecondColumn);

        gbcSecondColumn.gridx = 2;
        gbcSecondColumn.weightx = 0.0;
        // REMAINDER closes row 0 after the checkbox, so the start-time row that follows begins on
        // a new line.
        gbcSecondColumn.gridwidth = GridBagConstraints.REMAINDER;
        gbcSecondColumn.fill = GridBagConstraints.NONE;

        m_chbHistoryAdminEnabled = 
            new ILCheckBox(ResourceManager.getString("lblAHEnabled"));
        m_chbHistoryAdminEnabled.setHorizontalTextPosition(
            SwingConstants.LEFT);
        mainPanel.add(m_chbHistoryAdminEnabled, gbcSecondColumn);

        gbcFirstColumn.gridwidth = GridBagConstraints.RELATIVE;
        gbcSecondColumn.gridx = 1;
        gbcSecondColumn.gridy = 1;
        gbcSecondColumn.weightx = 1.0;
        // These constraints are reused for rows 1 to 3; only gridy changes below, so each date
        // control and the server-time label land in column 1 of its own row.
        gbcSecondColumn.fill = GridBagConstraints.HORIZONTAL;
        Date curServerTime;
        try {
            curServerTime = AdmHistoryEventBrowser.getServerTime();
        } catch (ILAppException ixcpt) {
            // If the server time cannot be fetched, the local clock is used, so both date controls
            // still get a default.
            curServerTime = new Date();
        }
        m_dcStart = new ILDateControl(curServerTime, true);
        mainPanel.add(new JLabel(ResourceManager.getString("lblAHStartTime")), 
            gbcFirstColumn);
        mainPanel.add(m_dcStart, gbcSecondColumn);

        gbcSecondColumn.gridy = 2;
        m_dcEnd = new ILDateControl(curServerTime, true);
        // The end defaults to one day after the start: a server time of 10:00 gives a start of
        // 10:00 and an end of 10:00 the next day.
        m_dcEnd.addTime(Calendar.DATE, 1);
        mainPanel.add(new JLabel(ResourceManager.getString("lblAHEndTime")), 
            gbcFirstColumn);
        mainPanel.add(m_dcEnd, gbcSecondColumn);

        gbcSecondColumn.gridy = 3;
        mainPanel.add(new JLabel(ResourceManager.getString("lblAHServerTime")), 
            gbcFirstColumn);
        // The label starts its polling thread on its own once it becomes displayable, and stops it
        // when removed.
        mainPanel.add(new icServerTimeLabel(), gbcSecondColumn);

        // set the default focus to the first name textfield
        setFocusTo(m_tfHistoryAdminName);
        return mainPanel;
    }

/**
 * Create buttons panel.
 * @return Constructed buttons panel.
 */
    private ILPanel createButtonsPanel() {
        ILPanel buttonsPanel =
            new ILPanel(new GridLayout(1, 0, 5, 5));
        // save button
        m_btnSave = new ILButton(ResourceManager.getString("lblATSave"));
        // Starts disabled so an empty name cannot be saved; the icValidator listener enables it
        // once text is typed.
        m_btnSave.setEnabled(false);
        m_btnSave.setActionCommand(SAVE);
        m_btnSave.addActionListener(this);
        buttonsPanel.add(m_btnSave);
        // As the default button, Save is the one Enter presses.
        getRootPane().setDefaultButton(m_btnSave);
        // cancel button
        ILButton btnCancel = new ILButton(ResourceManager.getString("btnGPCancel"));
        btnCancel.setActionCommand(CANCEL);
        btnCancel.addActionListener(this);
        buttonsPanel.add(btnCancel);
        // wrap and return buttons panel
        ILPanel wrappingPanel =
            new ILPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        wrappingPanel.add(buttonsPanel);
        return wrappingPanel;
    }

/**
 * Implementation of <code>ActionListener</code>
 * @param ae Button clicked.
 */
    public void actionPerformed(ActionEvent ae) {
        String action = ae.getActionCommand();
        // Commands other than SAVE and CANCEL are ignored.
        if (action.equals(SAVE)) {
            onSave();
        } else if (action.equals(CANCEL)) {
            onCancel();
        }
    }

/**
 * Get name of new History.
 * @return the name
 */
    public String getName() {
        // Returns the field text as typed, untrimmed, so a name of only spaces still counts as
        // non-empty for the Save button.
        return m_tfHistoryAdminName.getText();
    }

/**
 * Get the start time.
 */
    public Date getStartTime() {
        // The date controls hold Date values, as they were created from one, so the cast matches
        // what they store.
        return (Date) m_dcStart.getValue();
    }

/**
 * Get the end time.
 */
    public Date getEndTime() {
        return (Date) m_dcEnd.getValue();
    }

/**
 * Get the history admin level.
 */
    public int getHistLevel() {
        // Always 0; nothing in the dialog lets the user choose a level.
        return 0;
    }

/**
 * Determine whether to enable history admin.
 */
    public boolean getEnabled() {
        return m_chbHistoryAdminEnabled.isSelected();
    }

/**
 * Save new history
 */
    public void onSave() {
        // Does no checks itself; it ends with DS_OK whenever called, relying on Save being enabled
        // only for a non-empty name.
        endDialog(DS_OK);
    }

/**
 * Cancel new history
 */
    public void onCancel() {
        endDialog(DS_CANCEL);
    }

    /**
    * Enable/disable controls in the dialog.
    */
    private void enableControls(boolean enable) {
        // Only the Save button is switched; the other controls stay editable.
        m_btnSave.setEnabled(enable);
    }

    /**
     * Implementation of <code>DocumentListener</code>.
     * Sample class for validating document content.
     */
    class icValidator implements DocumentListener {
        /**
         * Typing the first character makes the length 1 and enables Save.
         */
        public void insertUpdate(DocumentEvent evt) {
            // validate whenever user enters new character
            // enable save button for non-empty document content
            enableControls(evt.getDocument().getLength() > 0);
        }
        /**
         * Deleting the last character makes the length 0 and disables Save again.
         */
        public void removeUpdate(DocumentEvent evt) {
            // validate whenever user deletes something
            // enable save button for non-empty document content
            enableControls(evt.getDocument().getLength() > 0);
        }
        public void changedUpdate(DocumentEvent evt) {
            // plain text components don't fire these events
        }
    }

    /**
     * Label showing the server time, refreshed every minute.
     */
    static class icServerTimeLabel
            extends JLabel implements java.lang.Runnable {
        /**
         * The thread reference also serves as the run flag: the loop in run continues only while
         * this field points at the running thread.
         */
        private Thread m_thTimer = null;

        public void addNotify() {
            // The superclass call must come first so the label is displayable before the thread
            // starts updating its text.
            super.addNotify();
            // start the timer 
            startTimer();
        }

        public void removeNotify() {
            super.removeNotify();
            // Interrupting wakes the thread from its sleep, and clearing the field ends its loop
            // at the next check.
            stopTimer();
        }

        private synchronized void startTimer() {
            // The null check stops a repeated addNotify from starting a second thread while one is
            // still set.
            if (m_thTimer == null) {
                m_thTimer = new Thread(this);
                m_thTimer.start();
            }
        }

        private synchronized void stopTimer() {
            if (m_thTimer != null) {
                m_thTimer.interrupt();
                m_thTimer = null;
            }
        }

        private void updateTimer()
                throws java.lang.InterruptedException {
            try {
                // The label text and the server request both run on the timer thread, not the
                // event thread.
                setText(ILDateFormat.makeStringFromDate(
                    AdmHistoryEventBrowser.getServerTime()));
                // Skips the sleep if stopTimer has already cleared the field, so a stopped thread
                // is not held for a further minute.
                if (m_thTimer != null) {
                    // 60000 ms is one minute between server-time refreshes.
                    Thread.sleep(60000);
                }
            } catch (ILAppException ixcpt) {
                // On a server error, the exception message replaces the time text until the next
                // successful poll.
                setText(ixcpt.getMessage());
            }
        }

        public void run() {
            try {
                // Compares identities, so a thread left over after a stop and restart sees a
                // different reference and exits.
                while (m_thTimer == Thread.currentThread()) {
                    updateTimer();
                }
            } catch (java.lang.InterruptedException ixcpt) {
                // just let it go, we have finished anyway
            }
        }
    }
}
