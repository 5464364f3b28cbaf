package com.lorlevik.intralink.component;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Panel containing a list of buttons distributed either
 * vertically (VERTICAL) or horizontally (HORIZONTAL). The buttons
 * are aligned with WEST/NORTH, CENTER or EAST/SOUTH.
 */
public class ButtonPanel extends ILPanel {
    /**
     * The two orientation values; m_iType records which factory built the panel.
     */
    public final static int HORIZONTAL = 0;
    public final static int VERTICAL = 1;

    public final static int CENTER = 0;
    public final static int WEST = 1;
    /**
     * NORTH shares WEST's value and SOUTH shares EAST's, so one alignment int serves both
     * factories and the orientation decides how it is read.
     */
    public final static int NORTH = 1;
    public final static int SOUTH = 2;
    public final static int EAST = 2;

    protected GridBagConstraints m_gbcNewButtonConstraints;
    protected ILPanel            m_pnlButtonFloater;
    protected int                m_iType;
    protected int                m_iAlignment;
    protected Vector             m_vButtonList;
    protected boolean            m_bForceSameSize = false;
    protected int                m_iMinSize = 0;

    /**
     * Internal constructor
     */
    protected ButtonPanel() {
	super();

	m_pnlButtonFloater = new ILPanel();
	m_gbcNewButtonConstraints = new GridBagConstraints();
	m_vButtonList = new Vector();
    }

    /**
     * Adds a button to the list of buttons inside the panel.
     * @param btButton the button to add
     */
    public void addButton(ILButton btButton) {
	m_vButtonList.addElement(btButton);

	// Every button is added with the same constraints object. GridBagLayout copies constraints
	// when a component is added, so reusing it here is fine. Gridwidth 1 in the horizontal factory
	// puts buttons side by side; REMAINDER in the vertical one ends the row after each button.
	m_pnlButtonFloater.add(btButton, m_gbcNewButtonConstraints);

	// This must run after the button is in m_vButtonList, because a width increase is applied to
	// every listed button, including the new one.
	if (m_bForceSameSize) {
	    enforceSameSize(btButton);
	}
    }

    /**
     * Creates a new button and adds it to the panel
     * @param cmdName text apearing on the button
     * @param cmdID the associated identifier
     * @param cmdTarget the ActionListener parent of the button
     * @return the button created
     */
    public ILButton addNewButton(String cmdName,
				   String cmdID,
				   ActionListener cmdTarget) {
	ILButton btNew;

	btNew = new ILButton(cmdName);
	btNew.setActionCommand(cmdID);
	btNew.addActionListener(cmdTarget);

	addButton(btNew);

	return btNew;
    }
		
    /**
     * Creates a panel with buttons in a horizontal row.
     * The alignment can be CENTER (center), WEST (left) or EAST (right).
     * @param iAlignment alignment type
     */
    public static ButtonPanel createHorizontalButtonPanel(int iAlignment) {
	return createHorizontalButtonPanel(iAlignment, false);
    }

