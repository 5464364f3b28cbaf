package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import com.lorlevik.intralink.component.table.renderer.ILDefaultTableCellRenderer;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.TblCellValue;

import standin.Host.Call;
import standin.Host.Obj;

/**
 * Stand-in for the application layer's views (see {@link Host}): browsers (a list of the objects of their
 * item type under their origin, a selection, a table config), table configs, column and sort descriptions,
 * filters and their conditions, and the commonspace/workspace trees.
 */
final class ViewRules implements Host.Rules {

    /** item types of browsers whose class name does not tell them */
    private static final Map<String, int[]> ITEMS = Map.of(
        "CSFolderBrowser", new int[] { 4, 5 }, "CSBLFolderBrowser", new int[] { 13 },
        "CSSFFolderBrowser", new int[] { 20 }, "WSObjBrowser", new int[] { 23 },
        "CSPIVBaselineBrowser", new int[] { 13 }, "WSPIWSBrowser", new int[] { 24 });
    /** tree expansion mask bits (TreeObject.tXxx) and the object types they show */
    private static final int[][] MASKS = { { 1, 4 }, { 2, 20 }, { 4, 13 }, { 8, 6 }, { 16, 7 }, { 32, 5 },
        { 65537, 23 }, { 262144, 24 } };
    /** object type -> tree node type (GenericTreeNode.eXxx), as TreeObject.createRootNode maps them */
    private static final int[][] NODES = { { 4, 1 }, { 6, 2 }, { 3, 13 }, { 7, 4 }, { 5, 3 }, { 24, 12 },
        { 20, 5 }, { 2, 14 }, { 54, 44 }, { 55, 44 }, { 31, 41 }, { 32, 40 }, { 47, 11 }, { 13, 6 }, { 14, 10 },
        { 22, 0x39 }, { 23, 0x3A } };

    private static final Map<String, Long> COLUMNS = new LinkedHashMap<>();
    private static final Map<String, Long> DEFAULT_CONFIGS = new LinkedHashMap<>();
    /** table configs saved in the preferences, by name */
    static final Map<String, Long> SAVED_CONFIGS = new LinkedHashMap<>();
    /** filters saved in the preferences, by "type|local|name" */
    private static final Map<String, Long> SAVED_FILTERS = new LinkedHashMap<>();

    public Object call(Call c) throws Exception {
        Obj o = c.o();
        switch (c.owner) {
            case "TableConfig": return tableConfig(c, o);
            case "ColumnDesc": return column(c, o);
            case "SortColumnDesc":
                if (c.name.equals("SortColumnDesc"))
                    return Host.view("SortColumnDesc").set("column", c.args[0]).set("sortorder", c.args[1]);
                return Host.NOT_HANDLED;
            case "Filter": return filter(c, o);
            case "TreeObject": case "DistTreeObject": case "DistAdminTreeObject": return tree(c, o);
            case "TreeNode":
                if (c.name.equals("getType"))
                    return o == null ? 0 : o.type > 0 ? nodeType(o.type) : o.get("nodetype");
                if (c.name.equals("getObject"))
                    return o != null && o.type > 0 ? Host.app(o) : null;
                return Host.NOT_HANDLED;
            default:
                return o != null && o.p.containsKey("snap") ? browser(c, o) : Host.NOT_HANDLED;
        }
    }

    // ------------------------------------------------------------------ browsers

    /** a view made by a constructor native: origin from an object or key argument, a list from an array */
    static Obj newView(Call c) {
        Obj v = Host.view(c.owner);
        int[] items = ITEMS.get(c.owner);
        int t = Host.typeOfClass(c.owner);
        v.p.put("items", items != null ? items : t != 0 ? new int[] { t } : new int[0]);
        v.p.put("origin", 0L);
        for (Object a : c.args) {
            if (a instanceof ILAppObject && (Long) v.get("origin") == 0)
                v.p.put("origin", Host.id(a));
            else if (a instanceof String) {
                Obj o = Host.find(4, (String) a);
                if (o == null)
                    o = Host.find(23, (String) a);
                if (o != null)
                    v.p.put("origin", o.id);
            } else if (a instanceof ILAppObject[]) {
                List<Long> l = new ArrayList<>();
                for (ILAppObject x : (ILAppObject[]) a)
                    l.add(Host.id(x));
                v.p.put("fixed", l);
            } else if (a instanceof Long && Host.get((Long) a) != null && Host.get((Long) a).p.containsKey("snap")) {
                Obj src = Host.get((Long) a);
                v.p.put("items", src.get("items"));
                v.p.put("origin", src.get("origin"));
                v.p.put("fixed", new ArrayList<>(src.list("sel").isEmpty() ? src.list("snap") : src.list("sel")));
            }
        }
        PrefsRules.preset(v);
        snapshot(v);
        return v;
    }

