/*
 * Extends the standard file chooser so that setup selects the accept-all filter and a save dialog
 * asks before accepting a file that already exists; the constructors and showDialog only pass
 * through to the superclass.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileSystemView;

/**
 * Extends JFileChooser with some defaults for common use of the file chooser.
 */
public class ILFileChooser extends JFileChooser
{
    public ILFileChooser(File currentDirectory)
    {
        super(currentDirectory);

    } // ILFileChooser()


    public ILFileChooser(String currentDirectoryPath)
    {
        super(currentDirectoryPath);

    } // ILFileChooser()


    public ILFileChooser()
    {
        super();

    } // ILFileChooser()


    public int showDialog(Component parent, String approveButtonText)
    {
        return (super.showDialog(parent, approveButtonText));
    } // showDialog()


    protected void setup(FileSystemView view)
    {
        super.setup(view);
        // setup runs from the superclass constructors, so every instance starts with the
        // accept-all filter chosen.
        setFileFilter(getAcceptAllFileFilter());
    } // setup()



    public void approveSelection()
    {
        boolean bApprove = true;
        // ask before overwriting an existing file
        if (getDialogType() == SAVE_DIALOG)
        {
            File f = getSelectedFile();
            // Any answer other than yes, including closing the question box, leaves bApprove
            // false.
            if (f.exists() && (ILMessageBox.askYesNoQuestion(this, ResourceManager.getString("lblFileAlreadyExists")) != JOptionPane.YES_OPTION))
            {
                bApprove = false;
            }
        }

        // Skipping super.approveSelection keeps the dialog open, so the user can pick another
        // name.
        if (bApprove)
        {
            super.approveSelection();
        }
    } // approveSelection()

} // ILFileChooser