    /**
     * Same as @createHorizontalButtonPanel but, if the boolean flag <i>bForceSameXSize</i>
     * is set to true, the horizontal size of all buttons is enforced to be the same.
     */	
    public static ButtonPanel createHorizontalButtonPanel(int iAlignment, boolean bForceSameXSize) {
	GridBagConstraints gbc;
	GridBagLayout gbl;
	ButtonPanel bpNew;
	ILPanel pnlPhantom;

	gbc = new GridBagConstraints();
	gbl = new GridBagLayout();
	bpNew = new ButtonPanel();
	pnlPhantom = new ILPanel();

	bpNew.m_iType = HORIZONTAL;
	bpNew.m_iAlignment = iAlignment;
	bpNew.m_bForceSameSize = bForceSameXSize;

	// newButtonConstraints for each button. We have a 4 pixels margin
	bpNew.m_gbcNewButtonConstraints.insets = new Insets(4,4,4,4);
	bpNew.m_gbcNewButtonConstraints.weightx = bForceSameXSize ? 1 : 0;
	bpNew.m_gbcNewButtonConstraints.weighty = 0;
	bpNew.m_gbcNewButtonConstraints.gridwidth = 1;
	// When widths are forced, buttons stretch to fill their cells so the equal preferred widths
	// show as equal sizes.
	bpNew.m_gbcNewButtonConstraints.fill = bForceSameXSize ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;

	// We set the layout
	bpNew.m_pnlButtonFloater.setLayout(new GridBagLayout());
	bpNew.setLayout(gbl);
	    
	// constraints for the button panel in the button panel
	gbc.weightx = 0;
	gbc.weighty = 0;
	gbc.fill = GridBagConstraints.NONE;

	// We add the button panel.
	switch (iAlignment) {
	  case WEST:
		// for the left alignment we add an invisible horizontal elastic element
		// at the right
		gbc.anchor = GridBagConstraints.WEST;
		bpNew.add(bpNew.m_pnlButtonFloater, gbc);

		bpNew.add(pnlPhantom, getPhantomHorizontalConstraints());
		break;

	  case EAST:
		// for the right alignment we add an invisible horizontal elastic element
		// at the left.
		bpNew.add(pnlPhantom, getPhantomHorizontalConstraints());

		gbc.anchor = GridBagConstraints.EAST;
		bpNew.add(bpNew.m_pnlButtonFloater, gbc);
		break;

	  // Unknown alignment values fall through to centring, though m_iAlignment still keeps the raw
	  // value.
	  default:
	  case CENTER:
		// the default for the horizontal button is center alignment.
		gbc.anchor = GridBagConstraints.CENTER;
		bpNew.add(bpNew.m_pnlButtonFloater, gbc);
		break;
	}

	return bpNew;
    }

    /**
     * Creates a panel with buttons in a vertical column.
     * The alignment can be CENTER (center), NORTH (top) or SOUTH (bottom).
     * @param iAlignment alignment type
     */
    public static ButtonPanel createVerticalButtonPanel(int iAlignment) {
	GridBagConstraints gbc;
	GridBagLayout gbl;
	ButtonPanel bpNew;
	ILPanel pnlPhantom;

	gbc = new GridBagConstraints();
	gbl = new GridBagLayout();
	bpNew = new ButtonPanel();
	pnlPhantom = new ILPanel();

	bpNew.m_iType = VERTICAL;
	bpNew.m_iAlignment = iAlignment;

	// newButtonConstraints for each button. We have a 4 pixels margin
	bpNew.m_gbcNewButtonConstraints = new GridBagConstraints();
	bpNew.m_gbcNewButtonConstraints.insets = new Insets(4,4,4,4);
	// Each button fills the column width, so vertical buttons line up at the widest one without
	// enforceSameSize, and m_bForceSameSize stays false.
	bpNew.m_gbcNewButtonConstraints.weightx = 1;
	bpNew.m_gbcNewButtonConstraints.weighty = 0;

	bpNew.m_gbcNewButtonConstraints.gridwidth = GridBagConstraints.REMAINDER;
	bpNew.m_gbcNewButtonConstraints.fill = GridBagConstraints.HORIZONTAL;

	// We set the layout
	bpNew.m_pnlButtonFloater.setLayout(new GridBagLayout());
	bpNew.setLayout(gbl);
	    
	// constraints for the button panel in the button panel
	gbc.weightx = 0;
	gbc.weighty = 0;
	gbc.fill = GridBagConstraints.NONE;

	// We add the button panel.
	switch (iAlignment) {
	  case NORTH:
		// for the top alignment we add an invisible vertical elastic element
		// after the buttons
		gbc.anchor = GridBagConstraints.NORTH;
		bpNew.add(bpNew.m_pnlButtonFloater, gbc);

		// The phantom has weighty 1 and absorbs spare height, so the floater anchored NORTH keeps
		// its preferred height.
		bpNew.add(pnlPhantom, getPhantomVerticalConstraints());
		break;

	  case SOUTH:
		// for the bottom alignment we add an invisible vertical elastic element
		// before the buttons.
		bpNew.add(pnlPhantom, getPhantomVerticalConstraints());

		gbc.anchor = GridBagConstraints.SOUTH;
		bpNew.add(bpNew.m_pnlButtonFloater, gbc);
		break;

	  default:
	  case CENTER:
		// the default for the vertical button is center alignment
		gbc.anchor = GridBagConstraints.CENTER;
		bpNew.add(bpNew.m_pnlButtonFloater, gbc);
		break;
	}

	return bpNew;
    }	

