/*
 * Adds change notification to PurgeVersionCriteria so that several panels can share one criteria
 * object. The setters copy values into the inherited fields and then notify every registered
 * listener with one reused event whose source is this model.
 */
package com.lorlevik.intralink.client.purge;

import com.lorlevik.intralink.ila.PurgeVersionCriteria;

import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PurgeVersionCriteriaModel extends PurgeVersionCriteria {

  protected ChangeEvent	m_event;
  protected Vector			m_vList;

  PurgeVersionCriteriaModel() {
    super(tPCTNone);
    m_event = new ChangeEvent(this);
    m_vList = new Vector();
  }

  public void setCriteriaType(int p_i) {
    m_Type = p_i;
    fireStateChanged();
  }

  public int getCriteriaType() {
    return m_Type;
  }

  public void setVersionCriteria(PurgeVersionCriteria p_pvc) {
    m_Type = p_pvc.m_Type;
    m_Quantity = p_pvc.m_Quantity;
    // The attribute array reference is shared with p_pvc, not copied.
    m_Attributes = p_pvc.m_Attributes;
    m_Preceding = p_pvc.m_Preceding;
    fireStateChanged();
  }

  /**
   * Duplicates are kept, so a listener added twice is notified twice; removal drops only the first
   * occurrence.
   */
  public void addChangeListener(ChangeListener p_cl) {
    m_vList.addElement(p_cl);
  }

  public void removeChangeListener(ChangeListener p_cl) {
    m_vList.removeElement(p_cl);
  }

  public void fireStateChanged() {
    // Walks from the last listener to the first, so a listener that removes itself during its call
    // does not cause another listener to be skipped.
    for (int begin = m_vList.size(); begin-- > 0; ) {
      ((ChangeListener)m_vList.elementAt(begin)).stateChanged(m_event);
    }
  }
}
