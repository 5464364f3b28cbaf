/*
 * Prompts for a new group name and closes with DS_OK or DS_CANCEL. The OK button, Enter in the
 * name field and the window's close control all go through actionPerformed or windowClosing into
 * onOk or onCancel. onOk closes the dialog only when the trimmed name is non-empty, and callers
 * then read the name through getName.
 */
package com.lorlevik.intralink.client.admin.group;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILEnablerBasedOnTextComponent;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class ILNewGroupDialog extends ILBaseDialog implements ActionListener {

    ILTextField m_tfName;  
    private static final String OK = "ok";
    private static final String CANCEL = "cancel";

    public ILNewGroupDialog( JFrame frame){
        super( frame, ResourceManager.getString("lblAGPNewGroup"));
        buildUI();
    }
    
    private void buildUI(){
        Container c = getContentPane();
        GridBagConstraints gc = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
        c.setLayout( gridbag );

        // The label column gets no extra width, while the field below has weight 1.0 and takes all
        // horizontal growth.
        gc.weightx = 0.0d;
        gc.insets = new Insets( 10, 10, 5, 5);
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        JLabel temp = new JLabel( ResourceManager.getString("lblName") );
        gridbag.setConstraints( temp, gc );
        c.add( temp );
        
        gc.weightx = 1.0d;
        gc.insets = new Insets( 10, 5, 5, 10 );
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        m_tfName = new ILTextField();
        gridbag.setConstraints( m_tfName, gc );
        c.add( m_tfName );

        ILPanel pnlButtons = new ILPanel( new GridLayout( 1, 3, 2, 2 ) );
        ILButton okButton = new ILButton(  ResourceManager.getString("btnGPOK" ) );
        // OK starts disabled because the field starts empty.
        okButton.setEnabled( false );
        okButton.setActionCommand("ok");
        okButton.addActionListener(this);
        pnlButtons.add( okButton );
        this.getRootPane().setDefaultButton(okButton);

        ILButton cancelButton = new ILButton( ResourceManager.getString("btnGPCancel" ) );
        pnlButtons.add( cancelButton );
        cancelButton.setActionCommand("cancel");
        cancelButton.addActionListener(this);
        
        gc.weightx = 0.0d;
        gc.fill = GridBagConstraints.NONE;
        gc.insets = new Insets( 5, 10, 10, 10 );
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints( pnlButtons, gc );
        c.add( pnlButtons );           
        // enables the OK button only while the name field has text
        new ILEnablerBasedOnTextComponent( m_tfName, okButton );
        // Enter in the field fires an event whose source is m_tfName. This path does not depend on
        // the OK button's enabled state, so onOk repeats the emptiness check.
        m_tfName.addActionListener(this);

    }
    
    protected void onCancel(){
        endDialog( DS_CANCEL);
    }
    
    protected void onOk(){
        // A name of "   " trims to "", so the dialog stays open even when Enter is pressed in the
        // field.
        if( getName().length() > 0 ){
            endDialog( DS_OK);
        }
    }

    public String getName() {
        // This overrides Component.getName, so it returns the typed text with leading and trailing
        // spaces removed.
        return m_tfName.getText().trim();
    }

    // WindowListener
    public void windowClosing(WindowEvent e){
        // Closing the window is treated the same as pressing Cancel.
        onCancel();
    }
    
    // ActionListener
    public void actionPerformed(ActionEvent e) {
        // The source test catches Enter in the field. That event carries the field's text as its
        // command, so typing "cancel" and pressing Enter still goes to onOk.
        if( e.getActionCommand().equals("ok") || e.getSource() == m_tfName ){
            onOk();
        } else if( e.getActionCommand().equals("cancel")) {
            onCancel();
        }
    }
}
