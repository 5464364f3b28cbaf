/*
 * Keeps a list of PreferenceEnabledLabel panels, each wrapped with flags saying whether it applies
 * in local scope, in system-wide scope, and whether it should be switched on when applicable. The
 * setEnableLabels methods walk the list in insertion order and call setEnabled with force set.
 * Forcing makes controls resynchronise, and disabling clears clearable controls, even when a
 * label's state is unchanged. setEnableLabelsNotEmpty also blocks every label not applicable in
 * the given scope.
 */
package com.lorlevik.intralink.client.preference;

import java.util.Enumeration;
import java.util.Vector;

class PreferenceEnabledLabelManager
{
    /**
     * Holds ic_LabelContainer entries in insertion order; the same label can be added more than
     * once.
     */
    protected Vector m_labelContainer = new Vector(); // ic_LabelContainer
//----------------------------------------------------------------------------
public PreferenceEnabledLabelManager()
{}
//----------------------------------------------------------------------------
/** Liefert ein Enumeration aller ic_LabelContainer */
private Enumeration getAllLabels()
{
    return m_labelContainer.elements();
}
//----------------------------------------------------------------------------
public void add( PreferenceEnabledLabel lbl )
{
    // Defaults: applicable in both scopes, and not enabled merely for being applicable.
    add( lbl, true, true );
}
//----------------------------------------------------------------------------
public void add( PreferenceEnabledLabel lbl, boolean p_local, boolean p_sysAll )
{
    add( lbl, p_local, p_sysAll, false);
}
//----------------------------------------------------------------------------
public void add( PreferenceEnabledLabel lbl, boolean p_local, boolean p_sysAll,
		boolean p_enableIfApplicable)
{
	ic_LabelContainer lblCont = new ic_LabelContainer( lbl, p_local, p_sysAll, p_enableIfApplicable );
	m_labelContainer.addElement( lblCont );
}
//----------------------------------------------------------------------------
/**
 Setzt alle PreferenceEnabledLabels auf den uebergebenen Wert.
*/
public void setEnableLabelsAll( boolean p_enable )
{
    // Forces every label, so passing false empties clearable controls even in labels that were
    // already disabled.
    for( int i=0; i<m_labelContainer.size(); i++ )
    {
        ic_LabelContainer lblCont = (ic_LabelContainer)m_labelContainer.elementAt(i);
        PreferenceEnabledLabel lbl = lblCont.getObject();
        lbl.setEnabled( p_enable, true );
    }
}
//----------------------------------------------------------------------------
/**
 Setzt alle PreferenceEnabledLabels, in denen alle Komponenten gefuellt sind, 
 auf den uebergebenen Wert.
*/
public void setEnableLabelsFull( boolean p_enable )
{
    // Labels that are not full are left untouched; a label with no callback controls counts as
    // full and is included.
    for( int i=0; i<m_labelContainer.size(); i++ )
    {
        ic_LabelContainer lblCont = (ic_LabelContainer)m_labelContainer.elementAt(i);
        PreferenceEnabledLabel lbl = lblCont.getObject();
        if( lbl.isFull() )
            lbl.setEnabled( p_enable, true );
    }
}
//----------------------------------------------------------------------------
/**
 Setzt alle PreferenceEnabledLabels, in denen mind. eine Komponenten gefuellt
 ist, auf true.
*/
public void setEnableLabelsNotEmpty( boolean p_local )
{
    // The parameter selects the scope, not the value: labels may end up enabled or disabled.
    for( int i=0; i<m_labelContainer.size(); i++ )
    {
        ic_LabelContainer lblCont = (ic_LabelContainer)m_labelContainer.elementAt(i);
        // A clear label that is applicable in local scope and has enableIfApplicable set is
        // enabled when p_local is true. When p_local is false and it is not applicable
        // system-wide, it is disabled (its controls are cleared) and blocked.
        PreferenceEnabledLabel lbl = lblCont.getObject();
        
        // Erlaube das Enablen, wenn die Komponente gefuellt ist, oder
        // wenn die Komponente gesetzt werden darf.
        lbl.setEnabled( !lbl.isClear() ||
                (lblCont.isApplicable( p_local ) && lblCont.isEnableIfApplicable()), 
                true );

        // Wenn die Komponente nicht gesetzt werden darf, blockiere sie.
        boolean blockIt = !lblCont.isApplicable( p_local );
        // Blocking is recomputed on every call, so a label blocked in one scope is unblocked when
        // the other scope applies.
        lbl.setBlocked(blockIt);
    }
}
//----------------------------------------------------------------------------
//----------------------------------------------------------------------------
public class ic_LabelContainer
{
    private PreferenceEnabledLabel m_lbl;
    /**
     * Package-visible, so code in this package can change the flags without the setters.
     */
    boolean m_localApplicable    = true;
    boolean m_systemwideApplicable = true;
    boolean m_enableIfApplicable = false;
    
    public ic_LabelContainer( PreferenceEnabledLabel lbl )
    {
        this( lbl, true, true, false);
    }
    public ic_LabelContainer( PreferenceEnabledLabel lbl, boolean p_local, boolean p_sysAll )
    {
        this(lbl, p_local, p_sysAll, false);
    }
    public ic_LabelContainer( PreferenceEnabledLabel lbl, boolean p_local, boolean p_sysAll,
    					boolean p_enableIfApplicable )
    {
        m_lbl = lbl;
        setLocalApplicable( p_local );
        setSystemwideApplicable( p_sysAll );
        setEnableIfApplicable( p_enableIfApplicable );
    }
    
    public boolean isLocalApplicable()                   { return m_localApplicable; }
    public boolean isSystemwideApplicable()              { return m_systemwideApplicable; }
    /**
     * true selects the local flag and false the system-wide flag.
     */
    public boolean isApplicable( boolean p_localScope )  {
        if( p_localScope )
            return isLocalApplicable();
        else
            return isSystemwideApplicable(); }
    public boolean isEnableIfApplicable() { return m_enableIfApplicable; }
    public void setLocalApplicable( boolean p_bool )                   { m_localApplicable = p_bool; }
    public void setSystemwideApplicable( boolean p_bool )              { m_systemwideApplicable = p_bool; }
    public void setEnableIfApplicable( boolean p_bool )	{ m_enableIfApplicable = p_bool; }
    
    public PreferenceEnabledLabel getObject()      { return m_lbl; }
}
}
