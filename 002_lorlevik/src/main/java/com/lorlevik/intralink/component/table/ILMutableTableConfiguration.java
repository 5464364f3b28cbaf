package com.lorlevik.intralink.component.table;

import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationDisplayColumnTableModel;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationFilterTableModel;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationSortTableModel;
import com.lorlevik.intralink.dialog.tableconfig.TableConfigListModel;
import com.lorlevik.intralink.ila.ColumnDesc;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.SortColumnDesc;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.gui.ILFilterTranslator;

/**
 * Editable copy of a TableConfig. Hidden holds the all-columns entries whose names match no
 * visible column, and unsorted holds the ones whose names match no sorted column.
 */
public class ILMutableTableConfiguration{

    protected ILTableConfigurationDisplayColumnTableModel m_visibleColumnDefinitionVector; // contains ILBrowserColumnDefinition
    protected TableConfigListModel m_hiddenColumnDefinitionVector;  // contains ILBrowserColumnDefinition
    protected ILTableConfigurationSortTableModel  m_sortedColumnDefinitionVector;   // contains ILSortColumnDefinition
    protected TableConfigListModel m_unsortedColumnDefinitionVector; // contains ILSortColumnDefinition
    protected TableConfigListModel m_allColumnDefinitionVector; // contains ILBrowserColumnDefinition (original sort order)
    protected Filter m_filter;
    protected String m_tableConfigName;
    /**
     * -1 means no filter type is set. While it is -1, createNewTabConfig does not apply the filter
     * table model.
     */
    protected int    m_typeOfFilter = -1;

    /**
     * Starts with empty lists and no filter or name until loadnewtableconfig runs.
     */
    public ILMutableTableConfiguration(int typeOfFilter){
        m_typeOfFilter = typeOfFilter;
        m_allColumnDefinitionVector=new TableConfigListModel(true);
        m_visibleColumnDefinitionVector=new ILTableConfigurationDisplayColumnTableModel();
        m_hiddenColumnDefinitionVector=new TableConfigListModel(true);
        m_sortedColumnDefinitionVector=new ILTableConfigurationSortTableModel();
        m_unsortedColumnDefinitionVector=new TableConfigListModel(true);
    }

    public ILMutableTableConfiguration(TableConfig tableConfig, int filterType){
        this(filterType);
        loadnewtableconfig(tableConfig);
    }

    /**
     * A null tableConfig leaves the current lists, filter and name unchanged.
     */
    public void loadnewtableconfig(TableConfig tableConfig){
        if(tableConfig!=null){
            // Order matters. Hidden is derived from the all and visible lists, and unsorted from
            // the all and sorted lists, so those lists must be rebuilt first.
            createAllColumnsVector(tableConfig);
            createVisibleColumnsVector(tableConfig);
            createHiddenColumnsVector(tableConfig);
            createSortedColumnsVector(tableConfig);
            createUnsortedColumnsVector(tableConfig);
            // The loaded filter takes this object's filter type, replacing whatever type it
            // carried.
            m_filter=tableConfig.getFilter();
            m_filter.setType(m_typeOfFilter);
            m_tableConfigName=tableConfig.getName();
        }
    }

    public int  getFilterType(){
        return  m_typeOfFilter;
    }

    /**
     * Keeps the held filter in step. Before a config is loaded, only the field changes.
     */
    public void setTypeOfFilter(int filterType){
        m_typeOfFilter = filterType;
        if(null!= m_filter){
            m_filter.setType(m_typeOfFilter);
        }
    }

    /**
     * Duplicates are dropped and logged, and each entry keeps its array position as its default
     * index. For [A, B, A] the list is A(0), B(1), and index 2 is reported. An ILAppException ends
     * the loop, keeping the columns already added.
     */
    protected void createAllColumnsVector(TableConfig tableConfig){
        m_allColumnDefinitionVector.removeAllElements();
        if(tableConfig==null){
            return;
        }
        ColumnDesc[] allCols=tableConfig.getAllCols();
        if(allCols==null){
            return;
        }
        ILBrowserColumnDefinition bCD;
        int curCol=-1;

        try{
            for(int i=0;i<allCols.length;i++){
                curCol=i;
                bCD=new ILBrowserColumnDefinition(allCols[i],i);
                if(m_allColumnDefinitionVector.indexOf(bCD)<0){
            m_allColumnDefinitionVector.addElement(bCD);
        }else{
            ILAuditTrail.postGlobalError("There're two identical attributes:"+bCD.toString()+" getAllCols:"+curCol);
        }
            }
        }catch(ILAppException ex){
        ILAuditTrail.postGlobalError("Error in creating ILBrowserColumnDefinition in ILMutableTableConfiguration"+ex);
        }
    }

