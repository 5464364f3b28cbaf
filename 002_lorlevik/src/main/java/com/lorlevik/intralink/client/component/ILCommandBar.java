/*
 * Builds a tool bar named "CommandBar" from seven toolbar buttons, each carrying only an action
 * command, which the inherited addActionComponent registers against the action component model
 * given to the constructor; a gap separates the last, help, button from the others. enableCommands
 * later switches every child component on or off except the one at index zero.
 */
package com.lorlevik.intralink.client.component;

import com.lorlevik.intralink.component.ILToolBar;
import com.lorlevik.intralink.component.ILToolbarButton;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

public class ILCommandBar extends ILToolBar {
    public static final String COMMANDBAR = "CommandBar";

    /**
     * Constructor with the action component model
     */
    public ILCommandBar(ILActionComponentModel model) {
        super(model);
        buildToolBar();
    }

    /**
     * Build Toolbar
     */
    private void buildToolBar() {
        setName(COMMANDBAR);

        ILToolbarButton tbbCSBOpen = new ILToolbarButton();
        tbbCSBOpen.setActionCommand("openCS");
        addActionComponent(this, tbbCSBOpen);

        ILToolbarButton tbbWSBOpen = new ILToolbarButton();
        tbbWSBOpen.setActionCommand("openWS");
        addActionComponent(this, tbbWSBOpen);

        ILToolbarButton tbbLBOpen = new ILToolbarButton();
        tbbLBOpen.setActionCommand("openLocate");
        addActionComponent(this, tbbLBOpen);

        ILToolbarButton tbbPreferences = new ILToolbarButton();
        tbbPreferences.setActionCommand("openPrefs");
        addActionComponent(this, tbbPreferences);

        ILToolbarButton tbbRTP = new ILToolbarButton();
        tbbRTP.setActionCommand("reportPendingRTP");
        addActionComponent(this, tbbRTP);

        ILToolbarButton tbbLogin = new ILToolbarButton();
        tbbLogin.setActionCommand("login");
        addActionComponent(this, tbbLogin);

        addGap();

        ILToolbarButton tbbProHelp = new ILToolbarButton();
        tbbProHelp.setActionCommand("baseFrameProHelp");
        addActionComponent(this, tbbProHelp);
    }

    /**
     * disable/enable all components of the bar except the first one
     */
    public void enableCommands(boolean state) {
        // The condition tests i before decrementing it, so the body sees indices count-1 down to
        // 1: with eight components it touches 7 through 1, and with zero or one component it does
        // nothing.
        for (int i = getComponentCount(); i-- > 1; )
            getComponent(i).setEnabled(state);
    }
}
