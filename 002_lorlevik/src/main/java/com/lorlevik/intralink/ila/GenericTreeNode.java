/*
 * Contract for nodes in a tree of ILApp objects: each node reports its kind code, a key name, an
 * icon number, its root and the ILAppObject it stands for. The kind codes are the e-constants,
 * numbered one after another from eNone at 0x0000 up to eLastNumber at 0x0040, which sits one past
 * the highest other code, 0x003F. Every code fits in the low 16 bits, which is what eTYPE_MASK
 * selects, leaving the high 16 bits free for the value eOFFSET_MASK selects.
 */
package com.lorlevik.intralink.ila;

public interface GenericTreeNode
{
    public static final int eNone                       = 0x0000,
     eFolder                     = 0x0001,
     ePI                         = 0x0002,
     ePIV                        = 0x0003,
     eBranch                     = 0x0004,
     eSubmForm                   = 0x0005,
     eBaseline                   = 0x0006,
     eSubmContainer              = 0x0007,
     eBaselineContainer          = 0x0008,
     ePIContainer                = 0x0009,
     eDependency                 = 0x000A,
     eWSDependency               = 0x000B,
     eWSPI                       = 0x000C,
     eAttrClass                  = 0x000D,
     eAttrDef                    = 0x000E,
     eSearches                   = 0x000F,
     eLocalClassSearches         = 0x0010,
     eSystemClassSearches        = 0x0011,
     ePIVLocalSearchContainer    = 0x0012,
     eBaselineLocalSearchContainer  = 0x0013,
     eSubmFormLocalSearchContainer  = 0x0014,
     ePIVSystemSearchContainer   = 0x0015,
     eBaselineSystemSearchContainer   = 0x0016,
     eSubmFormSystemSearchContainer   = 0x0017,
     eLocalSearches                   = 0x0018,
     eSystemSearches            = 0x0019,
     eLocalPurges               = 0x001A,
     eSystemPurges              = 0x001B,
     eObjectAttrDef             = 0x001C,
     eDistribution              = 0x001D,
     eDistNeighborhood          = 0x001E,
     eDistDomain                = 0x001F,
     eDistInputQueue            = 0x0020,
     eDistOutputQueue           = 0x0021,
     eDistInPackage             = 0x0022,
     eDistOutPackage            = 0x0023,
     eHistoryEventLocalSearchContainer = 0x0024,
     eHistoryEventSystemSearchContainer = 0x0025,
     eHistoryEventContainer     = 0x0026,
     eLOContainer               = 0x0027,
     eLO                        = 0x0028,
     eLOV                       = 0x0029,
     eLocalConfigs              = 0x002A,
     eSystemConfigs             = 0x002B,
     eRTP                       = 0x002C,
     eRTPContainer              = 0x002D,
     eRTPSystemSearchContainer  = 0x002E,
     eRTPLocalSearchContainer   = 0x002F,
     eElement                   = 0x0030,
     eDistRoles                 = 0x0031,
     eDistRole                  = 0x0032,
     eRegistry                  = 0x0033,
     eRegisteredObjectList      = 0x0034,
     eCompletedPackageList      = 0x0035,
     eRegisteredObject          = 0x0036,
     eCompletedPackage          = 0x0037,
     eDistInPackageNew          = 0x0038,
     eLDB                       = 0x0039,
     eWS                        = 0x003A,
     eWSPIV                     = 0x003B,
     eLIL                       = 0x003C,
     eWSPIVContainer            = 0x003D,
     eWSLILContainer            = 0x003E,
     eWSActive                  = 0x003F,
     eLastNumber                = 0x0040;
    
    /**
     * The masks split an int into halves: 0x00030005 & eTYPE_MASK gives 0x0005, the eSubmForm
     * code, and 0x00030005 & eOFFSET_MASK gives 0x00030000.
     */
    public static final int eOFFSET_MASK = 0xFFFF0000,
     eTYPE_MASK   = 0x0000FFFF;
    public abstract int getType();

    public abstract String getKeyName();

    public abstract int getIcon();

    public abstract Object getRoot();

    public abstract ILAppObject getObject();
}
