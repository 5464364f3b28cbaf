/*
 * Shows a dialog telling the user the database is being initialized, with a message label above a
 * Cancel button. Cancel ends the whole program with status 0, while closing the window only hides
 * and disposes the dialog. setMessage changes the label text at any time.
 */
package com.lorlevik.intralink.mrc.ui;

public class InitDialog extends javax.swing.JDialog
{
    private javax.swing.JPanel panel;
	private javax.swing.JLabel msgLabel; 
	private javax.swing.JButton cancelButton;

	/** Creates new form InitDialog */
	public InitDialog(java.awt.Frame parent, boolean modal) {

		super(parent, modal);
		initComponents();
		// Placed at a fixed screen position, not relative to the parent.
		setLocation(200, 150);
	}

    private void initComponents() {//GEN-BEGIN:initComponents
        panel = new javax.swing.JPanel();
        msgLabel = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();

        setTitle("Pro/INTRALINK - Initializing Mark and Replicate");
        // Closing does nothing by default, so the window listener below alone decides what closing
        // does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        panel.setLayout(new java.awt.GridBagLayout());

        msgLabel.setText("Initializing your database for Mark and replicate");
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        // The label fills the top cell and takes the spare space. The button sits to the right in
        // row 1.
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 10, 10);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        panel.add(msgLabel, gridBagConstraints1);

        cancelButton.setToolTipText("Click to abort");
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.insets = new java.awt.Insets(10, 10, 10, 10);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints2.weightx = 0.4;
        gridBagConstraints2.weighty = 0.4;
        panel.add(cancelButton, gridBagConstraints2);

        getContentPane().add(panel, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
		// Stops the JVM rather than just the dialog, so any work in progress ends with it.
		System.exit(0);
    }//GEN-LAST:event_cancelButtonActionPerformed

    /** Closes the dialog */
    final void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        setVisible(false);
        dispose();
    }//GEN-LAST:event_closeDialog


	public static void main (String args[] ) {

		// Shows the dialog alone with a new empty frame as its parent. Because modal is true, show
		// blocks until the dialog goes away.
		new InitDialog( new javax.swing.JFrame(), true ).show();
	}

	public void setMessage(String msg) {
		msgLabel.setText(msg);
	}
}