    /** a view made from another by a factory (getDeleteBrowser, checkoutBrowser, reports): its selection or list */
    static Obj derive(Obj src, String kind, boolean empty) {
        Obj v = Host.view(kind);
        v.p.put("items", new int[0]);
        v.p.put("origin", 0L);
        List<Long> l = new ArrayList<>();
        if (src != null && src.p.containsKey("snap")) {
            v.p.put("items", src.get("items"));
            v.p.put("origin", src.get("origin"));
            l.addAll(src.list("sel").isEmpty() ? src.list("snap") : src.list("sel"));
        } else if (src != null && src.type > 0) {
            v.p.put("items", new int[] { src.type });
            l.add(src.id);
        }
        v.p.put("fixed", empty ? new ArrayList<Long>() : l);
        PrefsRules.preset(v);
        if (src != null && kind.endsWith("Clone"))   // the modify clone shows the columns its browser shows
            v.p.put("config", config(src));
        snapshot(v);
        return v;
    }

    /** the browser's own list from now on (no longer recomputed from its origin) */
    @SuppressWarnings("unchecked")
    static List<Long> fix(Obj b) {
        if (b.p.get("fixed") == null)
            b.p.put("fixed", new ArrayList<>(b.list("snap")));
        return (List<Long>) b.p.get("fixed");
    }

    /**
     * recomputes the browser's list: its fixed list, or the objects of its item types under its origin; of these,
     * those the filter of its table config selects, in the order of its sort columns
     */
    @SuppressWarnings("unchecked")
    static void snapshot(Obj b) {
        List<Long> s = new ArrayList<>();
        if (b.p.get("fixed") != null) {
            List<Long> fixed = (List<Long>) b.p.get("fixed");
            fixed.removeIf(id -> Host.get(id) == null);
            s.addAll(fixed);
        } else {
            long origin = (Long) b.get("origin");
            int[] items = (int[]) b.get("items");
            if (items.length > 0 && (origin == 0 || Host.get(origin) != null))
                for (Obj o : Host.list(origin, items))
                    s.add(o.id);
        }
        Obj config = b.get("config") instanceof Long ? Host.get((Long) b.get("config")) : null;
        Obj filter = config == null ? null : Host.get(Host.id(config.get("filter")));
        if (filter != null)
            s.removeIf(id -> !LocateRules.matches(Host.get(id), filter.list("conds")));
        if (config != null && config.get("sortcols") instanceof long[])
            s.sort(order((long[]) config.get("sortcols")));
        b.p.put("snap", s);
        b.list("sel").retainAll(s);
    }

    /**
     * the order of sort columns: by the value each shows (compared as Locate compares it), the first column first,
     * each ascending or descending (SortColumnDesc.SODescending, 1)
     */
    private static Comparator<Long> order(long[] sortcols) {
        Comparator<Long> order = (x, y) -> 0;
        for (long h : sortcols) {
            Obj col = Host.get(Host.id(Host.get(h).get("column")));
            Comparator<Long> by = (x, y) -> LocateRules.compare(((TblCellValue) cell(Host.get(x), col)).getValue(),
                ((TblCellValue) cell(Host.get(y), col)).getValue());
            order = order.thenComparing(Integer.valueOf(1).equals(Host.get(h).get("sortorder")) ? by.reversed() : by);
        }
        return order;
    }

