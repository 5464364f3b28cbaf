package com.lorlevik.intralink.component;

import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Message box based on JOptionPane.
 * <p>
 * <ul>
 * <li>The option buttons are labelled with localized resource texts.</li>
 * <li>A default option can be set for each predefined option set.</li>
 * <li>When the application is not interactive, the message is written to the
 * audit trail and the default option is returned without showing a dialog.</li>
 * <li>The dialog is modal.</li>
 * </ul>
 */
public class ILMessageBox extends JOptionPane
{
    /**
     * s_nYesNoCancel constant value
     */
    private static int s_nYesNoCancel = 0;

    /**
     * s_nYesNo constant value
     */
    private static int s_nYesNo = 0;

    /**
     * s_nOkCancel constant value
     */
    private static int s_nOkCancel = 0;

    /**
     * s_strOptions table, we do not use constants as described in OptionPane
     */
    private static String[] s_strOptions =
    {
        ResourceManager.getString("lblOK"),  ResourceManager.getString("lblYes"),
        ResourceManager.getString("lblNo"),  ResourceManager.getString("lblCancel")
    };

    /**
     * s_intOptions table
     */
    private static int[] s_intOptions = { OK_OPTION, YES_OPTION, NO_OPTION, CANCEL_OPTION };


    /**
     * Constructor
     */
    public ILMessageBox()
    {
        super();
    }

    /**
     * set default type for 3 predefined option sets
     * @param nOptionType option type, use JOptionPane option type constants
     * @param nDefault option - use JOptionPane.OK_OPTION.etc
     */
    public static void setDefault (int nOptionType, int nDefault)
{
        switch (nOptionType)
    {
        case ILMessageBox.OK_CANCEL_OPTION:
            // The stored defaults start at 0, which equals both JOptionPane.OK_OPTION and
            // YES_OPTION, so OK or Yes is the non-interactive answer until this is called.
            s_nOkCancel = nDefault;
            break;
        case ILMessageBox.YES_NO_OPTION:
            s_nYesNo = nDefault;
            break;
        case ILMessageBox.YES_NO_CANCEL_OPTION:
            s_nYesNoCancel = nDefault;
            break;
        // Other option types, including DEFAULT_OPTION (-1), keep no default.
        default:
            break;
        }
    }
    /**
     * use this method to get the default option of a predefined option set.
     *@param nOptionType option set from JOptionPane ..use JOptionPane....
     */
    public static int getDefault (int nOptionType)
{
        switch (nOptionType)
    {
        case ILMessageBox.OK_CANCEL_OPTION:
            return s_nOkCancel;
        case ILMessageBox.YES_NO_OPTION:
            return s_nYesNo;
        case ILMessageBox.YES_NO_CANCEL_OPTION:
            return s_nYesNoCancel;
        default:
            // -1 is the same value as CLOSED_OPTION, so an unknown option set reads as a closed
            // dialog.
            return -1;
        }
    }

    /**
     * call this message box with only an OK button, this displays the dialog only for info purpose
     * @param componentParent - component is used to find initial parent frame only
     * @param messageText message text
     * @param title dialog title
     * @param nMessageType
     */
    public static void showMessage (Component componentParent,
                                    Object messageText,
                                    String title,
                                    int nMessageType)
    {
        // getDefaultOptionsText turns DEFAULT_OPTION into a single OK
        // button.
        showOptionDialog(componentParent, messageText,
                         title, DEFAULT_OPTION,
                         nMessageType,
                         null, null, null);
    }
    /**
     * display a dialog with a given option type
     * @param componentParent
     * @param messageText
     * @param title
     * @param nOptionType
     * @return int
     */
    public static int showDialog (Component componentParent,
                                  Object messageText,
                                  String title,
                                  int nOptionType)
    {
        return showDialog (componentParent,
                           messageText,
                           title,
                           nOptionType,
                           QUESTION_MESSAGE);
    }

