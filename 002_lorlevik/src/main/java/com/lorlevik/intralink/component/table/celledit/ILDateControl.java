/*
 * Edits a date and time as a row of drop-down lists, one per field the locale's short date-time
 * format prints, in the order that format prints them, plus an arrow button that fills in the
 * current time or clears the value. The constructor finds the field order with getSequence, fills
 * the shared static item lists once from the calendar's ranges, builds the combo boxes and then
 * sets the initial date. A selection in any box writes that field into the lenient calendar
 * m_calDate, updateControls rereads every field so the boxes show the normalized result, and a
 * Calendar.Date property change is fired. Programmatic updates detach the item listener while
 * selecting, so they do not loop back into the calendar.
 */
package com.lorlevik.intralink.component.table.celledit;

import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILDateFormat;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.FieldPosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicArrowButton;

public class ILDateControl extends JPanel implements ILEditorControlInterface, ItemListener, ActionListener
{
	/**
	 * Property name fired by fireDateChange, carrying the old and new Date.
	 */
	public static final String CALENDAR_DATE = "Calendar.Date";

	/**
	 * Slot indexes shared by m_cbDate, m_arrDates and m_arrFields; FIELDCOUNT is the number of
	 * slots.
	 */
	protected static final int YEAR = 0;
	protected static final int MONTH = 1;
	protected static final int DAY = 2;
	protected static final int HOUR = 3;
	protected static final int MINUTE = 4;
	protected static final int AMPM = 5;
	protected static final int FIELDCOUNT = 6;

	/**
	 * TYPES, FIELDS and DF_FIELDS are parallel: entry f pairs a slot with a Calendar field and the
	 * DateFormat field that prints it. Both the 12-hour and the 24-hour hour map to the HOUR slot,
	 * so whichever one the format uses claims it.
	 */
	protected static final int[] TYPES = { YEAR, MONTH, DAY, HOUR, HOUR, MINUTE, AMPM };
    protected static final int[] FIELDS = {  Calendar.YEAR, 
											 Calendar.MONTH, 
											 Calendar.DATE,
											 Calendar.HOUR, 
											 Calendar.HOUR_OF_DAY,
											 Calendar.MINUTE, 
											 Calendar.AM_PM };
	protected static final int[] DF_FIELDS = { DateFormat.YEAR_FIELD, 
											   DateFormat.MONTH_FIELD, 
											   DateFormat.DATE_FIELD,
										   	   DateFormat.HOUR1_FIELD, 
											   DateFormat.HOUR_OF_DAY0_FIELD, 
											   DateFormat.MINUTE_FIELD,
											   DateFormat.AM_PM_FIELD };

    /**
     * Item lists per slot, built on first construction and shared by all instances; updateControls
     * picks entries from them by offset from the field minimum.
     */
    protected static Object[][] m_arrDates = null;
    /**
     * Calendar field edited by each slot; getSequence replaces the HOUR entry with HOUR_OF_DAY for
     * 24-hour formats, and being static the mapping is shared by every instance.
     */
    protected static int[] m_arrFields = {  Calendar.YEAR,
											Calendar.MONTH,
											Calendar.DATE,
											Calendar.HOUR,
											Calendar.MINUTE,
											Calendar.AM_PM };

	/**
	 * One box per slot, left null for slots the format does not print, which is why every loop
	 * over it checks for null.
	 */
	protected JComboBox[] m_cbDate = null;
    protected ILCalendar m_calDate = null;
    protected DateFormat m_df = null;

	/**
	 * Inclusive bounds set by setRangeValues; null means unbounded on that side.
	 */
	protected Date m_dteMin = null;
	protected Date m_dteMax = null;

	@SuppressWarnings("unchecked")
	protected static Object[] createYearList()
	{
		Object[] arrList = null;
		int nIdx = 0, nAdd = +1, iCacheLen = 67;
		// create year list from 1970 to 2036
		arrList = new icInteger[iCacheLen];
		nIdx = 1970;
		for ( int i = 0; i < arrList.length; i++, nIdx += nAdd )
			arrList[i] = new icInteger(nIdx);
		return arrList;
	}

