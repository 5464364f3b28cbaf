package standin;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.Operator;
import com.lorlevik.intralink.ila.PurgeVersionCriteria;

import standin.Host.Call;
import standin.Host.Obj;

/**
 * Stand-in for the application layer's searches, purges and pending promotion requests (see {@link Host}):
 * a browser given a search filter lists the objects of its item type that meet every condition of the
 * filter; purge criteria are objects the client fills and saves, their versions are the commonspace
 * versions they select, a selected last version of its object is a conflict unless overridden, and a purge
 * deletes the others; the current user's RTP browser lists the pending promotion requests that user made.
 */
final class LocateRules implements Host.Rules {

    private static final int PIV = Host.typeNamed("PIV"), RTP = Host.typeNamed("RTP");
    /** PurgeConflictBrowser.pPILastVersion */
    private static final int LAST_VERSION = 1;
    /** saved purge criteria, by name */
    private static final Map<String, Long> SAVED = new LinkedHashMap<>();

    public Object call(Call c) throws Exception {
        Obj o = c.o();
        switch (c.owner) {
            case "Browser":     // a refresh keeps a search browser to the objects its filter selects
                if (o == null || !(o.get("searchfilter") instanceof Long) || Host.get((Long) o.get("searchfilter")) == null
                    || !c.name.startsWith("refresh"))
                    return Host.NOT_HANDLED;
                o.p.remove("fixed");
                ViewRules.snapshot(o);
                o.list("snap").removeIf(id -> !matches(Host.get(id), Host.get((Long) o.get("searchfilter")).list("conds")));
                return null;
            case "PurgeCriteria": return criteria(c, o);
            case "PurgeBrowser": case "PurgeConflictBrowser":
                if (c.name.equals("setPurgeCriteria") || c.name.equals("overrideConflicts")) {
                    if (c.name.equals("setPurgeCriteria"))
                        o.p.put("criteria", c.l(1));
                    else if (Host.get((Long) o.get("criteria")) != null)
                        Host.get((Long) o.get("criteria")).set("override", c.i(1));
                    show(o);
                    return null;
                }
                return c.name.equals("getPurgeCriteria") ? o.get("criteria") : Host.NOT_HANDLED;
            case "RTPCurrUserBrowser": {
                Obj b = ViewRules.newView(c);
                List<Long> mine = ViewRules.fix(b);
                mine.clear();
                for (Obj r : Host.list(0, RTP))
                    if (Host.user != null && Host.user.name().equals(r.get("createdby")) && "Pending".equals(r.get("status")))
                        mine.add(r.id);
                ViewRules.snapshot(b);
                return b;
            }
            case "Application":
                return c.name.equals("getCurrentUser") ? (Host.user == null ? "" : Host.user.name()) : Host.NOT_HANDLED;
            default: return Host.NOT_HANDLED;
        }
    }

    // ------------------------------------------------------------------ conditions

    /** true if o meets every condition: its property named by the operand column compares to one of the values */
    static boolean matches(Obj o, List<Long> conds) {
        for (long h : conds) {
            Obj cond = Host.get(h), col = Host.get(((Number) cond.get("operand")).longValue());
            Object v = o.get(col.name().toLowerCase());
            if (v instanceof ILAppObject)
                v = Host.get(Host.id(v)) == null ? "" : Host.get(Host.id(v)).name();
            Object[] values = (Object[]) cond.get("value");
            boolean any = values == null || values.length == 0 || values[0] == null;
            for (int i = 0; !any && i < values.length; i++)
                any = compares(v, values[i], ((Number) cond.get("operator")).intValue());
            if (!any)
                return false;
        }
        return true;
    }

    /** Operator codes: 0 =, 1 !=, 2 <, 3 >, 4 <=, 5 >=; the others select everything. */
    private static boolean compares(Object v, Object x, int op) {
        int d = compare(v, x);
        switch (op) {
            case 0: return d == 0;
            case 1: return d != 0;
            case 2: return d < 0;
            case 3: return d > 0;
            case 4: return d <= 0;
            case 5: return d >= 0;
            default: return true;
        }
    }

    /**
     * How v compares to x: a value compared with a number is a number, also where it was stored as text; dates
     * compare to the minute, as a user types them; the rest as text, an empty value first.
     */
    static int compare(Object v, Object x) {
        if (v instanceof Date && x instanceof Date) {
            v = Math.floorDiv(((Date) v).getTime(), 60000L);
            x = Math.floorDiv(((Date) x).getTime(), 60000L);
        } else if (v instanceof String && x instanceof Number)
            v = number((String) v);
        else if (x instanceof String && v instanceof Number)
            x = number((String) x);
        return v instanceof Number && x instanceof Number ? Double.compare(((Number) v).doubleValue(), ((Number) x).doubleValue())
            : String.valueOf(v == null ? "" : v).compareTo(String.valueOf(x));
    }