    /**
     * Enables all the buttons
     * @param bEnabled true = enabled
     */
    public void setEnabled(boolean bEnabled) {
	int iCtr;
	int iCount;

	// Only the listed buttons change; super.setEnabled is not called, so the panel's own enabled
	// state is left alone.
	for (iCtr = 0, iCount = m_vButtonList.size(); iCtr < iCount; iCtr++) {
	    ((ILButton)(m_vButtonList.elementAt(iCtr))).setEnabled(bEnabled);
	}
    }

    /**
     * Enables or disables a specific button specified by its ID
     * @param cmdID command identifer
     * @param bEnabled true = enabled
     */
    public void setEnabled(String cmdID, boolean bEnabled) {
	int iCtr;
	int iCount;
	ILButton btButton;

	for (iCtr = 0, iCount = m_vButtonList.size(); iCtr < iCount; iCtr++) {
	    btButton = (ILButton)m_vButtonList.elementAt(iCtr);
	    // Every button with a matching command is changed, not just the first.
	    if (btButton.getActionCommand().equals(cmdID)) {
		btButton.setEnabled(bEnabled);
	    }
	}
    }

    // internal method that returns a GridBagConstraints for a floater element
    // used when aligning the buttons vertically 
    protected static GridBagConstraints getPhantomVerticalConstraints() {
	GridBagConstraints gbc;

	gbc = new GridBagConstraints();
	gbc.weightx = 0;
	gbc.weighty = 1;
	gbc.fill = GridBagConstraints.VERTICAL;

	return gbc;
    }

    // internal method that returns a GridBagConstraints for a floater element
    // used when aligning the buttons horizontally 
    protected static GridBagConstraints getPhantomHorizontalConstraints() {
	GridBagConstraints gbc;

	gbc = new GridBagConstraints();
	gbc.weightx = 1;
	gbc.weighty = 0;
	gbc.fill = GridBagConstraints.VERTICAL;

	return gbc;
    }

    /**
     * This method ensures that all the buttons have the same width.
     * It is used to align buttons whose name has different length
     * such as "Apply to ..." or "Close" the width of the buttons
     * in the panel will be the size of the longest name "Apply to ...".
     */
    protected void enforceSameSize(ILButton btButton) {
	int iTmp;

	// The shared width only grows. Adding buttons of minimum width 60, 90 and 70 leaves all three
	// at 90.
	iTmp = btButton.getMinimumSize().width;

	if (iTmp > m_iMinSize) {
	    m_iMinSize = iTmp;

	    updateButtonsAllWidths(iTmp);
	} else {
	    updateButtonWidth(btButton, m_iMinSize);
	}
    }

    protected void updateButtonWidth(ILButton btButton, int iWidth) {
	// Only the width is forced; each button keeps its own minimum and preferred heights.
	btButton.setMinimumSize(new Dimension(iWidth, btButton.getMinimumSize().height));
	btButton.setPreferredSize(new Dimension(iWidth, btButton.getPreferredSize().height));
    }

    protected void updateButtonsAllWidths(int iWidth) {
	int iCtr;
	int iCount;

	for (iCtr = 0, iCount = m_vButtonList.size();
	     iCtr < iCount; iCtr++) {
	    updateButtonWidth((ILButton)m_vButtonList.elementAt(iCtr), iWidth);
	}
    }
}