    private static Obj item(Obj b, int i) {
        List<Long> s = b.list("snap");
        return i >= 0 && i < s.size() ? Host.get(s.get(i)) : null;
    }

    private static Object browser(Call c, Obj b) throws Exception {
        List<Long> snap = b.list("snap"), sel = b.list("sel");
        switch (c.name) {
            case "getObjectByIndex": return Host.app(item(b, c.i(1)));
            case "getKeyByIndex": return item(b, c.i(1)) == null ? null : item(b, c.i(1)).key;
            case "shownObjCount": return snap.size();
            case "getCellValue": return cell(item(b, c.i(1)), shown(b, c.i(2)));
            case "getCellDefaultValue": return defaultCell(item(b, c.i(1)), shown(b, c.i(2)));
            case "setCellValue": set(item(b, c.i(1)), shown(b, c.i(2)), c.args[3]); return null;
            case "isCellModifiable": return shown(b, c.i(2)) != null && !readOnly(shown(b, c.i(2)));
            case "setSelection":
                sel.clear();
                if (c.args[1] instanceof int[])
                    for (int i : (int[]) c.args[1]) {
                        if (item(b, i) != null) sel.add(snap.get(i));
                    }
                else if (c.args[1] != null)
                    for (ILAppObject a : (ILAppObject[]) c.args[1])
                        sel.add(Host.id(a));
                return null;
            case "getObjectIndex":
                if (c.args[1] instanceof String) {
                    for (int i = 0; i < snap.size(); i++)
                        if (c.args[1].equals(Host.get(snap.get(i)).key)) return i;
                    return -1;
                }
                return snap.indexOf(c.id(1));
            case "removeSelectedObjects": fix(b).removeAll(sel); snapshot(b); return null;
            case "delete": case "Delete":
                for (long id : new ArrayList<>(sel))
                    Host.delete(Host.get(id));
                snapshot(b);
                return null;
            case "refresh": case "refreshIfNeeded": snapshot(b); return null;
            case "getTableConfig": return known(b, config(b));
            case "setTableConfig": b.p.put("config", c.args[1]); snapshot(b); return null;
            case "setDefaultTableConfig": b.p.remove("config"); snapshot(b); return null;
            case "getUniqColumns": return Host.get(config(b)).get("allcols");
            case "getColumnByName": case "getColumnByID": return columnOf(b, "allcols", c.args[1]);
            case "getShownColumnByName": case "getShownColumnByID": return columnOf(b, "showcols", c.args[1]);
            case "setOrigin": case "setFolder":
                b.p.put("origin", c.id(1));
                b.p.remove("fixed");
                snapshot(b);
                return null;
            case "changeWS":
                b.p.put("origin", Host.find(23, c.s(1)) == null ? 0L : Host.find(23, c.s(1)).id);
                snapshot(b);
                return null;
            case "getOrigin": case "folder": return Host.app(Host.get((Long) b.get("origin")));
            case "getWSName": return Host.get((Long) b.get("origin")) == null ? null : Host.get((Long) b.get("origin")).name();
            case "isModified": return false;
            default: return Host.NOT_HANDLED;
        }
    }

    // ------------------------------------------------------------------ table configs and columns

    static long column(String name, int valueType, boolean editable) {
        return COLUMNS.computeIfAbsent(name, n -> Host.view("ColumnDesc").set("name", n).set("id", COLUMNS.size() + 1)
            .set("columntype", 1).set("valuetype", valueType).set("readonly", !editable).set("searchable", true).id);
    }

    /** the browser's table config: the one set, else the default of its class (columns from host.properties) */
    private static long config(Obj b) {
        Object h = b.get("config");
        if (h instanceof Long && Host.get((Long) h) != null)
            return (Long) h;
        return DEFAULT_CONFIGS.computeIfAbsent(b.kind,
            k -> newConfig(Host.SETTINGS.getProperty("table.columns." + k, Host.setting("table.columns"))));
    }

    /** a table config showing the columns of a setting (name:valueType:editable,...) */
    static long newConfig(String setting) {
        long[] a = columns(setting).stream().mapToLong(Long::longValue).toArray();
        return Host.view("TableConfig").set("name", Host.setting("table.default")).set("allcols", a)
            .set("showcols", a.clone()).set("sortcols", new long[0]).set("filter", newFilter(0, "").id).id;
    }

