/*
 * Confirmation dialog that shows a message with OK and Cancel buttons; the caller sets the text,
 * shows the dialog, then reads getReturnStatus. OK records RET_OK, while Cancel and closing the
 * window both record RET_CANCEL, and all three go through doClose, which stores the status and
 * then hides and disposes the dialog. When the dialog is modal, showing it blocks until doClose
 * hides it, so the status is ready as soon as control returns to the caller.
 */
package com.lorlevik.intralink.mrc.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
*
* This class is used to setup confirm form.
*
*/
public class MsgConfirm extends JDialog {

    /**
     * A return status code - returned if Cancel button has been pressed
     */
    public static final int RET_CANCEL = 0;
    /**
     * A return status code - returned if OK button has been pressed
     */
    public static final int RET_OK = 1;

    /**
     * Creates new form MsgConfirm
     */
    public MsgConfirm(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Runs after initComponents, so this fixed 300x175 size replaces the size that pack
        // computed.
        setSize(300, 175);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Places the top-left corner 250 px left of and 150 px above the screen centre; on a
        // 1920x1080 screen that is (710, 390).
        setLocation(screenSize.width / 2 - 250, screenSize.height / 2 - 150);
    }

    /**
     * @return the return status of this dialog - one of RET_OK or RET_CANCEL
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        msgScrollPane = new JScrollPane();
        editPane = new JEditorPane();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        setTitle("Confirm");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                // Closing through the window frame counts as a cancel.
                closeDialog(evt);
            }
        });

        editPane.setEditable(false);
        // The pane is disabled to block interaction, and the black disabled-text colour keeps the
        // message from being drawn greyed out.
        editPane.setDisabledTextColor(Color.black);
        editPane.setEnabled(false);
        msgScrollPane.setViewportView(editPane);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The message area spans two columns and four rows and takes all spare space through its
        // weights, so it grows with the dialog.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(msgScrollPane, gridBagConstraints);

        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(okButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(cancelButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        // The button panel sits in column 1, row 4, directly below the message area, and is
        // anchored to the right edge.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.weighty = 0.1;
        getContentPane().add(buttonPanel, gridBagConstraints);

        pack();
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(RET_OK);
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(RET_CANCEL);
    }

    /** Closes the dialog */
    final void closeDialog(java.awt.event.WindowEvent evt) {
        doClose(RET_CANCEL);
    }

    private void doClose(int retStatus) {
        // The status is set before hiding, because hiding a modal dialog returns control to the
        // caller, which then reads it.
        returnStatus = retStatus;
        setVisible(false);
        // Releases the window's native resources; the stored status stays readable afterwards.
        dispose();
    }

    public void setMessage(String msg) {
        // Call this before showing a modal dialog, since showing blocks the caller until the
        // dialog closes.
        editPane.setText(msg);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        MsgConfirm dialog = new MsgConfirm(new javax.swing.JFrame(), true);
        // Standalone launch that shows the dialog, with no message, over a new frame.
        dialog.show();
    }
    // Variables declaration
    private JScrollPane msgScrollPane;
    private JEditorPane editPane;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton okButton;
    private javax.swing.JButton cancelButton;
    // End of variables declaration
    private int returnStatus = RET_CANCEL;
}
