package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.gui.GUIConstants;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.Component;
import java.awt.LayoutManager;
import java.io.PrintWriter;

import javax.swing.JPanel;

/**
 * ILPanel is a standard Panel that holds a component model and implements GUIConstants.
 *
 */
public class ILPanel extends JPanel implements GUIConstants,
 PrintableObjectInterface   {

    /**
     * Public and read directly. While false, printObject writes nothing.
     */
    public boolean m_bIsPrintable = true;

	/**
	 * May be null until getComponentModel creates one.
	 */
	protected ILActionComponentModel m_model;

	/**
	* Creates a new ILPanel instance
	*/
	public ILPanel() {
		super();
	}

	/**
	* Creates a new ILPanel instance
	* @param layout Layout manager for panel
	*/
	public ILPanel(LayoutManager layout) {
		super(layout);
	}
    
	/**
	* Creates a new ILPanel instance
	* @param isDoubleBuffered Parameter used as a flag to determine if the panel is double-buffered
	*/
	public ILPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
    
	/**
	* Creates a new ILPanel instance
	* @param layout Layout manager for panel
	* @param isDoubleBuffered Parameter used as a flag to determine if the panel is double-buffered
	*/
	public ILPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	* Creates a new ILPanel instance
	* @param model Component model used by panel
	*/
	public ILPanel(ILActionComponentModel model) {
		super();
		m_model = model;
	}

	/**
	* Creates a new ILPanel instance
	* @param isDoubleBuffered Parameter used as a flag to determine if the panel is double-buffered
	* @param model Component model used by panel
	*/
	public ILPanel(boolean isDoubleBuffered, ILActionComponentModel model) {
		super(isDoubleBuffered);
		m_model = model;
	}
    
	/**
	* Creates a new ILPanel instance
	* @param layout Layout manager for panel
	* @param model Component model used by panel
	*/
	public ILPanel(LayoutManager layout, ILActionComponentModel model) {
		super(layout);
		m_model = model;
	}

	/**
	* Creates a new ILPanel instance
	* @param layout Layout manager for panel
	* @param isDoubleBuffered Parameter used as a flag to determine if the panel is double-buffered
	* @param model Component model used by panel
	*/
	public ILPanel(LayoutManager layout, boolean isDoubleBuffered, ILActionComponentModel model) {
		super(layout, isDoubleBuffered);
		m_model = model;
	}

	/**
	 * Sets the component model for this Component.
	 *
	 * @param model A component model which will allow logical actions for the Component Panel.
	 */
	public void setComponentModel(ILActionComponentModel model) {
		m_model = model;
	}
    
	/**
	 * Gets the component model for this Component, creating an empty one if none is set.
	 *
	 * @return ILActionComponentModel
	 */
	public ILActionComponentModel getComponentModel() {
		// This never returns null. The empty model it creates is kept, so later calls return the
		// same instance.
		if (m_model == null)
			m_model = new ILActionComponentModel();

		return m_model;
	}

	/**
	 * Function contributed by the printable object interface. This function
	 * determines if the panel is printable.
	 *
	 * @param isPrintable whether the panel is printable
	 */
	public void setPrintEnabled(boolean isPrintable) {
		m_bIsPrintable= isPrintable;
	}
    
	/**
	 * Function contributed by the printable object interface. This function
	 * returns the printable status of the panel.
	 *
	 * @return boolean
	 */
	public boolean isPrintEnabled() {
		return m_bIsPrintable;
	}
    
	/**
	 * Function contributed by the printable object interface. This function
	 * prints the contents of the object being implemented.
	 *
	 * @param pw writer to print to
	 */
	public void printObject( PrintWriter pw ) {

		// A disabled panel writes nothing, not even the separator line.
		if (false == m_bIsPrintable) {
			return;
		}

		Component[] arComps = getComponents();
		// Blank separator line written before the children.
		pw.println(" ");
		if (null != arComps) {
			for (int iCount = 0; iCount < arComps.length; iCount++) {
				// Printable children print themselves, so nested panels follow their own flag. Any
				// other child writes its toString.
				if (arComps[iCount] instanceof PrintableObjectInterface) {
					((PrintableObjectInterface) arComps[iCount]).printObject(pw);
				} else {
					pw.println(arComps[iCount].toString());
				}
			}
		}
	}
    

}
