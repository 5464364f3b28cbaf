/*
 * Wraps one native tree-node handle and caches the node's type, icon, key name and name, fetching
 * each from the native layer the first time it is asked for. A type of -1 marks "not loaded yet",
 * and one native value fills both the type and the icon. validate can overwrite the caches with
 * error details when the handle no longer answers. Name and key-name lookups run under
 * DBSynch.synch, and equality and hashing are built on type plus key name.
 */
package com.lorlevik.intralink.ila;

public class TreeNode extends CxxWrapObject implements GenericTreeNode{

protected TreeNode m_tnParent;
private int m_nType;
private int m_nIcon;
private String m_strKeyName;
private String m_strName;
/**
 * The icon defaults to the type only while no icon has been set, so calling setIcon first keeps
 * the value it set.
 */
public void setType(int i)
{
    m_nType = i;
if(m_nIcon == 0)
    m_nIcon = m_nType;
}

public void setIcon(int i)
{
    m_nIcon = i;
}

public void setKeyName(String s)
{
    m_strKeyName = s;
}

public void setName(String s)
{
    m_strName = s;
}

public int getType()
{
if(m_nType == -1)
    {
        // low 16 bits hold the type, the high 16 bits an icon offset
        m_nType =ccall_getType(Handle);
        // With the masks as described above, a raw value of 0x00030005 gives type 5 and icon 3 + 5
        // = 8.
        int j = m_nType & eTYPE_MASK;
        m_nIcon = (m_nType & eOFFSET_MASK) >> 16;
        m_nIcon += j;
        m_nType = j;
    }
return m_nType;
}

public int getIcon()
{
if(m_nType == -1)
    getType();
return m_nIcon;
}

public String getKeyName()
{
// A null result from the native call is cached as null, so the native call runs again on the next
// request.
if(m_strKeyName == null)
    synchronized(DBSynch.synch)
    {
        setKeyName(ccall_getKeyName(Handle));
    }
return m_strKeyName;
}

public String getName()
throws ILAppException
{
if(m_strName == null)
    synchronized(DBSynch.synch)
    {
        m_strName = ccall_getName(Handle);
    }
return m_strName;
}
/**
 * Climbs the parent chain until a node that overrides getRoot, such as TreeRootNode, answers;
 * needs a non-null parent.
 */
public Object getRoot()
{
return m_tnParent.getRoot();
}

public TreeNode getParent()
{
return m_tnParent;
}

public ILAppObject getObject()
{
return ccall_getObject(Handle);
}

long getHandle()
{
return Handle;
}

public int getObjectType()
{
    int i = 0;
    ILAppObject object = ccall_getObject(Handle);
    if(object != null)
        i = object.Type;
    return i;
}

public String toString()
{
String s = null;
try
{
    s = getName();
}
catch(ILAppException invalidnode)
{
    s = invalidnode.toString();
}
return s;
}

/**
 * Probes the handle by fetching its name. On failure, the caches hold the message as the name and
 * the exception class as the key name, and type 0 stops getType from reloading.
 */
protected TreeNode validate()
{
try
{
    synchronized(DBSynch.synch)
    {
        ccall_getName(Handle);
    }
}
catch(ILAppException invalidnode)
{
    m_strName = invalidnode.getMessage();
    m_strKeyName = invalidnode.getClass().getName();
    m_nType = 0;
    m_nIcon = 0;
}
return this;
}

protected void finalize()
{
if(destruct)
    ccall_finalize(Handle);
}

public TreeNode(long l, TreeNode treenode)
{
super(l, false);
m_tnParent = null;
m_nType = -1;
m_nIcon = 0;
m_strKeyName = null;
m_strName = null;
m_tnParent = treenode;
}

protected TreeNode(ILAppObject object, TreeNode treenode)
{
super(object.Handle, false);
m_tnParent = null;
m_nType = -1;
m_nIcon = 0;
m_strKeyName = null;
m_strName = null;
m_tnParent = treenode;
}

/**
 * Equal nodes share both type and key name; a node whose key name is null equals only itself.
 */
public boolean equals(Object obj)
{
boolean flag = false;
if(this == obj)
    flag = true;
else
if(obj instanceof TreeNode)
{
    if(getType() == ((TreeNode)obj).getType())
    {
        if(getKeyName() != null)
            flag = m_strKeyName.equals(((TreeNode)obj).getKeyName());
    } else
    {
        flag = false;
    }
} else
{
    flag = super.equals(obj);
}
return flag;
}

public int hashCode()
{
String s = getKeyName();
int i = getType();
// For example, key "A1" with type 5 hashes as the string "A1@5", while empty keys and the three
// listed types fall back to super.hashCode.
if(s == null || s.equals("") || i == eWSPI || i == eDependency || i == eWSDependency)
    return super.hashCode();
else
    return (s + "@" + i).hashCode();
}

static TreeNode[] getArray(long handles[], TreeNode treenode)
{
TreeNode nodes[] = null;
if(handles != null)
{
    nodes = new TreeNode[handles.length];
    for(int i = 0; i < handles.length; i++)
        nodes[i] = new TreeNode(handles[i], treenode);

}
return nodes;
}

static native int ccall_getType(long l);

static native String ccall_getName(long l)
throws ILAppException;

static native String ccall_getKeyName(long l);

static native long ccall_getParent(long l)
throws ILAppException;

static native ILAppObject ccall_getObject(long l);

static native void ccall_finalize(long l);

}
