package com.lorlevik.intralink.mrc.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 *
 * A message dialog with a single OK button.
 *
 */
public class MsgDialog extends JDialog {

    /**
     * A return status code - returned if the dialog has been closed by the window
     */
    public static final int RET_CANCEL = 0;
    /**
     * A return status code - returned if OK button has been pressed
     */
    public static final int RET_OK = 1;

    /**
     * Creates new form MsgDialog
     */
    public MsgDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Overrides the packed size, so the dialog always opens at 200x170.
        setSize(200, 170);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Same fixed offsets as in MsgConfirm: on a 1920x1080 screen the corner lands at (710,
        // 390).
        setLocation(screenSize.width / 2 - 250, screenSize.height / 2 - 150);
    }

    /**
     * @return the return status of this dialog - one of RET_OK or RET_CANCEL
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    public void setMessage(String msg) {
        msgPane.setText(msg);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        scrollPane = new JScrollPane();
        msgPane = new JTextPane();
        buttonPanel = new JPanel();
        okButton = new JButton();

        getContentPane().setLayout(new GridBagLayout());

        setTitle("Message");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        // Read-only but still enabled, so the text can be selected and copied.
        msgPane.setEditable(false);
        msgPane.setDisabledTextColor(Color.lightGray);
        scrollPane.setViewportView(msgPane);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // weighty 2.0 against the button panel's default of 0 gives all extra height to the
        // message.
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 2.0;
        getContentPane().add(scrollPane, gridBagConstraints);

        buttonPanel.setLayout(new FlowLayout(java.awt.FlowLayout.RIGHT));

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(okButton);

        // With the default fill and anchor the panel keeps its preferred size and is centered
        // below the message, so its right-aligned FlowLayout has no spare width to act on.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        getContentPane().add(buttonPanel, gridBagConstraints);

        pack();
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(RET_OK);
    }

    /** Closes the dialog */
    final void closeDialog(java.awt.event.WindowEvent evt) {
        doClose(RET_CANCEL);
    }

    /**
     * Only hides, without dispose, so the same instance can be shown again after setMessage. The
     * status is set first so a modal caller reads it once setVisible returns.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        MsgDialog dialog = new MsgDialog(new javax.swing.JFrame(), true);
        dialog.show();
    }
    // Variables declaration
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton okButton;
    private JScrollPane scrollPane;
    private JTextPane msgPane;
    // End of variables declaration
    private int returnStatus = RET_CANCEL;
}
