package com.lorlevik.pvc;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Modal dialog asking for a user name and password; the constructor does not return until the user
 * answers, and the answer is then read through the getters.
 */
public class  PVCAuthenticate extends JDialog 
{

  private String msgString1 = "Enter user name:";
  private JTextField textField = new JTextField(10);

  private String msgString2 = "Enter pasword:";
  private JPasswordField passwdField = new JPasswordField(10);

  //data information
  private String uname = null;
  private String passwd =null;
  boolean ok_pressed = false;
  JOptionPane optionPane;

  public PVCAuthenticate(Frame jf, boolean auth)
    {
       // Passing true makes the dialog modal, which is why setVisible(true) at the end of the
       // constructor blocks.
       super (jf,true);
       setTitle(" Authentication required for preview ");
      //Create an array of the text and components to be displayed.
      Object[] array = {msgString1, textField, msgString2, passwdField};

      //Create an array specifying the number of dialog buttons
      //and their text.
      Object[] options = {"OK", "Cancel"};

      //Create the JOptionPane.
      optionPane = new JOptionPane(array,
                                    JOptionPane.QUESTION_MESSAGE,
                                    JOptionPane.YES_NO_OPTION,
                                    null,
                                    options,
                                    options[0]);

      //Make this dialog display it.
      setContentPane(optionPane);

      //Handle window closing correctly.
      setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
      addWindowListener(new WindowAdapter() {
              public void windowClosing(WindowEvent we) {
                    /*
              * Instead of directly closing the window,
              * we're going to change the JOptionPane's
              * value property.
              */
                    optionPane.setValue(new Integer(
                    JOptionPane.CLOSED_OPTION));
                    // Closing the window counts as cancel; the CLOSED_OPTION value also reaches
                    // the property listener, which hides the dialog.
                    ok_pressed  =false;
              }
      });

      //Pressing Enter in either field accepts the dialog.
      textField.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent ae) {
                  // Enter acts like the OK button because options[0] is the same "OK" string the
                  // listener compares against.
                  optionPane.setValue("OK");
              }
      });

      passwdField.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent ae) {
                  optionPane.setValue("OK");
              }
      });

      //Hide the dialog once a choice has been made.
      optionPane.addPropertyChangeListener(new PropertyChangeListener() {
              public void propertyChange(PropertyChangeEvent e) {
                  String prop = e.getPropertyName();

                  // Value changes are ignored unless the dialog is showing and the change comes
                  // from this option pane.
                  if (isVisible()
                   && (e.getSource() == optionPane)
                   && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
                       prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                      Object value = optionPane.getValue();
                      // Any value other than "OK", such as "Cancel" or the CLOSED_OPTION Integer,
                      // is handled as cancel.
                      if ( value.equals("OK") )
                      {
                        uname = textField.getText();
                        passwd = new String ( passwdField.getPassword() );
                        ok_pressed = true;
                        setVisible(false);  
                      }
                      else  // exit from the box
                      {
                          ok_pressed = false;
                          setVisible(false);  
                      } 
                  }
              }
      });
      
      setSize(400, 200);
      // Blocks here until the listener hides the dialog; uname, passwd and ok_pressed are set by
      // the time this returns.
      setVisible(true);  // show the password box
    }

    /**
     * Returns an empty string, never null, when the dialog was cancelled.
     */
    public String  getUsername()
    {
        String temp = new String();
        if ( uname != null )
            temp = new String (uname);
        return temp;
    }

    /**
     * Returns an empty string, never null, when the dialog was cancelled.
     */
    public String  getPassword()
    {
        String temp = new String();
        if ( passwd != null  )
         temp = new String (passwd);
        return temp;
    }
   
    public boolean okPressed()
    {
        return ok_pressed;
    } 
}