    /**
     * display a dialog with all the options and message type
     * @param componentParent
     * @param messageText
     * @param title
     * @param nOptionType
     * @param nMessageType
     * @return int selected button
     */
    public static int showDialog (Component componentParent,
                                  Object messageText,
                                  String title,
                                  int nOptionType,
                                  int nMessageType)
    {
        int selectedButtonIndex = -1;
        return showOptionDialog(componentParent, messageText,
                                title, nOptionType,
                                nMessageType,
                                null, null, null);
    }
    /**
     *
     * @param messageText message text
     * @param componentParent - component is needed to get the initial  frame
     * @return int response option pressed
     */
    public static int askYesNoQuestion(Component componentParent, String messageText)
    {
        return showDialog (componentParent, messageText,
                           ResourceManager.getString("lblConfirm"),
                           JOptionPane.YES_NO_OPTION,
                           JOptionPane.QUESTION_MESSAGE );
    }

    /**
     *
     * @param componentParent Component
     * @param messageText String
     * @return int response option pressed
     */
    public static int askYesNoCancelQuestion(Component componentParent, String messageText)
    {
        return showDialog (componentParent, messageText,
                           ResourceManager.getString("lblConfirm"),
                           JOptionPane.YES_NO_CANCEL_OPTION,
                           JOptionPane.QUESTION_MESSAGE);
    }

    /**
     * get and array of string with options texts
     * @param nOptionType from JOPtionPane
     * @returns array of String
     */
    public static Object[] getDefaultOptionsText (final int nOptionType)
{
      switch ( nOptionType )
 	    {
      // Used by showMessage for an OK-only box.
      case ILMessageBox.DEFAULT_OPTION:
        return new Object[] { ResourceManager.getString("lblOK") };
    	case ILMessageBox.YES_NO_OPTION:
     		return new Object[] { ResourceManager.getString("lblYes"), ResourceManager.getString("lblNo")};

     	case ILMessageBox.YES_NO_CANCEL_OPTION:
        return new Object[] { ResourceManager.getString("lblYes"),
                              ResourceManager.getString("lblNo"),
                              ResourceManager.getString("lblCancel") };

     	case ILMessageBox.OK_CANCEL_OPTION:
        return new Object[] { ResourceManager.getString("lblOK"),
                              ResourceManager.getString("lblCancel") };
     	// Any other option type throws IllegalArgumentException. This includes the non-interactive
     	// branch of showOptionDialog, where the labels are fetched even though no dialog is shown.
     	default:
        {
          String strError = ResourceManager.getString("errIllegalMsgBoxOptionType");
          throw new IllegalArgumentException(strError);
     	  }
     	}
     }

