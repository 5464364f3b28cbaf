package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.Host.Call;
import standin.Host.Obj;

/**
 * Stand-in for what the commonspace window reads and writes in the application layer besides folders and
 * check-in (see {@link Host}). A checked-in version (PIV) belongs to an object (PI, keyed by its name) and a
 * branch ("main" unless created), lists the versions it depends on ("deps", set through a relationship tree)
 * and gets a history event for each change. Latest Versions lists the newest version of each object of a
 * folder; the reports list a version with what it uses or what uses it, its baselines, its promotion
 * requests or what a user's roles allow on it (no instances or simplified representations). A new version
 * starts at the first level of its folder's release scheme. A promotion request (RTP) holds the versions
 * promoted, their target release levels and one approval action for its creator; approving or overriding it
 * gives the versions their targets. A baseline holds a list of versions (a promotion that names one adds its
 * versions), and so does a submission form; a version that one of these, a request or another version holds
 * is not deleted. A branch is an object under the PI. Dependency configurations are named rule lists; the
 * server's fixed choices (scopes, modes, baseline types) come from host.properties.
 */
final class CsWindowRules implements Host.Rules {

    private static final int FOLDER = Host.typeNamed("Folder"), PIV = Host.typeNamed("PIV"), PI = Host.typeNamed("PI"),
        BRANCH = Host.typeNamed("Branch"), BASELINE = Host.typeNamed("Baseline"), RTP = Host.typeNamed("RTP"),
        ACTION = Host.typeNamed("PromotionParticipant"), EVENT = Host.typeNamed("HistoryEvent"), WSPI = Host.typeNamed("WSPI"),
        DEPENDENCY = Host.typeNamed("PIVDependency"), FORM = Host.typeNamed("SubmForm");

    /** the role action (of role.objectactions) that allows a check-out */
    private static final String CHECK_OUT = "Check Out";
    /** saved dependency configurations by name: their rules and whether they are global */
    private static final Map<String, Obj> CONFIGS = new LinkedHashMap<>();
    /** the server's fixed choices, by native: the setting that lists them */
    private static final Map<String, String> LISTS = Map.of("CSBranchInfo.getBranchAllScopes", "branch.scopes",
        "CSBaselineObjectInfo.getBaselineAllTypes", "baseline.types", "CSBaselineObjectInfo.getApplicableBLTypes",
        "baseline.types", "CSBaselineObjectInfo.getBaselineAllModes", "baseline.modes",
        "CSBaselineObjectInfo.getBaselineAllScopes", "baseline.scopes", "CSBaselineObjectInfo.getBaselineAllMembTypes",
        "baseline.membertypes");
    /** browsers made from a version browser that also list what the versions use (as their criteria admit) */
    private static final Set<String> WITH_DEPS = Set.of("dependencyReport", "dependencyGraphReport", "BOMReport",
        "GraphicalBOMReport", "IndentedBOMReport", "ModelStructureReport", "checkoutBrowser", "promoteBrowser",
        "statusBrowser", "getCSPIVPreBaselineBrowser", "getCSPIVPreBranchBrowser", "getCSPIVMoveBrowser",
        "getCSPIVRenameBrowser");

    static {
        for (String n : Host.setting("dependency.configurations").split(","))
            if (!n.trim().isEmpty())
                CONFIGS.put(n.trim(), Host.view("Configuration").set("name", n.trim()).set("global", true));
    }