    protected void createVisibleColumnsVector(TableConfig tableConfig){
        m_visibleColumnDefinitionVector.removeAllElements();

        if(null==tableConfig){
            return;
        }
        ColumnDesc[] visibleCols = tableConfig.getShowCols();
        // Sizes are matched to visibleCols by position. Without a size array, every column gets
        // size -1.
        int[] colSizes=tableConfig.getShowColSizes();

        if(visibleCols==null){
            return;
        }
        ILBrowserColumnDefinition bCD;
        int curCol=-1;
        try{
            for(int i=0;i<visibleCols.length;i++){
                curCol=i;

                bCD=new ILBrowserColumnDefinition(visibleCols[i],i,(colSizes != null ? colSizes[i] : -1));
                if( m_visibleColumnDefinitionVector.getElementIndex(bCD)<0 ){
                    m_visibleColumnDefinitionVector.addElement(bCD);
                }else{
                    ILAuditTrail.postGlobalError("There're two identical attributes:"+bCD.toString()+" getShowCols:"+curCol);
                }
            }
        }catch(ILAppException ex){
        ILAuditTrail.postGlobalError("Error in creating ILBrowserColumnDefinition in ILMutableTableConfiguration"+ex);
        }
    }

    /**
     * Hidden gets a copy of each all-columns entry whose name matches no visible column, in
     * all-columns order. With all [A, B, C] and visible [C, A], hidden is [B]. A failed copy is
     * logged and the remaining columns are still processed.
     */
    protected void createHiddenColumnsVector(TableConfig tableConfig){
        m_hiddenColumnDefinitionVector.removeAllElements();
        if(tableConfig==null){
            return;
        }
        int i, j;
        for(i=0;i<m_allColumnDefinitionVector.getSize();++i){
            String name = ((ILBrowserColumnDefinition)m_allColumnDefinitionVector.elementAt(i)).getColumnDescriptor().getName();
            for(j=0; j<m_visibleColumnDefinitionVector.getNumElements(); ++j){
                if(name.equals(((ILBrowserColumnDefinition)m_visibleColumnDefinitionVector.getElementAt(j)).getColumnDescriptor().getName())){
                    break;
                }
            }
            try{
                if(j>=m_visibleColumnDefinitionVector.getNumElements()){
                    m_hiddenColumnDefinitionVector.addElementtoend(new ILBrowserColumnDefinition((ILBrowserColumnDefinition)m_allColumnDefinitionVector.elementAt(i)));
                }
            }catch(ILAppException ex){
                ILAuditTrail.postGlobalError("Error in creating ILBrowserColumnDefinition in ILMutableTableConfiguration"+ex);
            }
        }
    }

    protected void createSortedColumnsVector(TableConfig tableConfig){
        m_sortedColumnDefinitionVector.removeAllElements();
        if(null==tableConfig){
            return;
        }
        SortColumnDesc[] sortedCols=tableConfig.getSortCols();
        if(sortedCols==null){
            return;
        }
        SortColumnDesc sortDesc;
        int order;
        // The ILSortColumnDefinition constants differ from the SortColumnDesc codes, so each code
        // is translated. Anything other than 0 or 1 becomes NO_SORT. A failure on one column is
        // logged and the rest are still added.
        for(int i=0; i<sortedCols.length; i++){
            sortDesc=sortedCols[i];
            switch(sortDesc.sortOrder()){
                case SortColumnDesc.SOAscending:
                    order=ILSortColumnDefinition.ASC_SORT;
                    break;
                case SortColumnDesc.SODescending:
                    order=ILSortColumnDefinition.DESC_SORT;
                    break;
                default:
                    order=ILSortColumnDefinition.NO_SORT;
                    break;
            }
            try{
                m_sortedColumnDefinitionVector.addElement(new ILSortColumnDefinition(sortDesc.column(), order, i));
            }catch(ILAppException ex){
        ILAuditTrail.postGlobalError("Error in creating ILSortColumnDefinition in ILMutableTableConfiguration"+ex);
            }
        }

    }

    /**
     * Unsorted entries are new NO_SORT definitions for every all-columns name missing from the
     * sorted list. Their default index is the position in the all-columns list.
     */
    protected void createUnsortedColumnsVector(TableConfig tableConfig){
        m_unsortedColumnDefinitionVector.removeAllElements();
        if(tableConfig==null){
            return;
        }
        int i, j;
        for(i=0;i<m_allColumnDefinitionVector.getSize();++i){
            String name = ((ILBrowserColumnDefinition)m_allColumnDefinitionVector.elementAt(i)).getColumnDescriptor().getName();
            for(j=0; j<m_sortedColumnDefinitionVector.getNumElements(); ++j){
                // The cast holds because ILSortColumnDefinition extends ILBrowserColumnDefinition.
                if(name.equals(((ILBrowserColumnDefinition)m_sortedColumnDefinitionVector.getElementAt(j)).getColumnDescriptor().getName())){
                    break;
                }
            }
            if(j>=m_sortedColumnDefinitionVector.getNumElements()){
                try{
                    m_unsortedColumnDefinitionVector.addElementtoend(new ILSortColumnDefinition(((ILBrowserColumnDefinition)m_allColumnDefinitionVector.elementAt(i)).getColumnDescriptor(),
                        ILSortColumnDefinition.NO_SORT, i));
                } catch(ILAppException ex){
                    ILAuditTrail.postGlobalError("Error in creating ILSortColumnDefinition in ILMutableTableConfiguration"+ex);
                }
            }
        }
    }


