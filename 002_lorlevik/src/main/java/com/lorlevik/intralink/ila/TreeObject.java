/*
 * Wraps a native tree of the CS or WS kind, optionally built with dependency criteria, and holds
 * its Java root node. Each static factory creates the native tree first and the root second,
 * because the root call needs the tree's Handle. Children are fetched on demand by getChildren and
 * wrapped as TreeNodes whose parent is the node that was queried. The relationship methods pass
 * the tree handle plus node handles to the native layer. Apart from tree creation itself, every
 * native call here runs under the shared DBSynch.synch lock.
 */
package com.lorlevik.intralink.ila;

public class TreeObject extends CxxWrapObject
{

    public static final int tAll = -1;
    public static final int tFolder = 1;
    public static final int tSubForm = 2;
    public static final int tBaseline = 4;
    public static final int tPI = 8;
    public static final int tBranch = 16;
    public static final int tPIV = 32;
    public static final int tPIDependency = 64;
    public static final int tPIVDependency = 128;
    public static final int tWS = 65537;
    public static final int tWSPIDependency = 131072;
    public static final int tWSPI = 262144;
    public static final int tSearchesPIV = 49153;
    public static final int tSearchesSubForm = 49156;
    public static final int tSearchesBaseline = 49154;
    public static final int tPurge = 49160;
    public static final int tConfiguration = 49168;


