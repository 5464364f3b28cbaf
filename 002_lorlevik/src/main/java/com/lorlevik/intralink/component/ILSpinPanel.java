/*
 * An integer spinner made of a read-only text field that shows a SpinPanelModel's value, next to
 * up and down arrow buttons. The panel listens to its model and rewrites the field on each change
 * event. Arrow clicks and window-wide keystrokes arrive as action commands, which actionPerformed
 * turns into model updates. The model clamps every new value to its bounds and notifies listeners
 * only when the value really changes. The model must be set before buildUI runs, because the text
 * field is created from its value.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicArrowButton;

public class ILSpinPanel extends JPanel 
	implements PrintableObjectInterface, ChangeListener, ActionListener
{
	/**
	* Used to change the value in jump*jump steps
	*/
	protected static final String LEAP_UP = "leap_up";
	protected static final String LEAP_DOWN = "leap_down";
	/**
	* Used to change the value in jump steps.
	* To be used in conjunction with a arrow button to
	* step the value in a controlled manner.
	*/
	protected static final String JUMP_UP = "jump_up";
	protected static final String JUMP_DOWN = "jump_down";
	/**
	* Used to change the value in single steps.
	* To be used in conjunction with a arrow button to
	* step the value in a controlled manner.
	*/
	protected static final String STEP_UP = "step_up";
	protected static final String STEP_DOWN = "step_down";
	/**
	* Used to change the value with a single command;
	* these guys jump to the boundary of the display.
	* To be used in conjunction with the keyboard to
	* tell that max or min is being requested.
	*/
	protected static final String JUMP_MAX = "jump_max";
	protected static final String JUMP_MIN = "jump_min";

	/**
	 * Not null after construction, because setModel rejects null; this panel is registered as its
	 * change listener.
	 */
	protected SpinPanelModel m_model;
	/**
	 * Null until buildUI runs; setModel checks for that because initPanel sets the model before
	 * building.
	 */
	protected JTextField m_tfValue;

	public  ILSpinPanel(int defaultValue)
	{
		super(new GridBagLayout());
		initPanel(createDefaultModel(defaultValue));
	}

	public ILSpinPanel(SpinPanelModel model)
	{
		super(new GridBagLayout());
		initPanel(model);
	}

	protected void initPanel(SpinPanelModel model)
	{
		setModel(model);
		buildUI();
	}

	public SpinPanelModel getModel()
	{
		return m_model;
	}

	protected SpinPanelModel createDefaultModel(int initialValue)
	{
		return new SpinPanelModel(initialValue);
	}


	public void setModel(SpinPanelModel newModel)
	{
		// illegal value ?
		if (newModel == null) {
			// The exception message is the model class as Class.toString renders it.
			throw new IllegalArgumentException(
				(m_clsSpinPanelModel == null ? (m_clsSpinPanelModel = loadClass("com.lorlevik.intralink.component.ILSpinPanel$SpinPanelModel")) : m_clsSpinPanelModel).toString());
		}
		SpinPanelModel oldModel = m_model;

		if (m_model != null)
		{
			// Unregistering from the old model stops it from rewriting this panel's field.
			m_model.removeChangeListener(this);
		}

		m_model = newModel;
		m_model.addChangeListener(this);
		if (m_tfValue != null) {
			m_tfValue.setText(Integer.toString(m_model.getValue()));
		}

		// Listeners of the "model" property hear of the swap. The text field, once built, shows
		// the new model's value and then follows its change events.
		firePropertyChange("model", oldModel, m_model);
	}

	private void buildUI()
	{
		GridBagConstraints gbc = new GridBagConstraints();

		// add text field on left
		gbc.weightx  = 1.0;
		// REMAINDER is 0, so this is -1, the value of RELATIVE: the field is next-to-last in its
		// row, and the button panel, added with REMAINDER, closes the row.
		gbc.gridwidth  = GridBagConstraints.REMAINDER - 1;
		gbc.fill   = GridBagConstraints.HORIZONTAL;
		// Five columns fit the default maximum of 9999, and because the field is not editable the
		// value changes only through the model.
		m_tfValue = new JTextField(Integer.toString(getValue()), 5);
		m_tfValue.setEditable(false);
		add(m_tfValue, gbc);

		// add arrow button panel on right
		gbc.weightx  = 0.0;
		gbc.gridwidth  = GridBagConstraints.REMAINDER;
		gbc.fill   = GridBagConstraints.NONE;
		add(new icButtonPanel(this), gbc);

		// WHEN_IN_FOCUSED_WINDOW makes these keys act whenever the window has focus, not only this
		// panel; each key sends its command to actionPerformed.
		registerKeyboardAction(this,
			JUMP_DOWN, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW
		);
		registerKeyboardAction(this,
			JUMP_UP, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW
		);
		registerKeyboardAction(this,
			LEAP_DOWN, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, Event.SHIFT_MASK),
			JComponent.WHEN_IN_FOCUSED_WINDOW
		);
		registerKeyboardAction(this,
			LEAP_UP, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, Event.SHIFT_MASK),
			JComponent.WHEN_IN_FOCUSED_WINDOW
		);
		registerKeyboardAction(this,
			JUMP_MAX, KeyStroke.getKeyStroke(KeyEvent.VK_HOME, Event.SHIFT_MASK),
			JComponent.WHEN_IN_FOCUSED_WINDOW
		);
		registerKeyboardAction(this,
			JUMP_MIN, KeyStroke.getKeyStroke(KeyEvent.VK_END, Event.SHIFT_MASK),
			JComponent.WHEN_IN_FOCUSED_WINDOW
		);
		registerKeyboardAction(this,
			STEP_UP, KeyStroke.getKeyStroke(KeyEvent.VK_UP, Event.SHIFT_MASK),
			JComponent.WHEN_IN_FOCUSED_WINDOW
		);
		registerKeyboardAction(this,
			STEP_DOWN, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, Event.SHIFT_MASK),
			JComponent.WHEN_IN_FOCUSED_WINDOW
		);
		// VK_ADD and VK_SUBTRACT are the numeric keypad plus and minus keys, giving a second
		// binding for single steps.
		registerKeyboardAction(this,
			STEP_UP, KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW
		);
		registerKeyboardAction(this,
			STEP_DOWN, KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW
		);

	}

	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		int nComponents = getComponentCount();
		// This reaches the text field and the button panel, whose own setEnabled passes the flag
		// on to its arrows.
		while (nComponents-- > 0)
		{
			getComponent(nComponents).setEnabled(b);
		}
	}

	public void setValue(int n)
	{
		m_model.setValue(n);
	}

	public int getValue()
	{
		return m_model.getValue();
	}

	//
	// --- interface ChangeListener ---------
	//

	public void stateChanged(ChangeEvent e)
	{
		Object o = e.getSource();
		// Events from any model other than the current one are ignored.
		if (o == m_model)  {
			m_tfValue.setText( Integer.toString(m_model.getValue()));
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		String action = e.getActionCommand();

		// Commands are matched by reference, which works because the buttons and key bindings are
		// given these same constant strings; an equal string built at runtime would match none. An
		// unknown command does nothing.
		if (action == JUMP_MAX) {
			m_model.setValue(m_model.getMaximum());
		} else
		if (action == JUMP_MIN) {
			m_model.setValue(m_model.getMinimum());
		} else
		if (action == JUMP_UP) {
			m_model.setValue(m_model.getValue() + m_model.getJump());
		} else
		if (action == JUMP_DOWN) {
			m_model.setValue(m_model.getValue() - m_model.getJump());
		} else
		if (action == LEAP_UP) {
			// A leap moves by jump squared. With the default jump of 10, a value of 50 becomes
			// 150, and setValue clamps the result, so from 9950 it stops at 9999.
			m_model.setValue(m_model.getValue() + m_model.getJump() * m_model.getJump());
		} else
		if (action == LEAP_DOWN) {
			m_model.setValue(m_model.getValue() - m_model.getJump() * m_model.getJump());
		} else
		if (action == STEP_UP) {
			m_model.setValue(m_model.getValue() + m_model.getStep());
		} else
		if (action == STEP_DOWN) {
			// A result below the minimum is clamped. At 0 with minimum 0, a step down gives -1 and
			// setValue stores 0 again; since the value is unchanged, no event fires.
			m_model.setValue(m_model.getValue() - m_model.getStep());
		}
	}

	public void printObject(
		PrintWriter	oPrintWriter
	)
	{
		oPrintWriter.println(" ILSpinPanel:");

		// Labels come from ResourceManager, and the content printed is the field's text, which
		// mirrors the model value.
		oPrintWriter.println("   " + ResourceManager.getString("lblContent") + ": " + m_tfValue.getText());
		oPrintWriter.println("   " + ResourceManager.getString("lblVisible") + ": " + this.isVisible());
	}


	public static class SpinPanelModel
	{
		/**
		 * Vector allows duplicates, so a listener added twice is notified twice, and
		 * removeChangeListener removes one occurrence.
		 */
		protected Vector m_vListeners = new Vector();
		protected ChangeEvent m_ce = null;
		protected int m_nValue;
		protected int m_nMin;
		protected int m_nMax;
		protected int m_nStep;
		protected int m_nJump;

		public SpinPanelModel(int newValue)
		{
			// The defaults give a range of 0 to 9999, a step of 1 and a jump of 10.
			this(newValue, 0, 9999);
		}

		public SpinPanelModel(int newValue, int newMin, int newMax)
		{
			this(newValue, newMin, newMax, 1, 10);
		}

		public SpinPanelModel(int newValue, int newMin, int newMax, int newStep, int newJump)
		{
			// The initial value is stored without clamping, so it may lie outside the bounds until
			// the next setValue.
			m_nValue = newValue;
			m_nMin = newMin;
			m_nMax = newMax;
			m_nStep = newStep;
			m_nJump = newJump;
		}

		public void addChangeListener(ChangeListener listener)
		{
			m_vListeners.addElement(listener);
		}

		public void removeChangeListener(ChangeListener listener)
		{
			m_vListeners.removeElement(listener);
		}

		public void setValue(int newValue)
		{
			if (newValue > m_nMax) {
				// For example, 12000 with a maximum of 9999 becomes 9999.
				newValue = m_nMax;
			} else
			if (newValue < m_nMin) {
				newValue = m_nMin;
			}
			if (m_nValue != newValue) {
				m_nValue = newValue;
				fireChangeEvent();
			}
		}

		public int getValue()
		{
			return m_nValue;
		}

		public void setStep(int newStep)
		{
			m_nStep = newStep;
		}

		public void setJump(int newJump)
		{
			m_nJump = newJump;
		}

		public void setMinimum(int newMin)
		{
			// Changing a bound neither re-clamps the current value nor fires an event.
			m_nMin = newMin;
		}

		public void setMaximum(int newMax)
		{
			m_nMax = newMax;
		}

		public int getStep()
		{
			return m_nStep;
		}

		public int getJump()
		{
			return m_nJump;
		}

		public int getMinimum()
		{
			return m_nMin;
		}

		public int getMaximum()
		{
			return m_nMax;
		}

		protected void fireChangeEvent()
		{
			int i, n = m_vListeners.size();
			// One ChangeEvent is made lazily and reused for every later notification.
			if (m_ce == null && n > 0) {
				m_ce = new ChangeEvent(this);
			}
			// Listeners are called in reverse order of registration.
			for (i = n; i-- > 0; ) {
				((ChangeListener)m_vListeners.elementAt(i)).stateChanged(m_ce);
			}
		}


	}

	static class icButtonPanel extends JPanel
	{
		public icButtonPanel(ActionListener al)
		{
			// create GridLayout of two rows and one column
			super( new GridLayout(2,1) );

			// create UP arrow and add to panel
			JButton up = new BasicArrowButton(SwingConstants.NORTH);
			// The arrows send single-step commands to the listener given, which is the enclosing
			// panel.
			up.setActionCommand(STEP_UP);
			up.addActionListener(al);
			add(up);

			// create DOWN arrow and add to panel
			JButton down = new BasicArrowButton(SwingConstants.SOUTH);
			down.setActionCommand(STEP_DOWN);
			down.addActionListener(al);
			add(down);

			// the minimum size is two rows of the down arrow's
			//   preferred size, so the arrows are not squeezed
			//   together by the surrounding layout
			Dimension d = down.getPreferredSize();
			d.height *= 2;
			setMinimumSize(d);


		}

		public void setEnabled(boolean b)
		{
			super.setEnabled(b);
			int nComponents = getComponentCount();
			while (nComponents-- > 0)
			{
				getComponent(nComponents).setEnabled(b);
			}
		}
	}
	/**
	 * Used only to build the message for a null model; a missing class becomes an error.
	 */
	static Class loadClass( String className ){
		try{
			return Class.forName(className);
		} catch ( ClassNotFoundException e ){
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
	static Class m_clsSpinPanelModel;



}
