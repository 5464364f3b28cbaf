/*
 * Wraps one native browser handle, inherited as Handle, and exposes native operations on it:
 * dependency, where-used, BOM, status and report browsers, update and conflict queries, disk
 * export and import, check-in and integration. Every call that reaches native code, including the
 * constructors through static helpers, runs inside synchronized(DBSynch.synch), so native work
 * from this class is serialized against any other code using that lock. Each long handle a native
 * call returns is wrapped in a new Java object such as WSDependencyBrowser, TableConfig or Submit.
 */
package com.lorlevik.intralink.ila;

public class WSPIBrowser extends WSPIWSBrowser {
   /**
    * Java requires super(...) to be the first statement, so the lock cannot surround it here; the
    * static helper takes the lock and returns the native handle that super receives.
    */
   public WSPIBrowser(String name) throws ILAppException {
      super(WSPIBrowserSynch(name));
   }

   /**
    * Holds DBSynch.synch only while the native constructor runs, then releases it before super
    * runs.
    */
   private static long WSPIBrowserSynch(String name) throws ILAppException {
      synchronized(DBSynch.synch) {
         return ccall_WSPIBrowser(name);
      }
   }

   public WSPIBrowser(String name, TableConfig config) throws ILAppException {
      super(WSPIBrowserSynch(name, config));
   }

   /**
    * Reads config.Handle under the lock, so a null config throws NullPointerException before any
    * native call is made.
    */
   private static long WSPIBrowserSynch(String name, TableConfig config) throws ILAppException {
      synchronized(DBSynch.synch) {
         return ccall_WSPIBrowser(name, config.Handle);
      }
   }

   /**
    * The new browser wraps a fresh native handle derived from this browser's handle and the
    * criteria's handle; a null criteria throws NullPointerException inside the lock.
    */
   public WSPIBrowser createDependencyBrowser(DependencyCriteria criteria) throws ILAppException {
      synchronized(DBSynch.synch) {
         return new WSDependencyBrowser(ccall_createDependencyBrowser(this.Handle, criteria.Handle));
      }
   }

   /**
    * Differs from the criteria overload only in passing no criteria handle to native code.
    */
   public WSPIBrowser createDependencyBrowser() throws ILAppException {
      synchronized(DBSynch.synch) {
         return new WSDependencyBrowser(ccall_createDependencyBrowser(this.Handle));
      }
   }

   public WSPIBrowser createDependencyGraphBrowser() throws ILAppException {
      synchronized(DBSynch.synch) {
         return new WSDependencyBrowser(ccall_createDependencyGraphBrowser(this.Handle));
      }
   }

   /**
    * Unlike the dependency reports, the where-used result is wrapped as a WSWhereUsedBrowser.
    */
   public WSPIBrowser whereusedReport() throws ILAppException {
      synchronized(DBSynch.synch) {
         return new WSWhereUsedBrowser(ccall_whereusedReport(this.Handle));
      }
   }

   public WSPIBrowser getBOMReport() throws ILAppException {
      synchronized(DBSynch.synch) {
         return new WSDependencyBrowser(ccall_getBOMReport(this.Handle));
      }
   }

   /**
    * Returns null instead of a browser when the native status call reports a zero handle, so
    * callers must check for null.
    */
   public WSDependencyBrowser statusBrowser() throws ILAppException {
      synchronized(DBSynch.synch) {
         return ccall_statusBrowser(this.Handle) == 0L ? null : new WSDependencyBrowser(ccall_statusBrowser(this.Handle));
      }
   }

   /**
    * Static: needs no browser instance, because the native call takes no handle.
    */
   public static TableConfig getWSStatusTableConfig() throws ILAppException {
      synchronized(DBSynch.synch) {
         return new TableConfig(ccall_getWSStatusTableConfig());
      }
   }

   public static TableConfig getCSStatusTableConfig() throws ILAppException {
      synchronized(DBSynch.synch) {
         return new TableConfig(ccall_getCSStatusTableConfig());
      }
   }

   /**
    * The handle is read once into a local, and a zero handle maps to null rather than a browser on
    * a zero pointer.
    */
   public WSPIBrowser getInstanceReport() throws ILAppException {
      synchronized(DBSynch.synch) {
         long reportHandle = ccall_getInstanceReport(this.Handle);
         return reportHandle == 0L ? null : new WSDependencyBrowser(reportHandle);
      }
   }