    /** the number a text holds, else the text */
    private static Object number(String s) {
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            return s;
        }
    }

    // ------------------------------------------------------------------ purge criteria

    private static Object criteria(Call c, Obj o) throws Exception {
        switch (c.name) {
            case "PurgeCriteria":   // a saved criteria, the criteria text of a file, or a new one
                if (SAVED.containsKey(c.s(0)))
                    return copy(Host.get(SAVED.get(c.s(0))));
                return new File(c.s(0)).isFile() ? parse(new File(c.s(0))) : Host.view("PurgeCriteria").set("name", c.s(0));
            case "Copy": return copy(o);
            case "save": SAVED.put(o.name(), copy(o).id); return null;
            case "delete": SAVED.remove(o.name()); return null;
            case "getByName": return SAVED.containsKey(c.s(0)) ? copy(Host.get(SAVED.get(c.s(0)))).id : 0L;
            case "getPurgeList": {
                List<String> names = new ArrayList<>();
                for (Map.Entry<String, Long> e : SAVED.entrySet())
                    if (Boolean.TRUE.equals(Host.get(e.getValue()).get("local")) == c.b(0))
                        names.add(e.getKey());
                return names;
            }
            case "getAllFolderCols": case "getAllPICols": case "getAllBranchCols": case "getAllPIVCols": return columns();
            case "getPurgeVersionCriteria":
                return o.get("versions") != null ? copy((PurgeVersionCriteria) o.get("versions")) : new PurgeVersionCriteria(0);
            case "setPurgeVersionCriteria": o.set("versions", copy((PurgeVersionCriteria) c.args[1])); return null;
            case "getFoldersCount": return o.list("folders").size();
            case "getFolderPath": return Host.get(o.list("folders").get(c.i(1))).name();
            case "getFolderIncludeSubfolders": return Host.get(o.list("folders").get(c.i(1))).get("subfolders");
            case "addFolderCriteria":
                o.list("folders").add(Host.view("PurgeFolder").set("name", c.args[1]).set("subfolders", c.b(2)).id);
                return o.list("folders").size() - 1;
            case "removeFolderCriteria": o.list("folders").remove(c.i(1)); return null;
            case "getFullList": return selected(o);
            case "getConfigText": return text(o);
            case "overrideConflicts": o.set("override", c.i(1)); return null;
            case "purge":
                if (c.b(1))
                    for (long id : toPurge(o))
                        Host.delete(Host.get(id));
                return null;
            default:
        }
        String n = c.name.replaceFirst("^(get|add|remove)(PI|Branch|PIV)(Count|Condition|Criteria)$", "$2|$1$3");
        if (n.equals(c.name))
            return Host.NOT_HANDLED;
        String[] f = n.split("\\|");
        List<Long> conds = o.list(f[0].toLowerCase());
        switch (f[1]) {
            case "getCount": return conds.size();
            case "getCondition": return conds.get(c.i(1));
            case "addCriteria":
                conds.add(condition(c.s(1), c.i(2), (Object[]) c.args[3]).id);
                return conds.size() - 1;
            default:    // removeCriteria
                conds.remove(c.i(1));
                return null;
        }
    }

    private static Obj copy(Obj o) {
        Obj k = Host.view("PurgeCriteria");
        k.p.putAll(o.p);
        for (String l : new String[] { "folders", "pi", "branch", "piv" })
            k.p.put(l, new ArrayList<>(o.list(l)));
        return k;
    }

    private static PurgeVersionCriteria copy(PurgeVersionCriteria v) {
        PurgeVersionCriteria k = new PurgeVersionCriteria(v.m_Type);
        k.m_Quantity = v.m_Quantity;
        k.m_Attributes = v.m_Attributes;
        k.m_Preceding = v.m_Preceding;
        return k;
    }

    private static Obj condition(String column, int operator, Object[] value) throws Exception {
        for (long col : columns())
            if (Host.get(col).name().equals(column))
                return Host.view("Condition").set("operand", col).set("operator", operator).set("value", value)
                    .set("valuecount", value == null ? 0 : value.length);
        throw Host.error("Unknown attribute " + column, 0);
    }

    /** the attributes criteria may name: the columns of the browsers' table config */
    private static long[] columns() {
        String[] d = Host.setting("table.columns").split(",");
        long[] cols = new long[d.length];
        for (int i = 0; i < d.length; i++) {
            String[] f = d[i].trim().split(":");
            cols[i] = ViewRules.column(f[0], Integer.parseInt(f[1]), Boolean.parseBoolean(f[2]));
        }
        return cols;
    }

    /**
     * The criteria as text, one line a criterion, fields separated by tabs: "folder", path and "+subfolders"
     * if so; "pi", "branch" or "piv", attribute, operator and values; "versions", type and quantity. Empty
     * for criteria that select nothing yet.
     */
    private static String text(Obj o) {
        StringBuilder s = new StringBuilder();
        for (long h : o.list("folders"))
            s.append("folder\t").append(Host.get(h).name()).append(Boolean.TRUE.equals(Host.get(h).get("subfolders")) ? "\t+subfolders" : "").append('\n');
        for (String l : new String[] { "pi", "branch", "piv" })
            for (long h : o.list(l)) {
                Obj cond = Host.get(h);
                s.append(l).append('\t').append(Host.get((Long) cond.get("operand")).name()).append('\t')
                    .append(new Operator((Integer) cond.get("operator")));
                for (Object v : (Object[]) cond.get("value"))
                    s.append('\t').append(v == null ? "" : v);
                s.append('\n');
            }
        PurgeVersionCriteria v = (PurgeVersionCriteria) o.get("versions");
        if (v != null && v.m_Type != 0)
            s.append("versions\t").append(v.m_Type).append('\t').append(v.m_Quantity).append('\n');
        return s.toString();
    }

    /** criteria read from a file of criteria text (see text) */
    private static Obj parse(File f) throws Exception {
        Obj o = Host.view("PurgeCriteria").set("name", "").set("fromfile", true);
        for (String line : Files.readAllLines(f.toPath())) {
            String[] t = line.split("\t");
            if (t[0].equals("folder"))
                o.list("folders").add(Host.view("PurgeFolder").set("name", t[1]).set("subfolders", t.length > 2).id);
            else if (t[0].equals("versions")) {
                PurgeVersionCriteria v = new PurgeVersionCriteria(Integer.parseInt(t[1]));
                v.m_Quantity = Integer.parseInt(t[2]);
                o.set("versions", v);
            } else if (t.length > 2)
                o.list(t[0]).add(condition(t[1], Arrays.asList(Operator.getOperators()).indexOf(t[2]),
                    Arrays.copyOfRange(t, 3, Math.max(t.length, 4))).id);
        }
        return o;
    }

    /**
     * The commonspace versions in the criteria's folders (all if none) that meet every condition; a last
     * versions criteria keeps the given number of newest versions of each object out.
     */
    private static List<Long> selected(Obj o) {
        List<Long> l = new ArrayList<>();
        PurgeVersionCriteria v = (PurgeVersionCriteria) o.get("versions");
        for (Obj x : Host.list(0, PIV)) {
            boolean in = o.list("folders").isEmpty();
            String key = Host.get(x.parent) == null ? "" : Host.get(x.parent).key;
            for (long h : o.list("folders")) {
                String path = Host.get(h).name();
                in |= key.equals(path) || Boolean.TRUE.equals(Host.get(h).get("subfolders")) && key.startsWith(path + "/");
            }
            if (in && matches(x, o.list("pi")) && matches(x, o.list("branch")) && matches(x, o.list("piv"))
                && (v == null || v.m_Type != PurgeVersionCriteria.tPCTLastN || newer(x) >= v.m_Quantity))
                l.add(x.id);
        }
        return l;
    }

    /** the number of versions of the same object (name and folder) newer than x */
    private static int newer(Obj x) {
        int n = 0;
        for (Obj y : Host.list(x.parent, PIV))
            if (y.name().equals(x.name()) && version(y) > version(x))
                n++;
        return n;
    }

    private static int version(Obj x) {
        return x.get("version") instanceof Number ? ((Number) x.get("version")).intValue() : 0;
    }

    /** the selected last versions, a conflict each */
    private static List<Long> conflicts(Obj o) {
        List<Long> l = new ArrayList<>();
        for (long id : selected(o))
            if (newer(Host.get(id)) == 0)
                l.add(id);
        return l;
    }

    /** the selected versions less the conflicts not overridden */
    private static List<Long> toPurge(Obj o) {
        List<Long> l = selected(o);
        if ((((Number) o.p.getOrDefault("override", 0)).intValue() & LAST_VERSION) == 0)
            l.removeAll(conflicts(o));
        return l;
    }

    /** a purge browser's rows for its criteria: the versions to purge, the conflicting versions or the conflicts */
    private static void show(Obj b) {
        Obj crit = Host.get((Long) b.get("criteria"));
        List<Long> rows = ViewRules.fix(b);
        rows.clear();
        if (crit != null && b.kind.equals("PurgeBrowser"))
            rows.addAll(toPurge(crit));
        else if (crit != null && b.kind.equals("PurgeConfObjsBrowser"))
            rows.addAll(conflicts(crit));
        else if (crit != null)
            for (long id : conflicts(crit))
                rows.add(Host.view("PurgeConflict").set("name", Host.get(id).key).set("description", "last version of " + Host.get(id).name()).id);
        ViewRules.snapshot(b);
    }
}
