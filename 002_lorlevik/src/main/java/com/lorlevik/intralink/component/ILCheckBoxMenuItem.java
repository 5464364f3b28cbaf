package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.actionmodel.ILActionComponent;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.Mnemonic;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.PrintWriter;

import javax.swing.JCheckBoxMenuItem;

/**
 * ILCheckBoxMenuItem Class. Provides a simple means of controlling a Boolean
 * state.
 */
public class ILCheckBoxMenuItem
    extends JCheckBoxMenuItem
    implements PropertyChangeListener, ILActionComponent, PrintableObjectInterface
{
    /** is this object printable ? */
    boolean m_bIsPrintable = true;

    /**
     * Constructor
     */
    public ILCheckBoxMenuItem()
    {
        // EMPTY
    } // ILCheckBoxMenuItem()

    /**
     * Constructor
     *
     * @param s String
     */
    public ILCheckBoxMenuItem(String s)
    {
        super(s);
    } // ILCheckBoxMenuItem(String)

    /**
     * Adds the specified action listener to receive low level mouse
     * and action events from this component.
     * Low level events are used to determine, in which state the
     * component or cell is. The action listener distributes the
     * action to all information holders of the component and cell.
     *
     * @param ialListener add listener to component
     * @see removeListener(ILActionComponentModel)
     */
    public void addListener(ILActionComponentModel ialListener)
    {
        // The same object is registered as mouse and action listener, so removeListener must drop
        // it from both.
        addMouseListener(ialListener);
        addActionListener(ialListener);
    } // addListener(ILActionComponentModel)

   /**
    * Removes the specified action listener so that it no longer
    * receives low level mouse and action events from this component.
    *
    * @param ialListener add listener to component
    * @see addListener(ILActionComponentModel)
    */
    public void removeListener(ILActionComponentModel ialListener)
    {
        removeMouseListener(ialListener);
        removeActionListener(ialListener);
    } // removeListener(ILActionComponentModel)

   /**
    * If you set the action command of a component, and later wish to cause
    * an event with that action command, you1d have to call getText,
    * setActionCommand, fireActionEvent and setText again. This method
    * lets you do all that in one call.
    *
    * @param cmd The action to be performed when the button is clicked.
    */
   public void fireActionEvent(String cmd)
   {
       // Only the fired event carries cmd; the item's own action command stays as it is.
       this.fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, cmd));
   } // fireActionEvent(String)

    /**
     * Gets called when a bound property is changed
     *
     * @param pce PropertyChangeEvent fired by the GUIs Event Manager
     */
    public void propertyChange(PropertyChangeEvent pce)
    {
        String strPropertyName = pce.getPropertyName();

        // The new value must be a Boolean for both properties, or the cast fails. Other property
        // names are ignored.
        if (strPropertyName.equals("enabled")) {
            setEnabled(((Boolean) pce.getNewValue()).booleanValue());
        } else if (strPropertyName.equals("IsOn")) {
            setSelected(((Boolean) pce.getNewValue()).booleanValue());
        } // else if

    } // propertyChange(PropertyChangeEvent)

    public void setText(String strText)
    {
      Mnemonic m = null;
      String s = null;

      m = Mnemonic.getInstance();

      // The shared Mnemonic instance is locked so that the display string read back belongs to
      // this setMnemonic call.
      synchronized(m) {
          m.setMnemonic(strText);
          s = m.getDisplayString();
      } // synchronized

      // Only the display string is used here; no mnemonic key is set on this item.
      super.setText(s);
    } // setText(String)


    /**
     * Sets, if this object should be printable
     *
     * @param bIsPrintable true, it sets, that this object is printable; false otherwise
     */
    public void setPrintEnabled(boolean bIsPrintable) {
       this.m_bIsPrintable = bIsPrintable;
    } // setPrintEnabled(boolean)

    /**
     * Gets, if this object is printable
     *
     * @return boolean true, this object is printable, false otherwise
     */
    public boolean isPrintEnabled() {
       return this.m_bIsPrintable;
    } // isPrintEnabled()

    /**
     * some code to print this object
     *
     * @param printToStdOut PrintWriter
     */
    public void printObject(PrintWriter printToStdOut) {
        // The labels come from ResourceManager and the values from the item's current state,
        // framed by START and END lines.
        printToStdOut.println("ILCheckBoxMenuItem [START]");
        printToStdOut.println("   " + ResourceManager.getString("lblTitle") +": "+this.getText());
        printToStdOut.println("   " + ResourceManager.getString("lblEnabled") +": "+this.isEnabled());
        printToStdOut.println("   " + ResourceManager.getString("lblSelected") +": "+this.isSelected());
        printToStdOut.println("ILCheckBoxMenuItem [END] ");
    } // printObject(PrintWriter)

} // class ILCheckBoxMenuItem