    public Object call(Call c) throws Exception {
        Obj o = c.o();
        String list = LISTS.get(c.owner + "." + c.name);
        if (list != null)
            return Host.setting(list).split(",");
        switch (c.owner) {
            case "CSDependencyCriteria": return criteria(c, o);
            case "TreeObject": return tree(c, o);
            case "CSPromoteBrowser": return promote(c, o);
            case "CSPIVRTPBrowser": case "RTPActionBrowser": case "RTPObjectInfo": return rtp(c, o);
            case "RTPPIVBrowser":
                if (c.name.equals("RTPPIVBrowser") && c.args.length == 1)
                    return fixed(c, Host.list(0, RTP).stream().filter(r -> r.list("members").contains(c.id(0))));
                return Host.NOT_HANDLED;
            case "CSPIVPreBaselineBrowser": case "CSBaselineBrowser": case "CSBaselineObjectInfo": return baseline(c, o);
            case "CSPIVBaselineBrowser": return members(c, o);
            case "CSPIVDeleteBrowser": case "CSConflictBrowser": return deleteConflicts(c, o);
            case "CSPIVClipboardBrowser":   // the briefcase: versions added by handle or key, removed from it only
                switch (c.name) {
                    case "addObjects":
                        if (!(c.args[1] instanceof String[]))
                            return Host.NOT_HANDLED;
                        for (String k : (String[]) c.args[1])
                            if (Host.find(PIV, k) != null && !ViewRules.fix(o).contains(Host.find(PIV, k).id))
                                ViewRules.fix(o).add(Host.find(PIV, k).id);
                        break;
                    case "removeSelectedObjectsFromClipboard": ViewRules.fix(o).removeAll(o.list("sel")); break;
                    case "empty": ViewRules.fix(o).clear(); break;
                    default: return Host.NOT_HANDLED;
                }
                ViewRules.snapshot(o);
                return null;
            case "CSBLPIVBrowser":
                if (c.name.equals("CSBLPIVBrowser") || c.name.equals("setPIV")) {
                    List<Long> pivs = new ArrayList<>();
                    for (Object a : c.args.length > 0 && c.args[c.args.length - 1] instanceof Object[] ? (Object[]) c.args[c.args.length - 1] : new Object[0])
                        pivs.add(Host.id(a));
                    Obj b = o != null ? o : ViewRules.newView(c);
                    b.p.put("items", new int[] { BASELINE });
                    ViewRules.fix(b).clear();
                    for (Obj bl : Host.list(0, BASELINE))
                        if (!java.util.Collections.disjoint(bl.list("members"), pivs))
                            ViewRules.fix(b).add(bl.id);
                    ViewRules.snapshot(b);
                    return o != null ? null : b.id;
                }
                return Host.NOT_HANDLED;
            case "CSPIVWhereUsedBrowser":   // its configurations are the global ones; its flag is the index of the one chosen
                switch (c.name) {
                    case "getWhereUsedCriteriaTypes": return configs(true).toArray(new String[0]);
                    case "getCriteriaFlag": return o.get("criteriaflag");
                    case "setCriteriaFlag": o.set("criteriaflag", c.args[1]); return null;
                    default: return Host.NOT_HANDLED;
                }
            case "CSPIVObjectInfo":
                if (c.name.equals("getAllAvailableAttrNamesList"))
                    return ViewRules.versionColumns();
                return version(c, o);
            case "CSPIVPreBranchBrowser": case "CSBranchInfo": case "CSDependencyBrowser":
            case "CSSubmFormObjectInfo": return version(c, o);
            case "CSFolderBrowser":
                if (!c.name.equals("CSFolderBrowser"))
                    return Host.NOT_HANDLED;
                Obj b = ViewRules.newView(c);
                latest(b);
                return b.id;
            case "CSPIVBrowser": {
                if (c.name.equals("getPartslinkPublishParameters")) {   // the row's value of each Partslink attribute, else its name
                    Obj v = Host.get(o.list("snap").get(c.i(1)));
                    Object chosen = PrefsRules.preference("AttributesToPublishInPartsLink");
                    String[] names = chosen instanceof String[] && ((String[]) chosen).length > 0 ? (String[]) chosen : new String[] { "Name" };
                    String[][] pairs = new String[names.length][];
                    for (int i = 0; i < names.length; i++)
                        pairs[i] = new String[] { names[i], ViewRules.shownValue(v, names[i]) };
                    return pairs;
                }
                Object r = reports(c, o);
                if (r != Host.NOT_HANDLED)
                    return r;
                break;
            }
            default:
        }
        if (o != null && "CSPIVBaselineBrowser".equals(o.kind) && c.name.matches("refresh|refreshIfNeeded|setOrigin|delete"))
            return members(c, o);
        if (o != null && "CSPIVSubmFormBrowser".equals(o.kind) && c.name.matches("(set|get)SubmForm|setOrigin|refresh(IfNeeded)?")) {
            if (c.name.startsWith("set"))   // the versions of a submission form
                o.p.put("origin", c.id(1));
            Obj form = Host.get((Long) o.get("origin"));
            if (c.name.equals("getSubmForm"))
                return Host.app(form);
            ViewRules.fix(o).clear();
            if (form != null)
                ViewRules.fix(o).addAll(form.list("pivs"));
            ViewRules.snapshot(o);
            return null;
        }
        if (o != null && c.name.equals("delete") && o.kind.endsWith("getDeleteBrowser")) {
            for (long id : deletable(o.list("snap"))) {   // what something holds stays, a conflict
                Obj v = Host.get(id), pi = v != null && v.get("piid") instanceof Long ? Host.get((Long) v.get("piid")) : null;
                Host.delete(v);
                if (pi != null && versions(v).isEmpty())
                    Host.delete(pi);
            }
            ViewRules.snapshot(o);
            return null;
        }
        if (o != null && "CSPIVBrowser.authorizationReport".equals(o.kind) && c.name.equals("getCellValue")) {
            Obj col = ViewRules.shown(o, c.i(2)), user = Host.get(Host.id(o.get("user")));
            List<Long> rows = o.list("snap");
            if (col == null || !col.name().matches("User|Rights") || c.i(1) < 0 || c.i(1) >= rows.size())
                return Host.NOT_HANDLED;
            Set<String> allowed = AdminRules.allowed(user, Host.get(Host.get(rows.get(c.i(1))).parent));
            List<String> rights = new ArrayList<>();   // what the user's roles allow on its folder, in the settings' order
            for (String a : Host.setting("role.objectactions").split(","))
                if (allowed.contains(a))
                    rights.add(a);
            return Host.cell(3, col.name().equals("User") ? user == null ? "" : user.name() : String.join(", ", rights), false);
        }
        if (o != null && "CSFolderBrowser".equals(o.kind)
            && c.name.matches("refresh|refreshIfNeeded|setOrigin|setFolder|set(Default)?TableConfig")) {
            Object r = new ViewRules().call(c);
            latest(o);
            return r;
        }
        return Host.NOT_HANDLED;
    }

