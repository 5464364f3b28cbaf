/*
 * Reads and writes string values in the per-user java.util.prefs tree. A class's name with dots
 * turned into slashes gives the node path, optionally extended by a child node name. Every write
 * goes through putProperty(Preferences, ...), which removes the key on a null value and then
 * flushes at once. PropertyHandler keeps one node path and key so callers can get and put without
 * repeating them, and icPropertyHandler also listens for property changes and stores the matching
 * new value.
 */
package com.lorlevik.intralink.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
* PreferenceManager uses Preference methods to store and get 
*  system resource, using a template of property node
*  path and the name of key as input, users are able to call
*  get and put methods
*/

public class PreferenceManager
{
    private PreferenceManager()
    {
    }

    public static String getProperty(Class classForNode, String nodeName, 
        String key, String defaultValue)
    {
        // Preferences.node creates missing nodes, so a read on a new path returns defaultValue
        // instead of failing.
        return getNode(classForNode, nodeName).get(key, defaultValue);
    }

    public static String getProperty(Class classForNode, String key,
        String defaultValue)
    {
        return getProperty(classForNode, null, key, defaultValue);
    }

    public static String getProperty(String nodePath, String key,
        String defaultValue)
    {
        return getNode(nodePath).get(key, defaultValue);
    }

    public static void putProperty(Class classForNode, String nodeName,
        String key, String value)
    {
        putProperty(getNode(classForNode, nodeName), key, value);
    }

    public static void putProperty(Class classForNode, String key, String value)
    {
        putProperty(classForNode, null, key, value);
    }

    public static void putProperty(String nodePath, String key, String value)
    {
        putProperty(getNode(nodePath), key, value);
    }

    public static void putProperty(Preferences node, String key, String value)
    {
        // A null value removes the key, so a later get returns the caller's default;
        // Preferences.put itself rejects null.
        if (value == null)
            node.remove(key);
        else
            node.put(key, value);

        // Each write is flushed at once; flush catches BackingStoreException and returns normally,
        // so callers are not told whether the store was written.
        flush(node);
    }

    public static String getPath(Class classForNode)
    {
        // For example, com.foo.Bar becomes "com/foo/Bar", a path relative to the user root.
        return classForNode.getName().replace('.', '/');
    }

    public static Preferences getNode(Class classForNode, String nodeName)
    {
        Preferences node = Preferences.userRoot().node(getPath(classForNode));

        // nodeName is taken as a path relative to the class node.
        if (nodeName != null)
            node = node.node(nodeName);

        return node;
    }

    public static Preferences getNode(String nodePath)
    {
        return Preferences.userRoot().node(nodePath);
    }

    public static void flush(Preferences node)
    {
        try
        {
            node.flush();
        }
        catch (BackingStoreException e)
        {
        }
    }

    public static PropertyHandler createPropertyHandler(Class classForNode,
        String nodeName, String key)
    {
        // Both factory pairs build an icPropertyHandler, so a handler from either one can also act
        // as a listener.
        return new icPropertyHandler(classForNode, nodeName, key);
    }

    public static PropertyHandler createPropertyHandler(Class classForNode,
        String key)
    {
        return createPropertyHandler(classForNode, null, key);
    }

    public static PropertyChangeListener createPropertyListener(
        Class classForNode, String nodeName, String key)
    {
        return new icPropertyHandler(classForNode, nodeName, key);
    }

    public static PropertyChangeListener createPropertyListener(
        Class classForNode, String key)
    {
        return createPropertyListener(classForNode, null, key);
    }

    public static class PropertyHandler
    {
        protected String m_strNode;
        protected String m_strKey;

        PropertyHandler(Class classForNode, String nodeName, String key)
        {
            // Builds the same path that getNode(Class, String) would, so the handler and the
            // Class-based overloads use the same node.
            m_strNode = PreferenceManager.getPath(classForNode);
            
            if (nodeName != null)
                m_strNode = m_strNode.concat("/").concat(nodeName);
            
            m_strKey = key;
        }

        public String getValue()
        {
            // With a null default, getValue returns null when the key is absent.
            return PreferenceManager.getProperty(m_strNode, m_strKey, null);
        }

        public void putValue(String value)
        {
            PreferenceManager.putProperty(m_strNode, m_strKey, value);
        }
    }

    static class icPropertyHandler extends PropertyHandler 
        implements PropertyChangeListener
    {
        icPropertyHandler(Class classForNode, String nodeName, String key)
        {
            super(classForNode, nodeName, key);
        }

        public void propertyChange(PropertyChangeEvent pce)
        {
            // Events for other property names are ignored. A null new value goes through
            // getStringValue as null and so removes the key.
            if (pce.getPropertyName().equals(m_strKey))
                putValue(getStringValue(pce.getNewValue()));
        }

        static String getStringValue(Object obj)
        {
            return obj != null ? obj.toString() : null;
        }
    }
    
}