   /**
    * Same zero-to-null rule as getInstanceReport, so callers must handle a null report.
    */
   public WSPIBrowser getSimplifiedRepresentationReport() throws ILAppException {
      synchronized(DBSynch.synch) {
         long reportHandle = ccall_getSimplifiedRepresentationReport(this.Handle);
         return reportHandle == 0L ? null : new WSDependencyBrowser(reportHandle);
      }
   }

   /**
    * Wraps the native default criteria as a DependencyCriteria, which can then be passed to
    * createDependencyBrowser(DependencyCriteria).
    */
   public DependencyCriteria getDefaultCriteria() throws ILAppException {
      synchronized(DBSynch.synch) {
         return new DependencyCriteria(ccall_getDefaultCriteria(this.Handle));
      }
   }

   /**
    * Declared as Browser but always builds a WSDependencyBrowser around the cloned handle.
    */
   public Browser getModifyClone() throws ILAppException {
      synchronized(DBSynch.synch) {
         return new WSDependencyBrowser(ccall_getModifyClone(this.Handle));
      }
   }

   public String[] getUpdateConflicts() throws ILAppException {
      synchronized(DBSynch.synch) {
         return ccall_getUpdateConflicts(this.Handle);
      }
   }

   public String[] updateToLatest() throws ILAppException {
      synchronized(DBSynch.synch) {
         return ccall_updateToLatest(this.Handle);
      }
   }

   /**
    * The returned browser is a CSDependencyBrowser, not a WSDependencyBrowser like most other
    * results here.
    */
   public Browser createUpdateDepBrowser() throws ILAppException {
      synchronized(DBSynch.synch) {
         return new CSDependencyBrowser(ccall_createUpdateDepBrowser(this.Handle));
      }
   }

   /**
    * Returns the native count unchanged; the lock keeps it consistent only for the duration of
    * this call.
    */
   public int getUnfetchedInstNum() throws ILAppException {
      synchronized(DBSynch.synch) {
         return ccall_getUnfetchedInstNum(this.Handle);
      }
   }

   public void retrieveInstances() throws ILAppException {
      synchronized(DBSynch.synch) {
         ccall_retrieveInstances(this.Handle);
      }
   }

   /**
    * Passes both arrays and the flag straight to native code; any length matching between sources
    * and targets is left to that code. The resulting handle is wrapped as a MessageBrowser.
    */
   public Browser getSaveAsConflictBrowser(String[] sources, String[] targets, boolean flag) throws ILAppException {
      synchronized(DBSynch.synch) {
         return new MessageBrowser(ccall_getSaveAsConflictBrowser(this.Handle, sources, targets, flag));
      }
   }

   public WSPIBrowser exportToWS() throws ILAppException {
      synchronized(DBSynch.synch) {
         return new WSDependencyBrowser(ccall_exportToWS(this.Handle));
      }
   }

   /**
    * Returns nothing, so any failure surfaces only as ILAppException.
    */
   public void saveAsEx(String[] sources, String[] targets, String[] extra) throws ILAppException {
      synchronized(DBSynch.synch) {
         ccall_saveAsEx(this.Handle, sources, targets, extra);
      }
   }

   /**
    * Declares no ILAppException, matching ccall_startCheckin; the returned Submit wraps the native
    * handle.
    */
   public Submit startCheckin() {
      synchronized(DBSynch.synch) {
         return new Submit(ccall_startCheckin(this.Handle));
      }
   }

   /**
    * Returns a two-dimensional array straight from native code, without checking its shape.
    */
   public String[][] getExportToDiskConflicts() throws ILAppException {
      synchronized(DBSynch.synch) {
         return ccall_getExportToDiskConflicts(this.Handle);
      }
   }

   /**
    * path and mode go to native code unchanged; no validation happens here.
    */
   public void exportToDisk(String path, int mode) throws ILAppException {
      synchronized(DBSynch.synch) {
         ccall_exportToDisk(this.Handle, path, mode);
      }
   }

   /**
    * Unlike its native method, this wrapper declares ILAppException.
    */
   public void importFiles(String[] files, String[] names, String[] extra, int mode) throws ILAppException {
      synchronized(DBSynch.synch) {
         ccall_importFiles(this.Handle, files, names, extra, mode);
      }
   }

   /**
    * After the native start, it looks up this browser's workspace name through the inherited
    * ccall_getWSName and returns Application.ccall_whichProEIsActive's int for that name. Both
    * steps share one lock hold, so no other locked call can run between them.
    */
   public int startIntegration() throws ILAppException {
      synchronized(DBSynch.synch) {
         ccall_startIntegration(this.Handle);
         return Application.ccall_whichProEIsActive(this.ccall_getWSName(this.Handle));
      }
   }

