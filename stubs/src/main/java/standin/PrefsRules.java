package standin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lorlevik.intralink.ila.DependencyCriteria;

import standin.Host.Call;
import standin.Host.Obj;

/**
 * Stand-in for what the preference window reads from the application layer besides the two CSWSPrefs
 * stores (see {@link Host}): the dependency relationship types (DependencyCriteria's constants) and the name
 * of each (the name of its constant, without the leading e), the Drawings flag of a criteria (written by
 * setGetDrawing, read by getDrawing) and the file spaces of the database (the names of the store's Filespace
 * objects). The same names are the types a relationship between two objects can have: when modifying
 * relationships, each is a true/false attribute of the relationship, true for the one it was added with.
 * And what the windows take from the preferences: the defaults of the check-in, checkout and promote
 * dialogs, and the table config a browser the Configurations tab presets starts with (its kinds and their
 * preferences are in host.properties).
 * A dependency browser lists the objects it was opened on (its seeds) with the dependencies its criteria
 * admits; one that an operation opens starts with a copy of that operation's preference criteria, else All.
 */
final class PrefsRules implements Host.Rules {

    /** the attribute definitions of a relationship, one a relationship name */
    private static final Map<String, Obj> RELATION_ATTRS = new LinkedHashMap<>();

    /** the dialogs' defaults, by native, and the CSWSPrefs preference each is (=n: whether it is n) */
    private static final Map<String, String> DEFAULTS = Map.ofEntries(Map.entry("Submit.getDefCheckinFolder", "CheckinDefFolder"),
        Map.entry("Submit.getDefSFFolder", "SubmFormDefFolder"), Map.entry("Submit.getDefBLFolder", "BaselineDefFolder"),
        Map.entry("Submit.getDefRemoveWS", "CheckinRemoveWS"), Map.entry("Submit.getDefRetainStatus", "CheckinRetainStatus"),
        Map.entry("Submit.getDefCopyLCA", "CheckinCopyLCA"), Map.entry("Submit.getDefPromote", "CheckinPromote=1"),
        Map.entry("Submit.getDefDemote", "CheckinPromote=2"), Map.entry("CSPIVBrowser.getCheckoutWS", "CheckoutDefWS"),
        Map.entry("CSPIVBrowser.getCheckoutLink", "CheckoutLink"), Map.entry("CSPIVBrowser.getCheckoutStartAppl", "CheckoutStartAppl"),
        Map.entry("CSPromoteBrowser.getDefFormFolder", "DefaultPromoteFolder"),
        Map.entry("CSPromoteBrowser.getDefPromoteLockObjects", "PromoteLockObjects"),
        Map.entry("CSPromoteBrowser.getDefDemoteLockObjects", "DemoteLockObjects"));

    public Object call(Call c) throws Exception {
        String pref = DEFAULTS.get(c.owner + "." + c.name);
        if (pref != null)
            return dialogDefault(c, pref);
        if (c.is("Submit", "getPromoteBrowser"))   // (submission, promote or demote): the versions to promote
            return ViewRules.derive(c.o(), "Submit.getPromoteBrowser", false).set("promote", c.b(1));
        if (c.is("DependencyCriteria", "relationName") || c.is("DependencyCriteria", "relationshipList")
            || c.is("DependencyCriteria", "csRelationshipList")) {
            Map<Integer, String> types = relations();
            return c.args.length == 0 ? new ArrayList<>(types.keySet()) : types.getOrDefault(c.i(0), String.valueOf(c.i(0)));
        }
        if (c.owner.equals("TreeObject"))   // (tree[, parent node, child node, relationship name[, value]]): a node is its object
            switch (c.name) {
                case "GetRelationshipNameList": return new ArrayList<>(relations().values());
                case "RelationshipAttributes": {
                    List<Obj> l = new ArrayList<>();
                    for (String n : relations().values())
                        l.add(RELATION_ATTRS.computeIfAbsent(n, k -> Host.add("AttrDefObjectInfo", Host.typeNamed("AttrDef"),
                            null, k, 0).set("valuetype", 6)));
                    return l;
                }
                case "GetRelationshipAttrValue": return relation(c).contains(c.s(3));
                case "SetRelationshipAttributes":
                    relation(c).remove(c.s(3));
                    if (Boolean.TRUE.equals(c.args[4]))
                        relation(c).add(c.s(3));
                    return null;
                case "isCellModifiable": return Host.get(c.l(1)) != null && Host.get(c.l(1)).list("deps").contains(c.l(2));
                default:
            }
        if (c.is("DependencyCriteria", "setGetDrawing")) {
            c.o().set("drawing", c.args[1]);
            return null;
        }
        if (c.name.equals("setDependancyCriteria") && c.o() != null && c.o().p.containsKey("snap")) {
            follow(c.o(), Host.get(c.l(1)));
            return null;
        }
        if (c.is("DBInfo", "fileSpaces")) {
            List<String> names = new ArrayList<>();
            for (Obj o : Host.list(0, Host.typeNamed("Filespace")))
                names.add(o.name());
            return names;
        }
        return Host.NOT_HANDLED;
    }