    public void setName(String tableConfigName){
        m_tableConfigName=tableConfigName;
    }

    public String getName(){
        return m_tableConfigName;
    }

    public ILTableConfigurationDisplayColumnTableModel getVisibleColumns(){
        return m_visibleColumnDefinitionVector;
    }

    public TableConfigListModel getHiddenColumns(){
        return m_hiddenColumnDefinitionVector;
    }

    public ILTableConfigurationSortTableModel getSortedColumns(){
        return m_sortedColumnDefinitionVector;
    }

    public TableConfigListModel getUnsortedColumns(){
        return m_unsortedColumnDefinitionVector;
    }

    public TableConfigListModel getAllColumns(){
        return m_allColumnDefinitionVector;
    }

    public Filter getFilter(){
        return m_filter;
    }

    /**
       Add/remove column from visible columns.
       A false value for visible will do the removal.
       @param target the columnDefinition the call would like to turn into visible/unvisible.
       @param visible If true the targetColumn will be turned to visible; false it will be turned to invisible.
       @return index of changed column if it is changed. return -1, meaning no column is changed.
    */
    public int setVisible(ILColumnDefinition target, boolean visible){
        // The same object moves between the lists, so its descriptor and size carry over.
        int index=-1;
        if(visible){
            if(m_hiddenColumnDefinitionVector.removeElement(target)){
                m_visibleColumnDefinitionVector.addElement(target);
                index=m_visibleColumnDefinitionVector.getElementIndex(target);
            }
        }else{
            if(m_visibleColumnDefinitionVector.removeElement(target)){
                m_hiddenColumnDefinitionVector.addElement(target);
                index=m_hiddenColumnDefinitionVector.indexOf(target);
            }
        }
        return index;
    }

    /**
       This method will remove all the visible columns to be hidden.
       All the columns will be moved to the hidden columns vector.
    */
    public void removeAllVisibleColumn(){
        for (int i=0;i<m_visibleColumnDefinitionVector.getNumElements();i++)
        {
            // The following will put all the columns at the end of the hidden vector in their old order
            m_hiddenColumnDefinitionVector.addElement(m_visibleColumnDefinitionVector.getElementAt(i));
        }
        // Cleared only after the loop, because the loop reads this list by index.
        m_visibleColumnDefinitionVector.removeAllElements();
    }

    /**
       Add/remove column from sortable columns.
       A false value for sortable will do the removal.
       @param target the columnDefinition the call would like to turn into sortable/unsortable.
       @param sortable If true the targetColumn will be turned to sortable; false it will be turned to unsortable.
       @return index of changed column if it is changed. return -1, meaning no column is changed.
    */
    public int setSortable(ILSortColumnDefinition target, boolean sortable){
        int index=-1;
        if(sortable){
            if(m_unsortedColumnDefinitionVector.removeElement(target)){
                // A column that becomes sorted always starts ascending, whatever order it held
                // before.
                target.setSortOrder(ILSortColumnDefinition.ASC_SORT);
                m_sortedColumnDefinitionVector.addElement(target);
                index=m_sortedColumnDefinitionVector.getElementIndex(target);
            }
        }else{
            if(m_sortedColumnDefinitionVector.removeElement(target)){
                // Reset so that an unsorted column never carries a stale direction.
                target.setSortOrder(ILSortColumnDefinition.NO_SORT);
                m_unsortedColumnDefinitionVector.addElement(target);
                index=m_unsortedColumnDefinitionVector.indexOf(target);
            }
        }
        return index;
    }

    /**
       This method will remove all the sortable columns to be unsortable.
       All the columns will be moved to the unsortable columns vector.
    */
    public void removeAllSortableColumns(){
        for (int i=0;i<m_sortedColumnDefinitionVector.getNumElements();i++)
        {
            ILSortColumnDefinition  sCD = (ILSortColumnDefinition)m_sortedColumnDefinitionVector.getElementAt(i);
            // Direction is reset as in setSortable, and columns are appended in their sorted
            // order.
            sCD.setSortOrder(ILSortColumnDefinition.NO_SORT);
            m_unsortedColumnDefinitionVector.addElement(sCD);
        }
        m_sortedColumnDefinitionVector.removeAllElements();
    }

