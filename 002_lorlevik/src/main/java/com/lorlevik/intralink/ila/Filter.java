/*
 * Wraps native filter objects behind a long handle held in the PersistentObject base. Static
 * factories ask native code to create or look up a filter by type and name, then wrap the returned
 * handle and record the filter type in m_type. Instance methods pass Handle back to native code to
 * rename the filter, edit its ordered condition list, copy it, and store or remove it in
 * preferences. The destruct flag links save to finalize: once save succeeds the handle is no
 * longer released when the wrapper is collected, while an unsaved wrapper with destruct set
 * releases it under the DBSynch.synch lock.
 */
package com.lorlevik.intralink.ila;

public class Filter extends PersistentObject implements NameUsedInterface
{
    Filter(long h)
    {
        super(h,false);
    }
    
    /**
     * Every factory in this class passes true for b; in_type is kept as m_type, the type
     * isNameUsed later searches by.
     */
    Filter(long h, boolean b, int in_type)
    {
        super(h,b);
        m_type = in_type;
    }

    public int getType()
    {
        return m_type;
    }
    
    public void setType(int in_type)
    {
        m_type = in_type;
    }
    
    /**
     * Stays -1 until a typed constructor or setType supplies a code; the one-argument constructor
     * leaves it at -1.
     */
    protected int m_type = -1;
    
    public static String[] getFiltersNames(int type, boolean local) throws ILAppException
    {
       return ccall_getFiltersNames(type, local); 
    }
    
    public boolean isNameUsed(String name, boolean local) throws ILAppException
    {
        // A nonzero handle means a filter of this filter's m_type already has that name. The
        // handle is tested and then released, never wrapped in a Filter.
        long filter = ccall_getCSFilterByName(m_type, name, local);
        if (filter!=0)
            ccall_finalize(filter);
        return filter!=0;
    }
    
    /**
     * Lists the filter names of a type, then looks each name up again as a CS filter, so the
     * result keeps the order of getFiltersNames; names {"A","B"} give a two-element array. An
     * empty name list returns null rather than an empty array, and a name whose lookup yields
     * handle 0 leaves a null slot.
     */
    public static Filter[] getFilters(int type, boolean local) throws ILAppException
    {
        String m_ColumnsName[] = getFiltersNames(type, local); 

        if (m_ColumnsName.length==0)
        {
            return null;
        }
             
        Filter filter[] = new Filter[m_ColumnsName.length];

        for (int i=0; i<m_ColumnsName.length; i++) 
        {
            filter[i] = getCSFilterByName(type, m_ColumnsName[i], local);
        }    
        
        return filter;
    }
    
    /**
     * Handle 0 from native creation becomes null; otherwise the new Filter carries the requested
     * type.
     */
    public static Filter createCSFilter(int type, String name)
    {
        long h = ccall_createCSFilter(type, name);

        if ( h==0 )
            return null;
        
        return new Filter(h, true, type);
    }
    
    /**
     * Same shape as createCSFilter for the WS variant: handle 0 becomes null.
     */
    public static Filter createWSFilter(int type, String name)
    {
        long h = ccall_createWSFilter(type, name);

        if ( h==0 )
            return null;
        
        return new Filter(h, true, type);
    }

    /**
     * Unlike isNameUsed, a nonzero handle is kept and wrapped rather than released; 0 means no
     * filter of that type and name and gives null.
     */
    public static Filter getCSFilterByName(int type, String name, boolean local)
    {
        long f = ccall_getCSFilterByName(type, name, local);
        
        if ( f==0 )
            return null;
        
        return new Filter(f, true, type);
    }
    
    public static Filter getWSFilterByName(int type, String name, boolean local)
    {
        long h = ccall_getWSFilterByName(type, name, local);
        
        if ( h==0 )
            return null;
        
        return new Filter(h, true, type);
    }
    
    /**
     * These single-type factories fix m_type to the matching FILTER_ constant instead of taking a
     * type argument.
     */
    public static Filter createPIVFilter(String name)
    {
        return new Filter(ccall_createPIVFilter(name),true, Filter.FILTER_PIV);
    }
    
    public static Filter createBaselineFilter(String name)
    {
        return new Filter(ccall_createBaselineFilter(name), true, Filter.FILTER_BASELINE);
    }
    
    public static Filter createSubmFormFilter(String name)
    {
        return new Filter(ccall_createSubmFormFilter(name), true, Filter.FILTER_SUBFORM);
    }
    
    
    public static Filter createHistoryFilter(String name)
    {
        return null;
    }
    
    public static Filter createRTPFilter(String name)
    {
        return new Filter(ccall_createRTPFilter(name), true, Filter.FILTER_RTP);
    }
    
    public static Filter createWSPIFilter(String name)
    {
        return new Filter(ccall_createWSPIFilter(name), true, Filter.FILTER_WS_PI);
    }
    
    /**
     * The load methods look filters up by name with the same fixed type codes the matching create
     * methods use, passing the boxed local flag straight to native code.
     */
    public static Filter loadCSPIVFilter(String name, Boolean local)
    {
        return new Filter(ccall_GetCSPIVFilterByName(name, local), true, Filter.FILTER_PIV);
    }

    public static Filter loadCSBaselineFilter(String name, Boolean local)
    {
        return new Filter(ccall_GetCSBaselineFilterByName(name, local), true, Filter.FILTER_BASELINE);
    }
    
    public static Filter loadCSHistoryFilter(String name, Boolean local)
    {
        return null;
    }

    public static Filter loadCSSubmFormFilter(String name, Boolean local)
    {
        return new Filter(ccall_GetCSSubmFormFilterByName(name, local), true, Filter.FILTER_SUBFORM);
    }
    
