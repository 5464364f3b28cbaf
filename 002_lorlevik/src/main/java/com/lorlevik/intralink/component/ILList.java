package com.lorlevik.intralink.component;

import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILClearControlInterface;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  Extended List with automatic visualization of selection.
 *
 */

public class ILList extends JList
                    implements PrintableObjectInterface,
                           FocusListener,
                           PropertyChangeListener,
                           ILClearControlInterface,
                           ListSelectionListener {

  /**
   * Installed in place of the real selection model while the list is disabled. m_lsmStored holds
   * the real model then and is null while the list is enabled.
   */
  protected ListSelectionModel m_lsmSuspended = new ILNoSelectionModel();
  protected ListSelectionModel m_lsmStored = null;

  protected static final int DEFAULT_MAXIMUM_ROWCOUNT = 10;
  protected static final int DEFAULT_MAXIMUM_COLCOUNT = 30;

  /**
   * Caps the preferred width in characters; see getPreferredSize.
   */
  protected int maximumColCount = DEFAULT_MAXIMUM_COLCOUNT;

  Color m_colBack, m_colFore, m_colBackInact, m_colForeInact;
  Color m_colText, m_colTextInact;

/**
   * Constructs a ILList that displays the elements in the
   * specified, non-<code>null</code> model.
   *
   *@param listmodel  the data model for this list
   */
  public ILList(ListModel listmodel) {
    super(listmodel);
    initColors();
  }

  /**
   * Constructs a ILList that displays the elements in the specified array.
   * This constructor just delegates to the <code>ListModel</code> constructor.
   *
   *@param arrayData  the List of Objects to be displayed
   */

  public ILList(Object arrayData[]) {
    super(arrayData);
    initColors(); ;
  }

   /**
   * Constructs a ILList that displays the elements in the specified vector.
   *
   * @param  vecData  the vector to be loaded into the list
   */
  public  ILList(Vector vecData) {
    super(vecData);
    initColors();

  }

  /**
   *  Constructs an empty ILList with an empty model.
   */
  public ILList() {
    initColors();
  }

  /**
   * Retrieve and store color-information.
   */
  protected void initColors() {
    UIDefaults uidMetal = UIManager.getDefaults();
    m_colBackInact = uidMetal.getColor("inactiveCaption");
    m_colForeInact = uidMetal.getColor("inactiveCaptionText");
    m_colBack = uidMetal.getColor("List.selectionBackground");
    m_colFore = uidMetal.getColor("List.selectionForeground");
    m_colText = uidMetal.getColor("List.foreground");
    m_colTextInact = uidMetal.getColor("textInactiveText");

    // The list starts unfocused, so the inactive selection colors apply until focusGained switches
    // them.
    setSelectionBackground(m_colBackInact);
    setSelectionForeground(m_colForeInact);

    // The list listens to its own focus to swap the selection colors.
    addFocusListener(this);
    setVisibleRowCount(DEFAULT_MAXIMUM_ROWCOUNT);
  }

  /**
   * Set the number of rows for the visible area.  This affects the preferred
   * width/height of the scrollable viewport.
   *
   * @param   maximumrowCount  an int with the number of rows
   */
  public void setMaximumRowCount(int maximumrowCount) {
    setVisibleRowCount(maximumrowCount);
  }

  /**
   * Set the number of columns for the visible area.  This affects the preferred
   * width of the scrollable viewport.
   *
   * @param   maximumColCount  an int with the number of columns
   */
  public void setMaximumColCount(int maximumColCount) {
    int oldValue = this.maximumColCount;
        this.maximumColCount = maximumColCount;
        firePropertyChange ("maximumColCount", oldValue, this.maximumColCount);
  }

  /**
   * Get the number of columns for the visible area.
   *
   * @return   an int with the number of columns
   */
  public int getMaximumColCount() {
    return maximumColCount;
  }

  /**
   *  Limits the preferred width to <code>maximumColCount</code> characters.
   *
   *@return    the preferred size
   */

  public Dimension getPreferredSize() {

    // The cap is the width of 'W' times the column count. Example: 'W' at 11 px with 30 columns
    // gives 330 px. The preferred width is only narrowed, never widened.
    int maxWidth = getFontMetrics(getFont()).charWidth('W') * maximumColCount;
    Dimension prefSize = super.getPreferredSize();

    if (prefSize.width > maxWidth) {
      prefSize.width = maxWidth;
    }
  return prefSize;
  }


  /**
   *  Calls the inherited method and, for an <code>ILListModel</code>,
   *  fires an interval-added event at its end.
   *
   * @param  listmodel  The new data model
   */
  public void setModel(ListModel listmodel) {
    super.setModel(listmodel);

    // Fires an interval-added event at index size, one past the last element. Example: 4 elements
    // gives [4,4]. It is sent after the model swap.
    if (listmodel instanceof ILListModel) {
      ILListModel lmdCurList = (ILListModel) listmodel;
      final int iL = lmdCurList.getSize();
      lmdCurList.fireIntervalAdded(lmdCurList, iL, iL);
    }
  }

  /**
   * Overridden to suspend the selection while the component is disabled:
   * the current selection model is stored and replaced by a model that
   * ignores selections; enabling restores the stored model.
   *
   *@param  enabled  The new enabled state
   */
  public void setEnabled(boolean enabled)
  {
    // Acts only on a real state change. Disabling twice would otherwise store the suspended model
    // over the real one and lose it.
    if (enabled != isEnabled()) {
      super.setEnabled(enabled);
      if (enabled) {
          if (m_lsmStored != null) {
              setSelectionModel(m_lsmStored);
          }
          // Cleared so that clearStoredSelection does nothing while the list is enabled.
          m_lsmStored = null;
      } else {
          // The real model must be stored before the suspended one replaces it.
          m_lsmStored = getSelectionModel();
          setSelectionModel(m_lsmSuspended);
      }
      // The text color follows the enabled state as well as the selection model.
      setForeground(enabled ? m_colText : m_colTextInact);
      repaint(0);
    }
  }


  /**
   * Clears the selection stored while the list is disabled.
   * For details see <code>setEnabled(boolean)</code>.
   *
   */
  public void clearStoredSelection() {

      // While disabled, this empties the real model's selection, so the list comes back with
      // nothing selected. While enabled it does nothing.
      if (m_lsmStored != null) {
        m_lsmStored.clearSelection();
      } // if
  }

  protected boolean m_bIsPrintable = true;

    /**
     *  Enable printing for this ILList
     *
     * @param bPrintable enable printing?
     */
    public void setPrintEnabled(boolean bPrintable) {

      m_bIsPrintable = bPrintable;
    }

    /**
     * Is printing enabled?
     */
    public boolean isPrintEnabled() {
      return m_bIsPrintable;
    }

    /**
     * Debug output of the list content.
     *
     * @param pw output for printing
     */
    public void printObject( PrintWriter pw) {

      // With printing disabled nothing at all is written.
      if (m_bIsPrintable) {
        pw.print("ILList: ");

        ListModel lmdList = getModel();
        int iCount  = lmdList.getSize();
        pw.println("   " + ResourceManager.getString("lblNumberOfItems") + ": "
                   + iCount);

        if (iCount > 0) {
          pw.println("   " + ResourceManager.getString("lblItems") + ": ");

          // Print all List-Items

          for (int i = 0; i < iCount; i++) {
            Object objList = lmdList.getElementAt(i);
            pw.println("   " + ResourceManager.getString("lblItem") + "["
                       + i + "] =" + objList.toString());
          } // for


          // Print all selected items
          Object  aItems[] = getSelectedValues();
          if (null != aItems && 0 != aItems.length) {
            pw.println("   " + ResourceManager.getString("lblSelected")
                       + ": ");

            for (int i = 0; i < aItems.length; i++) {
              pw.println("     " + aItems[i].toString());
            } // for
          } // if
          else {
            pw.println("   " + ResourceManager.getString("lblNoItemSelected"));

          } // else
        } // if
      } // if (m_bIsPrintable)
    } // printObject

   public void printWindow( ) {
     printObject(ILScriptManager.getDumpFile());
   }


  public void focusGained(FocusEvent evt) {

    // Only focus changes of this list itself switch the selection colors.
    if (this == evt.getComponent()) {
      setSelectionBackground(m_colBack);
      setSelectionForeground(m_colFore);
    }
  }

  public void focusLost(FocusEvent evt) {

    if (this == evt.getComponent()) {
      setSelectionBackground(m_colBackInact);
      setSelectionForeground(m_colForeInact);
    }
  }

    /** Monitors the selection of the
     * given <code>ListSelectionModel</code> for the ensuring that always in
     * single selection mode one item is in visible area
     *
     * @param lsmSelectionModel the new list selection model
     * @see javax.swing.ListSelectionModel
     */
  public void setSelectionModel(ListSelectionModel lsmSelectionModel) {
    super.setSelectionModel(lsmSelectionModel);
    // This list registers as listener on every model installed here, including the suspended model
    // and a restored one, at most once per model.
    lsmSelectionModel.removeListSelectionListener(this);
    lsmSelectionModel.addListSelectionListener(this);
  }


    /**
     * Controles the visibility of the selected item in case of
     * <code>SINGLE_SELECTION</code>.
     *
     * @param       evt The event that characterizes the change.
     * @see javax.swing.event.ListSelectionEvent
     * @see           ListSelectionListener
     * @see           ListSelectionModel#addListSelectionListener
     */
    public void valueChanged(ListSelectionEvent evt) {

       // Only final events are handled. Intermediate adjusting events, as during a drag, are
       // skipped.
       if (null != evt && !evt.getValueIsAdjusting() ) {
          ListSelectionModel lmdcSelectionModel = (ListSelectionModel )
                                                  evt.getSource();

          // Scrolling to the selection applies only in single selection mode.
          if (ListSelectionModel.SINGLE_SELECTION ==
              lmdcSelectionModel.getSelectionMode()) {
            int iSelection = lmdcSelectionModel.getMinSelectionIndex();

            // A negative index means the selection is empty.
            if (0 <= iSelection ) {
              this.ensureIndexIsVisible(   iSelection);
            } // if
          } // if
      } // if
    } // valueChanged()


      /*
     * Follows changes of the "enabled" property of the observed object.
     *
     * @param evt a <code>PropertyChangeEvent</code> object
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        String strProperty = evt.getPropertyName();

        // Only the "enabled" property is followed. Its new value must be a Boolean.
        if (strProperty.equals("enabled")) {
            setEnabled(((Boolean) evt.getNewValue()).booleanValue());
        } //if
    } // propertyChange



    /**
   * Removes all items from the list.
   * Implementation of ILClearControlInterface
   *
    * @see ILClearControlInterface
   */
    public void clearILControl()
    {
        ListModel m = getModel();

        // A DefaultListModel, which includes ILListModel, is emptied in place and keeps its
        // listeners. Any other model is replaced by a new empty one, and an error is posted.
        if (m instanceof DefaultListModel)  {

          DefaultListModel defListModel = (DefaultListModel) m;
          defListModel.clear();
        }
        else {
            setListData(new Object[0]);
            ILAuditTrail.postGlobalError("Wrong type of model in ILList.clearILControl()");
        } // else
    }



} // ILList
