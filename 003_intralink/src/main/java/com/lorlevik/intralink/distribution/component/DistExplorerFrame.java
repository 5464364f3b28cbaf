/*
 * Frame with a tree on the left and a tabbed set of viewers on the right inside a horizontal split
 * pane, each side topped by a caption label. The constructor calls the subclass's initMenu, then
 * builds the controls, then lays them out; the menu bar must be a DistBaseMenu because viewer
 * updates cast it. updateViewerControls creates one placeholder tab per applicable viewer and
 * refreshes the view menu. updateViewer and setCurrentViewer later swap the real viewer panel into
 * its tab, and updateFolderCaption rewrites both captions for a new tree path.
 */
package com.lorlevik.intralink.distribution.component;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILLabel;
import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILSplitPane;
import com.lorlevik.intralink.component.ILTabbedPane;
import com.lorlevik.intralink.component.ILTree;
import com.lorlevik.intralink.component.ILTreeModel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public abstract class DistExplorerFrame extends ILBaseFrame {
    /**
     * Component name of placeholder tabs; updateViewer replaces a tab's component only while it
     * still carries this name.
     */
    private static final String TMP_PANEL_NAME = "tmpPanel";

    protected ILSplitPane m_SplitPane = null;
    protected int m_nCurrentType = 0;
    protected ILTree m_tree = null;
    protected ILLabel m_rightCaption;
    protected ILLabel m_leftCaption;
    protected ILTabbedPane m_tabPane;

    public DistExplorerFrame(String title, ILActionComponentModel actionModel,
            ILTreeModel treeModel, TreeSelectionModel treeModelSelection) {

        super(title, actionModel);

        // initMenu runs inside this constructor, before a subclass's own field initializers have
        // run, so it cannot rely on those fields.
        initMenu();
        initControls(treeModel, treeModelSelection);
        layoutControls();
    }

    protected abstract void initMenu();

    protected ILPopupMenu getPopUpMenu() {
        return null;
    }

    protected void initControls(ILTreeModel treeModel,
            TreeSelectionModel treeModelSelection) {
        // The baseFrameSelectAll and baseFrameViewMode actions are looked up here, so they must
        // already be in the component model when the frame is built.
        ILActionComponentModel cmodel = getComponentModel();

        m_tree = new ILTree.SingleSelection(treeModel, treeModelSelection,
                cmodel.getAction("baseFrameSelectAll"));
        // The root node is hidden, which leaves its children as the top-level entries, shown with
        // handles.
        m_tree.setRootVisible(false);
        m_tree.setShowsRootHandles(true);

        ILScrollPane ispTree = new ILScrollPane(m_tree);
        // The small minimum size lets the split divider move far left without being stopped by the
        // tree's preferred size.
        ispTree.setMinimumSize(new Dimension(20, 20));
        m_tabPane = new ILTabbedPane(SwingConstants.BOTTOM, "riPackagespace");
        m_tabPane.addActionListener(cmodel
                .getAction("baseFrameViewMode"));

        //put a caption label and the tree into the left panel
        ILPanel pnlLeft = new ILPanel();

        m_leftCaption = new ILLabel("");
        m_leftCaption.setHorizontalAlignment(SwingConstants.LEFT);

        GridBagConstraints gbc0 = new GridBagConstraints();

        pnlLeft.setLayout(new GridBagLayout());

        gbc0.gridwidth = GridBagConstraints.REMAINDER;
        gbc0.weightx = 1.00;
        gbc0.weighty = 0.0;
        gbc0.fill = GridBagConstraints.HORIZONTAL;
        pnlLeft.add(m_leftCaption, gbc0);

        gbc0.gridwidth = 1;
        gbc0.weightx = 1.00;
        gbc0.weighty = 1.00;
        gbc0.fill = GridBagConstraints.BOTH;
        pnlLeft.add(ispTree, gbc0);

        ILPanel pnlRight = new ILPanel();

        m_rightCaption = new ILLabel("");
        m_rightCaption.setHorizontalAlignment(SwingConstants.LEFT);

        gbc0 = new GridBagConstraints();
        pnlRight.setLayout(new GridBagLayout());

        gbc0.gridwidth = GridBagConstraints.REMAINDER;
        gbc0.weightx = 1.00;
        gbc0.weighty = 0;
        gbc0.fill = GridBagConstraints.HORIZONTAL;
        pnlRight.add(m_rightCaption, gbc0);

        gbc0.gridwidth = 1;
        gbc0.weightx = 1.00;
        gbc0.weighty = 1.00;
        gbc0.fill = GridBagConstraints.BOTH;
        pnlRight.add(m_tabPane, gbc0);

        //split browserview and detailview
        m_SplitPane = new ILSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        m_SplitPane.setLeftComponent(pnlLeft);
        m_SplitPane.setRightComponent(pnlRight);
    }

    protected void layoutControls() {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        getContentPane().setLayout(gridbag);

        c.insets = new Insets(0, 0, 0, 0);
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.CENTER;
        getContentPane().add(m_SplitPane, c);
    }

    /**
     * The divider is placed once the frame has a native peer and a size, at 33 percent of the
     * width; a 900-pixel frame puts it at 297. The resize weight then gives the left side 33
     * percent of any later change in width.
     */
    public void addNotify() {
        super.addNotify();

        //set the treeview:tableview = 1:2
        int location = (int) (getSize().width * 0.33f);
        m_SplitPane.setDividerLocation(location);
        m_SplitPane.setResizeWeight(0.33);
    }

    /**
     * The viewer names and UI names are parallel arrays. Each name becomes the page action command
     * of a placeholder tab labelled with the matching UI name, and the view menu is refreshed from
     * the same arrays.
     */
    public void updateViewerControls(ILObjectTypeViewerManager viewManager) {
        String[] asUIViewers = viewManager.getApplicableViewersUIName();
        String[] asViewers = viewManager.getApplicableViewers();
        String sCurrentViewer = viewManager.getCurrentViewerName();

        DistBaseMenu mnuDistBar = null;

        mnuDistBar = (DistBaseMenu) (m_mnuBar);

        mnuDistBar.setViewNames(asViewers, asUIViewers);

        m_tabPane.removeAll();
        m_tabPane.setEnabled(false);

        for (int i = 0; i < asViewers.length; i++) {
            Component comp = new ILPanel();
            comp.setName(TMP_PANEL_NAME);
            m_tabPane.addTab(asUIViewers[i], comp);
            m_tabPane.setPageActionCommand(i, asViewers[i]);
        }

        // Clearing the selection first makes the next call a real change of index, even when the
        // current viewer's tab has the same index as before.
        m_tabPane.setSelectedIndex(-1); //deselect the current tab
        m_tabPane.setEnabled(true);
        m_tabPane.setSelectedIndex(m_tabPane.getIndexForTabCommand(sCurrentViewer));

    }

    /**
     * A tab gets the real viewer panel and the frame's popup menu only while it holds a
     * placeholder or an unnamed component, so switching back to a viewer reuses its existing
     * panel. Browser viewers pass their table configuration names and current name to
     * setTableConfigNames; other viewers pass nulls.
     */
    protected void updateViewer(String sCurrentViewer, ILViewer vwr) {
        final int activeTab = m_tabPane.getIndexForTabCommand(sCurrentViewer);
        Component oldViewer = m_tabPane.getComponentAt(activeTab);

        if ((oldViewer == null) || (oldViewer.getName() == null)
                || (TMP_PANEL_NAME.equals(oldViewer.getName()))) {
            m_tabPane.setComponentAt(activeTab, vwr.getPanel());
            vwr.setPopupMenu(getPopUpMenu());
        }

        setViewer(vwr);

        m_tabPane.setSelectedIndex(activeTab);

        if (vwr instanceof ILBaseBrowserViewer) {
            TableConfig tableConfig = ((ILBaseBrowserViewer) vwr).getTableConfig();
            setTableConfigNames(tableConfig.getTableConfigs(), tableConfig.getName());
        } else {
            setTableConfigNames(null, null);
        }

        updateViewerCount();
    }

    /**
     * Logs the switch to the audit trail, installs the viewer, then checks the view-menu entry at
     * the selected tab's index. It always returns true.
     */
    public boolean setCurrentViewer(String sCurrentViewer, ILViewer vwr) {
        ILAuditTrail.postGlobalMessage("Setting Viewer: " + sCurrentViewer);

        updateViewer(sCurrentViewer, vwr);

        DistBaseMenu mnuDistBar = null;

        mnuDistBar = (DistBaseMenu) (m_mnuBar);
        mnuDistBar.selectViewer(m_tabPane.getSelectedIndex());

        return true;
    }

    /**
     * For a path Root, A, B, the right caption becomes the lblCSContentsOf text followed by
     * '/Root/A/B' in quotes, and the left caption becomes " B". A null path leaves both captions
     * unchanged, but the viewer count is still refreshed.
     */
    public void updateFolderCaption(TreePath curPath) {
        if (curPath != null) {
            m_rightCaption.setText(ResourceManager.getString(
                    "lblCSContentsOf") + " '");

            int index = 0;

            while (index < curPath.getPath().length) {
                m_rightCaption.setText(m_rightCaption.getText() + "/" +
                        curPath.getPath()[index++]);
            }

            m_rightCaption.setText(m_rightCaption.getText() + "'");
            m_leftCaption.setText(" " +
                    curPath.getPath()[curPath.getPath().length - 1]);
        }

        updateViewerCount();
    }

    public URL getHlpUrl() throws MalformedURLException {
        return ResourceManager.getHlpUrl("hlpDistDefault");
    }
}
