package com.lorlevik.intralink.scriptcomponent;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILTextArea;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;

/**
 * Panel showing script messages in a read-only text area, with a button to clear them.
 */
public class ILScriptMessagePanel extends ILPanel implements ActionListener {
    // action command processed on pushbuttons by this panel
    protected static final String CLEAR_ACTION = "clear";
    protected static ActionListener m_actCopy = null;

    protected ILPlainDocument m_Document = null;

    /**
    * Constructor
    */
    public ILScriptMessagePanel() {
        super();

        m_Document = new ILPlainDocument();

        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(5, 5, 5, 5));
        // control buttons
        ILButton btnClear = new ILButton(ResourceManager.getString("lblClear"));
        btnClear.setToolTipText(ResourceManager.getString("scrptClearTip"));
        // message panel
        ILTextArea ta = new ILTextArea(m_Document, "", 20, 50);
        ta.setEditable(false);
        ILScrollPane sp = new ILScrollPane(ta, 20, 30);
        ILPanel control = new ILPanel();
        control.add(btnClear);
        btnClear.setActionCommand(CLEAR_ACTION);
        btnClear.addActionListener(this);
        add(sp, BorderLayout.CENTER);
        add(control, BorderLayout.SOUTH);
    }

    /**
     * Clears all messages shown in this panel.
     */
    public void clear() {
        try {
            // The range 0..getLength() is always inside the document, so the exception is not
            // expected here. An empty document removes nothing.
            m_Document.remove(0, m_Document.getLength());
        } catch (BadLocationException e) {
            // ignored
        }
    }

    /*
     * Catch action events for the clear button.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals(CLEAR_ACTION)) {
            clear();
        }
    }

    /**
     * Appends the message, indented by iTab spaces, as a new line to the message panel.
     */
    protected void postMessage(int iTab, String message) {
        try {
            String pad = "";
            // A zero or negative iTab adds no padding.
            for(int i = 0; i < iTab; i++) {
                pad = pad + " ";
            }
            String postedMessage = pad + message + "\n";
            // Inserting at getLength() appends after all earlier messages, so they stay in posting
            // order.
            m_Document.insertString(m_Document.getLength(), postedMessage, null);
        } catch (BadLocationException ex) {
        }
    }
}
