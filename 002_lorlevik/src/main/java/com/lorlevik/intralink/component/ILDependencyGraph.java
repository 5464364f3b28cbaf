package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.graph.DependencyGraph;
import com.lorlevik.intralink.component.graph.DependencyGraphModel;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.io.PrintWriter;

/**
 * This class represents a special DependencyGraph with an integrated print property
 */
public class ILDependencyGraph
    extends DependencyGraph
    implements PrintableObjectInterface
{
    /** is this object printable ? */
    protected boolean m_bIsPrintable = false;
    
    /**
     * Constructs a dependency graph.
     *
     * @param i_aEventManager ILViewerLocalEventManager
     * @param i_aModel DependencyGraphModel
     */
    public ILDependencyGraph(ILViewerLocalEventManager i_aEventManager, DependencyGraphModel i_aModel)
    {
        super(i_aEventManager, i_aModel);
    } // ILDependencyGraph(ILViewerLocalEventManager, DependencyGraphModel)
    
    /**
     * Sets, if this object should be printable
     *
     * @param bIsPrintable true, it sets, that this object is printable; false otherwise
     */
    public void setPrintEnabled(boolean bIsPrintable)
    {
        this.m_bIsPrintable = bIsPrintable;
    } // setPrintEnabled(boolean)

    /**
     * Gets, if this object is printable
     *
     * @return boolean true, this object is printable, false otherwise
     */
    public boolean isPrintEnabled()
    {
        return this.m_bIsPrintable;
    } // isPrintEnabled()
    
    /**
     * Dumps the info of this object into the given PrintWriter
     *
     * @param out PrintWriter where to write the data into
     */
    public void printObject(PrintWriter out)
    {
        // Printing is off by default, since m_bIsPrintable starts false, so nothing is written
        // until setPrintEnabled(true) has been called.
        if (!m_bIsPrintable) {
            return;
        } // if
        
        // Only this fixed marker line is written; none of the graph's content is dumped.
        out.println("ILDEPENDENCY_GRAPH");
    } // printObject(PrintWriter)
        
} // class ILDependencyGraph
