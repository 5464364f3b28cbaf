package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lorlevik.intralink.ila.ILAppObject;

import standin.Host.Call;
import standin.Host.Obj;

/**
 * Stand-in for the application layer's commonspace folders and the moves between workspace and commonspace
 * (see {@link Host}): folders keyed by their path under the root folder, with the levels of their release
 * scheme; check-in makes each workspace object a new commonspace version in its folder, and a submission form
 * and a baseline that list them when the client names them; check-out copies commonspace versions into a
 * workspace.
 */
final class CsRules implements Host.Rules {

    private static final int FOLDER = Host.typeNamed("Folder"), PIV = Host.typeNamed("PIV"), WS = Host.typeNamed("WS"),
        WSPI = Host.typeNamed("WSPI"), FORM = Host.typeNamed("SubmForm");

    /** the key of a new object: a folder's path plus its name under a folder, else the name */
    static String childKey(Obj parent, String name) {
        return parent != null && parent.type == FOLDER ? parent.key + "/" + name : name;
    }

    public Object call(Call c) throws Exception {
        Obj o = c.o();
        if (c.owner.equals("CSFolderObjectInfo"))
            switch (c.name) {
                case "getRootFolderName": return Host.root.name();
                case "fullPath": return o == null ? "" : o.key;
                case "createFolder": {   // the client passes (name, description, file cluster, release scheme)
                    String key = childKey(o, c.s(1));
                    if (o == null || o.type != FOLDER || Host.find(FOLDER, key) != null)
                        throw Host.error("Cannot create folder " + key, 0);
                    return Host.add("CSFolderObjectInfo", FOLDER, key, c.s(1), o.id).set("description", c.args[2])
                        .set("filespace", c.args[3]).set("releasescheme", c.args[4]);
                }
                case "deleteFolder": Host.delete(o); return null;
                case "moveFolder": {
                    Obj to = Host.get(c.id(1));
                    if (o == null || to == null || to.type != FOLDER)
                        throw Host.error("Cannot move folder", 0);
                    o.parent = to.id;
                    rekey(o);
                    return null;
                }
                case "setRelScheme": o.set("releasescheme", c.args[1]); return null;
                case "releaseLevel": return levels(o);
                default: return Host.NOT_HANDLED;
            }
        switch (c.name) {
            case "startCheckin": {     // WSPIBrowser: a submission of the selected (or all) workspace objects
                Obj s = ViewRules.derive(o, "Submit", false);
                Obj ws = Host.get((Long) o.get("origin"));
                return s.set("wsname", ws == null ? null : ws.name());
            }
            case "Submit":
                if (c.owner.equals("Submit")) {
                    Obj s = ViewRules.derive(null, "Submit", false);
                    if (c.args.length > 1)
                        for (ILAppObject a : (ILAppObject[]) c.args[1])
                            ViewRules.fix(s).add(Host.id(a));
                    else   // a workspace's name only: its objects
                        for (Obj ws : Host.list(Host.ldb.id, WS))
                            if (ws.name().equals(c.s(0)))
                                for (Obj w : Host.list(ws.id, WSPI))
                                    ViewRules.fix(s).add(w.id);
                    ViewRules.snapshot(s);
                    return s;
                }
                return Host.NOT_HANDLED;
            case "getWSPIs": return c.owner.equals("Submit") ? o.list("snap") : Host.NOT_HANDLED;
            case "setSFInfo": case "setSFInfoEx":
                if (!c.owner.equals("Submit"))
                    return Host.NOT_HANDLED;
                form(o, c.args, c.name.equals("setSFInfo") ? 1 : 3);
                return ViewRules.derive(null, "FormInfoConflictBrowser", true);
            case "checkIn":
                if (c.owner.equals("Submit")) {
                    checkIn(o, false);   // the objects stay: the workspace check-in passes true in every check-in
                    return null;
                }
                return Host.NOT_HANDLED;
            case "checkOut":
                if (c.args.length > 1 && c.args[1] instanceof String)
                    return checkOut(o, c.s(1));
                return Host.NOT_HANDLED;
            default: return Host.NOT_HANDLED;
        }
    }

    /** the levels of the folder's release scheme, in their order */
    static List<String> levels(Obj folder) {
        List<String> l = new ArrayList<>();
        Obj scheme = folder == null ? null : Host.find(Host.typeNamed("RelScheme"), String.valueOf(folder.get("releasescheme")));
        for (long id : scheme == null ? List.<Long>of() : scheme.list("levels"))
            if (Host.get(id) != null)
                l.add(Host.get(id).name());
        return l;
    }

