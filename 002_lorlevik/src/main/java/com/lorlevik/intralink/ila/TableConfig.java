package com.lorlevik.intralink.ila;

public class   TableConfig
  extends PersistentObject
  implements NameUsedInterface  {
  /**
   * creates new TableConfig
   *
   * @param name name of TableConfig
   * @param all array of ColumnDesc's of all available columns
   * @param cols array of ColumnDesc's of showable columns
   * @param sort array of SortColumnDesc's of Sort conditions
   * @param f Filter to be applied to this TableConfig
   */
  public TableConfig(String name, ColumnDesc[] all, ColumnDesc[] cols,
                     SortColumnDesc[] sort, Filter f) {
    // f.Handle is read before the native call, so a null Filter throws NullPointerException. The
    // column arrays are passed as handle arrays built by getHArray.
    super(
      ccall_TableConfig(name, ColumnDesc.getHArray(all),
                        ColumnDesc.getHArray(cols),
                        SortColumnDesc.getHArray(sort), f.Handle),
      true);
  }

  /**
   * creates new TableConfig
   *
   * @param name name of TableConfig
   * @param all array of ColumnDesc's of all available columns
   * @param cols array of ColumnDesc's of showable columns
   * @param sort array of SortColumnDesc's of Sort conditions
   * @param f Filter to be applied to this TableConfig
   * @param sizes array of screen widths for all displayed columns
   */
  public TableConfig(String name, ColumnDesc[] all, ColumnDesc[] cols,
                     SortColumnDesc[] sort, Filter f, int[] sizes) {
    super(
      ccall_TableConfigWithColumnSize(name, ColumnDesc.getHArray(all),
                        ColumnDesc.getHArray(cols),
                        SortColumnDesc.getHArray(sort), f.Handle, sizes),
      true);
  }


  /**
   * Unlike the prefs methods below, these getters call native code without taking DBSynch.synch.
   */
  public String getName()
  {
    return ccall_getName(Handle);
  }
  public ColumnDesc[] getAllCols() {
    return ColumnDesc.getArray(ccall_getAllCols(Handle));
  }
  public ColumnDesc[] getShowCols() {
    return ColumnDesc.getArray(ccall_getShowCols(Handle));
  }
  public int[] getShowColSizes() {
    return ccall_getShowColSizes(Handle);
  }
  public SortColumnDesc[] getSortCols() {
    return SortColumnDesc.getArray(ccall_getSortCols(Handle));
  }
  public ColumnDesc[] getSearchableCols() {
    return ColumnDesc.getArray(ccall_getSearchableCols(Handle));
  }
  public Filter getFilter() {
    return new Filter(ccall_getFilter(Handle));
  }
  /**
   * Any ILAppException is turned into false, so callers cannot tell a failure from createInPrefs
   * simply returning false.
   */
  public boolean    save(boolean force ) {
    try{
      return createInPrefs(force);
    }catch(ILAppException  ila_ex ){
      return false;
    }
  }

  /**
   * saves this TableConfig in JLink persistent storage
   *
   * @param replace if TableConfig with the same name already
   *                    exsits in prefs, replace it
   */
  public boolean createInPrefs(boolean replace) throws ILAppException {
     synchronized(DBSynch.synch) {
        return ccall_createInPrefs(Handle, replace);
     }
  }

  /**
   * deletes TableConfig with specified name in JLink perssitent storage
   *
   */
  public boolean deleteFromPrefs(boolean raiseException) throws ILAppException {
     synchronized(DBSynch.synch) {
        return ccall_deleteFromPrefs(Handle, raiseException);
     }
  }

  /**
   * returns String array of all TableConfig names in JLink persistent storage
   *
   * @param includeDefault if true default TableCongoif is included 
   * @return String array
   */
  public String[] getTableConfigs(boolean includeDefault)
  {
     synchronized(DBSynch.synch) {
        return ccall_getTableConfigs(Handle, includeDefault);
     }
  }
  /**
   * returns String array of TableConfig names obtained with and without
   * defaults, without duplicates
   *
   * @return String array or null if there are none
   */
  public String[] getTableConfigs()
  {
      // Takes the names returned with includeDefault false, drops those also present in the
      // includeDefault true list, and appends the whole true list. A null from either call is
      // treated as empty.
      String[]  prefs_configs = getTableConfigs(false);
      String[]  tc_configs    = getTableConfigs(true);

      if (prefs_configs == null)
          prefs_configs = new String[0];
      if (tc_configs == null)
          tc_configs = new String[0];
      // Starts at the combined length and drops by one for each name found in both lists. Example:
      // prefs {A,B} and tc {B,C} give 4 - 1 = 3 and the result {A,B,C}.
      int     ci_total = prefs_configs.length + tc_configs.length;


      // remove duplicated items
      if (prefs_configs.length>0 && tc_configs.length > 0 )
      {
          for (int i1 = 0;i1 < prefs_configs.length;i1++)
          {
              for (int i2 = 0;i2 < tc_configs.length;i2++)
              {
                  // The break counts each prefs name at most once even if tc_configs repeats it.
                  // Repeats inside tc_configs itself are kept.
                  if (prefs_configs[i1].equals(tc_configs[i2]) == true)
                  {
                      // Null marks the entry to be skipped by the copy loop below.
                      prefs_configs[i1] =null;
                      ci_total--;
                      break;
                   }

              }
          }
      }

      // Returns null rather than an empty array when there are no names.
      if (ci_total <=0)
          return null;

      // Result order: the remaining prefs-only names first, then every tc name in its original
      // order.
      String[] configs = new String[ci_total];
      int      ci = 0;
      for (int i1=0;i1<prefs_configs.length;i1++)
          if (prefs_configs[i1] !=null)
             configs[ci++] = prefs_configs[i1];

      for (int i2=0;i2<tc_configs.length;i2++)
          configs[ci++] = tc_configs[i2];

      // memory clean 
      prefs_configs = null;
      tc_configs    = null;
      return configs;
  }


  /**
   * returns TableConfig from JLink persistent storage by its name
   *
   * @param name name of TableConfig to be retrieved
   * @return TableConfig or null
   */
  public TableConfig getTableConfigByName(String name, Boolean prefs) throws ILAppException {
    synchronized(DBSynch.synch) 
    {
      long h = ccall_getTableConfigByName(Handle, name,prefs);
      // A zero handle means no config has that name. A found handle is wrapped with the handle
      // constructor, which passes false.
      if (h == 0) return null;
      else
          return new TableConfig(h);
    }
  }

  /**
   * returns screen width of  column by specified index from this TableConfig
   *
   * @param index index of column
   * @return column width
   */
  public int getColumnSizeByIndex(int index)
  {
    // The index is passed to native code without any range check here.
    return ccall_getColumnSizeByIndex(Handle, index);
  }

  /**
   * sets screen width specified column  for this TableConfig
   *
   * @param index index of column
   * @param size column screen width
   */
  public void setColumnSizeByIndex(int index, int size)
  {
    ccall_setColumnSizeByIndex(Handle, index, size);
  }
  
  /**
   * Checks if name of current  TableConfig if used or resrerved
   *   ( even if current configeration is nor stored in prefs yet )
   * @param include_predefined flag to be used when looking up for search configeration
   */
  public boolean isNameUsed(String name, boolean include_predefined)
  throws ILAppException
  {
      // Boxes the flag because the native lookup takes a Boolean.
      return isNameUsed(name,new Boolean(include_predefined));
  }
  public boolean isNameUsed(String name, Boolean include_predefined)
      throws ILAppException
  {
      synchronized(DBSynch.synch)
      {
          // Uses the same lookup as getTableConfigByName; any nonzero handle means the name is
          // taken.
          return (ccall_getTableConfigByName(Handle, name, include_predefined) != 0)?true:false;
      }
  }

  // / Other implementation details
  TableConfig(long Handle) {
    super(Handle, false);
  }
  native static String ccall_getName(long Handle);
  native static long ccall_TableConfig(String name, long[] all, long[] cols,
                                       long[] sort, long f);
  native static long ccall_TableConfigWithColumnSize (String name, 
                                       long[] all, long[] cols, long[] sort,  
                                       long f, int[] sizes);
  native static long[] ccall_getAllCols(long Handle);
  native static long[] ccall_getShowCols(long Handle);
  native static int[] ccall_getShowColSizes(long Handle);
  native static long[] ccall_getSortCols(long Handle);
  native static long[] ccall_getSearchableCols(long Handle);
  native static long ccall_getFilter(long Handle);
  native static boolean ccall_createInPrefs(long Handle, boolean replace);
  native static boolean ccall_deleteFromPrefs(long handle, boolean raiseException);
  native static String[] ccall_getTableConfigs(long Handle, boolean includeDefault);
  native static long ccall_getTableConfigByName(long nameHandle,
          String name, Boolean include_predefined) throws ILAppException;
  native static int ccall_getColumnSizeByIndex(long Handle, int index);
  native static void ccall_setColumnSizeByIndex(long Handle, int index,
     int size);

} /* class TableConfig */