 /**
  * Current root: the factories set it, and prependRoot replaces it while chaining the old root
  * beneath the new one.
  */
 protected TreeRootNode m_root;
/**
 * Builds a CS tree without criteria and gives it a root of the given node type.
 */
public static TreeObject createCSTree(int i)
throws ILAppException
{
    TreeObject treeobject = new TreeObject(ccall_createCSTree());
    treeobject.createRootNode(i);
    return treeobject;
}

public static TreeObject createCSTree(ILAppObject object)
throws ILAppException
{
    TreeObject treeobject = new TreeObject(ccall_createCSTree());
    treeobject.createRootNode(object);
    return treeobject;
}

public static TreeObject createCSTree(int i, ILAppObject object)
throws ILAppException
{
    TreeObject treeobject = new TreeObject(ccall_createCSTree());
    treeobject.createRootNode(object, i);
    return treeobject;
}

/**
 * The criteria's handle goes into native tree creation, not into the root call.
 */
public static TreeObject createCSTree(int i, CSDependencyCriteria csdependencycriteria)
throws ILAppException
{
    TreeObject treeobject = new TreeObject(ccall_createCSTree(csdependencycriteria.Handle));
    treeobject.createRootNode(i);
    return treeobject;
}

public static TreeObject createCSTree(ILAppObject object, CSDependencyCriteria csdependencycriteria)
throws ILAppException
{
    TreeObject treeobject = new TreeObject(ccall_createCSTree(csdependencycriteria.Handle));
    treeobject.createRootNode(object);
    return treeobject;
}

public static TreeObject createCSTree(int i, ILAppObject object, CSDependencyCriteria csdependencycriteria)
throws ILAppException
{
    TreeObject treeobject = new TreeObject(ccall_createCSTree(csdependencycriteria.Handle));
    treeobject.createRootNode(object, i);
    return treeobject;
}

public static TreeObject createWSTree(int i)
throws ILAppException
{
    TreeObject treeobject = new TreeObject(ccall_createWSTree());
    treeobject.createRootNode(i);
    return treeobject;
}

/**
 * Here the string goes to the root call and the tree is created without it, whereas the
 * three-argument variant below passes it to tree creation.
 */
public static TreeObject createWSTree(String s, int i)
throws ILAppException
{
    TreeObject treeobject = new TreeObject(ccall_createWSTree());
    treeobject.createRootNode(s, i);
    return treeobject;
}

public static TreeObject createWSTree(String s, int i, ILAppObject object)
throws ILAppException
{
    TreeObject treeobject = new TreeObject(ccall_createWSTree(s));
    treeobject.createRootNode(object, i);
    return treeobject;
}

public static TreeObject createWSTree(String s, int i, ILAppObject object, DependencyCriteria dependencycriteria)
throws ILAppException
{
    TreeObject treeobject = new TreeObject(ccall_createWSTree(s, dependencycriteria.Handle));
    treeobject.createRootNode(object, i);
    return treeobject;
}

/**
 * Returns the root after validate, so an unreachable root comes back with error text as its name
 * instead of throwing; a null root returns null.
 */
public TreeRootNode getRoot()
{
return (TreeRootNode)validate(m_root);
}

public void setRoot(TreeRootNode treerootnode)
{
m_root = treerootnode;
}

/**
 * Null-safe wrapper that lets getRoot validate without a separate null check.
 */
static TreeNode validate(TreeNode treenode)
{
if(treenode != null)
    treenode.validate();
return treenode;
}

protected static long getHandle(TreeNode treenode)
{
return treenode.getHandle();
}

/**
 * The old root gets the new one as its parent, so TreeRootNode.getRoot called on the old root now
 * walks up to the new root; m_root must not be null here.
 */
public void prependRoot(TreeRootNode treerootnode)
{
m_root.setParent(treerootnode);
m_root = treerootnode;
}

protected void createRootNode(int i)
throws ILAppException
{
    synchronized(DBSynch.synch)
    {
        // The new root keeps this tree as its m_tree, which links the root back to its tree.
        m_root = new TreeRootNode(ccall_rootNode1(Handle, i), this);
    }
}

protected void createRootNode(String s, int i)
throws ILAppException
{
    synchronized(DBSynch.synch)
    {
        m_root = new TreeRootNode(ccall_rootNode2(Handle, s, i), this);
    }
}

protected void createRootNode(ILAppObject object)
throws ILAppException
{
    // map the object type to the matching root node type
    int i = 0;
    // Unlisted object types leave the root type at 0, which is still passed to the native call.
    switch(object.Type)
    {
    case ObjectInfo.tFolder:
        i = GenericTreeNode.eFolder;
        break;

    case ObjectInfo.tPI:
        i = GenericTreeNode.ePI;
        break;

    case ObjectInfo.tAttrClass:
        i = GenericTreeNode.eAttrClass;
        break;

    case ObjectInfo.tBranch:
        i = GenericTreeNode.eBranch;
        break;

    case ObjectInfo.tPIV:
        i = GenericTreeNode.ePIV;
        break;

    case ObjectInfo.tWSPI:
        i = GenericTreeNode.eWSPI;
        break;

    case ObjectInfo.tSubmForm:
        i = GenericTreeNode.eSubmForm;
        break;

    case ObjectInfo.tAttrDef:
        i = GenericTreeNode.eAttrDef;
        break;

    // Both form and template object types give eRTP, so two object types share one root type.
    case ObjectInfo.tRTPForm:
    case ObjectInfo.tRTP:
        i = GenericTreeNode.eRTP;
        break;

    case ObjectInfo.tLOV:
        i = GenericTreeNode.eLOV;
        break;

    case ObjectInfo.tLO:
        i = GenericTreeNode.eLO;
        break;

    case ObjectInfo.tWSDependency:
        i = GenericTreeNode.eWSDependency;
        break;

    case ObjectInfo.tBaseline:
        i = GenericTreeNode.eBaseline;
        break;

    case ObjectInfo.tDependency:
        i = GenericTreeNode.eDependency;
        break;
    }
    createRootNode(object, i);
}

protected void createRootNode(ILAppObject object, int i)
throws ILAppException
{
    synchronized(DBSynch.synch)
    {
        m_root = new TreeRootNode(ccall_rootNode(Handle, object, i), this);
    }
}

/**
 * Wraps each returned handle as a TreeNode whose parent is the given node, so getParent and
 * getRoot walk back through it; e.g. handles {h1, h2} give two nodes, both with parent treenode. A
 * null handle array gives null, not an empty array, and the meaning of i is left to the native
 * call.
 */
public TreeNode[] getChildren(TreeNode treenode, int i)
throws ILAppException
{
    TreeNode nodes[];
    synchronized(DBSynch.synch)
    {
        TreeNode children[] = null;
        long handles[] = ccall_getChildren(Handle, treenode.Handle, i);
        if(handles != null)
        {
            children = new TreeNode[handles.length];
            for(int j = 0; j < handles.length; j++)
                children[j] = new TreeNode(handles[j], treenode);

        }
        nodes = children;
    }
    return nodes;
}

public TreeNode getParent(TreeNode treenode)
{
return treenode.getParent();
}

/**
 * The new node wraps the handle returned for the added relationship and takes treenode as its
 * parent.
 */
public TreeNode AddRelationship(TreeNode treenode, ILAppObject object, String s, int i)
throws ILAppException
{
    TreeNode child;
    synchronized(DBSynch.synch)
    {
        child = new TreeNode(ccall_AddRelationship(Handle, treenode.Handle, object, s, i), treenode);
    }
    return child;
}

public TreeNode AddRelationshipByName(TreeNode treenode, ILAppObject object, String s)
throws ILAppException
{
    TreeNode child;
    synchronized(DBSynch.synch)
    {
        child = new TreeNode(ccall_AddRelationshipByName(Handle, treenode.Handle, object, s), treenode);
    }
    return child;
}

/**
 * The Java parent link is cleared only after the native removal returns; if the native call
 * throws, the child keeps its parent.
 */
public void RemoveRelationshipToChild(TreeNode treenode, TreeNode child)
throws ILAppException
{
    synchronized(DBSynch.synch)
    {
        ccall_RemoveRelationshipToChild(Handle, treenode.Handle, child.Handle);
        child.m_tnParent = null;
    }
}

/**
 * Both node handles and the tree handle go to the native side along with the name, value and flag;
 * nothing is cached in Java.
 */
public void SetRelationshipAttributes(TreeNode treenode, TreeNode treenode1, String s, Object obj, boolean flag)
throws ILAppException
{
    synchronized(DBSynch.synch)
    {
        ccall_SetRelationshipAttributes(Handle, treenode.Handle, treenode1.Handle, s, obj, flag);
    }
}

public Object GetRelationshipAttrValue(TreeNode treenode, TreeNode treenode1, String s)
throws ILAppException
{
    Object obj;
    synchronized(DBSynch.synch)
    {
        obj = ccall_GetRelationshipAttrValue(Handle, treenode.Handle, treenode1.Handle, s);
    }
    return obj;
}

/**
 * Takes only the tree handle, so the result does not depend on any node.
 */
public ILAppObject[] RelationshipAttributes()
throws ILAppException
{
    ILAppObject objects[];
    synchronized(DBSynch.synch)
    {
        objects = ccall_RelationshipAttributes(Handle);
    }
    return objects;
}

public int getRelatTypes(TreeNode treenode, String s)
throws ILAppException
{
    int i;
    synchronized(DBSynch.synch)
    {
        i = ccall_getRelatTypes(Handle, treenode.Handle, s);
    }
    return i;
}

/**
 * Uses the same handle pattern as GetRelationshipAttrValue, answering per node pair and name.
 */
public boolean isCellModifiable(TreeNode treenode, TreeNode treenode1, String s)
throws ILAppException
{
    boolean flag;
    synchronized(DBSynch.synch)
    {
        flag = ccall_isCellModifiable(Handle, treenode.Handle, treenode1.Handle, s);
    }
    return flag;
}

public int[] GetAvailableRelatTypes(TreeNode treenode, String s)
throws ILAppException
{
    int ai[];
    synchronized(DBSynch.synch)
    {
        ai = ccall_GetAvailableRelatTypes(Handle, treenode.Handle, s);
    }
    return ai;
}

/**
 * Static and tied to no tree, yet still serialized on the shared lock.
 */
public static String[] GetRelationshipNameList()
throws ILAppException
{
    String as[];
    synchronized(DBSynch.synch)
    {
        as = ccall_GetRelationshipNameList();
    }
    return as;
}

/**
 * Unlike TreeNode.finalize, this native release runs under DBSynch.synch.
 */
protected void finalize()
{
if(destruct)
    synchronized(DBSynch.synch)
    {
        ccall_finalize(Handle);
    }
}

/**
 * Passes true to CxxWrapObject, where TreeNode passes false.
 */
protected TreeObject(long l)
{
super(l, true);
}

static native long ccall_createCSTree();

static native long ccall_createCSTree(long l);

static native long ccall_createWSTree();

static native long ccall_createWSTree(String s);

static native long ccall_createWSTree(String s, long l);

static native long ccall_rootNode2(long l, String s, int i)
throws ILAppException;

static native long ccall_rootNode1(long l, int i)
throws ILAppException;

static native long ccall_rootNode(long l, ILAppObject object, int i)
throws ILAppException;

protected static native long[] ccall_getChildren(long l, long l1, int i)
throws ILAppException;

static native void ccall_finalize(long l);

static native long ccall_AddRelationship(long l, long l1, ILAppObject object, String s, int i)
throws ILAppException;

static native long ccall_AddRelationshipByName(long l, long l1, ILAppObject object, String s)
throws ILAppException;

static native void ccall_RemoveRelationshipToChild(long l, long l1, long l2)
throws ILAppException;

static native void ccall_SetRelationshipAttributes(long l, long l1, long l2, String s, Object obj, boolean flag)
throws ILAppException;

static native Object ccall_GetRelationshipAttrValue(long l, long l1, long l2, String s)
throws ILAppException;

static native ILAppObject[] ccall_RelationshipAttributes(long l)
throws ILAppException;

static native int ccall_getRelatTypes(long l, long l1, String s)
throws ILAppException;

static native int[] ccall_GetAvailableRelatTypes(long l, long l1, String s)
throws ILAppException;

static native String[] ccall_GetRelationshipNameList()
throws ILAppException;

static native boolean ccall_isCellModifiable(long l, long l1, long l2, String s)
throws ILAppException;

}
