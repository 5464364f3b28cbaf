package standin;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import standin.Host.Call;
import standin.Host.Obj;

/**
 * Stand-in for what the workspace window reads and writes in the application layer (see {@link Host}). The
 * workspace tree is the local database with its workspaces; a workspace holds the objects (WSPI) imported,
 * created or checked out into it. Import lists the files of a folder (a trailing ".n" is the file's version)
 * and makes an object of each selected one; export to disk copies each object's file into a folder. Each
 * workspace keeps a list of frames: a frame is made before an undoable step and keeps what the workspace held
 * then, so undo, redo and go to frame bring that back. Integration and the ghost flag are flags of the
 * workspace and of its objects; Pro/E, launched for a workspace or running a trail file in one, is active for it
 * from then on. A check-out that leaves out what an object uses keeps each such object as a ghost: its version's
 * data without the file. Synchronize gives each object the lock and release level of its newest commonspace
 * version, and whether that version is newer than the one it came from. The graphs start at the objects chosen
 * and follow what each uses; an object is verified when all it uses is in the workspace.
 */
final class WsRules implements Host.Rules {

    private static final int LDB_NODE = 0x39, WS = Host.typeNamed("WS"), WSPI = Host.typeNamed("WSPI"),
        PIV = Host.typeNamed("PIV"), LIL = Host.typeNamed("LIL"), WSDEP = Host.typeNamed("WSDependency");

    /** a step of a workspace: its description, its logged action and, once left, what the workspace held */
    private static final class Frame {
        String description, log;
        Map<Long, Obj> content;

        Frame(String description) {
            this.description = description;
        }
    }

    /** the classes whose objects live in the local database */
    private static final Pattern LOCAL = Pattern.compile("LDBInfo|WS.*|ImportFileBrowser|Submit.*");
    private static final Map<Long, List<Frame>> FRAMES = new HashMap<>();
    private static final Map<Long, Integer> CURRENT = new HashMap<>();
    /** the workspaces (names) Pro/E runs for */
    private static final Set<String> PROE = new HashSet<>();
    /** the change-status dialog's table configs, by "WS" or "CS" */
    private static final Map<String, Long> STATUS_CONFIGS = new HashMap<>();

