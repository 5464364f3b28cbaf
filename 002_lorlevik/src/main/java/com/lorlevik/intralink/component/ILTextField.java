/*
 * A text field that installs extra copy/paste key bindings on every construction path, shows a
 * transparent look with its own selection color while read-only, and can write its state to a
 * PrintWriter. setEditable saves the original selection colors the first time the field turns
 * read-only and puts them back when it turns editable again. propertyChange lets the field follow
 * another bean's "readOnlyProperty" and "enabled" changes by routing them through setEditable and
 * setEnabled.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILClearControlInterface;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.PrintWriter;

import javax.swing.JTextField;
import javax.swing.text.Document;
import javax.swing.text.Keymap;

public class ILTextField extends JTextField implements PropertyChangeListener, PrintableObjectInterface, ILClearControlInterface
{
    protected boolean m_bIsPrintEnabled = false;
    protected Color m_colorOriginal;
    /**
     * Selection color saved the first time the field becomes read-only; it stays null until then,
     * and setEditable uses that null as the sign that nothing has been saved yet.
     */
    protected Color m_colorOriginalSelection;
    protected Color m_colorOriginalSelectedText;
    /**
     * Selection color used while read-only, derived once from the background via brighter() when
     * the originals are saved.
     */
    protected Color m_colorReadOnlySelection;


    public ILTextField()
    {
        super();
        improveKeyMap();
    }


    public ILTextField( String strText )
    {
        super( strText );
        improveKeyMap();
    }


    public ILTextField( int nCols )
    {
        super( nCols );
        improveKeyMap();
    }


    public ILTextField( String strText, int nCols )
    {
        super( strText, nCols );
        improveKeyMap();
    }

    public ILTextField( Document doc )
    {
        // A null text leaves the supplied document's content as it is, and 0 columns lets the
        // width come from the text.
        super( doc, null, 0 );
        improveKeyMap();
    }


    public ILTextField( Document doc, String strText, int nCols )
    {
        super( doc, strText, nCols );
        improveKeyMap();
    }


    public void setEditable( boolean bEditable )
    {
        // The state before the call is kept so the opacity and color changes run only on a real
        // transition; passing the current value changes nothing visible.
        boolean bOriginalEnabledState = isEditable();

        super.setEditable( bEditable );

        if ( bOriginalEnabledState != bEditable )
        {
            if ( isEditable() )
            {
                setOpaque(true);

                // If the field was never read-only, no colors were saved and the current selection
                // colors are kept.
                if ( null != m_colorOriginalSelection )
                {
                    setSelectionColor( m_colorOriginalSelection );
                    setSelectedTextColor( m_colorOriginalSelectedText );
                }
            }
            else
            {
                // Not opaque, so the parent's background shows through and marks the field as
                // read-only.
                setOpaque(false);
                // The colors are saved only once, so toggling back and forth always restores the
                // true originals and never the read-only colors.
                if ( null == m_colorOriginalSelection )
                {
                    m_colorOriginalSelection = getSelectionColor();
                    m_colorOriginalSelectedText = getSelectedTextColor();
                    m_colorReadOnlySelection = getBackground().brighter();
                }

                setSelectionColor( m_colorReadOnlySelection );
                setSelectedTextColor( getCaretColor() );
            }
        }
    }

    /**
     * Returns the action command parsed out of paramString().
     */
    public String getActionCommand()
    {
        // Takes the text after "command=" up to the next comma, or to the end if no comma follows;
        // for "a=1,command=save,b=2" it returns "save", and it returns an empty string when the
        // marker is absent.
        String strInfo = super.paramString();
        int nPosCommand;
        String strCommand = "";

        nPosCommand = strInfo.indexOf("command=");
        if ( nPosCommand >= 0 )
        {
            int nPosColon = strInfo.indexOf( ',', nPosCommand );
                if ( nPosColon < 0 )
                {
                    // 8 is the length of "command=", so the substring starts right after the
                    // marker.
                    strCommand = strInfo.substring( nPosCommand + 8 );
                }
                else
                {
                    strCommand = strInfo.substring( nPosCommand + 8, nPosColon );
                }
            }
        return strCommand;
    }

    /** Adds the copy/paste actions to the keymap. */
    private void improveKeyMap()
    {
        // Merges the copy/paste actions from ILTextArea into this field's keymap and installs the
        // result; every constructor calls this right after super.
        Keymap keymap = getKeymap();
        keymap = ILTextArea.addCopyPasteActions( getActions(), keymap);
        setKeymap( keymap );
    }


    public void setPrintEnabled( boolean bEnable )
    {
        m_bIsPrintEnabled = bEnable;
    }


    public boolean isPrintEnabled()
    {
        return m_bIsPrintEnabled;
    }


    public void printObject( PrintWriter pw )
    {
        // If print is disabled just exit.
        if ( m_bIsPrintEnabled )
        {
            pw.println(" ILTextField:");
            pw.println( new StringBuffer().append("   ").append(ResourceManager.getString("lblContent")).append(": ").append(this.getText()).toString() );
            pw.println( new StringBuffer().append("   ").append(ResourceManager.getString("lblEnabled")).append(": ").append(this.isEnabled()).toString() );
            pw.println( new StringBuffer().append("   ").append(ResourceManager.getString("lblVisible")).append(": ").append(this.isVisible()).toString() );
            pw.println( new StringBuffer().append("   ").append(ResourceManager.getString("lblShowing")).append(": ").append(this.isShowing()).toString() );
        }
    }


    public void propertyChange( PropertyChangeEvent evt )
    {
        String strTagName = evt.getPropertyName();

        // The new value must be a Boolean; for "readOnlyProperty" it is inverted, so true makes
        // the field non-editable.
        if ( strTagName.equals( "readOnlyProperty" ) )
        {
			setEditable( !((Boolean)evt.getNewValue()).booleanValue() );
        }
        else if ( strTagName.equals( "enabled" ) )
        {
			setEnabled( ((Boolean)evt.getNewValue()).booleanValue() );
        }
    }


    public void clearILControl()
    {
        // Only the text is cleared; editable and enabled state stay as they are.
        setText("");
    }
}