    private static void rekey(Obj folder) {
        folder.key = childKey(Host.get(folder.parent), folder.name());
        for (Obj c : Host.list(folder.id, FOLDER))
            rekey(c);
    }

    /**
     * keeps what a submission's check-in makes besides the versions: the form's name, description, (category,)
     * folder from at on, and the baseline's fields after them (see {@link CsWindowRules#baseline}); setSFInfoEx
     * (at 3) has the baseline's If Exists choice at 2, 1 for Override
     */
    static void form(Obj submit, Object[] args, int at) {
        submit.set("sfname", args[at]).set("sfdescription", args[at + 1]).set("sffolder", args[at + 3])
            .set("baseline", Arrays.copyOfRange(args, at + 4, at + 12)).set("overridebl", at == 3 && args[2].equals(1));
    }

    /** each workspace object becomes the next version of the same name in its folder (the root if none) */
    static void checkIn(Obj submit, boolean removeFromWS) {
        Map<Long, Obj> made = new LinkedHashMap<>();
        for (long id : new ArrayList<>(submit.list("snap"))) {
            Obj w = Host.get(id);
            if (w == null)
                continue;
            Object path = w.get("folder");
            Obj folder = path == null ? null : Host.find(FOLDER, path.toString());
            if (folder == null)
                folder = Host.root;
            int version = 0;
            for (Obj v : Host.list(folder.id, PIV))
                if (v.name().equals(w.name()))
                    version = Math.max(version, (Integer) v.get("version") + 1);
            Obj v = Host.add("CSPIVObjectInfo", PIV, w.name() + "/" + version, w.name(), folder.id);
            v.p.putAll(w.p);
            v.set("version", version).set("folder", folder.key).set("createdby", Host.user == null ? "" : Host.user.name());
            if (v.get("revision") == null)
                v.set("revision", Host.setting("revision.first"));
            made.put(id, v);
            if (removeFromWS)
                Host.delete(w);
            else
                w.set("cspiv", v.id).set("version", version).set("folder", folder.key).set("modified", false).set("new", false);
        }
        CsWindowRules.checkedIn(made);
        CsWindowRules.baseline((Object[]) submit.get("baseline"), made.values().stream().map(v -> v.id).toList(),
            Boolean.TRUE.equals(submit.get("overridebl")));
        Object form = submit.get("sfname");
        if (form != null && !form.toString().isEmpty()) {   // the submission form, in its folder, lists the new versions
            Obj folder = Host.find(FOLDER, String.valueOf(submit.get("sffolder")));
            if (folder == null)
                folder = Host.root;
            Obj f = Host.add("CSSubmFormObjectInfo", FORM, form.toString(), form.toString(), folder.id)
                .set("description", submit.get("sfdescription")).set("folder", folder.key);
            for (Obj v : made.values())
                f.list("pivs").add(v.id);
        }
    }

    /**
     * copies the browser's selected (or all) objects into the workspace; an object of the same name is replaced,
     * and what they use that the workspace does not hold stays there as ghosts
     */
    private static List<Long> checkOut(Obj browser, String wsName) throws Exception {
        Obj ws = null;
        for (Obj w : Host.list(Host.ldb.id, WS))
            if (w.name().equals(wsName))
                ws = w;
        if (ws == null)
            throw Host.error("Workspace " + wsName + " does not exist", 0);
        List<Long> out = new ArrayList<>();
        List<Obj> made = new ArrayList<>();
        for (long id : browser.list("sel").isEmpty() ? browser.list("snap") : browser.list("sel")) {
            Obj v = Host.get(id);
            if (v == null || v.type == FOLDER)
                continue;
            for (Obj old : Host.list(ws.id, WSPI))
                if (old.name().equals(v.name()))
                    Host.delete(old);
            Obj w = Host.add("WSPIObjectInfo", WSPI, v.name(), v.name(), ws.id);
            w.p.putAll(v.p);
            w.set("cspiv", v.type == PIV ? v.id : v.get("cspiv")).set("new", false).set("modified", false);
            out.add(w.id);
            made.add(w);
        }
        WsRules.ghosts(ws, made);
        return out;
    }
}