    /**
     * constructor that translates all the parameters into fields
     * @param message
     * @param messageType
     * @param optionType
     * @param icon
     * @param options
     * @param initialValue
     */
    ILMessageBox (Object message, int messageType, int optionType,
                  Icon icon, Object[] options, Object initialValue)
    {
        super(message, messageType, optionType, icon, options, initialValue);
    }
    /**
     * show the dialog
     * @param componentParent
     * @param message
     * @param strTitle
     * @param optionType
     * @param messageType
     * @param icon
     * @param options
     * @param initialValue
     */
    static int show_icDialog (Component componentParent, Object message,
                                    String strTitle,
                                    int optionType,
                                    int messageType,
                                    Icon icon,
                                    Object[] options, Object initialValue)
    {
        // Without caller options, the localized labels for the option type become the buttons.
        // With caller options, an empty array fails on the next step unless an initial value is
        // given.
        Object[] options_indx = options;
        if ( null == options_indx )
        {
            options_indx = getDefaultOptionsText ( optionType );
        }
        if (initialValue == null)
        {
            initialValue = options_indx[0];
        }
        ILMessageBox pane = new ILMessageBox(message, messageType,
                       optionType, icon,
                       options_indx, initialValue);
        Dimension d = pane.getPreferredSize();
        // The preferred size is padded by 5 and 2 pixels, and the same Dimension becomes the
        // dialog size in createDialog.
        d.width += 5;
        d.height +=2;
        pane.setPreferredSize(d);

        // this is basically the code the standard one has
        icILBaseDialog dialog = pane.createDialog (componentParent, strTitle, d);
        // The initial button is selected before showing. The window listener selects it again on
        // the first activation only.
        pane.selectInitialValue();
        dialog.show(1);
        // getValue() is read after show returns. A null value means the window was closed, because
        // windowClosing sets the value to null.
        Object selectedValue = pane.getValue();
        if(selectedValue == null)
            return CLOSED_OPTION;
        //try to match value to the options
        // implying this answer was not supplied -
        // standard routine should work by itself.
        if (options == null)
        {
            // An Integer value is passed through unchanged as the option code.
            if (selectedValue instanceof Integer)
            {
              return ((Integer) selectedValue).intValue();
            }
            int nSize = s_strOptions.length;
            for(int nCounter = 0; nCounter < nSize; nCounter++)
            {
                // A pressed label maps to the JOptionPane constant at the same index. For example,
                // the lblNo text returns NO_OPTION (1). lblOK and lblYes both return 0.
                if (s_strOptions[nCounter].equals(selectedValue))
                {
                    return s_intOptions[nCounter];
                }
            }
            return CLOSED_OPTION;
        }

        // implying message box called with the set of options
        // resolve return value of the button pressed.

        int size = options.length;
        // With caller options, the result is the index of the pressed option, not a JOptionPane
        // constant. For example, with {"Save", "Discard", "Cancel"}, pressing Discard returns 1.
        for(int counter = 0; counter < size; counter++)
        {
            if ( options[counter].equals(selectedValue))
                return counter;
        }
        return CLOSED_OPTION;
    }

    /**
     * shows an option dialog, or logs the message and returns the default option when not interactive.
     * @param componentParent parent for modal dialog
     * @param message wil be displayed
     * @param strTitle dialog display
     * @param optionType - for default option sets, plase use the following constants e.g. <i>YES_NO_OPTION</i>
     * @param messageType this field indicates how to resolve default options
     * @param icon this icon that i will be displayed next to message or when minimized
     * @param options option array, if null then default will be used
     * @param initialValue - initially selected option, if null the first option is used
     * @return int showOptionDialog returns an integer <I>SIGNED</i> number the integer values for 3 default types are
     *  <i>YES_OPTION, NO_OPTION,CANCEL_OPTION</i> for the case of <i>YES_NO_CANCEL_OPTION</i>
      *  standard buttons are en-US localized resource
     */
    public static int showOptionDialog (Component componentParent,
                                        Object message,
                                        String strTitle,
                                        int optionType,
                                        int messageType,
                                        Icon icon,
                                        Object[] options,
                                        Object initialValue)
    {
        int result = -1;
        // In non-interactive mode no dialog is shown. The caller's options and initialValue are
        // ignored, and only the stored default for the option type is returned.
        if ( ILBaseDialog.isInteractive() == false )
        {
            if ( null != message )
            {
                if ( ERROR_MESSAGE == messageType )
                {
                    ILAuditTrail.postGlobalError(message.toString());
                }
                else
                {
                    ILAuditTrail.postGlobalMessage( message.toString() );
                }
            }

            // Option types without a stored default yield -1 (CLOSED_OPTION).
            result = getDefault(optionType);
            Object[] abButtonTitles = getDefaultOptionsText (optionType );
            String strOptionName = "" ;
            int size = s_intOptions.length;
            // The first match wins, so result 0 is logged with the lblOK label even for a Yes/No
            // set, because OK_OPTION and YES_OPTION are both 0. If nothing matches, as for -1, the
            // name stays empty.
            for (int counter = 0; counter < size; counter++ )
            {
                if (s_intOptions[counter] == result )
                {
                    strOptionName = s_strOptions[counter];
                    break;
                }
            }

            ILAuditTrail.postGlobalMessage(9,
                                           "The user option is (ILMessageBox) " + strOptionName);
            return result;
        }
        return show_icDialog (componentParent, message, strTitle, optionType,
                        messageType, icon, options, initialValue);
    }