    // ------------------------------------------------------------------ versions

    /** after a check-in: each new version's object, branch, history event and dependencies (by workspace object) */
    static void checkedIn(Map<Long, Obj> versions) {
        for (Map.Entry<Long, Obj> e : versions.entrySet()) {
            Obj v = e.getValue();
            Obj pi = Host.find(PI, v.name());
            if (pi == null)
                pi = Host.add("CSPIObjectInfo", PI, v.name(), v.name(), v.parent);
            Obj br = Host.find(BRANCH, v.name() + "/main");
            if (br == null)
                br = Host.add("CSBranchInfo", BRANCH, v.name() + "/main", "main", pi.id);
            Obj folder = Host.get(v.parent);
            List<String> levels = CsRules.levels(folder);   // a new version starts at the first level of its folder's scheme
            v.set("rellevel", levels.isEmpty() ? "" : levels.get(0));
            List<Long> deps = new ArrayList<>();
            for (long d : new ArrayList<>(v.list("deps"))) {
                Obj dep = versions.containsKey(d) ? versions.get(d) : Host.get(d);
                Object cs = dep == null ? null : dep.type == WSPI ? dep.get("cspiv") : dep.id;
                if (cs instanceof Long) {
                    deps.add((Long) cs);
                    PrefsRules.retype(v, d, (Long) cs);
                }
            }
            v.p.put("deps", deps);
            v.set("piid", pi.id).set("branchid", br.id).set("branch", "main").set("folderpath", folder == null ? "" : folder.key);
            history(v, "Check In", "");
        }
    }

    static void history(Obj o, String event, String comment) {
        Host.add("CSHistoryEventObjectInfo", EVENT, null, event, o.id).set("description", comment);
    }

    /** the versions of the list and all that use them */
    private static List<Long> usedBy(List<Long> ids) {
        Set<Long> all = new LinkedHashSet<>(ids);
        for (boolean grown = true; grown;) {
            grown = false;
            for (Obj v : Host.list(0, PIV))
                for (long id : new ArrayList<>(all))
                    if (v.list("deps").contains(id))
                        grown |= all.add(v.id);
        }
        return new ArrayList<>(all);
    }

    private static List<Long> chosen(Obj b) {
        return b.list("sel").isEmpty() ? b.list("snap") : b.list("sel");
    }

    /** a new browser of the objects given */
    private static long fixed(Call c, java.util.stream.Stream<Obj> objs) {
        Obj b = ViewRules.newView(c);
        List<Long> l = ViewRules.fix(b);
        l.clear();
        objs.forEach(x -> l.add(x.id));
        ViewRules.snapshot(b);
        return b.id;
    }

    /** keeps the newest version of each object of the folder */
    private static void latest(Obj b) {
        b.list("snap").removeIf(id -> {
            Obj v = Host.get(id);
            if (v == null || v.type != PIV)
                return true;
            for (Obj w : Host.list(v.parent, PIV))
                if (w.name().equals(v.name()) && java.util.Objects.equals(w.get("branchid"), v.get("branchid"))
                    && (Integer) w.get("version") > (Integer) v.get("version"))
                    return true;
            return false;
        });
        b.list("sel").retainAll(b.list("snap"));
    }

    private static Object reports(Call c, Obj b) throws Exception {
        if (b == null || !c.ret.equals("J"))
            return Host.NOT_HANDLED;
        if (c.name.matches("instanceReport(Structured)?|getSimplifiedRepresentationReport"))
            return 0L;   // none: the host keeps no family-table instances or simplified representations (Pro/E files have them)
        List<Long> ids;
        if (WITH_DEPS.contains(c.name))
            ids = List.of();   // the seeds with what the operation's criteria admits, below
        else if (c.name.equals("whereusedReport"))
            ids = usedBy(chosen(b));
        else if (c.name.equals("baselineReport")) {
            ids = new ArrayList<>();
            for (Obj bl : Host.list(0, BASELINE))
                if (!java.util.Collections.disjoint(bl.list("members"), chosen(b)))
                    ids.add(bl.id);
        } else if (c.name.equals("authorizationReport"))
            ids = new ArrayList<>(chosen(b));
        else
            return Host.NOT_HANDLED;
        Obj r = ViewRules.derive(b, c.owner + "." + c.name, false);
        if (c.name.equals("promoteBrowser"))   // (browser, promote or demote): the form folder its dialog offers (see PrefsRules)
            r.set("promote", c.b(1));
        ViewRules.fix(r).clear();
        ViewRules.fix(r).addAll(ids);
        r.list("seeds").addAll(chosen(b));
        if (c.name.equals("baselineReport"))
            r.p.put("items", new int[] { BASELINE });
        if (c.name.equals("whereusedReport")) {   // at the configuration of the CS Where Used preference, else the first
            Object pref = PrefsRules.preference("CSWhereUsedReportConfig");
            r.set("criteriaflag", pref instanceof Integer && (Integer) pref >= 0 && (Integer) pref < configs(true).size() ? pref : 0);
        }
        if (c.name.equals("authorizationReport"))   // for the current user until the client sets another
            r.set("user", Host.app(Host.user));
        if (WITH_DEPS.contains(c.name))
            PrefsRules.follow(r, PrefsRules.criteria(c.owner + "." + (c.name.equals("promoteBrowser") && !c.b(1) ? "demoteBrowser" : c.name)));
        else
            ViewRules.snapshot(r);
        return r.id;
    }