    /**
       Move visible target before flag.
       If target does not exist or target == flag, nothing will happen.
       @param target The column to be moved.
       @param flag The target will move to before flag.
       if it is null, It will be moved to the end of the whole list.
    */
    public void moveVisibleColumn(ILColumnDefinition target, ILColumnDefinition flag){
        int targetIndex=m_visibleColumnDefinitionVector.getElementIndex(target);
        int flagIndex=(flag==null)?m_visibleColumnDefinitionVector.getNumElements():m_visibleColumnDefinitionVector.getElementIndex(flag);
        if(targetIndex<0||flagIndex==targetIndex){
            return;
        }
        m_visibleColumnDefinitionVector.removeElementAt(targetIndex);
        // Removing the target shifts later entries left by one, so a flag after it moves down.
        // With [A, B, C, D], moving A before C gives flagIndex 2, then 1 after removal, producing
        // [B, A, C, D]. A null flag gives the size, which becomes the new end.
        if (flagIndex > targetIndex){
        		flagIndex--;
        }
        m_visibleColumnDefinitionVector.insertElementAt(target,flagIndex);
    }

    /**
       Move sorted target before flag.
       If target does not exist or target == flag, nothing will happen.
       @param target The column to be moved.
       @param flag The target will move to before flag.
       if it is null, It will be moved to the end of the whole list.
    */
    public void moveSortedColumn(ILColumnDefinition target, ILColumnDefinition flag){
        int targetIndex=m_sortedColumnDefinitionVector.getElementIndex(target);
        int flagIndex=(flag==null)?m_sortedColumnDefinitionVector.getNumElements():m_sortedColumnDefinitionVector.getElementIndex(flag);
        if(targetIndex<0||flagIndex==targetIndex){
            return;
        }
        m_sortedColumnDefinitionVector.removeElementAt(targetIndex);
        // Same shift correction as in moveVisibleColumn.
        if (flagIndex > targetIndex){
        		flagIndex--;
        }
        m_sortedColumnDefinitionVector.insertElementAt(target,flagIndex);
    }

    /**
       create a new TableConfig with newName, make sure it has a new name when calling this method
    */
    public TableConfig createNewTabConfig(String newName, TableConfig origTableConfig, ILTableConfigurationFilterTableModel model)throws ILAppException{
        // No config is built without visible columns, and callers get null.
        if (m_visibleColumnDefinitionVector.getNumElements()<=0)
        {
            return null;
        }

        // Work on a copy so the original table config's filter is left untouched
        Filter filter = origTableConfig.getFilter().copy();
        // The table model is applied only when a model is given and this object has a filter type.
        // A type already set on the copy is kept.
        if(null!=model  && m_typeOfFilter != -1){
            if(filter.getType()==-1){
                filter.setType(m_typeOfFilter);
            }
            ILFilterTranslator.populateFilterFromTableModel(model, filter);
        }
        // All columns come from the original config, not from this object's all-columns list.
        ColumnDesc[] allCols = origTableConfig.getAllCols();

        // Order and sizes are taken from the current visible list, so reordering and resizing
        // carry into the new config.
        ColumnDesc[] visibleCols = new ColumnDesc[m_visibleColumnDefinitionVector.getNumElements()];
        int[] visibleColSize = new int[visibleCols.length];

        ILBrowserColumnDefinition bCD;
        for (int i=0;i<visibleCols.length;i++){
            bCD = (ILBrowserColumnDefinition)m_visibleColumnDefinitionVector.getElementAt(i);
            visibleCols[i]=bCD.getColumnDescriptor();
            visibleColSize[i]=bCD.getSize();
        }

        ILSortColumnDefinition sCD;
        int sortOrder;
        SortColumnDesc[] sortedCols=new SortColumnDesc[m_sortedColumnDefinitionVector.getNumElements()];
        for (int i=0;i<sortedCols.length;i++){
            sCD = (ILSortColumnDefinition)m_sortedColumnDefinitionVector.getElementAt(i);
            if (sCD.getSortOrder()==ILSortColumnDefinition.ASC_SORT){
                sortOrder=SortColumnDesc.SOAscending;
            }else if (sCD.getSortOrder()==ILSortColumnDefinition.DESC_SORT){
                sortOrder=SortColumnDesc.SODescending;
            }else{
                sortOrder=SortColumnDesc.SONone;
            }
            // Array order follows the list order, which moveSortedColumn controls.
            sortedCols[i]= new SortColumnDesc(sCD.getColumnDescriptor(),sortOrder);
        }
        return new TableConfig(newName, allCols, visibleCols, sortedCols, filter, visibleColSize);
    }
}