	/**
	 * Same as createList, but the items display hour 0 as 12.
	 */
	@SuppressWarnings("unchecked")
	protected static Object[] createHour12List(int nMin, int nMax)
	{
		Object[] arrList = null;
		int nIdx = 0, nAdd = +1, iCacheLen = nMax-nMin+1;
		arrList = new icHour12[iCacheLen];
		nIdx = nMin;
		for ( int i = 0; i < arrList.length; i++, nIdx += nAdd )
			arrList[i] = new icHour12(nIdx);
		return arrList;
	}

	@SuppressWarnings("unchecked")
	protected static Object[] createList(int nMin, int nMax)
	{
		Object[] arrList = null;
		int nIdx = 0, nAdd = +1, iCacheLen = nMax-nMin+1;
		arrList = new icInteger[iCacheLen];
		nIdx = nMin;
		for ( int i = 0; i < arrList.length; i++, nIdx += nAdd )
			arrList[i] = new icInteger(nIdx);
		return arrList;
	}

	public ILDateControl()
	{
		this(null,false);
	}

	/**
	 * Order matters: getSequence must run before the static lists are built, because
	 * createList(int) picks each list by the field getSequence stores in m_arrFields, and the
	 * boxes need those lists before setDate selects items.
	 */
	public ILDateControl(Date dt, boolean bFocusTraversable)
	{
		m_bFocusTraversable = bFocusTraversable;
		m_df = DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT );
		Calendar calSys = m_df.getCalendar();
		m_calDate = new ILCalendar( calSys.getTimeZone(), Locale.getDefault() );
		m_df.setCalendar( m_calDate );
		// Because m_calDate is already installed, DateFormat passes leniency on to it, so
		// out-of-range field sets such as day 31 in a 30-day month roll into the next month
		// instead of failing.
		m_df.setLenient( true );
		int nSeq[] = getSequence(m_df);

		// Built only once, from the calendar of the first control constructed.
		if ( m_arrDates == null )
		{
			m_arrDates = new Object[FIELDCOUNT][];
			for ( int f = FIELDCOUNT; f-- > 0; )
				m_arrDates[f] = createList(f);
		}

