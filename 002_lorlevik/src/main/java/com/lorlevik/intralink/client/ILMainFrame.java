/*
 * Builds the main window as a non-resizable frame whose single toolbar stacks left-aligned buttons
 * in one column. Each ordinary button gets its text from ResourceManager.getMnemonicString and an
 * action command string, and is registered with the frame's action component model. A nested
 * button class is only added to the toolbar. On each click it fills its own menu through
 * ILIntralinkMenu.buildWorkspaceSubmenu with the "launchProe" key and pops it up beside itself.
 * The default close operation is set to do nothing.
 */
package com.lorlevik.intralink.client;

import com.lorlevik.intralink.client.component.ILIntralinkMenu;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILMenu;
import com.lorlevik.intralink.component.ILToolBar;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * <b>Purpose</b>: Provides Main window
 * 
 */
public final class ILMainFrame extends ILBaseFrame {

    /**
     * Resolved once, when the class loads. The constructor passes this value as the title instead
     * of its titleText argument, and the toolbar uses it as its name.
     */
    public final static String INTRALINK = ResourceManager.getString("lblLoginWindowTitle");

    public ILMainFrame(String titleText, ILActionComponentModel model) {
        super(INTRALINK, model);
        setSizeToDesktop(false);
        // buildUI fetches the model with getComponentModel, so it runs only after the base
        // constructor has received the model.
        buildUI();
        // With DO_NOTHING_ON_CLOSE, a close request from the window system leaves the frame open,
        // and any closing is left to window listeners.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    } // Constructor

    protected void buildUI() {
        ILActionComponentModel br = getComponentModel();

        ILToolBar toolbar = new ILToolBar();
        toolbar.setFloatable(false);
        // GridLayout with 0 rows and 1 column gives each component its own row, with every cell
        // the same size. With the twelve components added below, the grid has twelve rows.
        toolbar.setLayout(new GridLayout(0, 1));
        toolbar.setName(INTRALINK);

        ILButton login = new ILButton();
        login.setHorizontalAlignment(SwingConstants.LEFT);
        login.setText(ResourceManager.getMnemonicString("Login"));
        login.setActionCommand("login");
        toolbar.add(login);
        // Adding to the toolbar and registering with the model are separate steps; every button
        // except the icProeButton goes through both.
        br.addComponent(login);

        ILButton commonspace = new ILButton();
        commonspace.setHorizontalAlignment(SwingConstants.LEFT);
        commonspace.setText(ResourceManager.getMnemonicString("Commonspace"));
        commonspace.setActionCommand("openCS");
        toolbar.add(commonspace);
        br.addComponent(commonspace);

        ILButton workspace = new ILButton();
        workspace.setHorizontalAlignment(SwingConstants.LEFT);
        workspace.setText(ResourceManager.getMnemonicString("Workspace"));
        workspace.setActionCommand("openWS");
        // Workspace starts disabled, as does Packagespace below, and this class never re-enables
        // them.
        workspace.setEnabled(false);
        toolbar.add(workspace);
        br.addComponent(workspace);

        ILButton pkg = new ILButton();
        pkg.setHorizontalAlignment(SwingConstants.LEFT);
        pkg.setText(ResourceManager.getMnemonicString("Packagespace"));
        pkg.setActionCommand("openPACK");
        pkg.setEnabled(false);
        toolbar.add(pkg);
        br.addComponent(pkg);

        ILButton admin = new ILButton();
        admin.setHorizontalAlignment(SwingConstants.LEFT);
        admin.setText(ResourceManager.getMnemonicString("Administration"));
        admin.setActionCommand("openAdmin");
        toolbar.add(admin);
        br.addComponent(admin);

        ILButton locate = new ILButton();
        locate.setHorizontalAlignment(SwingConstants.LEFT);
        locate.setText(ResourceManager.getMnemonicString("Locate"));
        locate.setActionCommand("openLocate");
        toolbar.add(locate);
        br.addComponent(locate);

        ILButton preferences = new ILButton();
        preferences.setHorizontalAlignment(SwingConstants.LEFT);
        preferences.setText(ResourceManager.getMnemonicString("Preferences"));
        preferences.setActionCommand("openPrefs");
        toolbar.add(preferences);
        br.addComponent(preferences);

        ILButton registry = new ILButton();
        registry.setHorizontalAlignment(SwingConstants.LEFT);
        registry.setText(ResourceManager.getMnemonicString("Registry"));
        registry.setActionCommand("openRegistry");
        toolbar.add(registry);
        br.addComponent(registry);

        ILButton purge = new ILButton();
        purge.setHorizontalAlignment(SwingConstants.LEFT);
        purge.setText(ResourceManager.getMnemonicString("Purge"));
        purge.setActionCommand("openPurge");
        toolbar.add(purge);
        br.addComponent(purge);

        ILButton rtpreportButton = new ILButton();
        rtpreportButton.setHorizontalAlignment(SwingConstants.LEFT);
        rtpreportButton.setText(ResourceManager.getMnemonicString("PendingRTPReport"));
        rtpreportButton.setActionCommand("reportPendingRTP");
        toolbar.add(rtpreportButton);
        br.addComponent(rtpreportButton);
        
        // This button is never passed to addComponent. It gets the model through its constructor
        // and handles its own clicks.
        toolbar.add(new icProeButton(br));
        
        ILButton exit = new ILButton();
        exit.setHorizontalAlignment(SwingConstants.LEFT);
        exit.setText(ResourceManager.getMnemonicString("Exit"));
        exit.setActionCommand("baseFrameExit");
        toolbar.add(exit);
        br.addComponent(exit);

        // Called once, after all twelve components are in the toolbar.
        addToolBar(toolbar);
    } // buildUI

    public void addNotify() {
        super.addNotify();
        // Applied each time the frame gets a native peer, after super.addNotify has created it.
        setResizable(false);
    } // addNotify()

    public URL getHlpUrl() throws MalformedURLException {
        // A MalformedURLException from ResourceManager passes straight to the caller.
        return ResourceManager.getHlpUrl("hlpAbout");
    } // getHlpUrl()

    ///////////////////////////////////////////////////////////////////////////
    // inner classes
    static class icProeButton extends ILButton implements ActionListener {
        /**
         * Created once per button and handed to buildWorkspaceSubmenu on every click before it is
         * shown.
         */
        protected ILMenu m_mnu;

        icProeButton(ILActionComponentModel br) {
            super(ResourceManager.getString("mnMFProE"));
            // The "launchProe" action must exist in the model, or the next line throws
            // NullPointerException. Its SMALL_ICON value must be an ImageIcon, or the cast fails.
            Action myAction = br.getAction("launchProe");
            this.setIcon((ImageIcon) myAction.getValue(Action.SMALL_ICON));
            this.setToolTipText((String) myAction.getValue(Action.SHORT_DESCRIPTION));
            setHorizontalAlignment(SwingConstants.LEFT);
            m_mnu = new ILMenu(br);
            // The button listens to itself, so its own clicks reach actionPerformed below.
            this.addActionListener(this);
        } // contructor

        /**
         * Implementation of the <code>ActionListener</code> interface.
         */
        public void actionPerformed(ActionEvent e) {
            // Events whose source is any other component are ignored.
            if (e.getSource() == this) {
                ILIntralinkMenu.buildWorkspaceSubmenu(m_mnu, "launchProe");
                // With x equal to the button width and y at 0, the popup's top-left corner sits at
                // the button's top-right corner. For example, a 150-pixel-wide button opens the
                // menu at (150, 0) relative to itself.
                int x = this.getSize().width;
                int y = 0;
                m_mnu.getPopupMenu().show(this, x, y);
            }
        } // actionPerformed
    } // class icProEButton
    ///////////////////////////////////////////////////////////////////////////
} // class ILMainFrame
