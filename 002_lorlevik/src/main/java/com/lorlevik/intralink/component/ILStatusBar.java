/*
 * A fixed-height status bar laid out with GridBagLayout: a status label, an optional subclass
 * component, a progress bar, a row-count label and, when a frame is given, a drag square. The
 * status label takes weight 10 against 1 for the progress bar and 1 for the count label, so with
 * no inserted component it receives 10/12 of any extra width. setStatus, the interval methods and
 * setCount update these parts in place.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 ILStatusBar
 **/

public class ILStatusBar
        extends ILPanel
{
  public static final int DEF_HEIGHT = 20;

  public static final int MIN_INTERVAL = 0;

  public static final int MAX_INTERVAL = 100;

  public static final String s_strReady = ResourceManager.getString("lblReady");

  /**
   * Label whose revalidate is a no-op, so changing the status text repaints without relaying out
   * the bar; the bar's height is fixed by getPreferredSize anyway.
   */
  static class StatusLabel
          extends JLabel
  {
    private final ILStatusBar statusBar;

    public StatusLabel(ILStatusBar statusBar, String label)
    {
      super(label);
      this.statusBar = statusBar;
    }

    public void revalidate()
    { // prevent unnecessary relayouts
    }
  }

  protected StatusLabel m_lblStatus;

  protected JProgressBar m_barProgress;

  protected JLabel m_lblCount;

  protected ILDragSquare m_sqDragArea;

  public ILStatusBar()
  {
    this((JFrame)null);
  }

  public ILStatusBar(JFrame frame)
  {
    this(frame, null);
  }

  /**
   * Insertion order fixes left-to-right placement, so insertComponent must run between the status
   * label and the progress bar. The gbc object is reused for the drag square with weight 0,
   * keeping its fill and anchor but taking no extra width.
   */
  public ILStatusBar(JFrame frame, Object obj)
  {
    super(new GridBagLayout());
    m_barProgress = new JProgressBar();
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 10;
    m_lblStatus = new StatusLabel(this, s_strReady);
    CompoundBorder bord = new CompoundBorder(new EmptyBorder(1, 0, 1, 0), new BevelBorder(BevelBorder.LOWERED));
    m_lblCount = new JLabel(" "); //$NON-NLS-1$
    m_lblStatus.setBorder(bord);
    add(m_lblStatus, gbc);
    insertComponent(obj);
    addProgressPanel();
    addCountPanel();
    if(null != frame)
    {
      gbc.weightx = 0;
      m_sqDragArea = new ILDragSquare(frame, 19);
      m_sqDragArea.setBorder(new EmptyBorder(1, 1, 1, 1));
      add(m_sqDragArea, gbc);
    }
  }

  // Hook for subclasses to add a component after the status label
  protected void insertComponent(Object obj)
  {
  }

  protected void addProgressPanel()
  {
    GridBagConstraints gbc = new GridBagConstraints();
    CompoundBorder bord = new CompoundBorder(new EmptyBorder(1, 1, 1, 1), new BevelBorder(BevelBorder.LOWERED));
    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.BOTH;
    // Default range 0 to 100 until setNumberOfIntervals changes the maximum; the bar's model keeps
    // the value inside that range.
    m_barProgress.setMinimum(MIN_INTERVAL);
    m_barProgress.setMaximum(MAX_INTERVAL);
    m_barProgress.setBorder(bord);
    add(m_barProgress, gbc);
  }

  protected void addCountPanel()
  {
    GridBagConstraints gbc = new GridBagConstraints();
    CompoundBorder bord = new CompoundBorder(new EmptyBorder(1, 0, 1, 0), new BevelBorder(BevelBorder.LOWERED));
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1;
    m_lblCount.setBorder(bord);
    m_lblCount.setHorizontalAlignment(JLabel.RIGHT);
    m_lblCount.setVerticalAlignment(JLabel.CENTER);
    add(m_lblCount, gbc);
  }

  /**
   * null becomes the ready text. Stored text carries two leading spaces, so the current text is
   * trimmed before comparing: "Saving" is shown as "  Saving", and a repeat call with "Saving"
   * leaves it untouched.
   */
  public void setStatus(String str)
  {
    if(str == null)
      str = s_strReady;

    boolean bUpdate = false;
    String strCur = m_lblStatus.getText();

    if(strCur == null)
      bUpdate = true;
    else if(strCur.trim().equals(str) == false)
      bUpdate = true;

    // do not update if text equals
    if(bUpdate)
    { // Update display
      // An empty status is shown as a single space.
      str = (str.length() == 0) ? " " : "  " + str; //$NON-NLS-1$ //$NON-NLS-2$
      m_lblStatus.setText(str);
    }
  }

  public void setNumberOfIntervals(int intervals)
  {
    m_barProgress.setMaximum(intervals);
  }

  public int getCurrentInterval()
  {
    return m_barProgress.getValue();
  }

  public void setCurrentInterval(int currIntervals)
  {
    m_barProgress.setValue(currIntervals);
    m_barProgress.repaint();
  }

  public void increment()
  {
    m_barProgress.setValue(m_barProgress.getValue() + 1);
    m_barProgress.repaint();
  }

  public void increment(int nIncrement)
  {
    m_barProgress.setValue(m_barProgress.getValue() + nIncrement);
    m_barProgress.repaint();
  }

  /**
   * A positive filtered count is shown before the total: (120, 15) gives "15/120", while (120, 0)
   * gives "120".
   */
  public void setCount(int nCount, int nFiltered)
  {
    String strCount = Integer.toString(nCount);
    if(nFiltered > 0)
      strCount = Integer.toString(nFiltered) + "/" + strCount;
    setCount(strCount);
  } //eof method

  /**
   * The text becomes the rows label, ": ", the count and two trailing spaces; null blanks the
   * label to a single space.
   */
  public void setCount(String strCount)
  {
    if(null != strCount)
      m_lblCount.setText(ResourceManager.getString("lblRows") + ": " + strCount + "  ");
    else
      m_lblCount.setText(" ");
    this.m_lblCount.repaint();
  } //eof method

  /**
   * The height is always DEF_HEIGHT while visible, and a hidden bar asks for no space at all.
   */
  public Dimension getPreferredSize()
  {
    if(true == this.isVisible())
      return new Dimension(super.getPreferredSize().width, DEF_HEIGHT);
    else
      return new Dimension(0, 0);
  }


}
