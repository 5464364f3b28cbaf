package com.lorlevik.intralink.client.purge;

import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.dialog.ILTableConfigurationEventManager;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.event.ILLocalEventManager;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ILReportAdapterInterface;
import com.lorlevik.intralink.ila.PurgeCriteria;
import com.lorlevik.intralink.ila.ValueType;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILBooleanFormat;
import com.lorlevik.intralink.util.gui.ILDateFormat;
import com.lorlevik.intralink.util.gui.ILFloatFormat;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Description:  Intralink ILA Local Purge Event Manager Class
 */

public abstract class ILLocalPurgeEventManager extends ILLocalEventManager
        implements ILReportAdapterInterface {

    /**
     * Separator joining several values of one condition into a single text field; getObjects
     * splits on it and setSource joins with SEPARATORCHAR, so both sides must agree.
     */
    public static final String SEPARATOR = ";";
    public static final char SEPARATORCHAR = SEPARATOR.charAt(0);

    protected ILActionComponentModel m_acm;

    /**
     * Creates a new purge local event manager.
     * <p>
     * @param name the event manager's name
     * @param master this event manager's master
     */
    public ILLocalPurgeEventManager(String name, ILEventManager master) {
        super(name, master);
        // Created here, before any subclass constructor body runs, so subclasses can register
        // their actions on it in their own constructors.
        m_acm = new ILActionComponentModel();
    }

    /**
     * Returns this event manager's panel (same as calling getCriteriaPanel).
     * <p>
     * @return this event manager's panel
     */
    public JComponent getPanel() {
        return getCriteriaPanel();
    }

    /**
     * Returns this event manager's criteria panel.
     * <p>
     * @return this event manager's criteria panel
     */
    public PurgeAbstractBasePanel getCriteriaPanel() {
        // The panel is created lazily, once; later calls return the same instance.
        if (m_comPanel == null) {
            m_comPanel = createCriteriaPanel();
        }
        // The inherited panel field must hold a PurgeAbstractBasePanel, or this cast throws
        // ClassCastException.
        return (PurgeAbstractBasePanel) m_comPanel;
    }

    /**
     * Creates and returns the criteria panel for this event manager.
     * <p>
     * @return the criteria panel
     */
    protected abstract PurgeAbstractBasePanel createCriteriaPanel();

    /**
     * Populates this event manager from the specified source.
     * <p>
     * @param source the purge criteria from which to populate
     * @return true if the source was set and false otherwise
     */
    public abstract boolean setSource(PurgeCriteria source);

    /**
     * Writes the contents of this local purge event manager to the
     * specified report adapter.
     * <p>
     * @param writer the report adapter to which data should be written
     * @exception ILAppException general application exception
     * @exception IOException throws I/O exception
     * @see com.lorlevik.intralink.ila.ILReportAdapter
     */
    protected abstract void writeCommonToReportAdapter(
            ILReportAdapter writer)
            throws ILAppException, IOException;

    /**
     * Writes the contents of this local purge event
     * manager to the specified report adapter.
     * <p>
     * @param resource the resource key
     * @param writer the report adapter to which data should be written
     * @exception ILAppException general application exception
     * @exception IOException throws I/O exception
     * @see com.lorlevik.intralink.ila.ILReportAdapter
     */
    public void writeObjectToReportAdapter(String resource,
            ILReportAdapter writer)
            throws ILAppException, IOException {
        // With a null resource key no heading tag is written, only the common content.
        if (resource != null) {
            writer.writeHtmlResourceTag(resource, ILReportAdapter.HTML_ENUM_TEXT, null);
        }
        writeCommonToReportAdapter(writer);
    }

    /**
     * Updates the specified purge criteria with the current criteria
     * specified by this local event manager.
     * <p>
     * @param criteria the purge criteria that is to be modified
     * @return true if the criteria was modified and false otherwise
     * @exception ILAppException general application exception
     * @exception NumberFormatException invalid format for numeric
     *            value encountered
     */
    public abstract boolean updatePurgeCriteria(PurgeCriteria criteria)
            throws ILAppException, NumberFormatException;

    /**
     * Notifies the master purge event manager that the criteria
     * of this event manager were modified.
     */
    protected void criteriaModified() {
        ((ILPurgeEventManager) m_emMaster).criteriaModified(this);
    }

    /**
     * Converts the specified object into a string that,
     * if parsed properly, should produce the same object value.
     * <p>
     * @param value the object to format
     * @return the formatted object as a string
     */
    protected static String formatObject(Object value) {
        // Meant to produce text that parseStringValue can read back into an equal value.
        return ILTableConfigurationEventManager.getValueFromType(value);
    }

    /**
     * Joins a condition's values as the table shows them. Assumes at least one value. Values v0
     * and v1 become "format(v0);format(v1)", the form getObjects splits back apart.
     */
    protected static String formatValues(Object[] values) {
        String value = formatObject(values[0]);
        for (int j = 1; j < values.length; j++) {
            value += SEPARATORCHAR;
            value += formatObject(values[j]);
        }
        return value;
    }

    /**
     * Parses the specified string and returns if possible the
     * corresponding object specified by the given value type.
     * <p>
     * @param valueType the value type
     * @param sval the string to be parsed as an object
     * @return the object parsed or null if none
     * @exception NumberFormatException invalid format for numeric
     *            value encountered
     */
    protected static Object parseStringValue(int valueType,
            String sval) {
        Object value = null;
        if (sval != null) {
            // Input is trimmed first, so null, empty and all-blank strings all return null and
            // never reach the conversions.
            sval = sval.trim();
            if (sval.length() > 0) {
                try {
                    // Type 2 gives a float value, 1 an Integer, 4 and 5 a date, 6 a Boolean; any
                    // other type keeps the trimmed text, e.g. type 1 with " 42 " gives Integer 42.
                    switch (valueType) {
                        case ValueType.VTFloat:
                            value = ILFloatFormat.makeFloatFromString(sval);
                            break;

                        case ValueType.VTInteger:
                            value = Integer.valueOf(sval);
                            break;

                        case ValueType.VTDate:
                        case ValueType.VTDateTime:
                            value = ILDateFormat.makeDateFromString(sval);
                            break;

                        case ValueType.VTBoolean:
                            value = ILBooleanFormat.makeBooleanFromString(sval);
                            break;

                        default:
                            value = sval;
                    }
                } catch (Throwable e) {
                    StringBuffer msg;
                    msg = new StringBuffer(ResourceManager.getString(
                            "errInvalidInputString"));
                    msg.append(' ').append(sval);
                    throw new NumberFormatException(msg.toString());
                }
            }
        }
        return value;
    }

    /**
     * Parses the specified string and returns the corresponding
     * array of objects specified by the given value type.
     * <p>
     * @param valueType the value type
     * @param sval the string to be parsed as a series of objects
     * @return non-null array of objects (array with null object if none)
     * @exception NumberFormatException invalid format for numeric
     *            value encountered
     */
    protected static Object[] getObjects(int valueType, String sval) {
        Object[] objects;
        if (sval == null || sval.trim().length() == 0) {
            objects = new Object[1];
        } else {
            // Delimiters are returned as tokens so empty entries can be detected; each value token
            // is trimmed later by parseStringValue.
            StringTokenizer st = new StringTokenizer(sval, SEPARATOR, true);

            // separators are returned as tokens; an empty value between
            // two separators or at either end yields a single null entry
            int count = st.countTokens();
            // Used to tell a leading or trailing separator, which has no value after it, from one
            // in the middle.
            int lastIndex = count - 1;
            Vector vals = new Vector(lastIndex + 1);
            for (int i = 0; st.hasMoreTokens(); i++) {
                Object object = null;
                String token = st.nextToken();
                if (SEPARATOR.equals(token)) {
                    // Only the first empty entry in the whole string is kept; later ones are
                    // dropped. "a;;b;;c" gives [a, null, b, c]; a blank entry like "a; ;b" also
                    // gives [a, null, b].
                    if (!vals.contains(null)) {
                        if (i > 0 && i < lastIndex) {
                            // Safe because i < lastIndex guarantees another token; the value after
                            // a separator is consumed here, so the else branch only sees the first
                            // value or values after a skipped separator.
                            token = st.nextToken();
                            i++;
                            if (!SEPARATOR.equals(token)) {
                                object = parseStringValue(valueType, token);
                            }
                        }
                        vals.addElement(object);
                    }
                } else {
                    object = parseStringValue(valueType, token);
                    vals.addElement(object);
                }
            }
            objects = vals.toArray();
        }
        return objects;
    }

    /**
     * Displays the specified exception in an error box.
     * <p>
     * @param e the exception to display
     */
    protected void showErrorMessage(Exception e) {
        ((ILPurgeEventManager) getMaster()).showErrorMessage(e);
    }
}
