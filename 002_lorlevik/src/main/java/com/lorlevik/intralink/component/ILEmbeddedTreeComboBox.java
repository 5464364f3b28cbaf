package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.component.table.celledit.ILEditorControlInterface;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.util.gui.ILClearControlInterface;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.text.Document;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class is a combination of a required attribute vertex model tree and a
 * text field with button, which pulls down to the tree model. Entered value
 * will be checked against the tree model. If not existing, it stays untouched.
 */
public class ILEmbeddedTreeComboBox extends ILPanel
    implements ILEditorControlInterface, TreeSelectionListener,
               ILClearControlInterface, PropertyChangeListener
{
    // separator string used to split text into tree path elements
    protected String m_strSeparator = "/";

    // internal layout variables
    protected icTreePanel m_pnTreePullDownArea;
    protected ILTextField m_tfTextAreaOfComboBox;
    protected BasicArrowButton m_btnArrow;

    protected Container m_panLayered;
    protected ComponentListener m_listenerResize;
    protected JPanel m_panShield;
    protected boolean m_autoshow;

    /**
     * Taken once, at class load, from a throwaway JComboBox. A later look-and-feel change is not
     * reflected.
     */
    private static Color s_bkgColor = (new JComboBox()).getBackground();


    /**
     * Constructs an ILEmbeddedTreeComboBox that is allowed to contain a
     * specified number of columns and uses a specified data model for its data
     * model
     *
     * @param doc The document that has to provide display value and data model.
     * @param nc the number of columns to use to calculate the preferred width;
     *        if columns is set to zero, the preferred width will be whatever
     *        naturally results from the component implementation
     */
    public ILEmbeddedTreeComboBox(Document doc, int nc)
    {
        // Model and selection model are looked up in the document's properties, keyed by their
        // Class objects. The Class objects are loaded on first use and cached in the static
        // fields. A null selection model falls back to the tree's own.
        this((ILTreeModel) doc.getProperty(ilTreeModelClass == null ?
                                           ilTreeModelClass =
                                           loadClass("com.lorlevik.intralink.component.ILTreeModel") :
                                           ilTreeModelClass),
             (TreeSelectionModel) doc.getProperty(treeSelectionModelClass == null ?
                                                  treeSelectionModelClass =
                                                  loadClass("javax.swing.tree.TreeSelectionModel") :
                                                  treeSelectionModelClass),
             nc, doc);
    }


    /**
     * Constructs an ILEmbeddedTreeComboBox that is allowed to contain a
     * specified number of columns and uses a specified data model for its data
     * model.
     *
     * @param model the used data model
     * @param nc the number of columns to use to calculate the preferred width;
     *        if columns is set to zero, the preferred width will be whatever
     *        naturally results from the component implementation
     */
    public ILEmbeddedTreeComboBox(ILTreeModel model, int nc)
    {
        this(model, null, nc, null);
    }


    /**
     * Constructs an ILEmbeddedTreeComboBox from a cell initializer
     *
     * @param initializer the used cell initializer, needs support for
     *        ILTreeModel and TreeSelectionModel
     * @param nc the number of columns to use to calculate the preferred width;
     *        if columns is set to zero, the preferred width will be whatever
     *        naturally results from the component implementation
     */
    public ILEmbeddedTreeComboBox(ILCellInitializer initializer, int nc)
    {
        // Expects supporting values under "TreeModel", "TreeSelectionModel" and "Document". A
        // value of another type fails the cast with ClassCastException.
        this((ILTreeModel) initializer.getSupportingValue("TreeModel"),
             (TreeSelectionModel) initializer.getSupportingValue("TreeSelectionModel"),
             nc,
             (Document) initializer.getSupportingValue("Document"));
    }


    /**
     * Constructs an ILEmbeddedTreeComboBox that is allowed to contain a
     * specified number of columns and uses a specified data model for its data
     * model.
     *
     * @param model the used data model
     * @param selectionModel the selectionModel of the tree model
     * @param nc the number of columns to use to calculate the preferred width;
     *        if columns is set to zero, the preferred width will be whatever
     *        naturally results from the component implementation
     */
    public ILEmbeddedTreeComboBox(ILTreeModel model,
                                  TreeSelectionModel selectionModel, int nc)
    {
        this(model, selectionModel, nc, null);
    }


    /**
     * Constructs an ILEmbeddedTreeComboBox that is allowed to contain a
     * specified number of columns and uses a specified data model for its data
     * model.
     *
     * @param model the used data model
     * @param selectionModel the selectionModel of the tree model
     * @param nc the number of columns to use to calculate the preferred width;
     *        if columns is set to zero, the preferred width will be whatever
     *        naturally results from the component implementation
     * @param doc the Document of the associated ILEdtiableAttrVertex. Important
     *        to determine relayouting event
     */
    public ILEmbeddedTreeComboBox(ILTreeModel model,
                                  TreeSelectionModel selectionModel,
                                  int nc, Document doc)
    {
        setLayout(new BorderLayout());
        m_autoshow = false;

        // construct and add the text component
        m_tfTextAreaOfComboBox = new ILTextField(doc, null, nc);
        m_tfTextAreaOfComboBox.setEditable(true);
        m_btnArrow = new BasicArrowButton(SwingConstants.SOUTH);
        add(m_tfTextAreaOfComboBox, BorderLayout.CENTER);
        add(m_btnArrow, BorderLayout.EAST);

        // construct and register the treeArea as popup menu
        m_pnTreePullDownArea = new icTreePanel(this, model, selectionModel);
        // Without a supplied selection model, the tree's own is used. It must be known before the
        // mode is set and this listener is registered.
        if (selectionModel == null)
            selectionModel = m_pnTreePullDownArea.getSelectionModel();
        // Single selection, so the text field always reflects exactly one path.
        selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        JTree tree = m_pnTreePullDownArea.getTree();
        // The tree background and the renderer's non-selection color both match a combo box. The
        // renderer must be a DefaultTreeCellRenderer or the cast fails.
        tree.setBackground (s_bkgColor);
        ((DefaultTreeCellRenderer) tree.getCellRenderer()).
        setBackgroundNonSelectionColor (s_bkgColor);
        m_tfTextAreaOfComboBox.setBackground(s_bkgColor);

        m_tfTextAreaOfComboBox.addMouseListener(new icTextFieldMouseListener(this));
        ActionListener buttonListener = new icPopupAction(this);
        // Alt+Up, Alt+Down and Ctrl+Enter toggle the pull-down from the field. The tree registers
        // the same keys to close it again.
        m_tfTextAreaOfComboBox.registerKeyboardAction(buttonListener,
                                                      KeyStroke.
                                                      getKeyStroke(KeyEvent.
                                                                   VK_UP,
                                                                   KeyEvent.
                                                                   ALT_MASK),
                                                      JComponent.
                                                      WHEN_FOCUSED);
        m_tfTextAreaOfComboBox.registerKeyboardAction(buttonListener,
                                                      KeyStroke.
                                                      getKeyStroke(KeyEvent.
                                                                   VK_DOWN,
                                                                   KeyEvent.
                                                                   ALT_MASK),
                                                      JComponent.
                                                      WHEN_FOCUSED);
        m_tfTextAreaOfComboBox.registerKeyboardAction(buttonListener,
                                                      KeyStroke.
                                                      getKeyStroke(KeyEvent.
                                                                   VK_ENTER,
                                                                   KeyEvent.
                                                                   CTRL_MASK),
                                                      JComponent.
                                                      WHEN_FOCUSED);
        m_btnArrow.addActionListener(buttonListener);

        // self listener
        selectionModel.addTreeSelectionListener(this);

        // initialize text area of combo box
        setTextAreaOfComboBoxText(selectionModel.getSelectionPath());
    }


    public void setEditable(boolean editable)
    {
        m_tfTextAreaOfComboBox.setEditable(editable);
    }


    public void setAutoShow(boolean autoshow)
    {
        m_autoshow = autoshow;
    }


    /**
     * Extra accessor method to retrieve the combo box text field instance
     *
     * @return the text field object reference
     */
    public ILTextField getTextAreaOfComboBox()
    {
        return m_tfTextAreaOfComboBox;
    }

    /**
     * adds a key listener
     *
     * @param l c.f.Swing documentation
     */
    public synchronized void addKeyListener(KeyListener l)
    {
        // Key listeners go to the text field, since it holds the focus, not this panel.
        m_tfTextAreaOfComboBox.addKeyListener(l);
    }


    /**
     * Enables or disables the combo box and all its children components.
     *
     * @param bEnable boolean parameter determining the enabled state of the
     *        created component
     */
    public void setEnabled(boolean bEnable)
    {
        // The pull-down is closed first, so a disabled combo never keeps it open.
        if (!bEnable)
            setPullDownVisible(false);

        int nCount = getComponentCount();
        for (int n = nCount; n-- > 0; )
            getComponent(n).setEnabled(bEnable);
        super.setEnabled(bEnable);
    }


    /**
     * public accessor to set the path separator to use, default = "/" can be
     * overwritten with this method
     * 
     * @param separator c.f. default
     */
    public void setTreePathSeparator(String separator)
    {
        m_strSeparator = separator;
    }


    /**
     * public accessor to get the path separator to use
     * 
     * @return the path separator
     */
    public String getTreePathSeparator()
    {
        return m_strSeparator;
    }

    public void setAllowedTextLines(int line)
    {
        m_pnTreePullDownArea.setAllowedTextLines(line);
    }


    public int getAllowedTextLines()
    {
        return m_pnTreePullDownArea.getAllowedTextLines();
    }

    /**
     * Adds an ActionListener to the ILEmbeddedTreeComboBox.
     *
     * @param l the ActionListener to add
     */
    public void addActionListener(ActionListener l)
    {
        m_tfTextAreaOfComboBox.addActionListener(l);
    }


    /**
     * Removes an ActionListener from the ILEmbeddedTreeComboBox.
     *
     * @param l the ActionListener to remove
     */
    public void removeActionListener(ActionListener l)
    {
        m_tfTextAreaOfComboBox.removeActionListener(l);
    }


    /**
     * Sets the command string used for action events.
     *
     * @param aCommand the ActionEvent command string
     */
    public void setActionCommand(String aCommand)
    {
        m_tfTextAreaOfComboBox.setActionCommand(aCommand);
    }


    /**
     * Returns the command string used for action events.
     *
     * @return the String used for ActionEvents
     */
    public String getActionCommand()
    {
        return m_tfTextAreaOfComboBox.getActionCommand();
    }

    /**
     * Sets the tool tip text for this component.
     *
     * @param str the String used for ToolTips
     */
    public void setToolTipText(String str)
    {
        m_tfTextAreaOfComboBox.setToolTipText(str);
    }


    /**
     * public accessor to change the visibility of the inherent combo box pull
     * down
     *
     * @param bVisible boolean parameter, same convention as
     *        JComponent.setVisible
     */
    public void setVisible(boolean bVisible)
    {
        if (!bVisible)
            setPullDownVisible(false);
        super.setVisible(bVisible);
    }


    /* internal functionality to change the visibility of the inherent combo box pull
     * down
     *
     * @param bVisible boolean parameter for the visibility
     */
    public void setPullDownVisible(boolean bVisible)
    {
        // Guards calls that arrive before the pull-down panel has been constructed.
        if (m_pnTreePullDownArea == null)
            return;

        // A request for the current state is a no-op. Closing twice therefore never posts a second
        // action event or focus request.
        if (m_pnTreePullDownArea.isVisible() == bVisible)
            return;

        int nDirection = bVisible ? SwingConstants.NORTH : SwingConstants.SOUTH;
        // Layout must be computed before the panel becomes visible. Closing fires the text field's
        // action event, so listeners added with addActionListener are told each time the pull-down
        // closes.
        if (bVisible)
            resizePullDownArea();
        else
            m_tfTextAreaOfComboBox.postActionEvent();
        m_btnArrow.setDirection(nDirection);
        m_btnArrow.repaint();
        // Showing the panel moves focus to the tree and selects the path that matches the text.
        m_pnTreePullDownArea.setVisible(bVisible);
        if (m_panShield != null)
            m_panShield.setVisible(bVisible);
        // The focus request is queued as an event so it runs after the current event has finished.
        // Requesting it directly here loses focus again.
        if (!bVisible)
        {
            // Avoid loss of focus by queueing the request in the system queue
            EventQueue que = Toolkit.getDefaultToolkit().getSystemEventQueue();
            if (que != null)
                que.postEvent(new icRequestFocus(this,
                                                 m_tfTextAreaOfComboBox));
            else
                m_tfTextAreaOfComboBox.requestFocus();
        }
    }


    /**
     * public accessor to determine the visibility of the inherent combo box
     * pull down
     *
     * @return the performed action result
     */
    public boolean isPullDownVisible()
    {
        return (m_pnTreePullDownArea != null &&
                m_pnTreePullDownArea.isVisible());
    }


    /**
     * internal method that is called to toggle the pull down area
     */
    public void togglePullDownVisibility()
    {
        if (isEnabled())
            setPullDownVisible(!isPullDownVisible());
    }


    /**
     * internal overloaded method that check the addNotification
     */
    public void addNotify()
    {
        super.addNotify();

        // The host is the root pane's layered pane, or the plain parent when there is no root
        // pane. It is resolved once per attachment, and removeNotify resets it.
        if (m_panLayered == null)
        {
            JRootPane rp = getRootPane();
            if (rp == null)
                m_panLayered = getParent();
            else
                m_panLayered = rp.getLayeredPane();

            // Auto-show applies only to a non-editable, enabled combo, and only on the first
            // attachment. It is queued so that it runs after addNotify returns, since sizing the
            // pull-down reads screen locations.
            if (m_autoshow && !m_tfTextAreaOfComboBox.isEditable() &&
                this.isEnabled())
            {
                // Avoid loss of focus by queueing the request in the system queue
                EventQueue que = Toolkit.getDefaultToolkit().getSystemEventQueue();
                if (que != null)
                    que.postEvent(new icShowPullDown(this));
            }
        }
    }


    /**
     * internal overloaded method that check the remove notification
     */
    public void removeNotify()
    {
        if (m_panLayered != null)
        {
            // Closing before the host reference is dropped. Clearing the shield makes the next
            // opening add the pull-down and a new shield to whatever host addNotify finds.
            setPullDownVisible(false);
            if (m_panShield != null)
            {
                m_panLayered.removeComponentListener(m_listenerResize);
                // The old shield leaves its host once this call is over: the host may be going
                // through its children to release them, as when the window is disposed.
                final Container host = m_panLayered;
                final JPanel shield = m_panShield;
                EventQueue.invokeLater(new Runnable() { public void run() { host.remove(shield); } });
            }
            m_panShield = null;
            m_panLayered = null;
        }
        super.removeNotify();
    }


    /**
     * Gets the current string displayed in the text field.
     *
     * @return the text string of text field
     */
    public String getText()
    {
        return m_tfTextAreaOfComboBox.getText();
    }


    // tree model selection interface
    /**
     * Method to reset the selection of the tree model and text area of the
     * combo box
     */
    public void clearILControl()
    {
        m_tfTextAreaOfComboBox.setText("");
        m_pnTreePullDownArea.clearSelection();
    }


    /**
     * public accessor for retrieving the current value, i.e. that is in the
     * text area of the combo box (which may differ from the current node
     * selection, if non editable)
     *
     * @return an Object as, either String or the selected node, type determined
     *         by the editability.
     */
    public Object getValue()
    {
        // An editable combo returns the raw text. Otherwise it returns the selected node, or null
        // with no selection.
        Object rc = null;
        if (m_tfTextAreaOfComboBox.isEditable())
            rc = m_tfTextAreaOfComboBox.getText();
        else
        {
            TreePath selPath = m_pnTreePullDownArea.getTree().
                               getSelectionPath();
            if (selPath != null)
                rc = selPath.getLastPathComponent();
        }
        return rc;
    }


    /**
     * public accessor for setting a value in the tree model, if existing (if
     * not, unselect)
     * 
     * @param obj the new value of the control, type of Object depends on the
     *        corresponding tree model
     */
    public void setValue(Object obj)
    {
        // Also closes the pull-down. An unmatched string is put in the field and makes the combo
        // editable.
        m_pnTreePullDownArea.selectObject(obj);
    }


    /**
     * public accessor for setting a range in the tree model; no function due to
     * hierarchical type of the tree model
     * 
     * @param min unused
     * @param max unused
     */
    public void setRangeValues(Object min, Object max)
    {}


    /**
     * public accessor for setting a list of values in the tree model; no
     * function due to hierarchical type of the tree model
     * 
     * @param objList unused
     */
    public void setListValues(Object[] objList)
    {}


    /**
     * public accessor that returns the valid state of the tree model; always
     * true due to hierarchical type of the tree model
     * 
     * @return the valid stae of the contrl, i.e. true
     */
    public boolean isValid()
    {
        return true;
    }

    /**
     * isValid() above answers for the input and is always true, so Swing's validation would take
     * this control for laid out and never lay out its field and button; they are laid out here.
     */
    public void validate()
    {
        doLayout();
    }

    protected void validateTree()
    {
        doLayout();
        super.validateTree();
    }


    /**
     * public accessor to get the tree model instance (view) of this control
     * 
     * @return the treeModel object reference
     */
    public Object getDataModel()
    {
        return m_pnTreePullDownArea.getTreeModel();
    }


    // Tree model event listener
    public void valueChanged(TreeSelectionEvent evt)
    {
        // The new lead path is null when the selection is cleared, which empties the text.
        setTextAreaOfComboBoxText(evt.getNewLeadSelectionPath());
    }


    // internal method to set the text of the text area of the combo box
    protected void setTextAreaOfComboBoxText(TreePath path)
    {
        // A GenericTreeNode shows its key name and other nodes use toString. A null path or null
        // node gives empty text.
        String str = "";
        if (path != null)
        {
            Object obj = path.getLastPathComponent();
            if (obj instanceof GenericTreeNode)
                str = ((GenericTreeNode) obj).getKeyName();
            else if (null != obj)
                str = obj.toString();
        }

        m_tfTextAreaOfComboBox.setText(str);
    }


    /* internal method to resize and relayout tree model in the layered pane
     */
    protected void resizePullDownArea()
    {
        // The pull-down is placed in the layered pane's coordinates. By default it opens south of
        // the combo, with the combo's own width. If it would run past the pane's bottom, it flips
        // north when the combo sits in the lower half of the pane, and otherwise it is shortened.
        // Example with preferred height 104: in a pane 600 high with the combo at y=500 (height
        // 20), it opens north at y=396. In a pane 150 high with the combo at y=50, it opens south
        // at y=70 with height 80.
        Dimension size = m_panLayered.getSize();
        Point panLoc = m_panLayered.getLocationOnScreen();
        Point pointA = getLocationOnScreen();
        Dimension sizeA = getSize();

        pointA.translate(-panLoc.x, -panLoc.y);
        panLoc.x = pointA.x;
        panLoc.y = pointA.y + sizeA.height; // south location

        // check position value: is south oriented fitting the available height ?
        int nRowHeight = m_tfTextAreaOfComboBox.getSize().height;
        // The tree rows take the text field's height, so the preferred height below is measured in
        // field-sized lines.
        m_pnTreePullDownArea.getTree().setRowHeight(nRowHeight);
        sizeA.height = m_pnTreePullDownArea.getPreferredHeight();
        // Braces are absent, so the else below binds to the inner if. Shortening happens only when
        // the pull-down overflows and the combo is in the upper half.
        if ((panLoc.y + sizeA.height) > size.height)
            if (pointA.y > size.height / 2)
            {
                // north orientation and always on the visible screen
                panLoc.y = pointA.y - sizeA.height;
                // When north still runs off the top, the pull-down is clipped to start at 0.
                // Example: combo at y=100 and height 104 give y=-4, so height becomes 100 at y=0.
                if (panLoc.y < 0)
                {
                    sizeA.height += panLoc.y;
                    panLoc.y = 0;
                }
            }
            else
                sizeA.height = size.height - panLoc.y;

        // lazy constructing of internal components
        if (m_panShield == null)
        {
            // Built on the first opening only. The tree panel is added before the shield, so
            // within DRAG_LAYER it lies above the shield. The transparent, pane-sized shield then
            // catches presses anywhere else and closes the pull-down.
            m_panShield = new JPanel();
            m_listenerResize = new icResizeListener(this);

            m_panShield.setOpaque(false);
            m_panShield.setVisible(false);

            m_panShield.addMouseListener(new icClosePopupListener(this));
            // Keeps the shield covering the whole pane when the pane is resized while the
            // pull-down is built.
            m_panLayered.addComponentListener(m_listenerResize);
            m_panLayered.add(m_pnTreePullDownArea, JLayeredPane.DRAG_LAYER);
            m_panLayered.add(m_panShield, JLayeredPane.DRAG_LAYER);
        }

        // set bounds
        m_panShield.setBounds(0, 0, size.width, size.height);
        // The preferred size is set as well, so the scroll pane keeps the clipped height after
        // validation.
        m_pnTreePullDownArea.setPreferredSize(sizeA);
        m_pnTreePullDownArea.setBounds(panLoc.x, panLoc.y, sizeA.width,
                                       sizeA.height);
        m_panLayered.validate();
    }


    // follow the enabled state of an observed component
    public void propertyChange(PropertyChangeEvent pce)
    {
        // Any other property is ignored. The new value must be a Boolean.
        if (pce.getPropertyName().equals("enabled"))
            setEnabled(((Boolean) pce.getNewValue()).booleanValue());
    }


    // class to listen to mouse clicks inside the text area of the combo box
    protected static class icTextFieldMouseListener extends MouseAdapter
    {
        private final ILEmbeddedTreeComboBox combo;


        protected icTextFieldMouseListener(ILEmbeddedTreeComboBox combo)
        {
            this.combo = combo;
        }


        public void mouseClicked(MouseEvent evt)
        {
            combo.togglePullDownVisibility();
        }
    }


    // class to listen to mouse clicks outside the pull down area
    protected static class icClosePopupListener extends MouseAdapter
    {
        private final ILEmbeddedTreeComboBox combo;


        protected icClosePopupListener(ILEmbeddedTreeComboBox combo)
        {
            this.combo = combo;
        }


        public void mousePressed(MouseEvent evt)
        {
            combo.setPullDownVisible(false);
        }
    }


    // let the shield be resized with the layered pane
    protected static class icResizeListener extends ComponentAdapter
    {
        private final ILEmbeddedTreeComboBox combo;


        protected icResizeListener(ILEmbeddedTreeComboBox combo)
        {
            this.combo = combo;
        }


        public void componentResized(ComponentEvent evt)
        {
            if (combo.m_panShield != null)
            {
                Dimension dim = evt.getComponent().getSize();
                combo.m_panShield.setBounds(0, 0, dim.width, dim.height);
            }
        }
    }


    // internal simple tree class, mouse clicks on this items should hide
    // automatically the pull down selection of the combo box
    protected static class icTreePanel extends JScrollPane implements ActionListener
    {
        protected int m_iAllowedTextLines;

        protected icTree m_tree;
        private final ILEmbeddedTreeComboBox combo;


        protected icTreePanel(ILEmbeddedTreeComboBox combo,
                              ILTreeModel treeModel,
                              TreeSelectionModel selectionModel)
        {
            this.combo = combo;
            // Defaults to 5 visible lines. A mixed model hides the root, shows root handles and
            // allows 8 lines.
            m_iAllowedTextLines = 5;

            m_tree = new icTree(this, treeModel);

            if (treeModel instanceof ILMixedTreeModel)
            {
                m_tree.setRootVisible(false);
                m_tree.setShowsRootHandles(true);
                m_iAllowedTextLines = 8;
            }

            if (selectionModel != null)
                m_tree.setSelectionModel(selectionModel);
            setViewportView(m_tree);

            // register some actions to listen to Escape & Up/Down/Enter key events
            String strActionCommand = KeyEvent.getKeyText(KeyEvent.VK_ESCAPE);
            m_tree.registerKeyboardAction(this, strActionCommand,
                                          KeyStroke.
                                          getKeyStroke(KeyEvent.VK_UP,
                                                       KeyEvent.ALT_MASK),
                                          JComponent.WHEN_FOCUSED);
            m_tree.registerKeyboardAction(this, strActionCommand,
                                          KeyStroke.
                                          getKeyStroke(KeyEvent.VK_DOWN,
                                                       KeyEvent.ALT_MASK),
                                          JComponent.WHEN_FOCUSED);
            m_tree.registerKeyboardAction(this, strActionCommand,
                                          KeyStroke.
                                          getKeyStroke(KeyEvent.VK_ENTER,
                                                       KeyEvent.CTRL_MASK),
                                          JComponent.WHEN_FOCUSED);
            m_tree.registerKeyboardAction(this, strActionCommand,
                                          KeyStroke.
                                          getKeyStroke(KeyEvent.VK_ESCAPE,
                                                       0),
                                          JComponent.WHEN_FOCUSED);

            setMinimumSize(new Dimension(20, 20));
            // Starts hidden. The state check in setPullDownVisible depends on this.
            super.setVisible(false);
        }


        protected void clearSelection()
        {
            m_tree.clearSelection();
        }


        protected boolean selectObject(Object obj)
        {
            // Set selection of the tree model
            TreePath path = null;
            boolean rc = false;

            // Clearing first means an unmatched value leaves nothing selected. The listener then
            // empties the text before an unmatched string is written back.
            m_tree.clearSelection();
            if (obj instanceof GenericTreeNode)
            {
                GenericTreeNode node = (GenericTreeNode) obj;

                // searching for this node
                path = getTreeModel().findNode(node.getType(), node.getKeyName());
            }
            else if (obj instanceof TreePath)
                path = (TreePath) obj;
            else if (obj == null || obj instanceof String)
            {
                // assume the string is a treePath
                path = findPath((String) obj);

                if (path == null)
                {
                    // set the string in the text field
                    combo.m_tfTextAreaOfComboBox.setText((String) obj);
                    combo.m_tfTextAreaOfComboBox.setEditable(true);
                }
            }

            if (path != null)
            {
                m_tree.setSelectionPath(path);
                // Reports whether the path actually became selected. An invalid path yields false.
                rc = m_tree.isPathSelected(path);
            }

            // Always closes. If the pull-down was open, this posts an action event.
            combo.setPullDownVisible(false);

            return rc;
        }


        protected TreePath findPath(String str)
        {
            TreePath rc = null;
            if (str == null)
                return rc;

            // Every character of the separator is a delimiter and empty tokens are skipped. For
            // example, "/root//a/b" gives root, a and b. The first token must match the root's
            // string form.
            StringTokenizer st = new StringTokenizer(str, combo.m_strSeparator, false);
            int nToken = st.countTokens();
            if (nToken <= 0)
                return rc;

            // For a bookmark folder model this is the folder model, so the path is built in its
            // terms. setSelectionPath maps it back.
            TreeModel treeModel = m_tree.getModel();
            Object pathObj = treeModel.getRoot();
            String strObj = st.nextToken();

            // take care of the first hierarchy level
            if (!strObj.equals(String.valueOf(pathObj)))
                return rc;

            Object[] objs = new Object[nToken];
            objs[0] = pathObj;
            for (int n = 1; n < nToken; n++)
            {
                // extract the next token
                strObj = st.nextToken();

                // find all children objects
                int nChild = treeModel.getChildCount(pathObj);
                // Children are scanned from last to first, so with duplicate names the last
                // matching child wins. The loop leaves nChild at -1 only when nothing matched.
                while (nChild-- > 0)
                {
                    // look for the object
                    Object childObj = treeModel.getChild(pathObj, nChild);
                    if (strObj.equals(String.valueOf(childObj)))
                    { pathObj = childObj; break; }
                }

                // maybe bad selection string
                if (nChild < 0)
                { objs = null; break; }
                else
                    objs[n] = pathObj;
            }

            // construct the tree path
            if (objs != null)
                rc = new TreePath(objs);

            return rc;
        }


        public int getPreferredHeight()
        {
            // Example: row height 20, 5 lines and insets of 1 and 1 give 102.
            Insets ins = getInsets();
            return ins.top + ins.bottom +
            (m_tree.getRowHeight() * m_iAllowedTextLines);
        }


        protected void setAllowedTextLines(int lines)
        {
            m_iAllowedTextLines = lines;
        }


        protected int getAllowedTextLines()
        {
            return m_iAllowedTextLines;
        }


        /**
         * Shows or hides the pull down; when shown, the tree gets the focus and
         * the path matching the text field is selected
         * 
         * @param visible the new visibility value
         */
        public void setVisible(boolean visible)
        {
            super.setVisible(visible);
            if (visible)
            {
                EventQueue que = Toolkit.getDefaultToolkit().getSystemEventQueue();
                if (que != null)
                    que.postEvent(new icRequestFocus(combo, m_tree));
                else
                    m_tree.requestFocus();

                // Reopening highlights the current value. Selecting it rewrites the text through
                // valueChanged.
                TreePath path = findPath(combo.m_tfTextAreaOfComboBox.getText());
                if (path != null)
                    m_tree.setSelectionPath(path);
            }
        }


        protected JTree getTree()
        {
            return m_tree;
        }


        protected ILTreeModel getTreeModel()
        {
            return (ILTreeModel) m_tree.getModel();
        }


        protected TreeSelectionModel getSelectionModel()
        {
            return m_tree.getSelectionModel();
        }


        // Actions required to make the arrows on JTree work with key strokes
        public void actionPerformed(ActionEvent evt)
        {
            // close the pull down
            if (evt.getActionCommand() ==
                KeyEvent.getKeyText(KeyEvent.VK_ESCAPE))
                combo.setPullDownVisible(false);
        }


        // These classes - viewport and tree - are available to extend the
        // respective behavior for the JTree
        protected static class icTree extends ILTree
        {
            private final icTreePanel panel;


            protected icTree(icTreePanel panel, ILTreeModel model)
            {
                super(model);
                this.panel = panel;
            }


            public TreeModel getModel()
            {
                // extract extra data (if necessary)
                if (treeModel instanceof ILBookmarkFolderModel)
                    return ((ILBookmarkFolderModel) treeModel).
                           getFolderModel();
                else
                    return treeModel;
            }


            /**
             * Bookmark folder paths are mapped to the full model first. The path is expanded and
             * scrolled into view before it is selected.
             */
            public void setSelectionPath(TreePath path)
            {
                // take care of mixed tree models
                if (treeModel instanceof ILBookmarkFolderModel)
                    path = ((ILBookmarkFolderModel) treeModel).globalTreePath(path);

                expandPath(path);
                scrollPathToVisible(path);
                super.setSelectionPath(path);
            }


            public void processMouseEvent(MouseEvent evt)
            {
                // Shift or Ctrl clicks close the pull-down and are consumed, so no multi-selection
                // starts.
                if ((evt.getModifiers() &
                     (InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK)) != 0)
                { panel.combo.setPullDownVisible(false); evt.consume(); }
                else
                    super.processMouseEvent(evt);
            }


            public void processKeyEvent(KeyEvent evt)
            {
                // Tab closes the pull-down instead of moving focus out of the tree.
                if (evt.getKeyCode() == KeyEvent.VK_TAB)
                { panel.combo.setPullDownVisible(false); evt.consume(); }
                else
                    super.processKeyEvent(evt);
            }
        }
    }


    // class to overwrite the action necessary for toggling the tree model
    // visibility
    protected static class icPopupAction extends ILAction
    {
        private final ILEmbeddedTreeComboBox combo;


        protected icPopupAction(ILEmbeddedTreeComboBox combo)
        {
            this.combo = combo;
        }


        public void actionPerformed(ActionEvent evt)
        {
            combo.togglePullDownVisibility();
        }
    }


    // class that pops up the associated tree
    static class icShowPullDown extends AWTEvent implements ActiveEvent
    {
        private final ILEmbeddedTreeComboBox combo;


        icShowPullDown(ILEmbeddedTreeComboBox combo)
        {
            super(combo, 4002);
            this.combo = combo;

        }


        /**
         * The event queue calls dispatch for an ActiveEvent, so this runs later on the event
         * thread.
         */
        public void dispatch()
        {
            combo.setPullDownVisible(true);

        }
    }

    // class to set the focus back to this component. If we do not use an
    // additional event object the invoking method will loose the focus.
    static class icRequestFocus extends AWTEvent implements ActiveEvent
    {
        private final ILEmbeddedTreeComboBox combo;
        Component m_comp;


        icRequestFocus(ILEmbeddedTreeComboBox combo, Component comp)
        {
            super(combo, 4000);
            this.combo = combo;
            m_comp = comp;
        }


        public void dispatch()
        {
            m_comp.requestFocus();

        }
    }

    /**
     * A missing class becomes NoClassDefFoundError, so constructor callers need no checked
     * exception handling.
     */
    static Class loadClass(String cl)
    {
        try
        { return Class.forName(cl); }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static Class ilTreeModelClass;
    static Class treeSelectionModelClass;

}