    /** branches, status and locks, moves and renames of versions (with their object and all its versions) */
    private static Object version(Call c, Obj o) throws Exception {
        String user = Host.user == null ? "" : Host.user.name();
        switch (c.name) {
            case "CreateWithScope": case "createBranch": {
                List<Long> failed = new ArrayList<>();
                for (long id : o.type == PIV ? List.of(o.id) : chosen(o)) {
                    Obj v = Host.get(id), pi = Host.get((Long) v.get("piid"));
                    if (pi == null || Host.find(BRANCH, pi.name() + "/" + c.s(1)) != null) {
                        failed.add(id);
                        continue;
                    }
                    Obj br = Host.add("CSBranchInfo", BRANCH, pi.name() + "/" + c.s(1), c.s(1), pi.id).set("from", v.id);
                    if (c.args.length > 4)
                        br.set("description", c.args[2]).set("scope", c.args[3]).set("sharedlockusers", c.args[4]);
                    history(v, "Create Branch", c.s(1));
                    if (c.name.equals("createBranch"))
                        return br;
                }
                List<String> names = new ArrayList<>();
                for (long id : failed)
                    names.add(Host.get(id).key);
                return names;
            }
            case "getSeedPIVs": return o.list("seeds").isEmpty() ? o.list("snap") : o.list("seeds");
            case "getPIVDependencies": {
                List<Long> l = new ArrayList<>();
                for (Obj dep : dependencies(Host.get(c.id(1)), "PIVDependencyObjectInfo", DEPENDENCY))
                    l.add(dep.id);
                return l;
            }
            case "getPIName": return o == null ? "" : Host.get(o.parent).name();
            case "getTypeName": case "getRelLevel": {   // the object type it was made with, its release level
                Object v = o == null ? null : o.get(c.name.equals("getTypeName") ? "pitype" : "rellevel");
                return v == null ? "" : v;
            }
            case "currUserHasLock": return user.equals(o.get("userwhosetlock"));
            case "currUserHasITM": return strings(o, "userswhointendtomodify").contains(user);
            case "Move": {
                Obj to = Host.get(c.id(1));
                if (to == null || to.type != FOLDER)
                    throw Host.error("Cannot move to " + c.args[1], 0);
                for (Obj x : o.type == PIV ? versions(o) : List.of(o)) {
                    x.parent = to.id;
                    x.set("folder", to.key).set("folderpath", to.key);
                    history(x, "Move", to.key);
                }
                Obj pi = Host.get(o.get("piid") instanceof Long ? (Long) o.get("piid") : 0);
                if (pi != null)
                    pi.parent = to.id;
                return null;
            }
            case "Rename": {
                if (Host.find(PI, c.s(1)) != null)
                    throw Host.error("Object " + c.s(1) + " already exists", 0);
                Obj pi = Host.get((Long) o.get("piid"));
                for (Obj x : versions(o)) {
                    history(x, "Rename", x.name() + " -> " + c.s(1));
                    x.key = c.s(1) + x.key.substring(x.name().length());
                    x.set("name", c.s(1));
                }
                for (Obj br : Host.list(pi.id, BRANCH))
                    br.key = c.s(1) + br.key.substring(pi.name().length());
                pi.key = c.s(1);
                pi.set("name", c.s(1));
                return null;
            }
            case "setStatusLock": case "setStatusIntentToModify": case "setStatusClearAllIntentToModify":
            case "setStatusClearAllForCurrUser": case "transferLock": case "setSharedLock": case "unsetSharedLock":
            case "addSharedLockUsers": {
                for (long id : o.type == PIV ? List.of(o.id) : chosen(o)) {
                    Obj v = Host.get(id);
                    lock(c, v, user);
                    history(v, c.name.substring(c.name.startsWith("set") ? 3 : 0), String.valueOf(v.get("userwhosetlock")));
                }
                return c.ret.equals("V") ? null : new String[0];
            }
            default: return Host.NOT_HANDLED;
        }
    }

