/*
 * Supplies the Distribution dialog for the attribute-modification flow of
 * CSModifyAttributesManager. The constructor passes the browser, listener and attribute ids to the
 * base class unchanged. The overridden factory returns a DistModifyAttributesDialog titled from
 * the lblModifyDialogWindowTitle resource, with the parent, action model, table model and
 * component passed through as given.
 */
package com.lorlevik.intralink.distribution.event;

import com.lorlevik.intralink.client.dialog.CSModifyAttributesManager;
import com.lorlevik.intralink.client.dialog.ILObjectDialog;
import com.lorlevik.intralink.client.dialog.ILObjectDialogTableModel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.distribution.dialog.DistModifyAttributesDialog;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * This Class is a use of <TT>CSModifyAttributesManager</TT> for Distribution. It creates a
 * {@link DistModifyAttributesDialog} as the modify attributes dialog.
 */
public final class DistModifyAttributesEventManager extends CSModifyAttributesManager {


    ////////////////////////////////////////////////////////////////////////////
    ////// CONSTRUCTOR
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Die Konstruktor-Methode.
     */
    public DistModifyAttributesEventManager(Browser browser, ActionListener actionListener, String[] attrIds)
            throws ILAppException, ILTableModelException {

        // All setup happens in the base class; this subclass adds no state of its own.
        super(browser, actionListener, attrIds);

    } //// END METHODE   DistModifyAttributesEventManager()



    ////////////////////////////////////////////////////////////////////////////
    ////// MEMBER METHODEN
    ////////////////////////////////////////////////////////////////////////////

    protected ILObjectDialog createModifyAttributesDialog(JFrame parent, ILActionComponentModel acm,
                                                          ILObjectDialogTableModel tmDialog, Component component)
            throws ILAppException {

        ILObjectDialog dialog;

        // Only the dialog type and its title are chosen here. The action model and table model
        // come from the base class, so its actions and rows drive the Distribution dialog.
        dialog = new DistModifyAttributesDialog(parent, ResourceManager.getString("lblModifyDialogWindowTitle"), acm, tmDialog, component); //$NON-NLS-1$)

        return dialog;

    } //// END METHODE   createModifyAttributesDialog()

} //// END CLASS    DistModifyAttributesEventManager
