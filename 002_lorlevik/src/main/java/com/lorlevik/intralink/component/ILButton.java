package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponent;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.Mnemonic;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.PrintWriter;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/*******************************************************************************
 * ILButton
 * <p>
 * This class extends <code>JButton</code>.
 */
public class ILButton extends JButton implements ILActionComponent, PropertyChangeListener,
        PrintableObjectInterface
{
    /*
     * MEMBER VARIABLE DECLARATIONS
     */
    protected boolean		m_bIsPrintable = false;
    
    /*
     * METHOD bodies
     */
    
    /*******************************************************************************
     * default constructor
     */
    public ILButton()
    {
        super();
    }
    
    /*******************************************************************************
     * Constructs a button with Icon only.
     *
     * @param iconImage	Icon to associate the button with.
     */
    public ILButton(Icon iconImage)
    {
        super(iconImage);
    }
    
    /*******************************************************************************
     * Constructs a button with Text only.
     *
     * @param strText	Text to associate the button with.
     */
    public ILButton(String strText)
    {
        super(strText);
    }
    
    /*******************************************************************************
     * Constructs a button with Icon and Text.
     *
     * @param strText	Text to associate the button with.
     * @param iconImage	Icon to associate the button with.
     */
    public ILButton(String strText, Icon iconImage)
    {
        super(strText, iconImage);
    }
    
    /*******************************************************************************
     * override PropertyChangeListener.propertyChange()
     */
    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeevent)
    {
        // by updating registered actions, the button gets smart
        if(propertyChangeevent.getPropertyName().equals("enabled"))
        {
            // The new value must be a Boolean; a null value throws on unboxing. Other property
            // names are ignored.
            setEnabled((Boolean)(propertyChangeevent.getNewValue()));
        }
    }
    
    /*******************************************************************************
     * override ILActionComponent.addListener()
     */
    @Override
    public void addListener(ILActionComponentModel model)
    {
        // Deal with MouseListeners
        addMouseListener(model);
        // Deal with ActionListeners
        addActionListener(model);
        // The action command must be set before this call, because it selects the action whose
        // icon and tooltip are copied. A null action, or an icon that is not an ImageIcon, throws
        // here.
        ILAction action = model.getAction(getActionCommand());
        setIcon((ImageIcon) action.getValue("SmallIcon"));
        setToolTipText((String) action.getValue("ShortDescription"));
    }
    
    /*******************************************************************************
     * override ILActionComponent.removeListener()
     */
    @Override
    public void removeListener(ILActionComponentModel model)
    {
        // Deal with MouseListeners
        removeMouseListener(model);
        // Deal with ActionListeners
        removeActionListener(model);
    }
    
    /*******************************************************************************
     * override ILActionComponent.fireActionEvent()
     */
    @Override
    public void fireActionEvent(String actionCommand)
    {
        // The event is delivered to registered action listeners as if the button had been pressed,
        // carrying the given command.
        fireActionPerformed(new ActionEvent(this,
                ActionEvent.ACTION_PERFORMED, actionCommand));
    }
    
    /*******************************************************************************
     * Set the font, preferred size and margin of this component.
     *
     * @param font		Font		The default font for this component
     * @param prefSize	Dimension	The preferred size of this component
     * @param margin	Insets		The margin to be used at the edge of this component
     */
    public void setLayoutParams(Font font, Dimension prefSize, Insets margin)
    {
        // The assumption here is that the user of this method
        // is not interested in layout information other than
        // font, preferredsize, and margin.
        setFont(font);
        setMargin(margin);
        setPreferredSize(prefSize);
    }
    
    /*******************************************************************************
     * Set the foreground and background colors of this component.
     *
     * @param fore	Color	The foreground color for this component
     * @param back	Color	The background color for this component
     */
    public void setColors(Color fore, Color back)
    {
        setForeground(fore);
        setBackground(back);
    }
    
    /*******************************************************************************
     * Enable or disable printing of this component.
     */
    public void setPrintEnabled(boolean enabled)
    {
        m_bIsPrintable = enabled;
    }
    
    /*******************************************************************************
     * Whether printing of this component is enabled.
     */
    public boolean isPrintEnabled()
    {
        return m_bIsPrintable;
    }
    
    /*******************************************************************************
     * override PrintableObjectInterface.printObject()
     */
    @Override
    public void printObject(PrintWriter pw)
    {
        // The START and END markers are fixed text; only the field labels come from resources.
        pw.println("ILButton [START]");
        pw.println("   " + ResourceManager.getString("lblName") + ": " + getText());
        pw.println("   " + ResourceManager.getString("lblActionCommand") + ":  " + getActionCommand());
        pw.println("   " + ResourceManager.getString("lblEnabled") + ": " + this.isEnabled());
        pw.println("   " + ResourceManager.getString("lblVisible") + ": " + this.isVisible());
        pw.println("   " + ResourceManager.getString("lblShowing") + ": " + this.isShowing());
        pw.println("ILButton [END] ");
    }
    
    /*******************************************************************************
     * override JButton::setText()
     */
    @Override
    public void setText(String text)
    {
        // The Swing constructors that take text also route through this override, so constructor
        // text gets mnemonic handling too.
        char mnemonicKey = '\0';
        Mnemonic mnemonic = Mnemonic.getInstance();
        // Mnemonic is one shared instance. Parsing and reading both results under its lock keeps
        // another thread's setText from interleaving between them.
        synchronized(mnemonic)
        {
            mnemonic.setMnemonic(text);
            text = mnemonic.getDisplayString();
            mnemonicKey = mnemonic.getMnemonicKey();
        }
        super.setText(text);
        // '\0' means the text defines no mnemonic. The button's current mnemonic is then left
        // unchanged.
        if( mnemonicKey != '\0' )
        {
            setMnemonic(mnemonicKey);
        }
    }
    
    
    /*******************************************************************************
     * Button that can never become the default button.
     */
    public static class NotDefault extends ILButton
    {
        
        public NotDefault(String text)
        {
            super(text);
        }
        
        public NotDefault(String text, Icon image)
        {
            super(text, image);
        }
        
        public NotDefault(Icon image)
        {
            super(image);
        }
        
        @Override
        public boolean isDefaultCapable()
        {
            return false;
        }
    }
}