   /**
    * finishIntegration and cancelIntegration each make one native call on the same handle as
    * startIntegration.
    */
   public void finishIntegration() throws ILAppException {
      synchronized(DBSynch.synch) {
         ccall_finishIntegration(this.Handle);
      }
   }

   public void cancelIntegration() throws ILAppException {
      synchronized(DBSynch.synch) {
         ccall_cancelIntegration(this.Handle);
      }
   }

   /**
    * Returns the native array directly; the ghost entries come from this browser's current
    * selection.
    */
   public String[] getGhostsFromSelection() throws ILAppException {
      synchronized(DBSynch.synch) {
         return ccall_getGhostsFromSelection(this.Handle);
      }
   }

   public String[] getGhostsWithDependsFromSelection() throws ILAppException {
      synchronized(DBSynch.synch) {
         return ccall_getGhostsWithDependsFromSelection(this.Handle);
      }
   }

   /**
    * Returns a single String, not an array, and declares no checked exception.
    */
   public String getSelectedList() {
      synchronized(DBSynch.synch) {
         return ccall_getSelectedList(this.Handle);
      }
   }

   /**
    * The input array goes to native code as is, and the array native code returns is passed back
    * to the caller.
    */
   public String[] updateGhostObjects(String[] objects) throws ILAppException {
      synchronized(DBSynch.synch) {
         return ccall_updateGhostObjects(this.Handle, objects);
      }
   }

   /**
    * Package-private: wraps a handle native code already created, without calling the named
    * constructors or taking the lock.
    */
   WSPIBrowser(long handle) {
      super(handle);
   }

   /**
    * Each native method is static and takes handles as plain longs, so the Java wrappers above
    * supply this.Handle or a handle read from an argument.
    */
   static native long ccall_WSPIBrowser(String name) throws ILAppException;

   static native long ccall_WSPIBrowser(String name, long configHandle) throws ILAppException;

   static native long ccall_createDependencyBrowser(long handle, long criteriaHandle) throws ILAppException;

   static native long ccall_createDependencyBrowser(long handle) throws ILAppException;

   static native long ccall_createDependencyGraphBrowser(long handle) throws ILAppException;

   static native long ccall_whereusedReport(long handle) throws ILAppException;

   static native long ccall_getBOMReport(long handle) throws ILAppException;

   static native long ccall_statusBrowser(long handle) throws ILAppException;

   static native long ccall_getInstanceReport(long handle) throws ILAppException;

   static native long ccall_getSimplifiedRepresentationReport(long handle) throws ILAppException;

   static native long ccall_getDefaultCriteria(long handle) throws ILAppException;

   static native String[] ccall_getUpdateConflicts(long handle) throws ILAppException;

   static native String[] ccall_updateToLatest(long handle) throws ILAppException;

   static native int ccall_getUnfetchedInstNum(long handle) throws ILAppException;

   static native void ccall_retrieveInstances(long handle) throws ILAppException;

   static native long ccall_getSaveAsConflictBrowser(long handle, String[] sources, String[] targets, boolean flag) throws ILAppException;

   static native long ccall_exportToWS(long handle) throws ILAppException;

   static native long ccall_startCheckin(long handle);

   static native String[][] ccall_getSaveAsConflicts(long handle, String[] names) throws ILAppException;

   static native void ccall_saveAsEx(long handle, String[] sources, String[] targets, String[] extra) throws ILAppException;

   static native void ccall_exportToDisk(long handle, String path, int mode) throws ILAppException;

   static native String[][] ccall_getExportToDiskConflicts(long handle);

   static native void ccall_importFiles(long handle, String[] files, String[] names, String[] extra, int mode);

   static native long ccall_createUpdateDepBrowser(long handle) throws ILAppException;

   static native void ccall_startIntegration(long handle) throws ILAppException;

   static native void ccall_finishIntegration(long handle) throws ILAppException;

   static native void ccall_cancelIntegration(long handle) throws ILAppException;

   static native long ccall_getWSStatusTableConfig() throws ILAppException;

   static native long ccall_getCSStatusTableConfig() throws ILAppException;

   static native String[] ccall_updateGhostObjects(long handle, String[] objects) throws ILAppException;

   static native String[] ccall_getGhostsFromSelection(long handle) throws ILAppException;

   static native String[] ccall_getGhostsWithDependsFromSelection(long handle) throws ILAppException;

   static native String ccall_getSelectedList(long handle);
}