    /**
     * a dialog's default: the preference, or whether it holds the value after its =; the promote dialog's form
     * folder is the default demote folder where the browser demotes; the empty value where none is set
     */
    private static Object dialogDefault(Call c, String pref) {
        if (c.name.equals("getDefFormFolder") && Boolean.FALSE.equals(c.o().get("promote")))
            pref = "DefaultDemoteFolder";
        String[] p = pref.split("=");
        Object v = preference(p[0]);
        return v == null ? Host.dflt(c.ret) : p.length > 1 ? p[1].equals(v.toString()) : v;
    }

    /** a preference as the system-wide store holds it, else the local one (as Distribution reads them); null if unset */
    static Object preference(String name) {
        for (int i = 1; i >= 0; i--)
            if (AppRules.PREFS[i] != null && AppRules.PREFS[i].get(name.toLowerCase()) != null)
                return AppRules.PREFS[i].get(name.toLowerCase());
        return null;
    }

    /** a new browser of a kind the Configurations tab presets starts with the saved table config its preference names */
    static void preset(Obj b) {
        Object name = preference(Host.setting("table.preference." + b.kind));
        if (name != null && ViewRules.SAVED_CONFIGS.containsKey(name.toString()))
            b.p.put("config", ViewRules.SAVED_CONFIGS.get(name.toString()));
    }

    /** the relationship types (DependencyCriteria's constants) and their names */
    private static Map<Integer, String> relations() throws IllegalAccessException {
        Map<Integer, String> types = new LinkedHashMap<>();
        for (Field f : DependencyCriteria.class.getFields())
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class && f.getName().startsWith("e"))
                types.put(f.getInt(null), f.getName().substring(1));
        return types;
    }

    /** the names of the types of the relationship between the call's parent and child (set when it is added) */
    @SuppressWarnings("unchecked")
    private static List<String> relation(Call c) {
        Obj parent = Host.get(c.l(1));
        return parent == null ? new ArrayList<>()
            : (List<String>) parent.p.computeIfAbsent("relation|" + c.l(2), k -> new ArrayList<String>());
    }

    // ------------------------------------------------------------------ the criteria of dependency browsers

    /**
     * a new criteria for the browser an operation (its native, Owner.name) opens: a copy of the criteria of its
     * preference (in host.properties), else All
     */
    static Obj criteria(String operation) {
        Obj n = Host.view("DependencyCriteria");
        Object pref = preference(Host.SETTINGS.getProperty("criteria.preference." + operation, ""));
        if (pref != null && Host.get(Host.id(pref)) != null) {
            n.p.putAll(Host.get(Host.id(pref)).p);
            n.p.computeIfPresent("rules", (k, v) -> new ArrayList<>((List<?>) v));
        }
        return n;
    }

    /** the browser keeps the criteria and lists its seeds (else what it lists now) with what the criteria admits */
    static void follow(Obj b, Obj criteria) throws IllegalAccessException {
        if (b.list("seeds").isEmpty())
            b.list("seeds").addAll(ViewRules.fix(b));
        b.set("dependancycriteria", criteria.id);
        List<Long> rows = admitted(b.list("seeds"), criteria);
        ViewRules.fix(b).clear();
        ViewRules.fix(b).addAll(rows);
        ViewRules.snapshot(b);
    }

    /**
     * the seeds and the dependencies the criteria admits (its type, DependencyCriteria's constants): All every one,
     * None none, MembersOnly every one but the seeds, another type those whose relationship has it; Include Drawing
     * adds the drawings that use a listed object. The host keeps no generics or instances.
     */
    private static List<Long> admitted(List<Long> seeds, Obj criteria) throws IllegalAccessException {
        Object t = criteria.get("relationshiptype");
        int type = t instanceof Integer ? (Integer) t : DependencyCriteria.eAll;
        boolean any = type == DependencyCriteria.eAll || type == DependencyCriteria.eMembersOnly;
        String relation = relations().get(type);
        List<Long> l = new ArrayList<>(seeds);
        l.removeIf(id -> Host.get(id) == null);
        for (int i = 0; type != DependencyCriteria.eNone && i < l.size(); i++) {
            Obj o = Host.get(l.get(i));
            for (long d : o.list("deps"))
                if (!l.contains(d) && Host.get(d) != null
                    && (any || ((List<?>) o.p.getOrDefault("relation|" + d, List.of())).contains(relation)))
                    l.add(d);
        }
        for (int i = 0; Boolean.TRUE.equals(criteria.get("drawing")) && i < l.size(); i++)
            for (Obj x : Host.list(0, Host.get(l.get(i)).type))
                if (x.list("deps").contains(l.get(i)) && !l.contains(x.id)
                    && ("drw".equals(x.get("pitype")) || x.name().endsWith(".drw")))
                    l.add(x.id);
        if (type == DependencyCriteria.eMembersOnly)
            l.removeAll(seeds);
        return l;
    }

    /** a relationship's types go with it from one child to another (a workspace object's version, a version's copy) */
    static void retype(Obj parent, long from, long to) {
        Object types = parent.p.remove("relation|" + from);
        if (types != null)
            parent.p.put("relation|" + to, new ArrayList<>((List<?>) types));
    }
}
