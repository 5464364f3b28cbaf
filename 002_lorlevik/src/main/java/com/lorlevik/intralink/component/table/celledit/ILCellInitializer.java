package com.lorlevik.intralink.component.table.celledit;

//
// This interface represents an interface for the initializer of the cell editors
// used in ILTable.
//

public interface ILCellInitializer
{
    /**
     * These are keywords for putSupportingValue and getSupportingValue.
     */
    public static final String VALUE_WINDOW = "Window";
    public static final String VALUE_TREE_MODEL = "TreeModel";
    public static final String VALUE_TREE_SELECTION_MODEL = "TreeSelectionModel";
    public static final String VALUE_DOCUMENT = "Document";
    public static final String VALUE_AUTOSHOW_FOLDER = "AutoShow";
    public static final String VALUE_ACTION_ENTER = "Action_ENTER";
    public static final String VALUE_FOCUS_TRAVERSABLE = "FocusTraversable";

    /**
     * The reference passed in is the editor's current one and can be null before any cell is set.
     */
    public int getCellType(ILCellReference cellReference);
    public int getCellRestrictionsType(ILCellReference cellReference);
    public Object getCellInitialValue(ILCellReference cellReference);
    public Object[] getCellOptionList(ILCellReference cellReference);

    // Supporting value doesn't depend on ILCellInformation, it is
    // stored in ILcellInitializer. The value associated a keyword.

    public void putSupportingValue(String keyword, Object value);
    public Object getSupportingValue(String keyword);
}
