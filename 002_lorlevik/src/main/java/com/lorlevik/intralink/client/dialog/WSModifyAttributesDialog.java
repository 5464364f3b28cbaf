/*
 * Supplies the workspace variant of the modify-attributes dialog. The constructor treats
 * dialogTitle as a ResourceManager key, such as "lblModifyAttributes", and passes the resolved
 * text with the other arguments to CSModifyAttributesDialog. getHlpUrl resolves the help page from
 * the fixed key "hlpWSModifyAttributes".
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;

public class WSModifyAttributesDialog extends CSModifyAttributesDialog
{
    public WSModifyAttributesDialog( JFrame owner,
                                     String              dialogTitle,
                                     ILActionComponentModel actionComponentModel,
                                     ILObjectDialogTableModel  tableModel,
                                     Component                defaultFocus )
	    throws ILAppException
    {
        super( owner,
               ResourceManager.getString( dialogTitle ),
               actionComponentModel,
               tableModel,
               defaultFocus);
    }

    public URL getHlpUrl() throws MalformedURLException {
        return ResourceManager.getHlpUrl("hlpWSModifyAttributes");
    }
}
