/*
 * Displays a dependency tree from a DependencyGraphModel in a scroll pane, lets the user select,
 * drag, collapse and expand nodes and edges, shows hover tooltips, and writes the graph as an
 * image into a report. refreshgraph walks the model once, through traverseGraph and
 * traverseDependencies, into m_dependencyEdgeVector_memory. refreshMemory then rebuilds the
 * visible edges and node positions from that memory, skipping collapsed subtrees. updateGUI posts
 * the shared icPaint event, and icPanel.paint draws edges and cells into an offscreen image. Mouse
 * handlers change the selection vectors and the node Points in place, and mirror node selection
 * into the local manager's table selection model. getPanel must run once to attach listeners and
 * the timer, and most handlers wait for the first paint to create m_offscreenGraphics.
 */
package com.lorlevik.intralink.component.graph;

import com.lorlevik.intralink.component.ILBusyListener;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableListSelectionModel;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ILReportAdapterInterface;
import com.lorlevik.intralink.scriptcomponent.ILScriptPath;
import com.lorlevik.intralink.util.ILAuditTrail;

import java.awt.ActiveEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.PaintEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.Timer;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DependencyGraph extends JScrollPane
        implements ActionListener,
        ILReportAdapterInterface {
    public static final int DEFAULT_V_GAP = 60;
    /**
     * With the default vertical gap this is 2 * 60 + 20 = 140 pixels between columns.
     */
    public static final int DEFAULT_H_GAP = 2 * DEFAULT_V_GAP + 20;
    public static final double DEFAULT_ZOOM_FACTOR = 1.2;
    public static final Color DEFAULT_SELECTION_RECTANGLE_COLOR = Color.red;
    /**
     * Pixels the pointer must move from the press point before mouseDrag treats a press on a
     * selected node as a drag rather than a click.
     */
    public static final int DEFAULT_MIN_DRAG_OFFSET = 2;
    public static final double DEFAULT_MIN_ZOOM_OFFSET = 0.1;

    protected DependencyGraphModel m_graphModel;

    /**
     * Set only after a full traversal and layout; icPanel.paint draws nothing of the graph while
     * it is false, and the report export clears it while painting its own image.
     */
    protected boolean m_bGraphTraversed = false;

    /**
     * Maps each placed node to its unzoomed top-left Point; the Points are changed in place by
     * dragging, and the keys drive drawing, hit testing and selection.
     */
    protected Hashtable m_graphNodeHash = new Hashtable();
    /**
     * Positions saved by refreshMemory(true) and reused by addPoint; entries for nodes hidden by a
     * collapse stay here, so a re-expanded node comes back where it was.
     */
    protected Hashtable m_graphNodeHash_mem = new Hashtable();
    /**
     * Edges currently laid out and drawn; refreshMemory replaces this with a new Vector on every
     * rebuild.
     */
    protected Vector m_dependencyEdgeVector = new Vector(32, 16);
    /**
     * Every edge from the last full traversal, in depth-first order; the first element's parent is
     * the root, and collapse or expand rebuilds read from here.
     */
    protected Vector m_dependencyEdgeVector_memory = new Vector(32, 16);
    protected icPanel m_fillerComponent = new icPanel();
    /**
     * Offscreen buffer used by icPanel.paint; a non-null m_offscreenGraphics is the gate for mouse
     * handling, updateGUI and the tooltip timer.
     */
    protected Image m_offscreenImage;
    protected Dimension m_offscreenSize = new Dimension(0, 0);
    protected Graphics m_offscreenGraphics;
    /**
     * Scale from stored node positions to pixels; positions in m_graphNodeHash are kept unzoomed.
     */
    protected double m_dZoomFactor = DEFAULT_ZOOM_FACTOR;
    protected int m_iVgap = DEFAULT_V_GAP;
    protected int m_iHgap = DEFAULT_H_GAP;
    protected Color m_selectionRectangleColor = DEFAULT_SELECTION_RECTANGLE_COLOR;

    /**
     * Control key state captured at mouseDown and used by mouseUp to decide between toggling and
     * replacing the selection.
     */
    protected boolean m_bControlKeyDown = false;

    protected DefaultGraphCellRenderer m_cellRenderer = new DefaultGraphCellRenderer(false);
    protected DefaultGraphEdgeRenderer m_edgeRenderer = new DefaultGraphEdgeRenderer();

    /**
     * Selected nodes, drawn last so they sit on top; m_selectionEdgeModel holds the selected
     * edges, drawn highlighted.
     */
    protected Vector m_selectionModel = new Vector(32, 16);
    protected Vector m_selectionEdgeModel = new Vector(32, 16);

    /**
     * Already-selected node hit by the last press, with the press point; the drag flag is set once
     * the pointer moves DEFAULT_MIN_DRAG_OFFSET pixels away.
     */
    protected HashableGraphNode m_multiNodeSelectionNode = null;
    protected int m_iMultiNodeSelectionX;
    protected int m_iMultiNodeSelectionY;
    protected boolean m_bMultiNodeSelectionDrag = false;

    /**
     * Pointer movement converted to unzoomed units, added to each selected node's Point by
     * applyTheOffsets.
     */
    protected int m_iXOffset;
    protected int m_iYOffset;

    protected boolean m_bNodesDraggable = true;

    protected GraphMouseListener m_mouseListener = new GraphMouseListener();
    protected GraphMouseMotionListener m_mouseMotionListener =
            new GraphMouseMotionListener();

    /**
     * Rubber-band rectangle corners in zoomed panel coordinates; corner 1 is the press point,
     * corner 2 follows the drag.
     */
    protected boolean m_bSelectionRectangle = false;
    protected int m_iSelectionRectangleX1 = 0;
    protected int m_iSelectionRectangleY1 = 0;
    protected int m_iSelectionRectangleX2 = 0;
    protected int m_iSelectionRectangleY2 = 0;

    /**
     * Last pointer position in panel coordinates; drag offsets are measured from here.
     */
    protected int m_iPrevX = 0;
    protected int m_iPrevY = 0;

    /**
     * Re-entry guard shared by icPanel.updateSize, icPanel.paint and icChangeListener, so resizing
     * or painting does not start another pass.
     */
    private boolean m_bPainting = false;
    /**
     * Asks the next paint to redraw the offscreen image instead of just copying it.
     */
    private boolean m_bUpdateImage = false;
    /**
     * While true, updateGUI and paint do nothing with the graph; paint also sets it when the
     * offscreen image cannot be created.
     */
    private boolean m_bBackgroundMode = false;
    /**
     * Keys of collapsed nodes; traverseGraphMemory forces these nodes into the collapsed state on
     * every rebuild.
     */
    private Vector m_collapsed = new Vector();
    /**
     * Last node selected; restoreSelected searches for an equal node after a rebuild and selects
     * it again.
     */
    private HashableGraphNode m_selectedNode = null;
    private boolean m_bShowDependents = true;
    private boolean m_bShowQuantities = true;

    protected JPopupMenu m_popupMenu;
    protected JPopupMenu m_popupMenu2;
    protected ILViewerLocalEventManager m_localManager;
    /**
     * Edge or node under the pointer whose tooltip is waiting for the timer; at most one of the
     * two is set.
     */
    protected DefaultDependencyEdge m_show_info = null;
    protected HashableGraphNode m_show_node = null;
    /**
     * Created by getPanel with a 1500 ms delay; each firing calls actionPerformed, which shows a
     * pending tooltip and stops the timer.
     */
    protected Timer m_timer;
    protected Point m_show_point = new Point(0, 0);
    protected icWindow m_tooltip;
    private icPaint m_paint_event;
    /**
     * Hand-off from updateGUI and actionPerformed to icPaint.dispatch: a non-null m_rect marks a
     * repaint already queued, and m_tooltipMessage marks tooltip text to show.
     */
    private volatile Rectangle m_rect;
    private volatile Vector m_tooltipMessage;
    private volatile Color m_tooltipColor;

    public DependencyGraph(ILViewerLocalEventManager localManager,
                           DependencyGraphModel graphModel) {
        // Both scrollbars are always shown; listeners, the view and the timer are only attached by
        // getPanel.
        super(VERTICAL_SCROLLBAR_ALWAYS,
                HORIZONTAL_SCROLLBAR_ALWAYS);
        m_paint_event = new icPaint();
        m_localManager = localManager;
        m_graphModel = graphModel;
        setBackground(Color.white);
    }

    public JComponent getPanel() {
        // m_timer doubles as the set-up flag, so calling this again returns the same component
        // without adding the listeners a second time.
        if (m_timer == null) {
            addMouseListener(m_mouseListener);
            addMouseMotionListener(m_mouseMotionListener);
            m_fillerComponent.setDoubleBuffered(false);
            setPreferredSize(new Dimension(800, 600));
            getVerticalScrollBar().setUnitIncrement(20);
            getHorizontalScrollBar().setUnitIncrement(40);
            JViewport viewport = getViewport();
            viewport.addChangeListener(new icChangeListener());
            viewport.setView(m_fillerComponent);
            viewport.setBackground(Color.white);
            m_timer = new Timer(1500, this);
        }
        return this;
    }

    public Vector getDependencyTypes() {
        return m_graphModel.getDependencyTypes();
    }

    public void setDependencyCriteria(DependencyCriteria criteria) {
        m_graphModel.setDependencyCriteria(criteria);
    }

    public void setBackgroundMode(boolean bBackgroundMode) {
        m_bBackgroundMode = bBackgroundMode;
    }

    /**
     * Passes the browser to the cell renderer and builds the graph if no traversal has run yet; a
     * repaint is requested only once a paint has created the offscreen graphics.
     */
    public void setBrowser(Browser browser) {
        m_cellRenderer.setBrowser(browser);
        if (!m_bGraphTraversed) {
            refreshgraph();
        }
        if (m_offscreenGraphics != null) {
            updateGUI();
        }
    }

    /**
     * Releases the tooltip window and the offscreen buffer; the next icPanel.paint sees
     * m_offscreenImage null and creates a new viewport-sized buffer.
     */
    public final void dispose() {
        if (m_tooltip != null) {
            m_tooltip.dispose();
        }
        m_tooltip = null;
        if (m_offscreenGraphics != null) {
            m_offscreenGraphics.dispose();
        }
        if (m_offscreenImage != null) {
            m_offscreenImage.flush();
        }
        m_offscreenGraphics = null;
        m_offscreenImage = null;
        Runtime.getRuntime().gc();
    }

    /**
     * Order matters: the rebuild clears the selection, restoreSelected selects the remembered node
     * again, and setBrowser then repaints without traversing again because m_bGraphTraversed is
     * already true.
     */
    public void refresh() {
        refreshgraph();
        restoreSelected();
        setBrowser(m_graphModel.getBrowser());
    }

    /**
     * Clears all layout, collapse and selection state and hides any tooltip before walking the
     * model again; m_bGraphTraversed stays false until the new layout exists, so paint skips the
     * graph meanwhile.
     */
    protected void refreshgraph() {
        m_dependencyEdgeVector.removeAllElements();
        m_dependencyEdgeVector_memory.removeAllElements();
        m_collapsed.removeAllElements();
        m_graphNodeHash_mem.clear();
        stopTimer();
        removeAllSelectionNode();
        m_selectionEdgeModel.removeAllElements();
        m_bGraphTraversed = false;
        traverseGraph();
        DefaultDependencyEdge e;
        HashableGraphNode root;
        HashableGraphNode n;
        if (m_dependencyEdgeVector.size() > 0) {
            // traverseDependencies appends each edge before exploring its child, so the first edge
            // always starts at the root.
            root = ((DefaultDependencyEdge) m_dependencyEdgeVector.firstElement()).getParent();
            for (int i = 0; i < m_dependencyEdgeVector.size(); i++) {
                e = (DefaultDependencyEdge) m_dependencyEdgeVector.elementAt(i);
                n = e.getChild();
                // A negative state is what traverseGraphMemory treats as expanded, so this
                // collapses every node with children except the root; the first view shows the
                // root and its direct children only.
                if (n.getState() < 0 && !root.equals(n)) {
                    if (!m_collapsed.contains(n.getKey())) {
                        m_collapsed.addElement(n.getKey());
                        n.setCollapsState();
                    }
                }
                m_dependencyEdgeVector_memory.addElement(e);
            }
            // false discards saved positions, so every node gets a fresh place after a full
            // refresh.
            refreshMemory(false);
        }
        m_bGraphTraversed = true;
    }

    /**
     * Expands each selected collapsed node by one level and rebuilds while keeping positions; the
     * rebuild clears the selection.
     */
    public void expandSelected() {
        Enumeration it = m_selectionModel.elements();
        while (it.hasMoreElements()) {
            HashableGraphNode n = (HashableGraphNode) it.nextElement();
            if (m_collapsed.contains(n.getKey())) {
                n.setZoomState();
                m_collapsed.removeElement(n.getKey());
            }
        }
        m_cellRenderer.setRefresh(false);
        refreshMemory(true);
    }

    /**
     * Expands n and recurses into its children, but only through nodes that were collapsed; an
     * already expanded node stops the recursion on that branch. Removing the key before recursing
     * means a node reached twice through shared edges is expanded once, so the walk ends.
     */
    private void expandKids(HashableGraphNode n) {
        if (m_collapsed.contains(n.getKey())) {
            n.setZoomState();
            m_collapsed.removeElement(n.getKey());
            Enumeration it = m_dependencyEdgeVector_memory.elements();
            DefaultDependencyEdge e;
            while (it.hasMoreElements()) {
                e = (DefaultDependencyEdge) it.nextElement();
                if (e.getParent() == n) {
                    expandKids(e.getChild());
                }
            }
        }
    }

    public void expandSelectedAll() {
        Enumeration it = m_selectionModel.elements();
        while (it.hasMoreElements()) {
            expandKids((HashableGraphNode) it.nextElement());
        }
        m_cellRenderer.setRefresh(false);
        refreshMemory(true);
    }

    /**
     * Collapses each selected node that is currently expanded; leaves and already collapsed nodes
     * are left as they are.
     */
    public void collapsSelected() {
        Enumeration it = m_selectionModel.elements();
        while (it.hasMoreElements()) {
            HashableGraphNode n = (HashableGraphNode) it.nextElement();
            if (n.getState() < 0) {
                if (!m_collapsed.contains(n.getKey())) {
                    m_collapsed.addElement(n.getKey());
                    n.setCollapsState();
                }
            }
        }
        m_cellRenderer.setRefresh(false);
        refreshMemory(true);
    }

    public void setShowDependents(boolean showDependents) {
        // Repaints only when the value actually changes.
        boolean bRefresh = showDependents != m_bShowDependents;
        m_bShowDependents = showDependents;
        if (bRefresh) {
            updateGUI();
        }
    }

    /**
     * Changes the renderer's attribute mode and relays out with kept positions; while this mode is
     * on, mouseMoved does no node hit testing and node tooltips are not offered.
     */
    public void setShowSystemAttributes(boolean sattrib) {
        boolean bRefresh = sattrib != m_cellRenderer.getOutAttrib();
        m_cellRenderer.setOutAttrib(sattrib);
        if (bRefresh) {
            refreshMemory(true);
        }
    }

    public void setShowQuantities(boolean showContainedQuantity) {
        boolean bRefresh = showContainedQuantity != m_bShowQuantities;
        m_bShowQuantities = showContainedQuantity;
        if (bRefresh) {
            updateGUI();
        }
    }

    public void setSelectionRectangleColor(Color selectionRectangleColor) {
        // null restores the default red.
        if (selectionRectangleColor != null) {
            m_selectionRectangleColor = selectionRectangleColor;
        } else {
            m_selectionRectangleColor = DEFAULT_SELECTION_RECTANGLE_COLOR;
        }
    }

    public Color getSelectionRectangleColor() {
        return m_selectionRectangleColor;
    }

    /**
     * Returns at once when no layout exists. Clearing m_bGraphTraversed keeps icPanel.paint out of
     * the offscreen buffer while the export reuses it; the finally block restores the flag, the
     * zoom and the busy state, and disposes the export-sized buffer.
     */
    public void writeObjectToReportAdapter(String title, ILReportAdapter reportAdapter)
            throws ILAppException, IOException {
        if (!m_bGraphTraversed) {
            return;
        }
        m_bGraphTraversed = false;
        double dZoomFactor = m_dZoomFactor;
        Point r = null;
        FileOutputStream out = null;
        JpegEncoder encoder = null;
        ILBusyListener busyListener = ILEventManager.getBusyListener(this);
        try {
            if (busyListener != null) {
                busyListener.beginBusyState();
            }
            reportAdapter.writeHtmlLine();
            m_cellRenderer.setRefresh(false);
            // Graph extent in unzoomed units; the 10 and 20 below add margins.
            r = m_cellRenderer.setTheSameSize(m_graphNodeHash,
                    m_offscreenGraphics,
                    m_dZoomFactor);
            r.x += 10;
            r.y += 20;
            // Shrinks the zoom by 1% per step until the pixel area is below Integer.MAX_VALUE /
            // 100, about 21.47 million; 0.9801 is 0.99 squared, since both sides shrink. Example:
            // extent 5000 by 8000 at zoom 1.2 gives 57.6 million; after 50 steps the zoom is about
            // 0.726 and the image about 3630 by 5808.
            double a = r.y * r.x * m_dZoomFactor * m_dZoomFactor;
            while (a >= Integer.MAX_VALUE / 100) {
                m_dZoomFactor *= 0.99;
                a *= 0.9801;
            }
            // Compound assignment casts the scaled double back to int.
            r.x *= m_dZoomFactor;
            r.y *= m_dZoomFactor;
            int iFullHeight = r.y;
            Rectangle rect = new Rectangle(0, 0, r.x, iFullHeight);
            File f = null;
            int iStripHeight;
            try {
                try {
                    // First try: one image for the whole graph, written as JPEG through ImageIO.
                    paintComponentInImage(rect, 0, r.y);
                    if (m_offscreenImage == null)
                        throw new OutOfMemoryError();
                    f = ILScriptPath.getFile(".jpg");
                    out = new FileOutputStream(f);
                    ImageIO.write((BufferedImage)m_offscreenImage, "jpeg", out);
                } catch (OutOfMemoryError e) {
                    if (out != null) {
                        out.close();
                        out = null;
                        f.delete();
                    }
                    // not enough memory for the whole image: write it strip by strip, bottom up
                    int t = 1;
                    // Strip height targets about 100000 pixels per strip, with at least 60 rows;
                    // for a width of 1000 that is 100 rows, for 3630 it becomes 60.
                    iStripHeight = 100000 / r.x;
                    if (iStripHeight < 60) {
                        iStripHeight = 60;
                    }
                    f = ILScriptPath.getFile(".bmp");
                    out = new FileOutputStream(f);
                    encoder = new JpegEncoder(out, getColorModel());
                    encoder.writeFileHeader(r.x, iFullHeight);
                    // Strips are painted from the bottom up. Example with height 250 and strip
                    // 100: starts 150 and 50 with 100 rows each, then the last strip starts at 0
                    // with the remaining 50 rows, and t = 0 ends the loop.
                    int iStripStart = iFullHeight;
                    do {
                        if (iStripStart - iStripHeight <= 0) {
                            iStripHeight = iStripStart;
                            iStripStart = 0;
                            t = 0;
                        } else {
                            iStripStart -= iStripHeight;
                        }
                        paintComponentInImage(rect, iStripStart, iStripHeight);
                        encoder.writeImage(m_offscreenImage, r.x, iStripHeight);
                    } while (t > 0);
                    encoder.WriteEOI();
                }
                // An img tag is written only when a file was created.
                if (f != null) {
                    reportAdapter.writeImgTag(f.getName());
                }
            } catch (IOException e) {
                // I/O failures reach the caller as ILAppException carrying the original message.
                throw new ILAppException(e.getMessage());
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        throw new ILAppException(e.getMessage());
                    }
                }
            }
            reportAdapter.writeHtmlLine();
        } finally {
            dispose();
            m_bGraphTraversed = true;
            m_dZoomFactor = dZoomFactor;
            if (busyListener != null) {
                busyListener.endBusyState();
            }
        }
    }

    /**
     * Replaces the offscreen buffer with one strip-sized image and shifts drawing up by
     * iStripStart, so graph row iStripStart lands on image row 0. Edges and cells are drawn in the
     * same order as icPanel.paint, with selected items last.
     */
    public void paintComponentInImage(Rectangle rect, int iStripStart, int iStripHeight) {
        dispose();
        m_offscreenImage = createImage(rect.width, iStripHeight);
        m_offscreenGraphics = m_offscreenImage.getGraphics();
        m_offscreenGraphics.setFont(getFont());
        m_offscreenGraphics.setClip(0, 0, rect.width, iStripHeight);
        m_offscreenGraphics.setColor(Color.white);
        m_offscreenGraphics.fillRect(0, 0, rect.width, iStripHeight);
        m_offscreenGraphics.translate(0, -iStripStart);
        Vector nodeVector = new Vector(m_dependencyEdgeVector.size());
        drawEdges(rect, false, nodeVector);
        drawCells(rect, false);
        drawCells(rect, true);
        drawEdges(rect, true, nodeVector);
    }

    public DependencyGraphModel getDependencyGraphModel() {
        return m_graphModel;
    }

    public DefaultGraphCellRenderer getGraphCellRenderer() {
        return m_cellRenderer;
    }

    public DefaultGraphEdgeRenderer getGraphEdgeRenderer() {
        return m_edgeRenderer;
    }

    public int getVgap() {
        return m_iVgap;
    }

    public void setVgap(int iVGap) {
        if (iVGap > 0) {
            m_iVgap = iVGap;
        } else {
            m_iVgap = DEFAULT_V_GAP;
        }
    }

    public int getHgap() {
        return m_iHgap;
    }

    public void setHgap(int iHGap) {
        if (iHGap > 0) {
            m_iHgap = iHGap;
        } else {
            m_iHgap = DEFAULT_H_GAP;
        }
    }

    public double getZoomFactor() {
        return m_dZoomFactor;
    }

    public void setZoomFactor(double dZoomFactor) {
        // The argument is eight times the zoom: 8 gives 1.0 and 12 gives 1.5. A change smaller
        // than 0.1 is ignored, so from 1.2 an argument of 9 (1.125) does nothing while 8 (1.0)
        // applies.
        double dNewZoom = dZoomFactor / 8.;
        if (Math.abs(m_dZoomFactor - dNewZoom) >= 0.01) {
            if (dNewZoom > 0) {
                if (Math.abs(m_dZoomFactor - dNewZoom) >= 0.1) {
                    m_dZoomFactor = dNewZoom;
                    updateGUI();
                    restoreSelected();
                }
            } else {
                m_dZoomFactor = DEFAULT_ZOOM_FACTOR;
                updateGUI();
                restoreSelected();
            }
        }
    }

    public void setZoomXGap(int _x) {
        // Each unit is 14 pixels, so 10 gives the default 140. The relayout uses false, so dragged
        // positions are dropped and every node is placed again.
        int x = 14 * _x;
        if (m_iHgap != x) {
            setHgap(x);
            m_cellRenderer.setRefresh(true);
            refreshMemory(false);
            restoreSelected();
        }
    }

    public void setZoomYGap(int _y) {
        // Each unit is 6 pixels, so 10 gives the default 60; the same full relayout follows as for
        // the horizontal gap.
        int y = 6 * _y;
        if (m_iVgap != y) {
            setVgap(y);
            m_cellRenderer.setRefresh(true);
            refreshMemory(false);
            restoreSelected();
        }
    }

    public void setNodesDraggable(boolean bNodesDraggable) {
        m_bNodesDraggable = bNodesDraggable;
        // Removing before adding keeps the listeners from being registered twice. With dragging
        // off, no mouse handling remains at all, including selection and popups.
        if (m_bNodesDraggable) {
            removeMouseListener(m_mouseListener);
            removeMouseMotionListener(m_mouseMotionListener);
            addMouseListener(m_mouseListener);
            addMouseMotionListener(m_mouseMotionListener);
        } else {
            removeMouseListener(m_mouseListener);
            removeMouseMotionListener(m_mouseMotionListener);
        }
    }

    public boolean isNodesDraggable() {
        return m_bNodesDraggable;
    }

    /**
     * Posts the shared icPaint so its dispatch runs on the event thread; the same instance is
     * posted every time, and it is dispatched directly when no system queue is available.
     */
    private void firePaintEvent() {
        EventQueue eventQueue =
                Toolkit.getDefaultToolkit().getSystemEventQueue();
        if (eventQueue != null) {
            eventQueue.postEvent(m_paint_event);
        } else {
            m_paint_event.dispatch();
        }
    }

    /**
     * Grows the view if needed, then coalesces repaints: a paint event is posted only when none is
     * pending (m_rect null); otherwise the pending one just gets the newer visible area. Clearing
     * m_tooltipMessage makes that event take the repaint branch.
     */
    public void updateGUI() {
        if (!m_bBackgroundMode && m_offscreenGraphics != null) {
            m_bUpdateImage = true;
            m_fillerComponent.updateSize();
            Rectangle rect = m_fillerComponent.getVisibleRect();
            if (m_rect == null) {
                m_rect = rect;
                m_tooltipMessage = null;
                firePaintEvent();
            } else {
                m_rect = rect;
            }
        }
    }

    public void dump() {
        ILAuditTrail.postGlobalError(String.valueOf(m_graphNodeHash));
        ILAuditTrail.postGlobalError(String.valueOf(m_dependencyEdgeVector));
    }

    public void setPopupMenu(JPopupMenu popupMenu, JPopupMenu popupMenu2) {
        m_popupMenu = popupMenu;
        m_popupMenu2 = popupMenu2;
    }

    /**
     * The two-argument addNodeFromVector empties the selection and then adds every node through
     * addSelectionNode, so each is also mirrored into the table selection.
     */
    public void selectAll() {
        Enumeration keys = m_graphNodeHash.keys();
        if (keys != null) {
            addNodeFromVector(keys, m_selectionModel);
            m_selectedNode = null;
            updateGUI();
        }
    }

    public void deselectAll() {
        m_selectedNode = null;
        m_selectionModel.removeAllElements();
        m_selectionEdgeModel.removeAllElements();
        updateGUI();
    }

    /**
     * Selects the node at position i in the hashtable's enumeration order, which is not the layout
     * order; 0 or any negative value picks the first key, and i at or past the count selects
     * nothing. The table selection is not updated.
     */
    public void select(int i) {
        Enumeration keys = m_graphNodeHash.keys();
        HashableGraphNode n;
        while (keys.hasMoreElements()) {
            n = (HashableGraphNode) keys.nextElement();
            i--;
            if (i < 0) {
                addSelectionNode(n, false);
                updateGUI();
                break;
            }
        }
    }

    public void select(String s) {
        if (s != null) {
            Enumeration keys = m_graphNodeHash.keys();
            HashableGraphNode n;
            while (keys.hasMoreElements()) {
                n = (HashableGraphNode) keys.nextElement();
                if (n != null) {
                    if (s.equals(n.getKey())) {
                        addSelectionNode(n, false);
                        updateGUI();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same indexing as select(int); no repaint is requested here.
     */
    public void deselect(int i) {
        Enumeration keys = m_graphNodeHash.keys();
        HashableGraphNode n;
        while (keys.hasMoreElements()) {
            n = (HashableGraphNode) keys.nextElement();
            i--;
            if (i < 0) {
                removeSelectionNode(n, false);
                break;
            }
        }
    }

    public void deselect(String s) {
        if (s != null) {
            Enumeration keys = m_graphNodeHash.keys();
            HashableGraphNode n;
            while (keys.hasMoreElements()) {
                n = (HashableGraphNode) keys.nextElement();
                if (n != null) {
                    if (s.equals(n.getKey())) {
                        removeSelectionNode(n, false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Gathers the nodes not currently selected into a temporary vector, then replaces the
     * selection with them, so the old selection becomes unselected and the rest becomes selected.
     */
    public void invertSelection() {
        Enumeration keys = m_graphNodeHash.keys();
        if (keys != null) {
            Vector memory = new Vector(m_graphNodeHash.size());
            addNodeFromVector(keys, m_selectionModel, memory);
            m_selectedNode = null;
            updateGUI();
        }
    }

    /**
     * Finds a node equal to m_selectedNode, which after a rebuild may be a different instance, and
     * selects that one with table sync.
     */
    protected void restoreSelected() {
        int ooX = 0;
        int ooY = 0;
        if (m_selectedNode != null) {
            Enumeration keys = m_graphNodeHash.keys();
            HashableGraphNode n;
            while (keys.hasMoreElements()) {
                n = (HashableGraphNode) keys.nextElement();
                if (n == null) {
                    continue;
                }
                if (n.equals(m_selectedNode)) {
                    addSelectionNode(n, true);
                    Point r = (Point) m_graphNodeHash.get(n);
                    Point l = m_fillerComponent.getLocation();
                    ooX = (int)((r.x + l.x) * m_dZoomFactor);
                    ooY = (int)((r.y + l.y) * m_dZoomFactor);
                    break;
                }
            }
        }
    }

    /**
     * Subtracting the view's location turns component coordinates into panel coordinates, because
     * the view moves to negative positions when scrolled.
     */
    synchronized boolean mouseDown(MouseEvent ev, int x, int y) {
        int xx;
        int yy;
        Point l = m_fillerComponent.getLocation();
        xx = x - l.x;
        yy = y - l.y;
        Point p = new Point(xx, yy);
        m_iPrevX = xx;
        m_iPrevY = yy;
        // Visible area widened by one gap on every side, clamped at 0, so edges just outside the
        // view are still hit-tested.
        Rectangle rect = m_fillerComponent.getVisibleRect();
        if ((rect.x - m_iHgap) > 0) {
            rect.x -= m_iHgap;
        } else {
            rect.x = 0;
        }
        if ((rect.y - m_iVgap) > 0) {
            rect.y -= m_iVgap;
        } else {
            rect.y = 0;
        }
        rect.width += m_iHgap * 2;
        rect.height += m_iVgap * 2;
        // A popup trigger only shows a menu; the selection is not changed.
        if (ev.isPopupTrigger()) {
            doPopup(ev, rect, p);
            return true;
        } else {
            m_bControlKeyDown = ev.isControlDown();
            // Ctrl-clicking a selected edge deselects it; the list is walked from the end so
            // removal needs no index fix-up.
            if (m_bControlKeyDown) {
                for (int i = m_selectionEdgeModel.size() - 1; i >= 0; i--) {
                    DefaultDependencyEdge e = (DefaultDependencyEdge) m_selectionEdgeModel.elementAt(i);
                    if (e.isIntersected(rect)) {
                        if (e.isIntersected(p, m_bShowQuantities)) {
                            m_selectionEdgeModel.removeElementAt(i);
                            updateGUI();
                            return true;
                        }
                    }
                }
            }
            m_multiNodeSelectionNode = null;
            m_bMultiNodeSelectionDrag = false;
            if (m_selectionModel.size() > 0) {
                Enumeration it = m_selectionModel.elements();
                HashableGraphNode n;
                int d;
                while (it.hasMoreElements()) {
                    n = (HashableGraphNode) it.nextElement();
                    Point r = (Point) m_graphNodeHash.get(n);
                    int x0 = (int) (r.x * m_dZoomFactor);
                    int y0 = (int) (r.y * m_dZoomFactor);
                    // The renderer returns 0 for a miss; a positive result toggles expansion
                    // through expandTree, and a negative result counts as a hit on the node
                    // itself.
                    d = m_cellRenderer.contains(m_offscreenGraphics, n, r, m_dZoomFactor, p);
                    if (d != 0) {
                        m_multiNodeSelectionNode = n;
                        m_iMultiNodeSelectionX = xx;
                        m_iMultiNodeSelectionY = yy;
                        if (m_bControlKeyDown) {
                            // Ctrl-click on a selected node removes it, synced to the table. A
                            // plain click is only recorded here; mouseUp narrows the selection to
                            // it if no drag follows.
                            removeSelectionNode(n, true);
                        } else {
                            if (d > 0) {
                                expandTree(n);
                                return true;
                            }
                        }
                        break;
                    }
                }
            }
            boolean bNodeSelected = false;
            // The press missed every selected node: without Ctrl the selection is cleared, then
            // the first node hit in hashtable order is selected.
            if (m_multiNodeSelectionNode == null) {
                if (!m_bControlKeyDown) {
                    m_selectedNode = null;
                    removeAllSelectionNode();
                    m_selectionEdgeModel.removeAllElements();
                }
                Enumeration it = m_graphNodeHash.keys();
                while (it.hasMoreElements()) {
                    HashableGraphNode n = (HashableGraphNode) it.nextElement();
                    Point r = (Point) m_graphNodeHash.get(n);
                    if (r == null) {
                        ILAuditTrail.postGlobalError("Oops !!! some thing is funky !!! missing node points: mouseDown ");
                        continue;
                    }
                    int x0 = (int) (r.x * m_dZoomFactor);
                    int y0 = (int) (r.y * m_dZoomFactor);
                    int d = m_cellRenderer.contains(m_offscreenGraphics, n, r, m_dZoomFactor, p);
                    if (d == 0) {
                        continue;
                    }
                    if (d >= 0) {
                        expandTree(n);
                        return true;
                    } else {
                        bNodeSelected = true;
                        addSelectionNode(n, true);
                    }
                    break;
                }
                // With no node hit, the first edge under the pointer is added to the edge
                // selection.
                if (!bNodeSelected) {
                    DefaultDependencyEdge e;
                    int iEdgeCount = m_dependencyEdgeVector.size();
                    for (int i = 0; i < iEdgeCount; i++) {
                        e = (DefaultDependencyEdge) m_dependencyEdgeVector.elementAt(i);
                        if (e.isIntersected(rect)) {
                            if (e.isIntersected(p, m_bShowQuantities)) {
                                if (!m_selectionEdgeModel.contains(e)) {
                                    m_selectionEdgeModel.addElement(e);
                                }
                                bNodeSelected = true;
                                break;
                            }
                        }
                    }
                }
            }
            // A rubber band starts only when nothing was hit and no node is selected, so a
            // Ctrl-press beside an existing selection starts none.
            if (!bNodeSelected && m_selectionModel.size() == 0) {
                m_bSelectionRectangle = true;
                m_iSelectionRectangleX1 = xx;
                m_iSelectionRectangleY1 = yy;
                m_iSelectionRectangleX2 = xx;
                m_iSelectionRectangleY2 = yy;
            } else {
                m_bSelectionRectangle = false;
            }
            updateGUI();
            return true;
        }
    }

    synchronized boolean mouseUp(MouseEvent ev, int x, int y) {
        int xx;
        int yy;
        Point l = m_fillerComponent.getLocation();
        xx = x - l.x;
        yy = y - l.y;
        // Offset since the last drag event, converted to unzoomed units.
        m_iXOffset = (int) ((xx - m_iPrevX) / m_dZoomFactor);
        m_iYOffset = (int) ((yy - m_iPrevY) / m_dZoomFactor);
        if (m_selectionModel.size() > 0 && !ev.isPopupTrigger()) {
            if (m_multiNodeSelectionNode != null) {
                // A press on a selected node without a drag and without Ctrl makes that node the
                // only selection.
                if (!m_bMultiNodeSelectionDrag) {
                    if (!m_bControlKeyDown) {
                        m_selectedNode = null;
                        removeAllSelectionNode();
                        addSelectionNode(m_multiNodeSelectionNode, true);
                        Point r = (Point) m_graphNodeHash.get(m_multiNodeSelectionNode);
                        applyTheOffsets(r);
                    } else {
                        Enumeration it = m_selectionModel.elements();
                        while (it.hasMoreElements()) {
                            Point r = (Point) m_graphNodeHash.get(it.nextElement());
                            applyTheOffsets(r);
                        }
                    }
                } else {
                    Enumeration it = m_selectionModel.elements();
                    while (it.hasMoreElements()) {
                        Point r = (Point) m_graphNodeHash.get(it.nextElement());
                        applyTheOffsets(r);
                    }
                }
            } else {
                Enumeration it = m_selectionModel.elements();
                while (it.hasMoreElements()) {
                    Point r = (Point) m_graphNodeHash.get(it.nextElement());
                    applyTheOffsets(r);
                }
            }
        } else if (m_bSelectionRectangle) {
            Point r;
            // Rectangle in unzoomed units, normalised for drags up or left. Example at zoom 1:
            // press (300,200), release (100,50) gives w = -199, so x1 becomes 101 and w 199.
            int x1 = (int) (m_iSelectionRectangleX1 / m_dZoomFactor);
            int y1 = (int) (m_iSelectionRectangleY1 / m_dZoomFactor);
            int w = (int) ((xx - m_iSelectionRectangleX1 + 1) / m_dZoomFactor);
            int h = (int) ((yy - m_iSelectionRectangleY1 + 1) / m_dZoomFactor);
            if (w < 0) {
                x1 += w;
                w = -w;
            }
            if (h < 0) {
                y1 += h;
                h = -h;
            }
            // A rectangle of at most one unit each way counts as a click; the flags are reset and
            // nothing is repainted.
            if (h <= 1 && w <= 1) {
                m_bSelectionRectangle = false;
                m_bMultiNodeSelectionDrag = false;
                m_bControlKeyDown = false;
                return true;
            }
            Rectangle rect = new Rectangle(x1, y1, w, h);
            Enumeration it = m_graphNodeHash.keys();
            HashableGraphNode n;
            while (it.hasMoreElements()) {
                n = (HashableGraphNode) it.nextElement();
                r = (Point) m_graphNodeHash.get(n);
                if (r != null) {
                    // A node is taken when its stored top-left point lies inside the rectangle,
                    // whatever its size.
                    if (rect.contains(r.x, r.y)) {
                        addSelectionNode(n, true);
                    }
                } else {
                    ILAuditTrail.postGlobalError("Oops !!! some thing is funky !!! missing node points:mouseUp ");
                }
            }
            if (m_bShowQuantities) {
                DefaultDependencyEdge e;
                int iEdgeCount = m_dependencyEdgeVector.size();
                // Edges are tested in zoomed panel coordinates, unlike the nodes above, and only
                // while quantities are shown.
                Rectangle rect2 = new Rectangle(Math.min(m_iSelectionRectangleX1, xx),
                        Math.min(m_iSelectionRectangleY1, yy),
                        Math.abs(xx - m_iSelectionRectangleX1),
                        Math.abs(yy - m_iSelectionRectangleY1));
                for (int i = 0; i < iEdgeCount; i++) {
                    e = (DefaultDependencyEdge) m_dependencyEdgeVector.elementAt(i);
                    if (e.isIntersected(rect2)) {
                        if (!m_selectionEdgeModel.contains(e)) {
                            m_selectionEdgeModel.addElement(e);
                        }
                    }
                }
            }
        }
        m_bSelectionRectangle = false;
        m_bMultiNodeSelectionDrag = false;
        m_bControlKeyDown = false;
        updateGUI();
        // The popup after release uses the same widened visible area as in mouseDown.
        if (ev.isPopupTrigger()) {
            Rectangle rect = m_fillerComponent.getVisibleRect();
            if ((rect.x - m_iHgap) > 0) {
                rect.x -= m_iHgap;
            } else {
                rect.x = 0;
            }
            if ((rect.y - m_iVgap) > 0) {
                rect.y -= m_iVgap;
            } else {
                rect.y = 0;
            }
            rect.width += m_iHgap * 2;
            rect.height += m_iVgap * 2;
            doPopup(ev, rect, new Point(xx, yy));
        }
        return true;
    }

    /**
     * Changes the Point held in m_graphNodeHash in place and keeps it at least 3 * zoom from the
     * top-left edge. Example at zoom 1.2: the minimum is 3, so x = 10 moved by -20 ends at 3.
     */
    private void applyTheOffsets(Point r) {
        int minPos = (int) (3.0 * m_dZoomFactor);
        r.x += m_iXOffset;
        if (r.x < minPos) {
            r.x = minPos;
        }
        r.y += m_iYOffset;
        if (r.y < minPos) {
            r.y = minPos;
        }
    }

    synchronized boolean mouseDrag(MouseEvent ev, int x, int y) {
        // Meta-button drags and popup triggers do not move anything.
        if (ev.isMetaDown() || ev.isPopupTrigger()) {
            return true;
        }
        Point l = m_fillerComponent.getLocation();
        if (m_multiNodeSelectionNode != null) {
            if ((Math.abs(x - l.x - m_iMultiNodeSelectionX) >= DEFAULT_MIN_DRAG_OFFSET) ||
                    (Math.abs(y - l.y - m_iMultiNodeSelectionY) >= DEFAULT_MIN_DRAG_OFFSET)) {
                m_bMultiNodeSelectionDrag = true;
            }
        }
        int xx, yy;
        xx = x - l.x;
        yy = y - l.y;
        // Selected nodes follow each drag event by the movement since the previous one, and a
        // rubber band only moves its second corner.
        if (m_selectionModel.size() > 0) {
            m_iXOffset = (int) ((xx - m_iPrevX) / m_dZoomFactor);
            m_iYOffset = (int) ((yy - m_iPrevY) / m_dZoomFactor);
            Enumeration it = m_selectionModel.elements();
            while (it.hasMoreElements()) {
                Point r = (Point) m_graphNodeHash.get(it.nextElement());
                applyTheOffsets(r);
            }
        } else if (m_bSelectionRectangle) {
            m_iSelectionRectangleX2 = xx;
            m_iSelectionRectangleY2 = yy;
        }
        m_iPrevX = xx;
        m_iPrevY = yy;
        updateGUI();
        return true;
    }

    /**
     * True between a drag and the release; it suppresses tooltips and the repaint on viewport
     * change meanwhile.
     */
    boolean m_bDragged = false;

    /**
     * Hides the tooltip only if one was pending or shown, then restarts the timer; paint skips
     * redrawing the image while the tooltip is visible, so the timer's firing brings a fresh
     * redraw.
     */
    void zeroToolTip() {
        if (m_show_info != null || m_show_node != null) {
            m_show_info = null;
            m_show_node = null;
            if (m_tooltip != null) {
                m_tooltip.setVisible(false);
            }
            m_tooltipMessage = null;
            m_timer.start();
        }
    }

    /**
     * Hides and cancels any tooltip unconditionally; called on every press, release, drag and
     * rebuild.
     */
    void stopTimer() {
        m_show_info = null;
        m_show_node = null;
        if (m_tooltip != null) {
            m_tooltip.setVisible(false);
        }
        m_tooltipMessage = null;
        if (m_timer != null) {
            m_timer.stop();
        }
    }

    /**
     * Tooltip window owned by the application frame, showing one line per message entry; it is
     * disabled, so it takes no input.
     */
    static class icWindow extends Window {
        JTextArea m_text;
        StringBuffer m_string;
        JPanel m_panel;
        FontMetrics m_metrics;

        icWindow(Frame frame) {
            super(frame);
            m_text = new JTextArea();
            m_string = new StringBuffer(256);
            m_panel = new JPanel(new BorderLayout());
            m_text.setLineWrap(true);
            m_text.setWrapStyleWord(true);
            m_text.setEditable(false);
            m_panel.add(m_text, BorderLayout.CENTER);
            setBackground(Color.white);
            m_panel.setBackground(Color.white);
            m_text.setBackground(Color.white);
            m_metrics = m_text.getFontMetrics(m_text.getFont());
            add(m_panel, BorderLayout.CENTER);
            setEnabled(false);
        }

        /**
         * Width is the widest line in pixels, at least 30, plus 16; height is the line height
         * times the line count plus 6. The window opens 20 pixels below the point, and show_point
         * itself is moved by that amount.
         */
        void setText(Vector vec, Point show_point, Color color) {
            m_panel.setBorder(new LineBorder(color));
            m_string.setLength(0);
            String s;
            int maxWidth = 30;
            for (int i = 0; i < vec.size(); i++) {
                s = (String) vec.elementAt(i);
                int len = m_metrics.stringWidth(s);
                if (len > maxWidth) {
                    maxWidth = len;
                }
                m_string.append(" ").append(s);
                if ((i + 1) < vec.size()) {
                    m_string.append("\n");
                }
            }
            m_text.setText(m_string.toString());
            Dimension d = new Dimension(maxWidth + 16, m_metrics.getHeight() * vec.size() + 6);
            m_panel.setPreferredSize(d);
            show_point.y += 20;
            setLocation(show_point);
            pack();
            setVisible(true);
            toFront();
        }
    }

    class GraphMouseListener extends MouseAdapter {

        /**
         * Each press and release cancels any tooltip; events are ignored until the first paint has
         * made the offscreen graphics.
         */
        public void mousePressed(MouseEvent ev) {
            stopTimer();
            if (m_offscreenGraphics != null) {
                mouseDown(ev, ev.getX(), ev.getY());
            }
        }

        public void mouseReleased(MouseEvent ev) {
            stopTimer();
            if (m_offscreenGraphics != null) {
                mouseUp(ev, ev.getX(), ev.getY());
            }
            m_bDragged = false;
        }
    }

    class GraphMouseMotionListener extends MouseMotionAdapter {
        public void mouseDragged(MouseEvent ev) {
            stopTimer();
            m_bDragged = true;
            if (m_offscreenGraphics != null) {
                mouseDrag(ev, ev.getX(), ev.getY());
            }
        }

        /**
         * Finds what is under the pointer, node first and then edge, and restarts the timer only
         * when the target changes, so the tooltip appears 1500 ms after the pointer settles on
         * something new.
         */
        public void mouseMoved(MouseEvent ev) {
            DefaultDependencyEdge e;
            if (m_offscreenGraphics == null) {
                return;
            }
            if (!m_bDragged) {
                if (!ev.isMetaDown()) {
                    Point p = new Point(ev.getX(), ev.getY());
                    int state = 0;
                    Point l = m_fillerComponent.getLocation();
                    int iCount = m_dependencyEdgeVector.size();
                    // Hit tests use panel coordinates; before a target is stored, the point is
                    // moved back to component coordinates, which actionPerformed turns into screen
                    // coordinates.
                    p.x -= l.x;
                    p.y -= l.y;
                    if (!m_cellRenderer.getOutAttrib()) {
                        Enumeration keys = m_graphNodeHash.keys();
                        HashableGraphNode n;
                        while (keys.hasMoreElements()) {
                            n = (HashableGraphNode) keys.nextElement();
                            Point r = (Point) m_graphNodeHash.get(n);
                            if (r == null) {
                                continue;
                            }
                            int x0 = (int) (r.x * m_dZoomFactor);
                            int y0 = (int) (r.y * m_dZoomFactor);
                            state = m_cellRenderer.contains(m_offscreenGraphics, n, r, m_dZoomFactor, p);
                            if (state != 0) {
                                // Only a hit on the node body schedules a tooltip; a positive
                                // result still ends the search, so no edge tooltip is offered
                                // there and the current one is not cleared.
                                if (state < 0) {
                                    if (m_show_node != n) {
                                        m_show_node = n;
                                        m_show_info = null;
                                        p.x += l.x;
                                        p.y += l.y;
                                        m_show_point = p;
                                        m_timer.start();
                                    }
                                }
                                break;
                            }
                        }
                    }
                    if (state == 0) {
                        for (int i = 0; i < iCount; i++) {
                            e = (DefaultDependencyEdge) m_dependencyEdgeVector.elementAt(i);
                            if (e.isIntersected(p, m_bShowQuantities)) {
                                if (m_show_info != e) {
                                    m_show_info = e;
                                    p.x += l.x;
                                    p.y += l.y;
                                    m_show_point = p;
                                    m_show_node = null;
                                    m_timer.start();
                                }
                                return;
                            }
                        }
                        zeroToolTip();
                    }
                } else {
                    zeroToolTip();
                }
            } else {
                zeroToolTip();
            }
        }
    }

    /**
     * Timer callback: shows the pending tooltip, then repaints the visible area. Stopping at the
     * end makes each start fire once.
     */
    public void actionPerformed(ActionEvent ev) {
        if (!m_bBackgroundMode && m_offscreenGraphics != null) {
            m_bUpdateImage = true;
            if ((m_show_info != null || m_show_node != null)) {
                if (m_timer.isRunning()) {
                    Vector tip = null;
                    Color color = null;
                    // A node tooltip uses the renderer's text and node fill colour; otherwise the
                    // edge supplies both.
                    if (m_show_node != null && !m_cellRenderer.getOutAttrib()) {
                        HashableGraphNode n = m_show_node;
                        tip = m_cellRenderer.getInfoText(n);
                        color = m_cellRenderer.getNodeFillColor();
                    } else {
                        tip = m_show_info.getInfoText(m_cellRenderer.getOutAttrib());
                        color = m_show_info.getColor();
                    }
                    if (tip != null) {
                        if (m_tooltip == null) {
                            m_tooltip = new icWindow(JOptionPane.getFrameForComponent(this));
                        }
                        if (!m_tooltip.isVisible()) {
                            // m_show_point becomes a screen position; the window itself is shown
                            // later, on the event thread, through icPaint.
                            Point l = getLocationOnScreen();
                            m_show_point.translate(l.x, l.y);
                            m_tooltipMessage = tip;
                            m_tooltipColor = color;
                            firePaintEvent();
                        }
                    }
                }
            }
            m_fillerComponent.paintImmediately(m_fillerComponent.getVisibleRect());
        }
        m_timer.stop();
    }

    /**
     * Being an ActiveEvent, the event queue calls dispatch on the event thread. The JLabel only
     * gives PaintEvent the component source it requires.
     */
    class icPaint extends PaintEvent implements ActiveEvent {
        public icPaint() {
            super(new JLabel(), PAINT, new Rectangle());
        }

        /**
         * Tooltip text takes priority; each dispatch either shows the tooltip or repaints the last
         * area queued by updateGUI, and clearing m_rect lets the next updateGUI post again.
         */
        public void dispatch() {
            if (m_tooltipMessage != null) {
                if (m_tooltip != null) {
                    m_tooltip.setText(m_tooltipMessage, m_show_point, m_tooltipColor);
                }
                m_tooltipMessage = null;
            } else {
                Rectangle rect;
                if ((rect = m_rect) != null) {
                    m_rect = null;
                    m_fillerComponent.paintImmediately(rect);
                }
            }
        }
    }

    /**
     * View inside the viewport; its size only changes when m_bReshape is set, so layout calls from
     * the viewport cannot resize it.
     */
    private class icPanel extends JPanel {
        boolean m_bReshape;
        private volatile Rectangle m_visibleRect;

        private icPanel() {
            m_bReshape = true;
            m_visibleRect = new Rectangle();
        }

        public void updateSize() {
            // hide window on any updateSize
            if (m_tooltip != null) {
                if (m_tooltip.isVisible()) {
                    zeroToolTip();
                }
            }
            // Measures with the offscreen graphics when present, otherwise with the panel's own,
            // which is null before it is displayed.
            Graphics g = null;
            if (m_offscreenGraphics == null) {
                g = getGraphics();
            } else {
                g = m_offscreenGraphics;
            }
            // m_bPainting blocks re-entry, since setSize can lead back here through layout
            // and paint while a size pass is running.
            if (g == null || m_bPainting) {
                return;
            }
            try {
                m_bPainting = true;
                Rectangle r = getVisibleRect();
                Point p = m_cellRenderer.setTheSameSize(m_graphNodeHash, g, m_dZoomFactor);
                if (p != null) {
                    // Panel size is the zoomed graph extent plus 20 by 32 pixels, at least the
                    // viewport size, and only ever grows. Example: extent 900 by 400 at zoom 1.2
                    // in an 800 by 600 viewport gives 1100 by 600.
                    p.x = (int)(p.x * m_dZoomFactor + 20);
                    p.y = (int)(p.y * m_dZoomFactor + 32);
                    // a size can't be smaller then viewport
                    if (p.x < r.width) {
                        p.x = r.width;
                    }
                    if (p.y < r.height) {
                        p.y = r.height;
                    }
                    boolean bChanged = false;
                    Dimension d = getSize();
                    if (p.x > d.width) {
                        d.width = p.x;
                        bChanged = true;
                    }
                    if (p.y > d.height) {
                        d.height = p.y;
                        bChanged = true;
                    }
                    if (bChanged) {
                        m_bReshape = true;
                        setSize(d.width, d.height);
                    }
                }
            } finally {
                m_bPainting = false;
                m_bReshape = false;
            }
        }

        /**
         * The offscreen image is redrawn only when it does not exist yet, or when an update is
         * flagged and no tooltip is showing; otherwise the existing image is copied again.
         */
        public void paint(Graphics g) {
            if (!m_bBackgroundMode && m_bGraphTraversed) {
                Point point = getLocation();
                Rectangle r = getVisibleRect();
                if (!m_bPainting &&
                        ((m_offscreenImage == null) ||
                        (m_bUpdateImage && !(m_tooltip != null && m_tooltip.isVisible())))) {
                    Point l = null;
                    try {
                        m_bPainting = true;
                        // The buffer covers only the visible area and is replaced when the
                        // viewport grows beyond it; it never shrinks.
                        if (m_offscreenImage == null || r.width > m_offscreenSize.width || r.height > m_offscreenSize.height) {
                            try {
                                dispose();
                                ILAuditTrail.postGlobalError("Try to create new Image:" + r.width + "," + r.height);
                                m_offscreenImage = createImage(r.width, r.height);
                            } catch (OutOfMemoryError e) {
                                // Any failure to create the image switches to background mode,
                                // which stops later graph painting and updateGUI.
                                m_bBackgroundMode = true;
                            } catch (Exception e) {
                                m_bBackgroundMode = true;
                            }
                            if (m_offscreenImage == null) {
                                ILAuditTrail.postGlobalError("In paintComponent null graphics");
                                return;
                            }
                            m_offscreenSize.width = r.width;
                            m_offscreenSize.height = r.height;
                            m_offscreenGraphics = m_offscreenImage.getGraphics();
                            m_offscreenGraphics.setFont(getFont());
                            m_offscreenGraphics.setClip(0, 0, m_offscreenSize.width, m_offscreenSize.height);
                        }
                        m_offscreenGraphics.setColor(Color.white);
                        m_offscreenGraphics.fillRect(0, 0, r.width, r.height);
                        l = point;
                        // The panel's location is negative when scrolled, so translating by it
                        // makes panel coordinates land in the buffer; the finally block undoes the
                        // shift.
                        m_offscreenGraphics.translate(l.x, l.y);
                        // The rubber band is drawn first, so edges and cells paint over it.
                        if (m_bSelectionRectangle) {
                            int x[] = {
                                    m_iSelectionRectangleX1, m_iSelectionRectangleX1,
                                    m_iSelectionRectangleX2, m_iSelectionRectangleX2
                            };
                            int y[] = {
                                    m_iSelectionRectangleY1, m_iSelectionRectangleY2,
                                    m_iSelectionRectangleY2, m_iSelectionRectangleY1
                            };
                            m_offscreenGraphics.setColor(m_selectionRectangleColor);
                            m_offscreenGraphics.drawPolygon(x, y, 4);
                        }
                        Vector nodeVector = new Vector(m_dependencyEdgeVector.size());
                        drawEdges(r, false, nodeVector);
                        drawCells(r, false);
                        drawCells(r, true);
                        drawEdges(r, true, nodeVector);
                        // The buffer is copied to the visible origin in panel coordinates, which
                        // is minus the location.
                        g.drawImage(m_offscreenImage, -point.x, -point.y, this);
                    } finally {
                        if (l != null) {
                            m_offscreenGraphics.translate(-l.x, -l.y);
                        }
                        m_bPainting = false;
                        m_bUpdateImage = false;
                    }
                    return;
                }
                if (m_offscreenImage != null) {
                    g.drawImage(m_offscreenImage, -point.x, -point.y, this);
                }
                return;
            }
            super.paint(g);
        }

        /**
         * The panel buffers itself offscreen, so Swing's own double buffering is turned off.
         */
        public boolean isDoubleBuffered() {
            return false;
        }

        /**
         * Only a reshape flagged by updateSize or setLocation is applied, and each flag allows
         * one.
         */
        public void reshape(int x, int y, int w, int h) {
            if (m_bReshape) {
                super.reshape(x, y, w, h);
                m_bReshape = false;
            }
        }

        public void setLocation(int x, int y) {
            m_bReshape = true;
            super.setLocation(x, y);
        }

        /**
         * Refills and returns the same Rectangle on every call, so a caller that keeps or changes
         * it sees it overwritten on the next call.
         */
        public Rectangle getVisibleRect() {
            computeVisibleRect(m_visibleRect);
            return m_visibleRect;
        }
    }

    class icChangeListener implements ChangeListener {
        /**
         * Repaints after scrolling, except during a size or paint pass or while dragging.
         */
        public void stateChanged(ChangeEvent event) {
            if ((m_bPainting || m_bDragged) || event.getSource() != getViewport()) {
                return;
            }
            updateGUI();
        }
    }

    /**
     * Empties the target vector, then adds everything from the source.
     */
    private void addNodeFromVector(Enumeration source, Vector session) {
        session.removeAllElements();
        addNodeFromVector(source, session, null);
    }

    /**
     * Without memory, each element not already in session is added, going through addSelectionNode
     * when session is the node selection. With memory, those elements are only collected and then
     * replace session's contents through the two-argument form.
     */
    private void addNodeFromVector(Enumeration source, Vector session, Vector memory) {
        Object o;
        while (source.hasMoreElements()) {
            o = source.nextElement();
            if (!session.contains(o)) {
                if (memory != null) {
                    memory.addElement(o);
                } else {
                    if (m_selectionModel == session) {
                        addSelectionNode((HashableGraphNode) o, true);
                    } else {
                        session.addElement(o);
                    }
                }
            }
        }
        if (memory != null) {
            addNodeFromVector(memory.elements(), session);
        }
    }

    /**
     * Invalid and already selected nodes are ignored. With bSynch the node key is added to the
     * table selection first; if that throws, the node is not selected here either.
     */
    private void addSelectionNode(HashableGraphNode n, boolean bSynch) {
        if (n != null && n.isValid()) {
            if (!m_selectionModel.contains(n)) {
                if (bSynch && m_localManager != null) {
                    ILTableListSelectionModel tableSelectionModel =
                            (ILTableListSelectionModel) m_localManager.getTableSelectionModel();
                    if (tableSelectionModel != null) {
                        try {
                            String key = n.getKey();
                            tableSelectionModel.addSelectionInterval(
                                    m_localManager.getFilterType(),
                                    key,
                                    key);
                        } catch (Throwable t) {
                            ILAuditTrail.postGlobalError("Selection model: getKeyByIndex(): " + t.getMessage());
                            return;
                        }
                    }
                }
                m_selectionModel.addElement(n);
                m_selectedNode = n;
                // Selecting an expanded node also selects its outgoing visible edges.
                if (n.getState() < 0) {
                    int iCount = m_dependencyEdgeVector.size();
                    DefaultDependencyEdge e;
                    for (int i = 0; i < iCount; i++) {
                        e = (DefaultDependencyEdge) m_dependencyEdgeVector.elementAt(i);
                        if (e.getParent() == n) {
                            if (!m_selectionEdgeModel.contains(e)) {
                                m_selectionEdgeModel.addElement(e);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears only the node selection here and in the table; callers clear m_selectionEdgeModel
     * themselves.
     */
    private void removeAllSelectionNode() {
        m_selectionModel.removeAllElements();
        if (m_localManager != null) {
            ILTableSelectionModel tableSelectionModel =
                    m_localManager.getTableSelectionModel();
            if (tableSelectionModel != null) {
                try {
                    tableSelectionModel.clearSelection();
                } catch (Throwable t) {
                    ILAuditTrail.postGlobalError("Selection model: clearSelection(): " + t.getMessage());
                }
            }
        }
    }

    /**
     * With bSynch the table is updated first and a failure aborts. The node's outgoing edges are
     * dropped from the edge selection, walking backwards so removals do not skip entries.
     */
    private void removeSelectionNode(HashableGraphNode n, boolean bSynch) {
        if (n != null && n.isValid()) {
            if (bSynch && m_localManager != null) {
                ILTableSelectionModel tableSelectionModel =
                        m_localManager.getTableSelectionModel();
                if (tableSelectionModel != null) {
                    try {
                        String key = n.getKey();
                        tableSelectionModel.removeSelectionInterval(
                                m_localManager.getFilterType(),
                                key,
                                key);
                    } catch (Throwable t) {
                        ILAuditTrail.postGlobalError("Selection model: getKeyByIndex(): " + t.getMessage());
                        return;
                    }
                }
            }
            m_selectedNode = null;
            m_selectionModel.removeElement(n);
            for (int i = m_selectionEdgeModel.size() - 1; i >= 0; i--) {
                if (((DefaultDependencyEdge) m_selectionEdgeModel.elementAt(i)).getParent() == n) {
                    m_selectionEdgeModel.removeElementAt(i);
                }
            }
        }
    }

    /**
     * Toggles a node's expansion and relays out with kept positions. Expanding also sets the
     * renderer's refresh flag; the rebuild clears the selection, so the node remains only as
     * m_selectedNode.
     */
    private void expandTree(Object node) {
        boolean bRefresh = false;
        m_selectedNode = (HashableGraphNode) node;
        ((HashableGraphNode) node).reverseState();
        if (((HashableGraphNode) node).getState() > 0) {
            m_collapsed.addElement(m_selectedNode.getKey());
        } else {
            m_collapsed.removeElement(m_selectedNode.getKey());
            bRefresh = true;
        }
        m_cellRenderer.setRefresh(bRefresh);
        refreshMemory(true);
    }

    /**
     * The second menu is chosen when the pointer is on an edge within the widened visible area;
     * the menu opens at the event's component coordinates.
     */
    private void doPopup(MouseEvent ev, Rectangle r, Point p) {
        boolean bShowPopup2 = false;
        DefaultDependencyEdge e;
        int iEdgeCount = m_dependencyEdgeVector.size();
        for (int i = 0; i < iEdgeCount; i++) {
            e = (DefaultDependencyEdge) m_dependencyEdgeVector.elementAt(i);
            if (e.isIntersected(r)) {
                if (e.isIntersected(p, m_bShowQuantities)) {
                    bShowPopup2 = true;
                    break;
                }
            }
        }
        JPopupMenu pm = bShowPopup2 ? m_popupMenu2 : m_popupMenu;
        if (pm != null) {
            pm.show(this, ev.getX(), ev.getY());
        }
    }

    /**
     * Euclidean distance truncated to int; (0,0) to (3,4) gives 5.
     */
    private int lineLength(int x1, int y1, int x2, int y2) {
        int dx = x1 - x2;
        int dy = y1 - y2;
        return (int) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Clears the node map and walks the model from its root under a busy state; refreshgraph has
     * already emptied the edge lists.
     */
    private void traverseGraph() {
        ILBusyListener busyListener = ILEventManager.getBusyListener(this);
        try {
            if (busyListener != null) {
                busyListener.beginBusyState();
            }
            m_cellRenderer.setRefresh(true);
            m_graphNodeHash.clear();
            traverseDependencies(m_graphModel.getRoot(), null);
        } finally {
            if (busyListener != null) {
                busyListener.endBusyState();
            }
        }
    }

    private void traverseDependencies(HashableGraphNode node,
                                      DefaultDependencyEdge edge) {
        // Stops on a null node or on the "NONE" key, compared with ==.
        if (node == null || node.getKey() == "NONE") {
            return;
        }
        // A node already placed is not walked again; the edge is pointed at the existing instance
        // instead, so each key has one node object and cycles end here. The edge is null only for
        // the root, which the cleared map never matches.
        Enumeration it = m_graphNodeHash.keys();
        while (it.hasMoreElements()) {
            HashableGraphNode n = (HashableGraphNode) it.nextElement();
            if (node.equals(n)) {
                edge.setChild(n);
                return;
            }
        }
        // Marks the node as placed; real positions come later from refreshMemory.
        addPoint(node, 0, 0);
        DefaultDependencyEdge[] edges = m_graphModel.getDependencies(node);
        if (edges != null) {
            // A node the model returns dependencies for is put in the state traverseGraphMemory
            // expands.
            node.setZoomState();
            for (int i = 0; i < edges.length; i++) {
                DefaultDependencyEdge e = edges[i];
                m_dependencyEdgeVector.addElement(e);
                traverseDependencies(e.getChild(), e);
            }
        }
    }

    /**
     * Rebuilds the visible edge list and the layout from m_dependencyEdgeVector_memory. With
     * bKeepPositions true, current positions are kept in m_graphNodeHash_mem so placed or dragged nodes
     * stay put. With false, every node is placed anew. The selection is always cleared.
     */
    private void refreshMemory(boolean bKeepPositions) {
        stopTimer();
        if (m_dependencyEdgeVector_memory.size() > 0) {
            HashableGraphNode root;
            // A new Vector is built, so a caller still holding the old edge list keeps the old
            // contents.
            m_dependencyEdgeVector = new Vector(m_dependencyEdgeVector_memory.size());
            if (bKeepPositions) {
                Enumeration keys = m_graphNodeHash.keys();
                HashableGraphNode n;
                while (keys.hasMoreElements()) {
                    n = (HashableGraphNode) keys.nextElement();
                    if (n == null) {
                        continue;
                    }
                    if (!m_graphNodeHash_mem.contains(n)) {
                        m_graphNodeHash_mem.put(n, (Point) m_graphNodeHash.get(n));
                    }
                }
            } else {
                m_graphNodeHash_mem.clear();
            }
            m_graphNodeHash.clear();
            removeAllSelectionNode();
            m_selectionEdgeModel.removeAllElements();
            root = ((DefaultDependencyEdge) m_dependencyEdgeVector_memory.firstElement()).getParent();
            if (root != null) {
                // The root goes at level 0, which addPoint fixes at (7,7) unless a saved position
                // exists; its return value, 1, is the level of the root's children.
                traverseGraphMemory(root, addPoint(root, 0, m_iVgap), m_iVgap);
            }
        }
        updateGUI();
    }

    /**
     * Level 0 sits at (7,7); level k sits at x = k times the horizontal gap, so level 2 is 280
     * with the default gap. A saved position overrides both and skips the collision check.
     */
    private int addPoint(HashableGraphNode n, int level, int y) {
        int x;
        if (level <= 0) {
            x = y = 7;
        } else {
            x = m_iHgap * level;
        }
        Point r = null;
        if (m_graphNodeHash_mem.containsKey(n)) {
            r = (Point) m_graphNodeHash_mem.get(n);
            if (r != null) {
                x = r.x;
                y = r.y;
            }
        }
        if (r == null) {
            Enumeration values = m_graphNodeHash.elements();
            while (values.hasMoreElements()) {
                r = (Point) values.nextElement();
                // Pushes y one gap below any placed point in the same column at or below y, or on
                // the same row to the left. Example: a point already at (140,62) moves a new node
                // at x 140, y 62 down to 122.
                if ((r.y >= y && r.x == x) || (r.y == y && r.x <= x)) {
                    y = r.y + m_iVgap;
                }
            }
            // Stores the column x on the node through setLevel; y then gets 2 pixels per level, so
            // level 1 at y 60 becomes 62.
            n.setLevel(x);
            y += 2 * level;
        }
        r = new Point(x, y);
        m_graphNodeHash.put(n, r);
        return level + 1;
    }

    /**
     * Only expanded nodes are descended into. First every outgoing edge is added to the visible
     * list and each child not yet placed is stacked one gap apart; then the new children are laid
     * out one level deeper. The return value is the last non-zero child result, or iYMax for a
     * node that is not expanded.
     */
    private int traverseGraphMemory(HashableGraphNode parent,
                                    int iLevel, int iYMax) {
        if (parent == null) {
            return 0;
        }
        if (m_collapsed.contains(parent.getKey())) {
            parent.setCollapsState();
        }
        if (parent.getState() >= 0) {
            return iYMax;
        }
        Vector brothers = new Vector(32, 16);
        int iY = iYMax;
        DefaultDependencyEdge e;
        HashableGraphNode n;
        Enumeration it = m_dependencyEdgeVector_memory.elements();
        while (it.hasMoreElements()) {
            e = (DefaultDependencyEdge) it.nextElement();
            if (e.getParent() != parent) {
                continue;
            }
            m_dependencyEdgeVector.addElement(e);
            n = e.getChild();
            // A child placed already through another parent still gets its edge drawn but is
            // neither moved nor walked again, which also ends cycles.
            if (!m_graphNodeHash.containsKey(n)) {
                addPoint(n, iLevel, iY);
                iY += m_iVgap;
                brothers.addElement(n);
            }
        }
        it = brothers.elements();
        while (it.hasMoreElements()) {
            // Grandchildren start one gap below the parent's first row rather than at iY;
            // addPoint's collision check then pushes them below anything already in their column.
            int iY2 = traverseGraphMemory((HashableGraphNode) it.nextElement(), iLevel + 1, iYMax + m_iVgap);
            if (iY2 != 0) {
                iY = iY2;
            }
        }
        return iY;
    }

    private void drawEdge(DefaultDependencyEdge e,
                         Rectangle r, boolean bSync, Vector nodeVector,
                         boolean bTypeHighlighted,
                         int x1, int y1, int x2, int y2) {
        HashableGraphNode parent = e.getParent();
        HashableGraphNode child = e.getChild();
        Point pPoint = (Point) m_graphNodeHash.get(parent);
        Point cPoint = (Point) m_graphNodeHash.get(child);
        if (pPoint == null || cPoint == null) {
            ILAuditTrail.postGlobalError("Oops !!! some thing is funky !!! missing node points:drawEge ");
            return;
        }
        // The edge starts at the parent position plus the renderer's arrow offset and ends at the
        // child's boundary point nearest that start. Example: from (120,0) to points (100,50) and
        // (150,50) the distances are 53 and 58, so facet 0 is chosen.
        Point p = m_cellRenderer.getArrowPoint(m_offscreenGraphics, parent);
        int px = pPoint.x + p.x;
        int py = pPoint.y + p.y;
        int x = cPoint.x;
        int y = cPoint.y;
        int nFacet = 0;
        int cx = x;
        int cy = y;
        Point points[] = m_cellRenderer.getBoundaryPoints(m_offscreenGraphics, child,
                new Point(x, y));
        if (points != null) {
            int op_min = lineLength(px, py, points[0].x, points[0].y);
            int op_cur;
            for (int i = 1; i < points.length; i++) {
                op_cur = lineLength(px, py, points[i].x, points[i].y);
                if (op_cur < op_min) {
                    op_min = op_cur;
                    nFacet = i;
                }
            }
            cx = points[nFacet].x;
            cy = points[nFacet].y;
        }
        x = (int) (x * m_dZoomFactor);
        y = (int) (y * m_dZoomFactor);
        // The arrow head is drawn only when the child's zoomed position lies inside the area being
        // painted.
        m_edgeRenderer.setArrowHeadVisible(r.contains(x, y));
        m_edgeRenderer.drawGraphEdge(m_offscreenGraphics,
                e,
                new Point(px, py),
                new Point(cx, cy),
                m_dZoomFactor,
                bTypeHighlighted,
                m_bShowQuantities,
                nodeVector,
                m_graphNodeHash,
                nFacet,
                bSync,
                r,
                m_dependencyEdgeVector);
    }

    private void drawEdges(Rectangle r, boolean bSync, Vector nodeVector) {
        DefaultDependencyEdge e;
        int iCount = m_dependencyEdgeVector.size();
        if (iCount <= 0) {
            return;
        }
        int x1 = r.x;
        int y1 = r.y;
        int x2 = r.x + r.width;
        int y2 = r.y + r.height;
        // The selected pass draws only selected edges, highlighted, after the cells, so they stay
        // on top; the full pass draws every edge and flags the selected ones as highlighted.
        if (bSync) {
            for (int i = 0; i < m_selectionEdgeModel.size(); i++) {
                e = (DefaultDependencyEdge) m_selectionEdgeModel.elementAt(i);
                drawEdge(e, r, true, nodeVector, true, x1, y1, x2, y2);
            }
        } else {
            for (int i = 0; i < iCount; i++) {
                e = (DefaultDependencyEdge) m_dependencyEdgeVector.elementAt(i);
                boolean bTypeHighlighted = false;
                if (m_selectionEdgeModel.contains(e)) {
                    bTypeHighlighted = true;
                }
                drawEdge(e, r, false, nodeVector, bTypeHighlighted, x1, y1, x2, y2);
            }
        }
    }

    private void drawCell(HashableGraphNode n, Rectangle r, boolean isSelect) {
        Point cPoint = (Point) m_graphNodeHash.get(n);
        if (cPoint == null) {
            ILAuditTrail.postGlobalError("Oops !!! some thing is funky !!! missing node points: drawCell ");
            return;
        }
        // A cell is skipped only when its zoomed position, shifted by one gap each way, lies above
        // and left of the area. Example at zoom 1 with the area at (500,400): a cell at (300,300)
        // gives (440,360) and is skipped, while (300,350) gives y 410 and is drawn.
        int x1 = (int) ((cPoint.x + m_iHgap) * m_dZoomFactor);
        int y1 = (int) ((cPoint.y + m_iVgap) * m_dZoomFactor);
        if (r.x <= x1 || r.y <= y1) {
            m_cellRenderer.drawGraphCell(m_offscreenGraphics, n, isSelect, cPoint, m_dZoomFactor);
        }
    }

    private void drawCells(Rectangle r, boolean isSelection) {
        // Unselected cells are drawn first, so selected cells always paint over them.
        if (isSelection) {
            for (int i = 0; i < m_selectionModel.size(); i++) {
                drawCell((HashableGraphNode) m_selectionModel.elementAt(i), r, true);
            }
        } else {
            Enumeration it = m_graphNodeHash.keys();
            while (it.hasMoreElements()) {
                HashableGraphNode n = (HashableGraphNode) it.nextElement();
                if (!m_selectionModel.contains(n)) {
                    drawCell(n, r, false);
                }
            }
        }
    }
}
