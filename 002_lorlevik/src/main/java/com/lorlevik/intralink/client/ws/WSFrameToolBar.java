/*
 * Toolbar with Undo and Redo buttons bound to the WSFrameUndo and WSFrameRedo actions of the
 * shared component model. A right-button press and release marks a button selected and clicks it,
 * and actionPerformed then opens a popup listing undo or redo steps for the enclosing workspace
 * frame. A click on an unselected button is passed to the component model as the plain action.
 */
package com.lorlevik.intralink.client.ws;

import com.lorlevik.intralink.component.ILMenu;
import com.lorlevik.intralink.component.ILToolBar;
import com.lorlevik.intralink.component.ILToolbarButton;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class WSFrameToolBar extends ILToolBar implements ActionListener {

    public static final String WSFRAMETOOLBAR = "WSFrameToolBar" ; 

    /**
     * The two menus exist only to hold the popup lists filled in actionPerformed; redo shares the
     * undo menu's menu support.
     */
    protected  ILMenu        m_mnUndo    =null;
    protected  ILMenu        m_mnRedo    =null;

    /**
     * The button's root pane must sit in a Frame; the press selects the button only when that
     * window has a focus owner, the pointer is inside the button and the button is enabled.
     */
    protected static class icRightButtonMouseListener extends MouseAdapter {
        public void mousePressed (MouseEvent e) {
            if (SwingUtilities.isRightMouseButton (e)) {
                AbstractButton b = (AbstractButton)e.getComponent ();
                if (((Frame)b.getRootPane ().getParent ()).getFocusOwner () != null) {
                    if (b.contains (e.getX (), e.getY ())) {
                        ButtonModel bm = b.getModel ();
                        if (bm.isEnabled ()) {
                            bm.setSelected (true);
                        }
                    }
                }
            }
        }

        /**
         * doClick runs while the model is still selected, so actionPerformed takes the popup path;
         * clearing selection afterwards lets the next right-click start over.
         */
        public void mouseReleased (MouseEvent e) {
            if (SwingUtilities.isRightMouseButton (e)) {
                AbstractButton b = (AbstractButton)e.getComponent ();
                ButtonModel bm = b.getModel ();
                if (bm.isSelected ()) {
                    b.doClick ();
                    // release button in order to continue sending right button events
                    bm.setSelected (false);
                }
            }
        }
    }


    private WSFrameToolBar () {
        buildToolBar ();
    }

    public WSFrameToolBar (ILActionComponentModel cm) {
        super (cm);
        m_mnUndo = new ILMenu (cm);
        m_mnRedo = new ILMenu (m_mnUndo.getMenuSupport ());
        buildToolBar ();
    }

    private void buildToolBar () {
        ILToolbarButton b;        
        ILActionComponentModel cm = getComponentModel ();
        setName (WSFRAMETOOLBAR);
        
        icRightButtonMouseListener rbMouseListener = new icRightButtonMouseListener ();
        
        b = new ILToolbarButton ();
        ILAction a = cm.getAction ("WSFrameUndo");
        // The button is registered for the action's property changes; the enabled state, icon and
        // tooltip are copied from the action once here.
        a.addPropertyChangeListener (b);
        b.setEnabled (a.isEnabled ());
        b.setIcon ((Icon) a.getValue(Action.SMALL_ICON));
        b.setToolTipText ((String) a.getValue(ILAction.SHORT_DESCRIPTION));
        b.setActionCommand ("WSFrameUndo");
        b.addActionListener(this);
        // Each button gets the shared right-button listener and also passes its mouse events to
        // the component model.
        b.addMouseListener (rbMouseListener);
        b.addMouseListener (cm);
        add (b);

        b = new ILToolbarButton ();
        a = cm.getAction ("WSFrameRedo");
        a.addPropertyChangeListener (b);
        b.setEnabled (a.isEnabled ());
        b.setIcon ((Icon) a.getValue(Action.SMALL_ICON));
        b.setToolTipText ((String) a.getValue(ILAction.SHORT_DESCRIPTION));
        b.setActionCommand ("WSFrameRedo");
        b.addActionListener(this);
        b.addMouseListener (rbMouseListener);
        b.addMouseListener (cm);
        add (b);
    } 

    public void actionPerformed (ActionEvent e) {
        AbstractButton button = (AbstractButton) e.getSource ();
        String cmd = e.getActionCommand ();

        if (button.isSelected ()) {
            // Any popup already open from either button is closed before a new list is built.
            m_mnUndo.setPopupMenuVisible (false);
            m_mnRedo.setPopupMenuVisible (false);

            boolean undo = (cmd == "WSFrameUndo");
            ILMenu menu = undo ? m_mnUndo : m_mnRedo;                        

            if (undo || cmd == "WSFrameRedo") {
                // The list is filled for the workspace of the enclosing frame; the root pane's
                // parent must be a WSBaseFrame.
                WSMenuBar.WSAvailableFrameMenu.populateUndoRedoMenu (menu, 
                        ((WSBaseFrame)getRootPane ().getParent ()).getWSName (), undo);
                int count = menu.getMenuComponentCount ();

                // An empty list shows no popup.
                if (count > 0) {
                    JPopupMenu mnuPopup = menu.getPopupMenu ();
                    Point p = button.getLocation ();                
                    // The popup opens just under the button: a button at (30, 0) that is 24 pixels
                    // high opens it at (30, 24) in toolbar coordinates.
                    mnuPopup.show (this, p.x, p.y + button.getSize ().height);
                }
            }
        }
        else {
            getComponentModel ().actionPerformed (e);
        }
    }
 }