    /** the columns of a setting, as name:valueType:editable */
    private static List<Long> columns(String setting) {
        List<Long> cols = new ArrayList<>();
        for (String d : setting.split(",")) {
            String[] f = d.trim().split(":");
            cols.add(column(f[0], Integer.parseInt(f[1]), Boolean.parseBoolean(f[2])));
        }
        return cols;
    }

    /**
     * A default config as the client reads it: all its columns are those it shows, the common ones it lacks and
     * the attribute definitions (Administration > Attributes) of the browser's item types, for the table config
     * dialog to offer.
     */
    private static long known(Obj b, long h) {
        if (!DEFAULT_CONFIGS.containsValue(h))
            return h;
        List<Long> cols = new ArrayList<>();
        for (long x : (long[]) Host.get(h).get("showcols"))
            cols.add(x);
        Host.get(h).set("allcols", offered(cols, (int[]) b.get("items")).stream().mapToLong(Long::longValue).toArray());
        return h;
    }

    /** the shown columns, then the common ones they lack and the attribute definitions of the item types */
    private static List<Long> offered(List<Long> cols, int[] items) {
        List<Long> more = columns(Host.setting("table.columns"));
        for (Obj k : Host.list(0, Host.typeNamed("AttrClass")))
            if (Host.has(items, (Integer) k.get("classtype")))
                for (Obj a : Host.list(k.id, Host.typeNamed("AttrDef")))
                    more.add(column(a.name(), (Integer) a.get("valuetype"), true));
        for (long x : more)
            if (!cols.contains(x))
                cols.add(x);
        return cols;
    }

    /** the names of the columns a version's table can show (as known offers them), in order of name */
    static String[] versionColumns() {
        Set<String> names = new TreeSet<>();
        for (long x : offered(columns(Host.setting("table.columns.CSFolderBrowser")), new int[] { Host.typeNamed("PIV") }))
            names.add(Host.get(x).name());
        return names.toArray(new String[0]);
    }

    /** the value of the object in the column of this name as its table cell shows it, "" where there is no such column */
    static String shownValue(Obj o, String column) {
        Long col = COLUMNS.get(column);
        return col == null ? "" : ILDefaultTableCellRenderer.getValueAsText(((TblCellValue) cell(o, Host.get(col))).getValue());
    }

    static Obj shown(Obj b, int i) {
        long[] cols = (long[]) Host.get(config(b)).get("showcols");
        return i >= 0 && i < cols.length ? Host.get(cols[i]) : null;
    }

    private static long columnOf(Obj b, String which, Object nameOrId) {
        for (long h : (long[]) Host.get(config(b)).get(which)) {
            Obj col = Host.get(h);
            if (col.name().equals(nameOrId) || col.get("id").equals(nameOrId))
                return h;
        }
        return 0;
    }

    private static boolean readOnly(Obj col) {
        return Boolean.TRUE.equals(col.get("readonly"));
    }

    /** a cell: the object's property named by the column (an object-valued property shows its name) */
    private static Object cell(Obj o, Obj col) {
        if (col == null)
            return Host.cell(3, "", false);
        Object v = o == null ? null : o.get(col.name().toLowerCase());
        if (v instanceof ILAppObject)
            v = Host.get(Host.id(v)) == null ? "" : Host.get(Host.id(v)).name();
        return Host.cell((Integer) col.get("valuetype"), v, !readOnly(col));
    }

    /** a cell for a new value: the default kept with the attribute definition the column is, for the object's type; else none */
    private static Object defaultCell(Obj o, Obj col) {
        for (long a : AdminRules.attributes(o))
            if (col != null && Host.get(a).name().equals(col.name()))
                return Host.cell((Integer) col.get("valuetype"), Host.get(a).get("defaultvalue"), !readOnly(col));
        return cell(null, col);
    }

    private static void set(Obj o, Obj col, Object v) {
        if (o != null && col != null)
            o.set(col.name(), v);
    }