    private static void lock(Call c, Obj v, String user) {
        List<String> shared = strings(v, "sharedlockusers"), intent = strings(v, "userswhointendtomodify");
        String who = c.args.length > 2 && c.args[2] instanceof String && !c.s(2).isEmpty() ? c.s(2) : user;
        switch (c.name) {
            case "setStatusLock": v.set("userwhosetlock", c.b(1) ? who : ""); break;
            case "setStatusIntentToModify":
                intent.remove(who);
                if (c.b(1)) intent.add(who);
                break;
            case "setStatusClearAllIntentToModify": intent.clear(); break;
            case "setStatusClearAllForCurrUser":
                if (user.equals(v.get("userwhosetlock"))) v.set("userwhosetlock", "");
                intent.remove(user);
                break;
            case "transferLock": v.set("userwhosetlock", c.s(1) == null || c.s(1).isEmpty() ? user : c.s(1)); break;
            case "setSharedLock": v.set("userwhosetlock", c.s(1)); shared.clear(); shared.addAll(List.of((String[]) c.args[2])); break;
            case "unsetSharedLock": shared.removeAll(List.of((String[]) c.args[1])); break;
            default: shared.addAll(List.of((String[]) c.args[1]));
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> strings(Obj o, String k) {
        return (List<String>) o.p.computeIfAbsent(k, x -> new ArrayList<String>());
    }

    /** all versions of a version's object */
    private static List<Obj> versions(Obj v) {
        List<Obj> l = new ArrayList<>();
        for (Obj w : Host.list(0, PIV))
            if (w.get("piid") != null && w.get("piid").equals(v.get("piid")))
                l.add(w);
        return l;
    }

    // ------------------------------------------------------------------ relationships and the version tree

    private static Object tree(Call c, Obj t) throws Exception {
        switch (c.name) {
            case "AddRelationshipByName": case "AddRelationship": {
                Obj parent = Host.get(c.l(1));
                long child = c.id(2);
                if (parent == null || Host.get(child) == null)
                    throw Host.error("No such object", 0);
                if (!parent.list("deps").contains(child))
                    parent.list("deps").add(child);
                if (c.name.equals("AddRelationshipByName") && c.s(3) != null)   // its type (see PrefsRules)
                    parent.p.put("relation|" + child, new ArrayList<>(List.of(c.s(3))));
                return child;
            }
            case "RemoveRelationshipToChild": {
                Obj parent = Host.get(c.l(1));
                if (parent != null)
                    parent.list("deps").remove(c.l(2));
                return null;
            }
            case "getChildren": {
                Obj node = Host.get(c.l(1));
                if (node == null)
                    return Host.NOT_HANDLED;
                if (node.type == BRANCH) {
                    List<Long> l = new ArrayList<>();
                    for (Obj v : Host.list(0, PIV))
                        if (Long.valueOf(node.id).equals(v.get("branchid")))
                            l.add(v.id);
                    return l;
                }
                return node.type == PIV || node.type == WSPI ? new ArrayList<>(node.list("deps")) : Host.NOT_HANDLED;
            }
            default: return Host.NOT_HANDLED;
        }
    }

    // ------------------------------------------------------------------ promotion requests

    private static Object promote(Call c, Obj b) {
        switch (c.name) {
            case "createRTPInfo": case "createRTPInfoEx":   // the request's name, description, folder; its baseline
                b.set("rtpname", c.args[1]).set("rtpdesc", c.args[2]).set("rtpfolder", c.args[3])
                    .set("baseline", c.args.length > 6 ? Arrays.copyOfRange(c.args, 6, 14) : null)
                    .set("overridebl", c.args.length > 6 && c.b(4));   // the baseline's If Exists choice: Override
                return ViewRules.derive(null, "RTPInfoConflictBrowser", true);
            case "createRTP": {
                baseline((Object[]) b.get("baseline"), b.list("snap"), Boolean.TRUE.equals(b.get("overridebl")));
                Obj folder = Host.find(FOLDER, String.valueOf(b.get("rtpfolder")));
                if (folder == null)
                    folder = Host.root;
                String name = String.valueOf(b.get("rtpname"));
                Obj r = Host.add("RTPObjectInfo", RTP, name, name, folder.id)
                    .set("description", b.get("rtpdesc")).set("status", "Pending").set("folder", folder.key)
                    .set("action", "Promote");
                for (long id : b.list("snap")) {
                    Obj v = Host.get(id);
                    r.list("members").add(id);
                    r.set("target|" + id, v.get("promoteto"));
                    if (c.b(1))
                        v.set("userwhosetlock", Host.user.name());
                    history(v, "Promotion Request", name);
                }
                Host.add("RTPActionObjectInfo", ACTION, null, Host.user.name(), r.id).set("voter", Host.user.name())
                    .set("status", "Pending");
                return null;
            }
            case "override":
                baseline((Object[]) b.get("baseline"), b.list("snap"), Boolean.TRUE.equals(b.get("overridebl")));
                for (long id : b.list("snap")) {
                    Obj v = Host.get(id);
                    promoteTo(v, v.get("promoteto"), c.s(1));
                }
                return null;
            default: return Host.NOT_HANDLED;
        }
    }

    private static void promoteTo(Obj v, Object level, String comment) {
        if (level != null && !level.toString().isEmpty())
            v.set("rellevel", level);
        history(v, "Promote", comment);
    }

    private static Object rtp(Call c, Obj o) {
        if (c.name.equals("CSPIVRTPBrowser")) {
            Obj r = c.args.length == 1 ? (c.args[0] instanceof String ? Host.find(RTP, c.s(0)) : Host.get(c.id(0))) : null;
            Obj b = ViewRules.newView(c);
            b.p.put("origin", r == null ? 0L : r.id);
            ViewRules.fix(b).clear();
            if (r != null)
                ViewRules.fix(b).addAll(r.list("members"));
            ViewRules.snapshot(b);
            return b.id;
        }
        Obj r = o == null ? null : o.type == RTP ? o : Host.get((Long) o.get("origin"));
        String user = Host.user == null ? "" : Host.user.name();
        switch (c.name) {
            case "setRTP":
                o.p.put("origin", c.id(1));
                ViewRules.fix(o).clear();
                ViewRules.fix(o).addAll(Host.get(c.id(1)).list("members"));
                ViewRules.snapshot(o);
                return null;
            case "getName": return r.name();
            case "getDescription": case "createdOn": case "createdBy": case "getComment": case "getStatus": case "getAction":
                return r.get(c.name.replaceFirst("^get", "").toLowerCase());
            case "getOverrider": return c.ret.equals("Ljava/lang/String;") ? name(r.get("overrider")) : r.get("overrider");
            case "getActionBrowser": {
                Obj a = Host.view("RTPActionBrowser");
                a.p.put("items", new int[] { ACTION });
                a.p.put("origin", r.id);
                ViewRules.snapshot(a);
                return a.id;
            }
            case "allowModify": {
                Obj owner = Host.get((Long) o.get("origin"));
                return owner != null && "Pending".equals(owner.get("status"));
            }
            case "currUserHasOverrideAbortAuth": case "currUserHasTransAuth":
                return Host.user != null && (Boolean.TRUE.equals(Host.user.get("administrator")) || user.equals(r.get("createdby")));
            case "userHasCheckoutAuth": {   // the user given, on the request's versions; the current user, on the folder given
                Obj who = c.owner.equals("RTPObjectInfo") ? Host.user : Host.get(c.id(1));
                for (long id : c.owner.equals("RTPObjectInfo") ? List.of(c.id(1)) : r.list("members")) {
                    Obj x = Host.get(id);
                    if (!AdminRules.allowed(who, x == null || x.type == FOLDER ? x : Host.get(x.parent)).contains(CHECK_OUT))
                        return false;
                }
                return true;
            }
            case "setUser": return null;
            case "approveRTP": case "rejectRTP": {
                Obj action = Host.get(c.id(1));
                boolean ok = c.name.equals("approveRTP");
                action.set("status", ok ? "Approved" : "Rejected").set("comment", c.args[2]);
                boolean all = true;
                for (Obj a : Host.list(r.id, ACTION))
                    all &= "Approved".equals(a.get("status"));
                if (!ok || all)
                    close(r, ok ? "Approved" : "Rejected", c.s(2), ok);
                return null;
            }
            case "transfer": case "transferAll": {
                Obj from = Host.get(c.id(1)), to = Host.get(c.id(2));
                for (Obj a : c.name.equals("transfer") ? List.of(from) : Host.list(0, ACTION))
                    if (a.get("voter").equals(from.get("voter")) && "Pending".equals(a.get("status")))
                        a.set("voter", to.name());
                return null;
            }
            case "override":
                r.set("overrider", Host.user.id);
                close(r, "Overridden", c.s(1), true);
                return null;
            case "abortRTP": close(r, "Aborted", c.s(1), false); return null;
            case "Move": {
                Obj to = Host.get(c.id(1));
                r.parent = to.id;
                r.set("folder", to.key);
                return null;
            }
            default: return Host.NOT_HANDLED;
        }
    }

    private static Object name(Object id) {
        return id instanceof Long && Host.get((Long) id) != null ? Host.get((Long) id).name() : "";
    }

    /** ends a pending request; an approved or overridden one gives its versions their target levels */
    private static void close(Obj r, String status, String comment, boolean promote) {
        r.set("status", status).set("comment", comment);
        for (Obj a : Host.list(r.id, ACTION))   // an abort or override ends the votes still pending
            if ("Pending".equals(a.get("status")) && !status.equals("Rejected"))
                a.set("status", status);
        for (long id : r.list("members"))
            if (Host.get(id) != null) {
                if (promote)
                    promoteTo(Host.get(id), r.get("target|" + id), comment);
                else
                    history(Host.get(id), status, comment);
                if (Host.user != null && Host.user.name().equals(Host.get(id).get("userwhosetlock")))
                    Host.get(id).set("userwhosetlock", "");
            }
    }

    /** the dependency objects (of that kind and type) of an object of the graphs, one a use, made at the first call */
    static List<Obj> dependencies(Obj o, String kind, int type) {
        List<Obj> l = new ArrayList<>();
        for (long d : o == null ? List.<Long>of() : o.list("deps")) {
            Obj dep = Host.find(type, o.id + "|" + d);
            if (dep == null)
                dep = Host.add(kind, type, o.id + "|" + d, null, o.id).set("child", d)
                    .set("depgroup", 1).set("deptype", 1).set("proequantity", 1);
            l.add(dep);
        }
        return l;
    }

    // ------------------------------------------------------------------ deletion

    /**
     * what holds a version, as (kind, holder): a baseline, submission form or request that lists it, a version
     * not in gone that uses it
     */
    private static List<String[]> holders(Obj v, List<Long> gone) {
        String[] kinds = Host.setting("delete.conflicts").split(",");
        List<String[]> l = new ArrayList<>();
        for (Obj x : Host.list(0, BASELINE, FORM, RTP, PIV)) {
            int k = x.type == BASELINE ? 0 : x.type == FORM ? 1 : x.type == RTP ? 2 : 3;
            if (x.list(k == 1 ? "pivs" : k == 3 ? "deps" : "members").contains(v.id) && !(k == 3 && gone.contains(x.id)))
                l.add(new String[] { kinds[k], k == 3 ? x.key : x.name() });
        }
        return l;
    }

    /** the versions of the list that nothing holds, using one another aside */
    private static List<Long> deletable(List<Long> ids) {
        List<Long> gone = new ArrayList<>(ids);
        for (boolean shrunk = true; shrunk;) {
            shrunk = false;
            for (Long id : new ArrayList<>(gone))
                if (Host.get(id) == null || !holders(Host.get(id), gone).isEmpty())
                    shrunk |= gone.remove(id);
        }
        return gone;
    }

    /** a delete browser's conflicts (the versions it lists that something holds), and what holds them */
    private static Object deleteConflicts(Call c, Obj o) {
        switch (c.name) {
            case "hasConflicts": case "getConflictBrowser": {
                List<Long> held = new ArrayList<>(o.list("snap"));
                held.removeAll(deletable(held));
                if (c.name.equals("hasConflicts"))
                    return !held.isEmpty();
                Obj b = ViewRules.derive(null, "CSPIVDeleteBrowser.getConflictBrowser", true);
                b.p.put("items", new int[] { PIV });
                ViewRules.fix(b).addAll(held);
                ViewRules.snapshot(b);
                return b.id;
            }
            case "getInfoList": {   // what holds the version given, or what holds each selected (or listed) one
                if (!o.kind.equals("CSPIVDeleteBrowser.getConflictBrowser"))
                    return Host.NOT_HANDLED;
                List<String> common = null;
                for (long id : c.args.length > 1 ? List.of(c.id(1)) : chosen(o)) {
                    List<String> h = new ArrayList<>();
                    for (String[] x : holders(Host.get(id), List.of()))
                        h.add(x[0] + "\t" + x[1]);
                    if (common == null)
                        common = h;
                    else
                        common.retainAll(h);
                }
                List<Object> pairs = new ArrayList<>();
                for (String x : common == null ? List.<String>of() : common)
                    pairs.add(Host.make("com.lorlevik.intralink.ila.Name_ilaValuePair", new Class<?>[] { String.class, Object.class },
                        x.split("\t")[0], x.split("\t")[1]));
                return pairs;
            }
            default: return Host.NOT_HANDLED;
        }
    }

    // ------------------------------------------------------------------ baselines

    private static Object baseline(Call c, Obj o) throws Exception {
        switch (c.name) {
            case "CreateBaseline": {
                if (Host.find(FOLDER, c.s(3)) == null || Host.find(BASELINE, c.s(1)) != null)
                    throw Host.error("Cannot create baseline " + c.s(1), 0);
                Object[] f = Arrays.copyOfRange(c.args, 1, 9);
                if (c.s(6) == null || c.s(6).isEmpty())
                    f[5] = o.get("toppiv");
                baseline(f, o.list("snap"), false);
                return null;
            }
            case "setTopPIVInBaseline": {
                List<Long> s = chosen(o);
                o.set("toppiv", s.isEmpty() ? "" : Host.get(s.get(0)).key);
                return null;
            }
            case "getTopPIVNameInBaseline": return o.get("toppiv") == null ? "" : o.get("toppiv");
            case "PIVs": return o.list("members");
            case "HasTopPIV": return o.get("toppiv") != null && !o.get("toppiv").toString().isEmpty();
            case "Type": return o.get("bltype");
            case "SetType": o.set("bltype", c.args[1]); return null;
            case "Rename":
                if (Host.find(BASELINE, c.s(1)) != null)
                    throw Host.error("Baseline " + c.s(1) + " already exists", 0);
                o.key = c.s(1);
                o.set("name", c.s(1));
                return null;
            case "Move": {
                Obj to = Host.get(c.id(1));
                o.parent = to.id;
                o.set("folder", to.key);
                return null;
            }
            case "BaselineListByFolder": return Host.list(c.id(0), BASELINE);
            case "getDiffBrowsers": {
                List<Long> s = o.list("sel");
                if (s.size() != 2)
                    throw Host.error("Select two baselines", 0);
                List<Long> a = Host.get(s.get(0)).list("members"), b = Host.get(s.get(1)).list("members");
                List<Long> common = new ArrayList<>(a), onlyB = new ArrayList<>(b), onlyA = new ArrayList<>(a);
                common.retainAll(b);
                onlyB.removeAll(a);
                onlyA.removeAll(b);
                return new long[] { diff(onlyB), diff(onlyA), diff(common), diff(common) };
            }
            default: return Host.NOT_HANDLED;
        }
    }

    /**
     * the baseline of the fields (name, description, folder, mode, type, top version, release level, scope),
     * made in its folder (the root if none) unless one of that name exists, gets the versions as members; one
     * that exists, overridden, holds them alone and takes the description; no name, no baseline
     */
    static void baseline(Object[] f, List<Long> versions, boolean override) {
        if (f == null || f[0] == null || f[0].toString().isEmpty())
            return;
        String name = f[0].toString();
        Obj bl = Host.find(BASELINE, name), folder = Host.find(FOLDER, String.valueOf(f[2]));
        if (folder == null)
            folder = Host.root;
        if (bl == null)
            bl = Host.add("CSBaselineObjectInfo", BASELINE, name, name, folder.id).set("description", f[1])
                .set("folder", folder.key).set("mode", f[3]).set("bltype", f[4]).set("rellevel", f[6])
                .set("scope", f[7]).set("status", "").set("toppiv", f[5] == null ? "" : f[5]);
        else if (override) {
            bl.list("members").retainAll(versions);
            bl.set("description", f[1]);
        }
        for (long id : versions)
            if (!bl.list("members").contains(id)) {
                bl.list("members").add(id);
                history(Host.get(id), "Baseline", name);
            }
    }

    /** the versions of a baseline: set, read, added (by key) and removed (the selected ones) */
    private static Object members(Call c, Obj o) {
        if (c.name.equals("CSPIVBaselineBrowser")) {
            o = ViewRules.newView(c);
            o.p.put("items", new int[] { PIV });
        } else if (c.name.equals("setBaseline") || c.name.equals("setOrigin"))
            o.p.put("origin", c.id(1));
        Obj bl = Host.get((Long) o.get("origin"));
        switch (c.name) {
            case "getBaseline": return Host.app(bl);
            case "addObjects":
                for (String k : (String[]) c.args[1])
                    if (Host.find(PIV, k) != null && !bl.list("members").contains(Host.find(PIV, k).id))
                        bl.list("members").add(Host.find(PIV, k).id);
                break;
            case "delete": bl.list("members").removeAll(o.list("sel")); break;
            default:
        }
        ViewRules.fix(o).clear();
        if (bl != null)
            ViewRules.fix(o).addAll(bl.list("members"));
        ViewRules.snapshot(o);
        return c.name.equals("CSPIVBaselineBrowser") ? o.id : null;
    }

    private static long diff(List<Long> ids) {
        Obj d = ViewRules.derive(null, "CSBaselineDiffBrowser", true);
        d.p.put("items", new int[] { PIV });
        ViewRules.fix(d).addAll(ids);
        ViewRules.snapshot(d);
        return d.id;
    }

    // ------------------------------------------------------------------ dependency configurations

    /** the names of the saved dependency configurations, global or not, in their order */
    private static List<String> configs(boolean global) {
        List<String> l = new ArrayList<>();
        for (Obj k : CONFIGS.values())
            if (Boolean.TRUE.equals(k.get("global")) == global)
                l.add(k.name());
        return l;
    }

    private static Object criteria(Call c, Obj o) {
        switch (c.name) {
            case "CSDependencyCriteria": {
                Obj n = Host.view("CSDependencyCriteria");
                Obj from = c.args.length == 1 ? Host.get(c.l(0)) : null;
                if (from != null) {
                    n.p.putAll(from.p);
                    n.p.put("rules", new ArrayList<>(rules(from)));
                } else
                    n.set("configurationname", CONFIGS.isEmpty() ? "" : CONFIGS.keySet().iterator().next());
                return n.id;
            }
            case "getConfigurationList": return configs(c.b(0));
            case "saveConfiguration":
                CONFIGS.put(c.s(1), Host.view("Configuration").set("name", c.s(1)).set("global", c.b(2))
                    .set("rules", new ArrayList<>(rules(o))));
                o.set("configurationname", c.s(1));
                return null;
            case "deleteConfiguration": CONFIGS.remove(o.get("configurationname")); return null;
            case "GetConfigurationName": return o.get("configurationname");
            case "setConfigByName": {
                Obj k = CONFIGS.get(c.s(1));
                o.set("configurationname", c.s(1)).set("rules", new ArrayList<>(k == null ? List.of() : rules(k)));
                return null;
            }
            case "getAllRules": return rules(o);
            case "deleteAllRules": rules(o).clear(); return null;
            case "modifyRule":
                if (c.i(1) >= 0 && c.i(1) < rules(o).size())
                    rules(o).set(c.i(1), c.s(2));
                return null;
            default:
                if (c.name.startsWith("add") && c.name.contains("Rule") || c.name.startsWith("addLatestOn")) {
                    StringBuilder r = new StringBuilder(c.name.substring(3));
                    for (int i = 1; i < c.args.length; i++)
                        r.append(' ').append(c.args[i]);
                    rules(o).add(c.name.equals("addRule") ? c.s(1) : r.toString());
                    return null;
                }
                return Host.NOT_HANDLED;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> rules(Obj o) {
        return (List<String>) o.p.computeIfAbsent("rules", k -> new ArrayList<String>());
    }
}
