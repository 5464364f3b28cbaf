/*
 * Builds a tree of nodes that each carry a type code, a key name and a display title, keeping
 * children in insertion order as any GenericTreeNode. Only ILMixedTreeNode children are linked
 * back to their parent, and only through addNode. The two findNode searches recurse into
 * ILMixedTreeNode children and return the chain of nodes from this node's child down to the match.
 * getLevel, getPathForNode and getRoot climb the parent links instead, so they only see nodes
 * added through addNode.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppObject;

import java.util.Vector;

import javax.swing.tree.TreePath;

public class ILMixedTreeNode implements ILGenTreeNode{
  protected String m_strTitle;
  protected String m_strKeyName;
  protected int m_nType;

  protected ILMixedTreeNode m_tnParent = null;
  protected Vector m_vChildren = new Vector();

  public ILMixedTreeNode(int nType, String strKeyName, String strTitle)
  {
    m_strKeyName = strKeyName;
    m_strTitle = strTitle;
    m_nType = nType;
  }
  
  /**
   * add succ node to this node. Also sets pred node for succ node if it is
   * ILMixedTreeNode
   */
  public void addNode(GenericTreeNode gtnNode)
  {
    m_vChildren.addElement(gtnNode);
    // Other GenericTreeNode kinds get no back link. Adding the same node twice stores it twice,
    // and its parent becomes the last node it was added to.
    if (gtnNode instanceof ILMixedTreeNode)
    {
      ((ILMixedTreeNode)gtnNode).m_tnParent = this; 
    }
  }
  
  /**
   * Find appropriate node
   *
   */
  public Object[] findNode(int nType, String strKey, int nIndex)
  {
    // The deepest call allocates the array, sized nIndex+1 at the match depth, and each caller
    // fills its own slot on the way back. Example: called on a root with nIndex 0, a match in
    // grandchild G under child C gives {C, G}. Slots below the starting nIndex stay null, and null
    // means no match.
    Object[] ret = null;
    GenericTreeNode gtn = null;
    // Children are scanned last to first and each non-matching child is searched fully before
    // earlier siblings. A deep match under a later child therefore wins over a direct match in an
    // earlier one.
    for(int i = m_vChildren.size(); i>0; i-- ){
      gtn= (GenericTreeNode)m_vChildren.elementAt(i-1);
      // A null strKey throws NullPointerException here.
      if((nType==gtn.getType())&&(strKey.equals(gtn.getKeyName()))){
        ret = new Object[nIndex+1];
        break;
      }
      else  {
        if(gtn instanceof ILMixedTreeNode) {
          ret = ((ILMixedTreeNode)gtn).findNode(nType,strKey,nIndex+1);
          if(ret != null) break;
        }
      }
    }
    
    // gtn still holds the child where the loop stopped, which is the step on the path at this
    // depth.
    if(ret != null) ret[nIndex] = gtn;
    
    return ret;
  }
  
  /**
   * Find appropriate node
   *
   */
  public Object[] findNode(GenericTreeNode gtnNode, int nIndex)
  {
    Object[] ret = null;
    GenericTreeNode gtn = null;
    for(int i = m_vChildren.size(); i>0; i-- ){
      gtn= (GenericTreeNode)m_vChildren.elementAt(i-1);
      // Matches by identity rather than equals, and otherwise builds the result array the same way
      // as the type-and-key search.
      if(gtn==gtnNode) {
        ret = new Object[nIndex+1];
        break;
      }
      else {
        if(gtn instanceof ILMixedTreeNode) {
          ret = ((ILMixedTreeNode)gtn).findNode(gtnNode,nIndex+1);
          if(ret != null) break;
        }
      }
    }
    
    if(ret != null) ret[nIndex] = gtn;
    
    return ret;
  }
  
  public ILMixedTreeNode getChild(int nType, String strKey)
  {
    // Returns null when no direct child matches. With duplicates, the last-added match is returned
    // because the scan runs backward.
    ILMixedTreeNode ret = null;
    ILMixedTreeNode tmp;
    for(int i = m_vChildren.size(); i > 0; i--) {
      // Children of any other GenericTreeNode type are skipped. Only direct children are checked.
      if(!(m_vChildren.elementAt(i-1) instanceof ILMixedTreeNode)) continue;
      tmp = (ILMixedTreeNode)m_vChildren.elementAt(i-1);
      if((nType==tmp.getType())&&(strKey.equals(tmp.getKeyName()))){
        ret = tmp;
        break;
      }
    }
    return ret;
  }
  
  public int indexOf(Object obj)
  {
    return m_vChildren.indexOf(obj);
  }
  
  
  public boolean isLeaf()
  {
    return (m_vChildren.isEmpty());
  }
  public Object getChild(int nIndex)
  {
    return m_vChildren.elementAt(nIndex);
  }
  public int getChildCount()
  {
    return m_vChildren.size();
  }
  public String toString()
  {
    return m_strTitle;
  }
  
  public ILMixedTreeNode getParent()
  {
    return m_tnParent;
  }
  
  public int getLevel()
  {
   // Starts at -1 and counts this node plus each ancestor, so a root is level 0 and its child
   // level 1.
   int nLayer = -1;
   ILMixedTreeNode tn;
   
   tn = this;
   do {
    nLayer++;
    tn = tn.getParent();
   }
   while(tn != null);
   
   return nLayer;
  }
  
  public TreePath getPathForNode()
  {
    // One slot per node from the root down to this one, filled from the end while climbing so slot
    // 0 ends up as the root. Example: a grandchild has level 2, so three slots are filled as
    // [2]=this, [1]=parent, [0]=root.
    int len = getLevel()+1;
    
    Object[] tns = new Object[len];
    
    --len;
    
    ILMixedTreeNode tn;
    tn = this;
    do {
      tns[len-- ] = tn;
      tn = tn.getParent();
    }
    while(tn != null);
  
    return new TreePath(tns);
  }

  public int getType() {
    return m_nType;
  }

  /**
   * The icon code is the type code itself.
   */
  public int getIcon() {
    return m_nType;
  }

  public String getKeyName()
  {
    return m_strKeyName;
  }

  public Object getRoot()
  {
    // A node without a parent is the root.
    if (m_tnParent == null) return this;
    return m_tnParent.getRoot();
  }

  public ILAppObject getObject() {
    // Nodes of this class carry no application object.
    return null;
  }

}