    private static Object tableConfig(Call c, Obj o) {
        switch (c.name) {
            case "TableConfig": case "TableConfigWithColumnSize":
                return Host.view("TableConfig").set("name", c.args[0]).set("allcols", c.args[1]).set("showcols", c.args[2])
                    .set("sortcols", c.args[3]).set("filter", c.args[4]).set("showcolsizes", c.args.length > 5 ? c.args[5] : null);
            case "getShowColSizes": {
                int[] s = (int[]) o.get("showcolsizes");
                return s != null && s.length == ((long[]) o.get("showcols")).length ? s : null;
            }
            case "getColumnSizeByIndex": {
                int[] s = (int[]) o.get("showcolsizes");
                return s != null && c.i(1) < s.length ? s[c.i(1)] : -1;
            }
            case "setColumnSizeByIndex": {
                int n = ((long[]) o.get("showcols")).length;
                int[] s = (int[]) o.get("showcolsizes");
                if (s == null || s.length != n) {
                    s = new int[n];
                    Arrays.fill(s, -1);
                    o.set("showcolsizes", s);
                }
                if (c.i(1) < n)
                    s[c.i(1)] = c.i(2);
                return null;
            }
            case "getSearchableCols":
                return Arrays.stream((long[]) o.get("allcols")).filter(h -> Boolean.TRUE.equals(Host.get(h).get("searchable"))).toArray();
            case "createInPrefs":
                if (SAVED_CONFIGS.containsKey(o.name()) && !c.b(1))
                    return false;
                SAVED_CONFIGS.put(o.name(), o.id);
                return true;
            case "deleteFromPrefs":
                return SAVED_CONFIGS.remove(o.name()) != null;
            case "getTableConfigs":
                return c.b(1) ? new String[] { Host.setting("table.default") } : SAVED_CONFIGS.keySet().toArray(new String[0]);
            case "getTableConfigByName": {   // (name, include predefined: FALSE for the saved configs only)
                Long h = SAVED_CONFIGS.get(c.s(1));
                for (long d : DEFAULT_CONFIGS.values())
                    if (h == null && !Boolean.FALSE.equals(c.args[2]) && Host.get(d).name().equals(c.s(1))
                        && Arrays.equals((long[]) Host.get(d).get("allcols"), (long[]) o.get("allcols")))
                        h = d;
                return h != null ? h : o != null && o.name().equals(c.s(1)) ? o.id : 0L;
            }
            default: return Host.NOT_HANDLED;
        }
    }

    private static Object column(Call c, Obj col) {
        switch (c.name) {
            case "getCellValue": return cell(Host.get(c.id(1)), col);
            case "setCellValue": set(Host.get(c.id(1)), col, c.args[2]); return null;
            case "getCellDefaultValue": return defaultCell(Host.get(c.id(1)), col);
            case "isCellModifiable": return col != null && !readOnly(col);
            case "applicableOperators":   // numbers and dates (ValueType 1, 2, 4, 5) are ordered: <, >, <= and >= too
                return Arrays.asList(1, 2, 4, 5).contains(col.get("valuetype")) ? new int[] { 0, 1, 2, 3, 4, 5 } : new int[] { 0, 1 };
            case "compareObjects":
                return String.valueOf(cell(Host.get(c.id(1)), col)).compareTo(String.valueOf(cell(Host.get(c.id(2)), col)));
            default: return Host.NOT_HANDLED;
        }
    }

    // ------------------------------------------------------------------ filters

    private static final Map<String, Integer> FILTER_TYPES = Map.of("PIV", 5, "Baseline", 13, "SubmForm", 20,
        "WSPI", 24, "RTP", 55, "CSPIV", 5, "CSBaseline", 13, "CSSubmForm", 20, "WSPIV", 24);

    private static Obj newFilter(int type, String name) {
        return Host.view("Filter").set("name", name).set("filteredobjecttype", type);
    }

    private static String filterKey(Obj f, Object local) {
        return f.get("filteredobjecttype") + "|" + local + "|" + f.name();
    }