		createControls(nSeq);
		setDate(dt);
		setToolTipText( ResourceManager.getString("lblAAPDate")+" "+m_df.format(m_calDate.getTime()) );
	}


	/**
	 * Copies the text to every existing box so hovering over any field shows the same tooltip.
	 */
	public void setToolTipText(String text)
	{
		super.setToolTipText(text);
		if ( m_cbDate != null )
			for ( int i = 0; i < m_cbDate.length; i++ )
				if ( m_cbDate[i] != null )
					m_cbDate[i].setToolTipText(text);
	}


    /**
     * When no preferred size is available, computes one from the layout and stores it so later
     * calls reuse it.
     */
    public Dimension getPreferredSize() 
	{
		Dimension size = super.getPreferredSize();
		if ( size == null )
		{
			size = getLayout().preferredLayoutSize(this);
			setPreferredSize(size);
		}
		return size;
    }
	
	public void reshape(int x, int y, int w, int h)
	{
		super.reshape(x, y, Math.max(getPreferredSize().width, w), h); // never shrink less than the preferred size
	}

	/**
	 * Formats the epoch with each DateFormat field to learn where the format prints it; a field
	 * that produces text marks its slot present at that offset and records its Calendar field in
	 * m_arrFields. Returns the present slots sorted by offset: if the text is "1/1/70 12:00 AM",
	 * month starts at 0, day at 2, year at 4, hour at 7, minute at 10 and AM/PM at 13, giving
	 * MONTH, DAY, YEAR, HOUR, MINUTE, AMPM.
	 */
	protected static int[] getSequence( DateFormat df )
	{
		int[] namedPositions = new int[FIELDCOUNT];
		for ( int p = 0; p < namedPositions.length; p++ )
			namedPositions[p] = -1;
		
		int quantFields = 0;
		StringBuffer buffer = new StringBuffer();
		Date dt = new Date(0);
		for ( int f = 0; f < FIELDS.length; f++ )
		{
			FieldPosition fp = new FieldPosition(DF_FIELDS[f]);
			df.format(dt,buffer,fp);
			int pos = fp.getBeginIndex();
			// An empty span means the format does not contain this field, so its slot stays at -1.
			if ( pos < fp.getEndIndex() )
			{
				namedPositions[TYPES[f]] = fp.getBeginIndex();
				m_arrFields[TYPES[f]] = FIELDS[f];
				quantFields++;
			}
			// Cleared so that the next field's offsets are measured in a fresh string.
			buffer.setLength(0);
		}
		int[] result = new int[quantFields];
		for ( int i = 0, p = 0; p < namedPositions.length; p++ )
			if ( namedPositions[p] >= 0 )
				result[i++] = p;
		
		// sort
		for ( int i = 0; i < result.length; i++ )
		{
			// Selection sort of the present slots by the offset stored in namedPositions; there
			// are at most six entries.
			int k = i;
			int min = namedPositions[result[i]];
			for ( int j = i+1; j < result.length; j++ )
			{
				int pos = namedPositions[result[j]];
				if ( min > pos )
				{
					min = pos;
					k = j;
				}
			}
			if ( k != i )
			{
				int dum = result[i];
				result[i] = result[k];
				result[k] = dum;
			}
		}

		return result;
	}

    /**
     * Builds the item list for slot n from the Calendar field mapped to it: years from
     * createYearList, the locale's AM/PM strings, hours over the calendar's HOUR range shown with
     * 0 as 12, months shifted up by one, and minutes, days or 24-hour hours over the calendar's
     * full minimum-to-maximum range. Any other field gets null.
     */
    protected Object[] createList(int n)
    {
		Object[] list;
		switch ( m_arrFields[n] )
		{
			case Calendar.YEAR:
				{
					list = createYearList();
				}
				break;

			case Calendar.AM_PM:
				{
					list = new DateFormatSymbols().getAmPmStrings();
				}
				break;

			case Calendar.HOUR:
				{
					list = createHour12List( m_calDate.getMinimum(m_arrFields[n]), m_calDate.getMaximum(m_arrFields[n]) );
				}
				break;

			case Calendar.MONTH:
				{
					// Calendar months start at 0, so a 0-to-11 range is listed as 1 to 12;
					// itemStateChanged subtracts the 1 again.
					list = createList( m_calDate.getMinimum(m_arrFields[n])+1, m_calDate.getMaximum(m_arrFields[n])+1 );
				}
				break;	
			
			case Calendar.MINUTE:
			case Calendar.DAY_OF_MONTH:
			case Calendar.HOUR_OF_DAY:
				{
					list = createList( m_calDate.getMinimum(m_arrFields[n]), m_calDate.getMaximum(m_arrFields[n]) );
				}
				break;

			default:
				{
					list = null;
				}
				break;
		}
		return list;
    }

	/**
	 * Null clears the boxes and marks the calendar undefined; otherwise the date is loaded with
	 * seconds zeroed, since no box edits seconds. The change event compares the previous calendar
	 * value with the given date.
	 */
	protected void setDate(Date dt)
	{
		Date dteOld = m_calDate.getValue();
		if ( dt == null )
			clearControls();
		else
		{
			m_calDate.setValue(dt);
			m_calDate.set(Calendar.SECOND,0);
			updateControls();
		}
		fireDateChange( dteOld, dt );
	}

	/**
	 * Adds to one Calendar field, then pins the result to m_dteMin or m_dteMax when it falls
	 * outside them; only an in-range result is explicitly marked defined here.
	 */
	public void addTime( int iField, int iValue )
	{
		m_calDate.add(iField,iValue);
		Date dt = m_calDate.getTime();
		if ( m_dteMin != null && dt.before(m_dteMin) )
			m_calDate.setValue( m_dteMin );
		else
			if ( m_dteMax != null && dt.after(m_dteMax) )
				m_calDate.setValue( m_dteMax );
			else
				m_calDate.setUndefined(false);
		updateControls();
	}

	/**
	 * Shows every box blank: the empty string is not an item, so each box is briefly made editable
	 * to accept it, with this listener detached so the blank selection is not written back into
	 * the calendar.
	 */
	protected void clearControls()
	{
		m_calDate.clear();
		m_calDate.setUndefined(true);
		for ( int i = m_arrFields.length; i-- > 0; )
		{
			if ( m_cbDate[i] != null )
			{
				m_cbDate[i].removeItemListener(this);
				m_cbDate[i].setEditable(true);
				m_cbDate[i].setSelectedItem("");
				m_cbDate[i].setEditable(false);
				m_cbDate[i].addItemListener(this);
			}
		}
		repaint();
	}

	/**
	 * select the combo box items from the Calendar fields
	 */
	protected void updateControls()
	{
		// Walks slots from AMPM down to MONTH, choosing each item by offset from the field
		// minimum: March has MONTH 2 and minimum 0, so entry 2 is picked, which shows 03. The year
		// has no list offset, so a new icInteger is selected and matched by equals.
		for ( int c = m_arrFields.length - 1; c > YEAR; c-- )
		{
			int nField = m_arrFields[c];
			int nIdx = m_calDate.get(nField) - m_calDate.getMinimum(nField);
			setSelected( c, m_arrDates[c][nIdx] );
		}
		setSelected( YEAR, new icInteger(m_calDate.get(Calendar.YEAR)) );
		repaint();
	}

	/**
	 * Skips slots without a box; detaching the listener keeps a programmatic selection from
	 * triggering itemStateChanged.
	 */
	protected void setSelected( int nIdx, Object obj )
	{
		if ( m_cbDate[nIdx] != null )
		{
			m_cbDate[nIdx].removeItemListener(this);
			m_cbDate[nIdx].setSelectedItem(obj);
			m_cbDate[nIdx].addItemListener(this);
		}
	}

	/**
	 * Combo box that forwards Enter and Escape to the owning control only while its popup is
	 * closed, leaving those keys to the popup when it is open.
	 */
	static class icDateComboBox extends JComboBox implements KeyListener
	{
		private final ILDateControl dateControl;
		public icDateComboBox(ILDateControl dtCtrl, Object[] arr, boolean bEditable)
		{
			super(arr);
			dateControl = dtCtrl;
			setEditable(bEditable);
			// An editable box also listens on its text field, which receives the keys while it has
			// focus, and is sized to four columns.
			if ( bEditable && editor != null )
			{
				JTextField jt;
				if ( (jt = (JTextField)editor.getEditorComponent()) != null )
				{
					jt.addKeyListener(this);
					jt.setColumns(4);
				}
			}
			addKeyListener(this);
		}

		public void keyPressed(KeyEvent ke)
		{
			if ( !getUI().isPopupVisible(this) )
			{
				if( ke.getKeyCode() == KeyEvent.VK_ENTER || ke.getKeyCode() == KeyEvent.VK_ESCAPE )
					dateControl.retargetKeyEvent(ke);
			}
		}
		public void keyReleased(KeyEvent ke)
		{	
		}
		public void keyTyped(KeyEvent ke)
		{	
		}



	}

	/**
	 * Adds one box per slot in seq, left to right in display order, then the arrow button, which
	 * takes the rest of the row. Each box is named with its Calendar field number as a string,
	 * which itemStateChanged parses to know which field to set.
	 */
	protected void createControls(int[] seq)
	{
	    GridBagLayout lm = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
	
		c.anchor = GridBagConstraints.WEST;
		c.insets.left = 1;
		c.weighty = 1.0;
		setLayout(lm);
		m_cbDate = new JComboBox[FIELDCOUNT];
		for ( int f = 0; f < seq.length; f++ )
		{
			int n = seq[f];
			JComboBox cb;
			cb = m_cbDate[n] = new icDateComboBox(this,m_arrDates[n],false);
			cb.setName( String.valueOf(m_arrFields[n]) );
			cb.addItemListener(this);
			lm.setConstraints(cb,c);
			add(cb);
		}

		// add the "now" button
		JButton tb = new BasicArrowButton(BasicArrowButton.WEST);
		tb.addActionListener(this);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		lm.setConstraints(tb,c);
		add(tb);
	}

	/**
	 * Null counts as valid, so an empty control passes; a Date must lie within the inclusive
	 * bounds, and any other object fails.
	 */
	protected boolean isValid( Object objVal )
	{
		return objVal == null || (objVal instanceof Date 
			  &&(m_dteMin == null || !((Date)objVal).before(m_dteMin)) 
			  && (m_dteMax == null || !((Date)objVal).after(m_dteMax)) );
	}

	/**
	 * Also decides the focus cycle: when not traversable the panel is its own focus cycle root, so
	 * focus traversal stays among its boxes.
	 */
	boolean m_bFocusTraversable = false;
	public boolean isFocusCycleRoot()
	{
		return !m_bFocusTraversable;
	}
	public boolean isFocusTraversable()
	{
		return m_bFocusTraversable;
	}

	/**
	 * Hands Enter or Escape from a box to this panel's own key listeners.
	 */
	protected void retargetKeyEvent(KeyEvent ke)
	{
        processKeyEvent(ke);		
	}

	/**
	 * Blank strings mean no date, other strings are parsed by ILDateFormat, and any other object
	 * is cast to Date. A date outside the range is ignored and the shown value stays as it was.
	 */
	public void setValue(Object objVal)
	{
		Date dte = null;
		if ( objVal instanceof String )
		{
			String sVal = (String)objVal;	
			dte = sVal.trim().length() == 0 ? null : ILDateFormat.makeDateFromString(sVal);
		}
		else
			dte = (Date)objVal;
		if ( isValid(dte) )
			setDate(dte);
	}

	public Object getValue()
	{
		return m_calDate.getValue();
	}

	/**
	 * A fixed list of dates is not supported; every call throws.
	 */
	public void setListValues(Object[] objList)
	{
		throw new IllegalArgumentException(String.valueOf(objList));
	}

	/**
	 * Stores the bounds and rebuilds the tooltip: both bounds give "min <> max", one bound gives
	 * "min <> ..." or "... <> max", and no bounds show the current date.
	 */
	public void setRangeValues(Object objMin, Object objMax)
	{
		m_dteMin = (Date)objMin;
		m_dteMax = (Date)objMax;
		StringBuffer sb = new StringBuffer( ResourceManager.getString("lblAAPDate") );
		if ( m_dteMin != null || m_dteMax != null )
		{
			sb.append( ResourceManager.getString("lblAAPRangeOfValues") );
			if ( m_dteMin != null )
			{
				sb.append(' ');
				sb.append(m_df.format(m_dteMin));
				if ( m_dteMax != null )
				{
					sb.append(" <> ");
					sb.append(m_df.format(m_dteMax));
				}
				else
					sb.append(" <> ...");
			}
			else
			{
				if( m_dteMax != null )
				{
					sb.append(" ... <> ");
					sb.append(m_df.format(m_dteMax));
				}		
			}
		}
		else
		{
			sb.append(' ');
			sb.append(m_df.format(m_calDate.getTime()));
		}

		setToolTipText(sb.toString());
	}

	public boolean isValid()
	{
		// Also AWT's Component.isValid: the panel is laid out only while this is false, so its layout counts too.
		return super.isValid() && (m_calDate == null || isValid(getValue()));
	}

	public Object getDataModel()
	{
		return m_calDate;
	}

	/**
	 * Fires only on a real change, including null to a date and a date to null; two nulls or equal
	 * dates fire nothing.
	 */
	protected void fireDateChange(Date dteOld,	Date dteNew)
	{
		if ( (dteOld != null && !dteOld.equals(dteNew)) || (dteOld == null && dteNew != null ) )
			firePropertyChange(CALENDAR_DATE,dteOld,dteNew);
	}

	/**
	 * Propagates to every child, the boxes and the arrow button alike.
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		for ( int c = getComponentCount(); c-- > 0; )
			getComponent(c).setEnabled(enabled);
	}

	/**
	 * Combo item holding an int; equality by value lets updateControls select a fresh instance.
	 * Values 0 to 9 display with a leading zero, so 5 shows 05, and negative values show as a
	 * placeholder.
	 */
	static class icInteger
	{
		protected int m_int;
		
		icInteger(int i)
		{
			m_int = i;
		}
		
		public int intValue()
		{
			return m_int;
		}

		public boolean equals(Object obj)
		{
			return obj instanceof icInteger && m_int == ((icInteger)obj).m_int;
		}

		public String toString()
		{
			String s;
			if ( m_int < 0 )
				s = "* * *";
			else
				if ( m_int <= 9 )
					s = "0"+String.valueOf( m_int );
				else
					s = String.valueOf( m_int );
			return s;
		}

	}

	/**
	 * Shows 0 as 12, so an hour list of 0 to 11 reads 12, 01 ... 11.
	 */
	static class icHour12 extends icInteger
	{
		icHour12(int i)
		{
			super(i);
		}

		public String toString()
		{
			return m_int == 0 ? "12" : super.toString();
		}

	}

	/**
	 * The arrow button toggles: an empty control gets the current time, a set one is cleared.
	 */
	public void actionPerformed( ActionEvent ae )
	{
		setDate( m_calDate.getValue() == null ? new Date() : null );
	}
	
	/**
	 * Only the newly selected item is handled. The box name gives the Calendar field and the item
	 * value is written into the calendar, with months converted back to 0-based and a negative
	 * year item turned into a full clear.
	 */
	public void itemStateChanged( ItemEvent ie )
	{
		if ( ie.getStateChange() == ItemEvent.SELECTED )
		{
			try
			{
				Date dte = m_calDate.getValue();
				JComboBox cb = (JComboBox)ie.getItemSelectable();
				// A name that is not a number raises NumberFormatException, which the empty catch
				// turns into no change.
				final int nType = Integer.valueOf(cb.getName()).intValue();
				Object objSelected = ie.getItem();
				switch ( nType )
				{
					case Calendar.YEAR:
					{
						int iYear = ((icInteger)objSelected).intValue();
						if ( iYear >= 0 )
							m_calDate.set(nType,iYear);
						else
							m_calDate.clear();
					}
					break;

					case Calendar.MONTH:
						m_calDate.set(nType,((icInteger)objSelected).intValue() - 1);
						break;
				
					case Calendar.DATE:
					case Calendar.HOUR:
					case Calendar.HOUR_OF_DAY:
					case Calendar.MINUTE:
						m_calDate.set(nType,((icInteger)objSelected).intValue());
						break;

					case Calendar.AM_PM:
						// AM/PM items are plain strings, so the index is used instead: index 1
						// adds one AM_PM unit, index 0 subtracts one when a date was set and adds
						// nothing on an empty calendar.
						objSelected = new Integer ( cb.getSelectedIndex() );
						m_calDate.add(nType,((Integer)objSelected).intValue() == 1 ? 1 : dte == null ? 0 : -1);
						break;

					default:
						break;
				}

				Date dteNew = m_calDate.getTime();
				// Times before the epoch are pinned to time 0, and the calendar is reset to match.
				if ( dteNew != null && dteNew.getTime() < 0 )
				{
					dteNew.setTime(0);
					m_calDate.setTime(dteNew);
				}
				// Rereads all fields so the boxes show what the lenient calendar normalized, such
				// as a day 31 carried into the next month.
				updateControls();
				m_calDate.setUndefined(false);
				fireDateChange(dte,dteNew);
			}
			catch ( NumberFormatException nfe )
			{
			}
		}
	}


}
