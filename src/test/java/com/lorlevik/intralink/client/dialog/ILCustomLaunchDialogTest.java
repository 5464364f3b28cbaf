/*
 * Saves a named launch command in one dialog and opens a second dialog to check that the command
 * is listed. Selecting it there must fill the name and command fields with the saved text.
 */
package com.lorlevik.intralink.client.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.ListModel;

import org.junit.jupiter.api.Test;

class ILCustomLaunchDialogTest {

    @Test
    void aSavedLaunchCommandIsListedWithItsCommandLine() throws Exception {
        ILCustomLaunchDialog editor = new ILCustomLaunchDialog(null, "launch");
        editor.m_tfName.setText("no graphics");
        editor.m_tfCommand.setText("-g:no_graphics");
        editor.onSave();
        editor.dispose();

        // A new dialog reads the saved commands, so finding the entry proves it was stored.
        ILCustomLaunchDialog again = new ILCustomLaunchDialog(null, "launch");
        ListModel<?> commands = again.m_lstCommands.getModel();
        int i = 0;
        // If the name is missing, i ends at the list size; JList ignores that index as a
        // selection, so the field checks fail.
        while (i < commands.getSize() && !commands.getElementAt(i).toString().equals("no graphics"))
            i++;
        again.m_lstCommands.setSelectedIndex(i);
        assertEquals("no graphics", again.m_tfName.getText());
        assertEquals("-g:no_graphics", again.m_tfCommand.getText());
        again.dispose();
    }
}