    public static Filter loadRTPFilter(String name, Boolean local)
    {
        return new Filter(ccall_GetRTPFilterByName(name, local), true, Filter.FILTER_RTP);
    }

    public static Filter loadWSPIVFilter(String name, Boolean local)
    {
        return new Filter(ccall_GetWSPIVFilterByName(name, local), true, Filter.FILTER_WS_PI);
    }
    
    public boolean save(boolean local) throws ILAppException
    {
        boolean l_ret = ccall_CreateInPrefs(Handle, local);
        // Clears destruct once the handle has been stored, so finalize no longer calls
        // ccall_finalize on it.
        if (l_ret)
            destruct = false;
        
        return l_ret;
    }
    
    /**
     * Only removes the stored entry; destruct is left as it is.
     */
    public boolean delete(boolean local) throws ILAppException
    {
        return ccall_DeleteFromPrefs(Handle, local);
    }

    public String name()
    {
        return ccall_Name(Handle);
    }

    public void setName(String name)
    {
        ccall_setName(Handle,name);
    }

    /**
     * Passes index -1 and returns the native result unchanged, which insertCondition reads as -1
     * on failure or as the position the condition was placed at.
     */
    public int addCondition(ColumnDesc column, Operator op, Object[] value) throws ILAppException
    {
        return ccall_insertCondition(Handle, column.Handle, op.m_operator, value, -1);
    }
    
    public boolean insertCondition(ColumnDesc column, Operator op, Object[] value, int index) throws ILAppException
    {
        int l_result = ccall_insertCondition(Handle, column.Handle, op.m_operator, value, index);

        // Fails when native code reports -1, or when a specific index was asked for and the
        // condition landed elsewhere; index 2 with result 3 gives false, while index -1 with
        // result 4 gives true.
        if ((l_result==-1) || ((index!=-1) && (l_result!=index)))
        {    
            return false;
        }
        
        return true;
    }

    public void deleteCondition(int idx)
    {
        ccall_deleteCondition(Handle,idx);
    }

    public void deleteAllConditions()
    {
        ccall_deleteAllConditions(Handle);
    }

    /**
     * Wraps the native condition handle in a fresh Condition on each call, so two calls for the
     * same index return distinct wrapper objects.
     */
    public Condition getConditionByIndex(int idx)
    {
        return new Condition(ccall_getConditionByIndex(Handle,idx));
    }
 
    public int getConditionCount()
    {
        return ccall_getConditionCount(Handle);
    }

    /**
     * The copy gets its own native handle and keeps this filter's m_type, so it can be saved or
     * released separately from the original.
     */
    public Filter copy()
    {
        return new Filter(ccall_Copy(Handle), true, m_type);
    }

    public int getFilteredObjectType()
    {
        return ccall_getFilteredObjectType(Handle);
    }

    /**
     * Takes DBSynch.synch, the lock other classes here hold around native calls, so releasing the
     * handle on the finalizer thread cannot interleave with those calls.
     */
    protected void finalize()
    {
        if (destruct)
            synchronized (DBSynch.synch) {
                ccall_finalize(Handle);
            }
    }

    static native String ccall_Name(long f);
    
    static native void ccall_setName(long f,String name);
    
    static native int ccall_insertCondition(long f, long column, int op, Object[] value, int index) throws ILAppException;
    
    static native void ccall_deleteCondition(long f,int idx);
    
    static native void ccall_deleteAllConditions(long f);
    
    static native long ccall_getConditionByIndex(long f,int idx);
    
    static native int ccall_getConditionCount(long f);
    
    static native long ccall_Copy(long f);
    
    static native int ccall_getFilteredObjectType(long f);

    static native String[] ccall_getFiltersNames(int type, boolean global) throws ILAppException;
    
    static native long ccall_createCSFilter(int type, String name);
    
    static native long ccall_createWSFilter(int type, String name);
    
    static native long ccall_getCSFilterByName(int type, String name, boolean global);
    
    static native long ccall_getWSFilterByName(int type, String name, boolean global);

    static native long ccall_createPIVFilter(String name);
    
    static native long ccall_createBaselineFilter(String name);
    
    static native long ccall_createSubmFormFilter(String name);
    
    static native long ccall_createWSPIFilter(String name);
    
    static native long ccall_createRTPFilter(String name);

    static native long ccall_GetCSPIVFilterByName(String name, Boolean local);

    static native long ccall_GetCSBaselineFilterByName(String name, Boolean local);
    
    static native long ccall_GetCSSubmFormFilterByName(String name, Boolean local);
    
    static native long ccall_GetWSPIVFilterByName(String name, Boolean local);
    
    static native long ccall_GetRTPFilterByName(String name, Boolean local);

    static native boolean ccall_CreateInPrefs(long f, boolean local) throws ILAppException;
    
    static native boolean ccall_DeleteFromPrefs(long f, boolean local) throws ILAppException;
    
    static native void ccall_finalize(long h);
    
    /**
     * Type codes; the fixed-type factories store some of them in m_type.
     */
    public static final int FILTER_PIV          = 5;
    public static final int FILTER_BASELINE     = 13;
    public static final int FILTER_SUBFORM      = 20;
    public static final int FILTER_WS_PI        = 24;
    public static final int FILTER_HISTORY      = 64;
    public static final int FILTER_RTP          = 55;
    public static final int FILTER_DIST_PKGPIV  = 72;
    public static final int FILTER_WS           = 23;
    public static final int FILTER_LIL          = 30;
    
    static final int tLast = -1;
}
