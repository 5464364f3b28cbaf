/*
 * Tree model for the attribute-definition admin view, built on attribute-class nodes, that also
 * creates, modifies and deletes attribute definitions through AttrDefObjectInfo and then fires
 * structure changes so views refresh. The constructor swaps in icRootNode, whose children are
 * supplied back by this model. Index creation in modifyAttribute can be vetoed by listeners
 * registered with addIndexVetoListener; without listeners no vetoable change is fired.
 */
package com.lorlevik.intralink.client.admin.attribdef;

import com.lorlevik.intralink.client.cs.CSTreeModel;
import com.lorlevik.intralink.component.ILGenTreeNode;
import com.lorlevik.intralink.ila.AttrClassObjectInfo;
import com.lorlevik.intralink.ila.AttrDefObjectInfo;
import com.lorlevik.intralink.ila.ColumnType;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.TreeNode;
import com.lorlevik.intralink.ila.TreeRootNode;

import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import javax.swing.tree.TreePath;

public class ILAttributeDefTreeModel extends CSTreeModel {
    /**
     * Created lazily by addIndexVetoListener; null means no veto listeners, which modifyAttribute
     * checks before firing.
     */
    protected VetoableChangeSupport m_vetoIndex = null;


    public ILAttributeDefTreeModel(String rootLabel) {
        super(GenericTreeNode.eAttrClass);
        // Wraps the root the superclass built, so its label and children come from this model.
        m_tree.setRoot(new icRootNode(m_tree.getRoot(),rootLabel));
        m_expansionType = -1;
    }

    /**
     * Returns the path of the node's parent, the form deleteAttribute expects for parentPath.
     */
    public TreePath getParentPath(TreeNode node) {
         return getPathForNode(node.getParent());
    }

    /**
     * The first call creates the support object with this model as the event source.
     */
    public void addIndexVetoListener(VetoableChangeListener vcl) {
        if( m_vetoIndex == null )
            m_vetoIndex = new VetoableChangeSupport(this);
        m_vetoIndex.addVetoableChangeListener(vcl);
    }

    public void removeIndexVetoListener(VetoableChangeListener vcl) {
        if( m_vetoIndex != null )
            m_vetoIndex.removeVetoableChangeListener(vcl);
    }

    /**
     * Deletes the definition held by delnode; with a null parentPath the delete still happens but
     * no event is fired, so views keep showing the node.
     */
    public void deleteAttribute(TreePath parentPath, TreeNode delnode) throws ILAppException {
        AttrDefObjectInfo attrDef = new AttrDefObjectInfo(delnode.getObject());
        if( attrDef != null ) {
            attrDef.delete();
            if( parentPath != null )
                fireTreeStructureChanged(parentPath);
        }
    }

    /**
     * Index state is touched only when the requested flag differs from the current one; modify
     * then runs in every case with the new name, type and restriction list.
     */
    public void modifyAttribute(TreeNode node, int valueType, String indexName, Object[] restrictList, boolean indexed) throws ILAppException {
        AttrDefObjectInfo attrDef = new AttrDefObjectInfo(node.getObject());
        // We have 2 possibilities, create the index or remove it
        if( attrDef.isIndexed() != indexed ) {
            if( indexed ) {
                // When setIndexed(false) returns false and veto listeners exist, the change of
                // Indexed from false to true is announced; a listener throwing
                // PropertyVetoException skips setIndexed(true), the exception is swallowed, and
                // modify still runs.
                if( !attrDef.setIndexed(false) && m_vetoIndex != null ) {
                    try {
                        // fire veto event
                        m_vetoIndex.fireVetoableChange("Indexed",Boolean.FALSE,Boolean.TRUE);
                        attrDef.setIndexed(true);
                    } catch(PropertyVetoException e) {
                        // vetoed: the index is not created
                    }
                }
            }
            else {
                // Remove index
                attrDef.removeIndexed();
            }
        }
        attrDef.modify(indexName, valueType, restrictList );
    }

    /**
     * Creates an attribute definition under an attribute-class node and returns its tree path, or
     * null when parentNode is of another type or the new object is not found in the tree.
     */
    public TreePath createAttribute(TreeNode parentNode, String dispName, String indexName, int valueType,
                                    Object defValue, int rType, Object[] rList,
                                    boolean readonly, boolean required, boolean noCodeable,boolean noLocalizable) throws ILAppException {
        TreePath path = null;
        AttrDefObjectInfo newAttr = null;
        if( parentNode.getType() == GenericTreeNode.eAttrClass ) {
            ILAppObject newObj = parentNode.getObject();
            if( new AttrClassObjectInfo(newObj) != null ) {
                // the restriction type selects how the definition is created
                switch(rType) {
                    case ColumnType.tEnum:
                    case ColumnType.tEditableEnum:
                        newAttr = AttrDefObjectInfo.createEnum(newObj, dispName, indexName, valueType, defValue, rList, readonly, required, noCodeable,noLocalizable);
                        break;
                    case ColumnType.tRange:
                        // Range restrictions take their bounds from rList[0] and rList[1], so
                        // rList must hold at least two entries; any further entries are not passed
                        // on.
                        newAttr = AttrDefObjectInfo.createRanged(newObj, dispName, indexName, valueType, defValue, rList[0], rList[1], readonly, required, noCodeable,noLocalizable);
                        break;
                    default:
                        // Any other rType creates an unrestricted definition and does not read
                        // rList.
                        newAttr = AttrDefObjectInfo.createNonRestricted(newObj, dispName, indexName, valueType, defValue, readonly, required, noCodeable,noLocalizable);
                        break;
                }
                path = searchTree(newAttr.getObject(), m_tree.getRoot());
                if( path != null ) {
                    // Refreshes from the parent class node, located by searching for its object
                    // from the root.
                    fireTreeStructureChanged(searchTree(newObj, m_tree.getRoot()));
                }

            }
        }
        return path;
    }

    class icRootNode extends TreeRootNode implements ILGenTreeNode {
        icRootNode(TreeRootNode root, String rootLabel) {
            super(root);
            setType(ILGenTreeNode.eAdminOption);
            setKeyName("Attributes");
            setName(rootLabel);
        }

        /**
         * Always false so the tree treats the root as expandable; the count and children below
         * come from the enclosing model's getChildCount and getChild.
         */
        public boolean  isLeaf() {
            return( false );
        } // isLeaf

        public int      getChildCount() {
            return( ILAttributeDefTreeModel.this.getChildCount(this) );
        } // getChildCount

        public Object getChild(int index) {
            return ILAttributeDefTreeModel.this.getChild(this,index);
        } // getChild


    } // icRootNode

}