    public Object call(Call c) throws Exception {
        Obj o = c.o();
        if (c.name.matches("x[A-Z]\\w+|isXOpen") && local(c, o))   // one transaction of the local database for all its objects
            switch (c.name) {
                case "xOpen": case "xStart": Host.ldb.set("xopen", true); return null;
                case "xCommit": case "xAbort": Host.ldb.set("xopen", false); return null;
                case "isXOpen": case "xIsOpen": return Boolean.TRUE.equals(Host.ldb.get("xopen"));
                default:
            }
        switch (c.owner) {
            case "TreeObject": return tree(c, o);
            case "ImportFileBrowser": return importer(c, o);
            case "LDBInfo":
                if (c.name.equals("SyncWithCS") && workspace(c.s(1)) != null) {
                    for (Obj w : Host.list(workspace(c.s(1)).id, WSPI))
                        sync(w);
                    return null;
                }
                return c.name.equals("RunProETrail") ? proe(c) : frames(c);
            case "Application": return proe(c);
            case "WSPIBrowser":
                if (c.name.endsWith("StatusTableConfig"))
                    return statusConfig(c.name.substring(3, 5));
                break;
            case "WSPIObjectInfo":
                if (c.name.equals("isVerified"))
                    return o != null && o.list("deps").stream().allMatch(d -> inWS(o, Host.get(d)));
                return Host.NOT_HANDLED;
            case "DBInfo":
                if (c.name.equals("PITypeDefs")) {
                    List<String[]> types = new ArrayList<>();
                    for (String t : Host.setting("pi.types").split(","))
                        types.add(t.split(":", 2));
                    return types.toArray(new String[0][]);
                }
                return Host.NOT_HANDLED;
            case "Submit":
                switch (c.name) {
                    case "getConflictBrowser": return checkinConflicts(o);
                    case "getSubmForm": return ViewRules.derive(o, "WSSubmitFormBrowser", false);
                    case "getFTBrowser": return ViewRules.derive(o, "WSLILSubmitFormBrowser", true).set("items", new int[] { LIL });
                    default: return Host.NOT_HANDLED;
                }
            default:
        }
        if (o == null || !o.p.containsKey("snap"))
            return Host.NOT_HANDLED;
        Obj ws = origin(o);
        switch (c.name) {
            case "isWSUnderIntegration": return ws != null && Boolean.TRUE.equals(ws.get("integration"));
            case "startIntegration": case "finishIntegration": case "cancelIntegration":
                ws.set("integration", c.name.equals("startIntegration"));
                return null;
            case "getExportToDiskConflicts": {
                List<String> noFile = new ArrayList<>();
                for (Obj w : chosen(o))
                    if (!new File(String.valueOf(w.get("filepath"))).isFile())
                        noFile.add(w.name());
                return noFile.isEmpty() ? null : new String[][] { noFile.toArray(new String[0]) };
            }
            case "createWSPI": {
                if (ws == null || named(ws, c.s(1)) != null)
                    throw Host.error("Cannot create " + c.s(1), 0);
                return Host.add("WSPIObjectInfo", WSPI, c.s(1), c.s(1), ws.id).set("pitype", c.args[2])
                    .set("folder", c.args[3]).set("new", true).set("modified", true);
            }
            case "renameWSPIs":
                for (int i = 0; i < ((String[]) c.args[1]).length; i++) {
                    String from = ((String[]) c.args[1])[i], to = ((String[]) c.args[2])[i];
                    Obj w = named(ws, from);
                    if (w == null || named(ws, to) != null)
                        throw Host.error("Cannot rename " + from + " to " + to, 0);
                    w.key = to;
                    w.set("name", to).set("modified", true);
                }
                return null;
            case "getSaveAsConflictBrowser": {
                Obj b = ViewRules.derive(o, c.owner + "." + c.name, true);
                for (String n : (String[]) c.args[1])
                    if (named(ws, n) != null)
                        ViewRules.fix(b).add(named(ws, n).id);
                ViewRules.snapshot(b);
                return b.id;
            }
            case "saveAsEx": {
                List<Obj> from = chosen(o);
                for (int i = 0; i < from.size(); i++) {
                    String name = ((String[]) c.args[1])[i];
                    Obj w = from.get(i), copy = Host.add(w.kind, WSPI, name, name, ws.id);
                    copy.p.putAll(w.p);
                    copy.set("name", name).set("folder", ((String[]) c.args[2])[i]).set("new", true).set("modified", true);
                    copy.p.remove("cspiv");
                    copy.p.put("deps", new ArrayList<>(w.list("deps")));
                    for (String parent : c.args[3] == null ? new String[0] : (String[]) c.args[3]) {
                        Obj p = named(ws, parent);
                        if (p != null && p.list("deps").remove(w.id))
                            p.list("deps").add(copy.id);
                    }
                }
                return null;
            }
            case "getGhostsFromSelection": case "getGhostsWithDependsFromSelection": {
                List<String> keys = new ArrayList<>();
                for (Obj w : c.name.contains("Depends") ? withDeps(chosen(o)) : chosen(o))
                    if (Boolean.TRUE.equals(w.get("ghost")))
                        keys.add(w.key);
                return keys.toArray(new String[0]);
            }
            case "updateGhostObjects": {
                List<String> missing = new ArrayList<>();
                for (String key : (String[]) c.args[1]) {
                    Obj w = named(ws, key), v = w == null ? null : latest(w);
                    if (v == null) {
                        missing.add(key);
                        continue;
                    }
                    w.p.putAll(v.p);
                    w.set("cspiv", v.id).set("ghost", false).set("modified", false).set("new", false);
                    ghosts(ws, new ArrayList<>(List.of(w)));
                }
                return missing.toArray(new String[0]);
            }
            case "createUpdateDepBrowser": {
                Obj b = ViewRules.derive(null, "CSDependencyBrowser", true);
                b.p.put("items", new int[] { PIV });
                for (Obj w : chosen(o)) {
                    Obj v = latest(w);
                    if (v != null && !Long.valueOf(v.id).equals(w.get("cspiv")))
                        ViewRules.fix(b).add(v.id);
                }
                ViewRules.snapshot(b);
                return b.id;
            }
            case "exportToWS": case "createDependencyBrowser": case "createDependencyGraphBrowser": case "getBOMReport":
            case "whereusedReport": case "statusBrowser": {
                Obj b = ViewRules.derive(o, c.owner + "." + c.name, true);
                for (Obj w : chosen(o))
                    b.list("seeds").add(w.id);
                if (!c.name.equals("whereusedReport")) {   // the seeds with what the operation's criteria admits
                    PrefsRules.follow(b, PrefsRules.criteria(c.owner + "." + c.name));
                    return b.id;
                }
                for (Obj w : usedBy(chosen(o)))
                    ViewRules.fix(b).add(w.id);
                ViewRules.snapshot(b);
                return b.id;
            }
            case "getRootObjects": return o.list("seeds").isEmpty() ? o.list("snap") : o.list("seeds");
            case "getObjectDependencies": {   // one dependency a use, as the commonspace graph's
                Obj w = Host.get(c.id(1));
                List<Long> l = new ArrayList<>();
                for (Obj dep : CsWindowRules.dependencies(w, "WSDependencyObjectInfo", WSDEP))
                    l.add(dep.set("childinws", inWS(w, Host.get((Long) dep.get("child")))).id);
                return l;
            }
            case "setReadOnly": case "setModifyWithWarning":
                for (Obj w : chosen(o))
                    w.set(c.name.substring(3), c.args[1]);
                return null;
            case "setStatusLock": case "setStatusIntentToModify": case "setStatusClearAllIntentToModify":
            case "setStatusClearAllForCurrUser": case "transferLock": case "setSharedLock": case "unsetSharedLock":
            case "addSharedLockUsers": {   // the lock of the commonspace versions the objects came from
                if (!c.owner.equals("WSDependencyBrowser"))
                    return Host.NOT_HANDLED;
                Obj cs = ViewRules.derive(null, "CSDependencyBrowser", true);
                for (Obj w : chosen(o))
                    if (w.get("cspiv") instanceof Long)
                        ViewRules.fix(cs).add((Long) w.get("cspiv"));
                ViewRules.snapshot(cs);
                Object[] args = c.args.clone();
                args[0] = cs.id;
                if (c.name.equals("setStatusLock") || c.name.equals("setStatusIntentToModify"))
                    args[2] = Host.user == null ? "" : Host.user.name();   // the current user's, with a comment
                Object r = Host.call("com/lorlevik/intralink/ila/CSDependencyBrowser", "ccall_" + c.name, c.desc, null, args);
                for (Obj w : chosen(o))
                    sync(w);
                return r;
            }
            case "getInfoList": {   // a check-in conflict: the version the commonspace holds now
                List<Obj> conflicts = chosen(o);
                if (!"SubmitConflictBrowser".equals(o.kind) || conflicts.isEmpty())
                    return Host.NOT_HANDLED;
                Object latest = version(latest(conflicts.get(0)));
                return List.of(Host.make("com.lorlevik.intralink.ila.Name_ilaValuePair", new Class<?>[] { String.class,
                    Object.class }, Host.setting("checkin.conflict"), latest));
            }
            case "startObjEditor":
                if (ws != null)
                    PROE.add(ws.name());
                return null;
            case "exportToDisk":
                for (Obj w : Integer.valueOf(4).equals(c.args[2]) ? chosen(o) : withDeps(chosen(o))) {
                    File from = new File(String.valueOf(w.get("filepath")));
                    if (from.isFile())
                        Files.copy(from.toPath(), new File(c.s(1), from.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                return null;
            default: return Host.NOT_HANDLED;
        }
    }

    /** true for the local database and the objects and browsers of its workspaces */
    private static boolean local(Call c, Obj o) {
        if (LOCAL.matcher(c.owner).matches())
            return true;
        Obj origin = o == null ? null : origin(o);
        return o != null && o.p.containsKey("snap") && (LOCAL.matcher(o.kind).matches() || origin != null && (origin.type == WS || origin == Host.ldb));
    }

    /** a browser's origin: its workspace (or folder), or null */
    private static Obj origin(Obj b) {
        return b.get("origin") instanceof Long ? Host.get((Long) b.get("origin")) : null;
    }

    /** the browser's selected objects, or all it lists */
    private static List<Obj> chosen(Obj b) {
        List<Obj> l = new ArrayList<>();
        for (long id : b.list("sel").isEmpty() ? b.list("snap") : b.list("sel"))
            if (Host.get(id) != null)
                l.add(Host.get(id));
        return l;
    }

    /** the objects with all they use */
    private static List<Obj> withDeps(List<Obj> objs) {
        List<Obj> all = new ArrayList<>(objs);
        for (int i = 0; i < all.size(); i++)
            for (long d : all.get(i).list("deps"))
                if (Host.get(d) != null && !all.contains(Host.get(d)))
                    all.add(Host.get(d));
        return all;
    }

    /** the objects with all that use them */
    private static List<Obj> usedBy(List<Obj> objs) {
        List<Obj> all = new ArrayList<>(objs);
        for (int i = 0; i < all.size(); i++)
            for (Obj w : Host.list(all.get(i).parent, WSPI))
                if (w.list("deps").contains(all.get(i).id) && !all.contains(w))
                    all.add(w);
        return all;
    }

    /** whether d, used by w, is in w's workspace with its file (not a ghost) */
    private static boolean inWS(Obj w, Obj d) {
        return d != null && d.type == WSPI && d.parent == w.parent && !Boolean.TRUE.equals(d.get("ghost"));
    }

    /**
     * Points what the objects use (versions, or objects of another workspace) at the workspace's objects of the
     * same names; one the workspace does not hold becomes a ghost there, and what it uses in turn.
     */
    static void ghosts(Obj ws, List<Obj> objs) {
        for (int i = 0; i < objs.size(); i++) {
            List<Long> deps = new ArrayList<>();
            for (long d : objs.get(i).list("deps")) {
                Obj dep = Host.get(d);
                if (dep == null)
                    continue;
                Obj w = named(ws, dep.name());
                if (w == null) {
                    w = Host.add("WSPIObjectInfo", WSPI, dep.name(), dep.name(), ws.id);
                    w.p.putAll(dep.p);
                    w.p.remove("filepath");
                    w.set("cspiv", dep.type == PIV ? dep.id : dep.get("cspiv")).set("ghost", true).set("new", false)
                        .set("modified", false);
                    objs.add(w);
                }
                deps.add(w.id);
                PrefsRules.retype(objs.get(i), d, w.id);
            }
            objs.get(i).p.put("deps", deps);
        }
    }

    /** the lock and release level of the object's newest commonspace version, and whether it is newer than the object's */
    private static void sync(Obj w) {
        Obj v = latest(w);
        w.set("userwhosetlock", v == null ? "" : v.get("userwhosetlock")).set("rellevel", v == null ? "" : v.get("rellevel"))
            .set("outofdate", v != null && !Long.valueOf(v.id).equals(w.get("cspiv")));
    }

    /** a change-status table config: its columns from host.properties (table.columns.WSStatus or CSStatus) */
    private static long statusConfig(String which) {
        return STATUS_CONFIGS.computeIfAbsent(which, k -> ViewRules.newConfig(Host.setting("table.columns." + k + "Status")));
    }

    /** the workspace's object of that name */
    private static Obj named(Obj ws, String name) {
        for (Obj w : Host.list(ws == null ? -1 : ws.id, WSPI))
            if (w.name().equals(name))
                return w;
        return null;
    }

    /** the newest commonspace version of a workspace object (same name, in its folder), or null */
    private static Obj latest(Obj w) {
        Obj folder = Host.find(Host.typeNamed("Folder"), String.valueOf(w.get("folder")));
        Obj best = null;
        for (Obj v : Host.list(folder == null ? Host.root.id : folder.id, PIV))
            if (v.name().equals(w.name()) && (best == null || version(v) > version(best)))
                best = v;
        return best;
    }

    private static int version(Obj v) {
        return v.get("version") instanceof Integer ? (Integer) v.get("version") : 0;
    }

    /** a check-in conflict: an object whose commonspace version is newer than the one it came from */
    static long checkinConflicts(Obj submit) {
        Obj b = ViewRules.derive(null, "SubmitConflictBrowser", true).set("overridable", true);
        b.p.put("items", new int[] { WSPI });
        for (long id : submit.list("snap")) {
            Obj w = Host.get(id), v = w == null ? null : latest(w);
            if (v != null && !Long.valueOf(v.id).equals(w.get("cspiv")))
                ViewRules.fix(b).add(w.id);
        }
        ViewRules.snapshot(b);
        return b.id;
    }

    private static Obj workspace(String name) {
        for (Obj ws : Host.list(Host.ldb.id, WS))
            if (ws.name().equals(name))
                return ws;
        return null;
    }

    // ------------------------------------------------------------------ the workspace tree

    private static Object tree(Call c, Obj t) {
        switch (c.name) {
            case "rootNode2": return c.i(2) == LDB_NODE ? Host.ldb.id : Host.NOT_HANDLED;
            case "getChildren": {
                Obj node = Host.get(c.l(1));
                return node != null && node.type == WS ? new ArrayList<Long>() : Host.NOT_HANDLED;
            }
            default: return Host.NOT_HANDLED;
        }
    }

    // ------------------------------------------------------------------ import from disk

    private static Object importer(Call c, Obj b) throws Exception {
        switch (c.name) {
            case "ImportFileBrowser": {
                Obj v = Host.view("ImportFileBrowser");
                v.p.put("items", new int[0]);
                v.set("paths", c.args[0]).set("ignoreversion", c.args[c.args.length - 1]);
                Obj ws = c.args.length > 2 ? workspace(c.s(1)) : null;
                v.p.put("origin", ws == null ? 0L : ws.id);
                return files(v).id;
            }
            case "setFilePath": b.set("paths", c.args[1]); files(b); return null;
            case "setIgnoreVersion": b.set("ignoreversion", c.args[1]); files(b); return null;
            case "setWSName": {
                Obj ws = workspace(c.s(1));
                b.p.put("origin", ws == null ? 0L : ws.id);
                return null;
            }
            case "hasConflictsForSelectedObjects": {
                Obj ws = origin(b);
                int conflict = 0;
                for (Obj f : chosen(b)) {
                    if (ws == null || !new File(String.valueOf(f.get("filepath"))).isFile())
                        return 2;
                    for (Obj w : Host.list(ws.id, WSPI))
                        if (w.name().equals(f.name()))
                            conflict = 1;
                }
                return conflict;
            }
            case "importFiles": {
                Obj ws = origin(b);
                for (Obj f : chosen(b)) {
                    if (ws == null || !new File(String.valueOf(f.get("filepath"))).isFile())
                        throw Host.error("Cannot import " + f.get("filepath"), 0);
                    for (Obj old : Host.list(ws.id, WSPI))
                        if (old.name().equals(f.name()))
                            Host.delete(old);
                    Host.add("WSPIObjectInfo", WSPI, f.name(), f.name(), ws.id).set("filepath", f.get("filepath"))
                        .set("new", true).set("modified", true);
                }
                return null;
            }
            default: return Host.NOT_HANDLED;
        }
    }

    /** one row per file of the paths; with ignoreversion only the highest version of each name */
    private static Obj files(Obj b) {
        Map<String, Obj> rows = new LinkedHashMap<>();
        List<Long> fixed = new ArrayList<>();
        Object paths = b.get("paths");
        for (String path : paths instanceof String[] ? (String[]) paths : new String[0]) {
            String file = new File(path).getName();
            String name = file.replaceFirst("\\.\\d+$", "");
            int version = name.equals(file) ? 0 : Integer.parseInt(file.substring(name.length() + 1));
            Obj row = Host.view("ImportFile").set("name", name).set("filepath", path).set("version", version);
            Obj prev = rows.get(name);
            if (Boolean.TRUE.equals(b.get("ignoreversion"))) {
                if (prev == null || (Integer) prev.get("version") < version)
                    rows.put(name, row);
            } else
                rows.put(path, row);
        }
        for (Obj row : rows.values())
            fixed.add(row.id);
        b.p.put("fixed", fixed);
        ViewRules.snapshot(b);
        return b;
    }

    // ------------------------------------------------------------------ frames

    private static Object frames(Call c) throws Exception {
        switch (c.name) {
            case "IsFramesEnabled": case "IsFrameLogEnabled": return true;
            case "getFrameInfoCols": return Host.setting("frame.log.columns").split(",");
            case "getFrameLogFields": return c.s(1).split("\t");
            default:
        }
        if (c.args.length < 2 || !(c.args[1] instanceof String) || !c.desc.startsWith("(JLjava/lang/String;"))
            return Host.NOT_HANDLED;
        Obj ws = workspace(c.s(1));
        if (ws == null)
            return Host.NOT_HANDLED;
        List<Frame> frames = FRAMES.computeIfAbsent(ws.id, k -> new ArrayList<>(List.of(new Frame(""))));
        List<String> log = new ArrayList<>();   // "frame\taction" of each frame with a logged action
        for (int i = 0; i < frames.size(); i++)
            if (frames.get(i).log != null)
                log.add(i + "\t" + frames.get(i).log);
        int cur = CURRENT.getOrDefault(ws.id, 0);
        switch (c.name) {
            case "getTotalFrameCount": return frames.size();
            case "getCurrentFrameNumber": return cur;
            case "getFrames": {
                List<String> l = new ArrayList<>();
                for (Frame f : frames)
                    l.add(f.description);
                return l.toArray(new String[0]);
            }
            case "getFrameDescription": return frame(frames, c.i(2)).description;
            case "setFrameDescription": case "updateFrameDescription":
                frame(frames, c.i(2)).description = c.s(3);
                return c.s(3);
            case "createFrame": case "createFrameByUser":
                frames.subList(cur + 1, frames.size()).clear();
                frames.get(cur).content = content(ws);
                frames.add(new Frame(c.args.length > 2 ? c.s(2) : ""));
                CURRENT.put(ws.id, cur + 1);
                return null;
            case "undoFrame": return go(ws, frames, cur, cur - 1);
            case "redoFrame": return go(ws, frames, cur, cur + 1);
            case "gotoFrame": return go(ws, frames, cur, c.i(2));
            case "purgeRedoFrame":
                frames.subList(cur + 1, frames.size()).clear();
                return null;
            case "purgeUndoFrame":
                frames.subList(0, Math.min(c.i(2), frames.size() - 1)).clear();
                CURRENT.put(ws.id, cur - Math.min(c.i(2), cur));
                return null;
            case "frameLogAction": frames.get(cur).log = c.s(2); return null;
            case "getFramesFromLog": return log.toArray(new String[0]);
            case "getFrameDescriptionFromLog":
                for (Frame f : frames)
                    if (f.description.equals(c.s(2)) && f.log != null)
                        return f.log;
                return "";
            case "getFrameType": {
                int n = c.args[2] instanceof Integer ? Integer.parseInt(log.get(c.i(2)).split("\t")[0]) : cur;
                return n == cur ? 1 : n > cur ? 2 : 3;
            }
            default: return Host.NOT_HANDLED;
        }
    }

    private static Frame frame(List<Frame> frames, int i) throws Exception {
        if (i < 0 || i >= frames.size())
            throw Host.error("No frame " + i, 0);
        return frames.get(i);
    }

    /** copies of the workspace's objects, by id */
    private static Map<Long, Obj> content(Obj ws) {
        Map<Long, Obj> m = new LinkedHashMap<>();
        for (Obj w : Host.list(ws.id)) {
            Obj copy = new Obj(w.id, w.kind, w.type);
            copy.key = w.key;
            copy.p.putAll(w.p);
            copy.p.put("deps", new ArrayList<>(w.list("deps")));
            m.put(w.id, copy);
        }
        return m;
    }

    /** leaves frame cur (keeping what the workspace holds) for frame to, and brings back what that one held */
    private static Object go(Obj ws, List<Frame> frames, int cur, int to) throws Exception {
        Frame target = frame(frames, to);
        frames.get(cur).content = content(ws);
        Map<Long, Obj> want = target.content;
        for (Obj w : Host.list(ws.id))
            if (!want.containsKey(w.id))
                Host.delete(w);
        for (Obj saved : want.values()) {
            Obj w = Host.get(saved.id);
            if (w == null)
                w = Host.add(saved.kind, saved.type, saved.key, null, ws.id);
            w.p.clear();
            w.p.putAll(saved.p);
        }
        target.content = content(ws);
        CURRENT.put(ws.id, to);
        return null;
    }

    // ------------------------------------------------------------------ Pro/E

    private static Object proe(Call c) throws Exception {
        switch (c.name) {
            case "launchProE":
                PROE.add(String.valueOf(c.args[0]));
                return true;
            case "whichProEIsActive": return PROE.contains(String.valueOf(c.args[0])) ? Integer.parseInt(Host.setting("proe.version")) : 0;
            case "RunProETrail":   // (trail file, run mode, graphics, workspace)
                if (!new File(c.s(0)).isFile())
                    throw Host.error("Cannot read the trail file " + c.s(0), 0);
                if (c.s(3) != null)
                    PROE.add(c.s(3));
                return null;
            default: return Host.NOT_HANDLED;
        }
    }
}