    private static Object filter(Call c, Obj f) {
        String n = c.name;
        switch (n) {
            case "insertCondition": {
                List<Long> conds = f.list("conds");
                Object[] value = (Object[]) c.args[3];
                Obj cond = Host.view("Condition").set("operand", c.args[1]).set("operator", c.args[2]).set("value", value)
                    .set("valuecount", value == null ? 0 : value.length);
                int at = c.i(4) < 0 || c.i(4) > conds.size() ? conds.size() : c.i(4);
                conds.add(at, cond.id);
                return at;
            }
            case "deleteCondition":
                if (c.i(1) >= 0 && c.i(1) < f.list("conds").size())
                    f.list("conds").remove(c.i(1));
                return null;
            case "deleteAllConditions": f.list("conds").clear(); return null;
            case "getConditionByIndex": {
                List<Long> conds = f.list("conds");
                return c.i(1) >= 0 && c.i(1) < conds.size() ? conds.get(c.i(1)) : 0L;
            }
            case "getConditionCount": return f.list("conds").size();
            case "Copy": {
                Obj copy = newFilter((Integer) f.get("filteredobjecttype"), f.name());
                copy.list("conds").addAll(f.list("conds"));
                return copy;
            }
            case "getFiltersNames": {
                List<String> names = new ArrayList<>();
                String prefix = c.args[0] + "|" + c.args[1] + "|";
                for (String k : SAVED_FILTERS.keySet())
                    if (k.startsWith(prefix))
                        names.add(k.substring(prefix.length()));
                return names.toArray(new String[0]);
            }
            case "createCSFilter": case "createWSFilter": return newFilter(c.i(0), c.s(1));
            case "getCSFilterByName": case "getWSFilterByName":
                return SAVED_FILTERS.getOrDefault(c.args[0] + "|" + c.args[2] + "|" + c.args[1], 0L);
            case "CreateInPrefs": SAVED_FILTERS.put(filterKey(f, c.args[1]), f.id); return true;
            case "DeleteFromPrefs": return SAVED_FILTERS.remove(filterKey(f, c.args[1])) != null;
            default:
        }
        if (n.matches("create\\w+Filter"))
            return newFilter(FILTER_TYPES.get(n.substring(6, n.length() - 6)), c.s(0));
        if (n.matches("Get\\w+FilterByName"))
            return SAVED_FILTERS.getOrDefault(FILTER_TYPES.get(n.substring(3, n.length() - 12)) + "|" + c.args[1] + "|" + c.s(0), 0L);
        return Host.NOT_HANDLED;
    }

    // ------------------------------------------------------------------ trees (a node's handle is its object's)

    static int nodeType(int objectType) {
        for (int[] m : NODES)
            if (m[0] == objectType)
                return m[1];
        return 0;
    }

    private static Object tree(Call c, Obj t) {
        switch (c.name) {
            case "createCSTree": case "createDistTree": return Host.view("TreeObject");
            case "createWSTree": return Host.view("TreeObject").set("ws", c.args.length > 0 ? c.args[0] : null);
            case "rootNode":   // (tree, object, node type), or a container node of the given type
                return c.args[1] instanceof Integer ? Host.view("TreeNode").set("name", "").set("nodetype", c.args[1]).id : c.id(1);
            case "rootNode1":
                return t.get("ws") != null || c.i(1) == 65537 ? Host.ldb.id : Host.view("TreeNode").set("name", "").id;
            case "rootNode2": {
                Obj ws = c.s(1) == null ? null : Host.find(23, c.s(1));
                return ws != null ? ws.id : Host.ldb.id;
            }
            case "getChildren": {
                int mask = c.i(2);
                List<Integer> types = new ArrayList<>();
                for (int[] m : MASKS)   // with their objects, versions come under the objects' branches
                    if ((mask == -1 || (mask & m[0]) == m[0]) && !(m[1] == 5 && types.contains(6)))
                        types.add(m[1]);
                List<Long> l = new ArrayList<>();
                if (c.l(1) != 0)
                    for (Obj o : Host.list(c.l(1), types.stream().mapToInt(Integer::intValue).toArray()))
                        l.add(o.id);
                return l;
            }
            default: return Host.NOT_HANDLED;
        }
    }
}
