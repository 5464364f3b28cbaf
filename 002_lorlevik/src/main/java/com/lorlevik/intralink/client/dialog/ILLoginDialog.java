/*
 * Builds the login window, which holds a logo, user name and password fields bound to Documents
 * supplied by the caller, and an OK/Cancel row whose buttons are registered with the dialog's
 * action component model. Typed text lives in those Documents, so the caller reads the credentials
 * there rather than from the dialog. Keyboard shortcuts and the window-close event reach the same
 * model as action command strings. A later call to addOraclePanel appends a second group of
 * account fields and swaps the Page Down shortcut for Insert. Pressing Enter in a field moves
 * focus onward, and in the last field of a group it presses OK.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.Document;

/**
 * IntraLink Login window which sets user account information used for 
 * User Authentication.
 * 
 */
@SuppressWarnings("serial")
public final class ILLoginDialog extends ILBaseDialog
implements ActionListener
{
    /**
     * Command strings delivered to the model: MORE on Page Down until the second account panel is
     * added, INSERT on Insert after that, and REMOVE on Ctrl+Shift+Delete throughout.
     */
    public static final String MORE_ACTION = "more";
    public static final String INSERT_ACTION = "insert";
    public static final String REMOVE_ACTION = "remove";

    /** user name for user authentication */
    private static final String IL_USER = "il_user";
    /** password for user authentication */
    private static final String IL_PASSWD = "il_passwd";
    /** DBA oracle server */
    private static final String PDM_ORACLE_SERVER = "pdm_oracle_server";
    /** DBA oracle user */
    private static final String PDM_USER = "pdm_user";
    /** DBA oracle password */
    private static final String PDM_PASSWD = "pdm_passwd";

    /**
     * The model is set before buildUI runs, because the buttons panel registers OK and Cancel with
     * the dialog's model while it is built.
     */
    public ILLoginDialog(final JFrame frame,
            final ILActionComponentModel model,
            final Document userDoc,
            final Document passwdDoc)
    {
        super(frame, ResourceManager.getString("lblLoginWindowTitle"));
        setComponentModel(model);
        buildUI(userDoc, passwdDoc);
        
        // These bindings fire wherever focus sits inside the window and pass the command directly
        // to the model, so they never go through this dialog's actionPerformed.
        getRootPane().registerKeyboardAction(model, MORE_ACTION,
            KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
            JComponent.WHEN_IN_FOCUSED_WINDOW);
        getRootPane().registerKeyboardAction(model, REMOVE_ACTION,
            KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, KeyEvent.SHIFT_DOWN_MASK | KeyEvent.CTRL_DOWN_MASK),
            JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Leaves the content pane with exactly two children, the account panel at index 0 and the
     * buttons panel at index 1, and addOraclePanel depends on that count and order.
     */
    protected void buildUI(final Document userDoc, final Document passwdDoc)
    {
        final GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(4, 4, 4, 4);
        gc.anchor = GridBagConstraints.SOUTHWEST;
        gc.fill = GridBagConstraints.BOTH;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weighty = 1.0;
        gc.weightx = 1.0;

        final Container contentPane = this.getContentPane();
        contentPane.setLayout(new GridBagLayout());

        // With fill BOTH and weighty 1, the account panel absorbs all vertical growth of the
        // window.
        contentPane.add(createUserAccountPanel(userDoc, passwdDoc), gc);

        // add buttons panel
        gc.fill = GridBagConstraints.HORIZONTAL;
        // Weight 0 keeps the buttons row at its preferred height when the window is resized.
        gc.weighty = 0.0;
        contentPane.add(createButtonsPanel(), gc);
    }

    /**
     * Appends a panel for a second user, password and server, bound to the given Documents, then
     * resizes, moves focus and swaps the Page Down binding for Insert.
     */
    public void addOraclePanel(final Document serverDoc, final Document userDoc, final Document passwdDoc)
    {
        final Container contentPane = this.getContentPane();
        // The count is 2 only before the first call, and afterwards it is 3, so any repeated call
        // returns without adding a second panel.
        if (contentPane.getComponentCount() != 2)
        {
            return;
        }
        final Container oraclePanel = createOracleAccountPanel(serverDoc, userDoc, passwdDoc);
        // GridBagLayout returns a copy of the buttons panel's constraints (REMAINDER width,
        // horizontal fill, weighty 0), and because the panel is added last it lays out as a new
        // row below the buttons.
        contentPane.add(oraclePanel, ((GridBagLayout)contentPane.getLayout()).getConstraints(contentPane.getComponent(1)));

        // Only the height can grow and the width is kept: a 300x200 window with preferred size
        // 320x260 becomes 300x260, while one already 300x300 stays unchanged.
        final Dimension size = getSize();
        final Dimension optSize = getPreferredSize();
        if (size.height < optSize.height)
        {
            size.height = optSize.height;
        }
        this.setSize(size.width, size.height);
        this.validate();

        // The panel's children are label, user, label, password, label, server, so the backward
        // scan stops at index 1 and puts the caret in the user field.
        for (int i = oraclePanel.getComponentCount(); --i >= 0; )
        {
            final Component comp = oraclePanel.getComponent(i);
            if (PDM_USER.equals(comp.getName()))
            {
                comp.requestFocus();
                break;
            }
        }
        getRootPane().unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0));
        getRootPane().registerKeyboardAction(
            getComponentModel(),
            INSERT_ACTION,
            KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0),
            JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Lays out the logo across the full width, then one label and field pair per row for the user
     * name and the password.
     */
    private ILPanel createUserAccountPanel(final Document userDoc, final Document passwdDoc)
    {
        final ILPanel p = new ILPanel(new GridBagLayout());
        final GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(4, 4, 4, 4);
        gc.anchor = GridBagConstraints.NORTHWEST;

        final JPanel imgPanel = new icLoginLogoPanel(this);
        gc.fill = GridBagConstraints.BOTH;
        gc.weighty = 1.0;
        gc.weightx = 1.0;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        p.add(imgPanel, gc);

        // add user input text field
        gc.gridwidth = GridBagConstraints.RELATIVE;
        gc.weighty = 0.0;
        gc.weightx = 0.0;
        gc.fill = GridBagConstraints.NONE;

        p.add(new JLabel(ResourceManager.getString("lblLoginUserName")), gc);
        final JTextField user = new ILTextField(userDoc, null, 0);
        user.setName(IL_USER);
        user.addActionListener(this);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = 1.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        p.add(user, gc);

        this.setFocusTo(user);
        // add password input text field
        gc.gridwidth = GridBagConstraints.RELATIVE;
        gc.weightx = 0.0;
        gc.fill = GridBagConstraints.NONE;

        p.add(new JLabel(ResourceManager.getString("lblLoginPassword")), gc);
        // The password is held in the caller's Document while the field shows masked characters.
        final JTextField passwd = new JPasswordField(passwdDoc, null, 0);
        passwd.setName(IL_PASSWD);
        passwd.addActionListener(this);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = 1.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        p.add(passwd, gc);

        return p;
    }

    /**
     * Builds three label and field rows in the order user, password, server, and names each field
     * so that addOraclePanel and actionPerformed can recognise it.
     */
    private ILPanel createOracleAccountPanel(final Document serverDoc, final Document userDoc, final Document passwdDoc)
    {
        final ILPanel p = new ILPanel(new GridBagLayout());
        final GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(4, 4, 4, 4);
        gc.anchor = GridBagConstraints.WEST;

        // add user input text field
        gc.gridwidth = 1;
        gc.weightx = 0.0;
        gc.fill = GridBagConstraints.NONE;

        p.add(new JLabel(ResourceManager.getString("lblLoginOracleUser")), gc);
        final JTextField user = new ILTextField(userDoc, null, 0);
        user.setName(PDM_USER);
        user.addActionListener(this);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = 1.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        p.add(user, gc);

        gc.gridwidth = 1;
        gc.weightx = 0.0;
        gc.fill = GridBagConstraints.NONE;

        p.add(new JLabel(ResourceManager.getString("lblLoginOraclePasswd")), gc);
        final JTextField passwd = new ILTextField(passwdDoc, null, 0);
        passwd.setName(PDM_PASSWD);
        passwd.addActionListener(this);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = 1.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        p.add(passwd, gc);

        gc.gridwidth = 1;
        gc.weightx = 0.0;
        gc.fill = GridBagConstraints.NONE;

        p.add(new JLabel(ResourceManager.getString("lblLoginOracleServer")), gc);
        final JTextField server = new ILTextField(serverDoc, null, 0);
        server.setName(PDM_ORACLE_SERVER);
        server.addActionListener(this);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = 1.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        p.add(server, gc);

        return p;
    }

    private ILPanel createButtonsPanel()
    {
        // GridLayout gives OK and Cancel the same width, and the right-aligned FlowLayout wrapper
        // keeps that pair at its preferred size instead of stretching it across the row.
        final ILPanel p = new ILPanel(new GridLayout(1, 2, 4, 4));

        // create buttons and attach them to the panel
        final ILButton ok = new ILButton(ResourceManager.getString("lblOK"));
        ok.setActionCommand("ok");
        // Registering the button with the model makes its "ok" command reach the model when it is
        // clicked.
        m_model.addComponent(ok);
        p.add(ok);
        // set the default button to be activated when enter key is pressed
        getRootPane().setDefaultButton(ok);

        final ILButton cancel = new ILButton(ResourceManager.getString("lblCancel"));
        cancel.setActionCommand("cancel");
        m_model.addComponent(cancel);
        p.add(cancel);

        final ILPanel wrapper = new ILPanel(new FlowLayout(FlowLayout.RIGHT, 4, 4));
        wrapper.add(p);
        return wrapper;
    }

    /**
     * Closing the window is handled as a cancel action.
     */
    public void windowClosing(final WindowEvent ev)
    {
        // The synthetic event carries the dialog itself as its source, so closing the window takes
        // the same model path as pressing Cancel.
        m_model.actionPerformed(
            new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "cancel"));
    }

    /**
     * Handles Enter in the text fields: in the last field of either group it clicks the default
     * button (OK), and in every other field it moves focus to the next component.
     */
    public void actionPerformed(final ActionEvent ev)
    {
        final Component c = (Component)ev.getSource();
        final String name = c.getName();
        // A component without a name falls to the focus branch, because the null check runs before
        // the name comparisons.
        if (name != null && (name.equals(IL_PASSWD) || name.equals(PDM_ORACLE_SERVER)))
        {
            getRootPane().getDefaultButton().doClick();
        }
        else
        {
            FocusManager.getCurrentManager().focusNextComponent(c);
        }
    }

    /**
     * Paints the logo icon centred on a white, etched panel.
     */
    static class icLoginLogoPanel extends JPanel
    {
        ImageIcon m_image;
		
        private final ILLoginDialog loginDialog;
		
        icLoginLogoPanel(final ILLoginDialog dialog)
        {
            super(true);
			loginDialog = dialog;
            m_image = ResourceManager.getImageIcon("riPtcLogo");
            setBorder(BorderFactory.createEtchedBorder());
            setBackground(Color.white);
            final Dimension minSize = new Dimension(m_image.getIconWidth(), m_image.getIconHeight());
            setMinimumSize(minSize);
            // The preferred width is at least three times the icon height: a 100x50 icon gives
            // 150x50, while a 200x50 icon keeps 200x50.
            setPreferredSize(new Dimension(
                    (minSize.width < (3 * minSize.height)) ? (3 * minSize.height) : minSize.width,
                    minSize.height));
            setOpaque(true);
        }

        public void paintComponent(final Graphics g)
        {
            super.paintComponent(g);
            final Dimension size = getSize();
            // If the panel is smaller than the icon the offsets go negative and the edges are
            // clipped evenly on both sides.
            m_image.paintIcon(this, g, (size.width - m_image.getIconWidth()) /2,
                    (size.height - m_image.getIconHeight())/2);
        }
    }
}