    /**
     * This method returns the internal dialog for the message box
     * Creates and returns a new dialog wrapping this message box
     * in the <code>parentComponent</code>'s frame or dialog.
     * <code>title</code> is the title of the returned dialog.
     *
     * @param parentComponent determines the owner in which the dialog is displayed
     * @param title the title string for the dialog
     * @param dimension the size of the dialog
     */
    icILBaseDialog createDialog (Component parentComponent, String title, Dimension dimension)
    {
      // A null parent is only logged. JOptionPane.getFrameForComponent(null) then supplies its
      // shared root frame as owner.
      if ( parentComponent == null )
      ILAuditTrail.postGlobalError(">>>This MESSAGE Box created for the null parent - warning for UNIX");

      final icILBaseDialog dialog;
      // A JDialog parent becomes the owner itself. Any other parent is resolved to its enclosing
      // frame.
      if (parentComponent instanceof JDialog)
      {
        dialog = new icILBaseDialog(this, (JDialog)parentComponent,title);
      }
      else
      {
        dialog = new icILBaseDialog(this,
            		JOptionPane.getFrameForComponent(parentComponent),title);
      }
      dialog.setSize(dimension);
      Container contentPane = dialog.getContentPane();
      contentPane.setLayout(new BorderLayout());
      contentPane.add(this, BorderLayout.CENTER);
      // The dialog is built here rather than by JOptionPane.createDialog, so closing the window
      // and the first focus have to be wired by hand.
      dialog.addWindowListener(new WindowAdapter()
      {
        boolean gotFocus = false;
          // Defiine Window Close Event
        public void windowClosing(WindowEvent we)
        {
          setValue(null);
        }
          // Define Window ACtivated Event
        public void windowActivated(WindowEvent we)
        {
          if (!gotFocus)
          {
            // Set the Focus on the Initial Value and Set "Set Now Got Focus"
            selectInitialValue();
            // The flag limits initial selection to the first activation, so reactivating the
            // window does not move focus back to the initial button.
            gotFocus = true;
          }
        }
      });

      // This listener is what closes the dialog. A button press sets VALUE_PROPERTY, and the
      // dialog is then hidden and disposed. show_icDialog uses a new pane for each call, so the
      // listener is added only once per pane.
      addPropertyChangeListener(new PropertyChangeListener()
      {
        public void propertyChange(PropertyChangeEvent event)
        {
          // If the Dialog is Visible, the Source is my Box
          if (dialog.isVisible() &&
              (event.getSource() == ILMessageBox.this) &&
              (event.getPropertyName().equals(VALUE_PROPERTY) ||
              event.getPropertyName().equals(INPUT_VALUE_PROPERTY)))
          {
             //Set the Visibilty to False and Dispose the Dialog
             dialog.setVisible(false);
             dialog.dispose();
          }
        }
      });
      return dialog;
    }


    static class icILBaseDialog extends ILBaseDialog
    {
      // Handle to the Message Box
      private final ILMessageBox messageBox;
      icILBaseDialog(ILMessageBox box, Frame f, String title)
      {
        super(f, title);
        this.messageBox = box;
      }
      icILBaseDialog(ILMessageBox box, JDialog jd, String title)
      {
        super(jd, title);
        this.messageBox = box;
      }
      /**
       * Every message box dialog is modal.
       */
      public boolean isModalStateAllowed()
      {
          // This solution indicates that all dialogs of this class are modal
          return true;
      }
      /**
       * implementation for abstract method
       */
      protected String getClassUniqueness()
      {
          return null;
      }
    }

}
