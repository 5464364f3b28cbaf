package standin;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lorlevik.intralink.test.schema.impl.ILSchemaManagerLoader;

import standin.Host.Call;
import standin.Host.Obj;

/**
 * Stand-in for the application layer's start-up and session (see {@link Host}): the application directory
 * and version, the message tables, the IPC server, the local and server database connections (login picks
 * the database by its schema and checks the user and password stored for the user in it), the current user,
 * the workspaces of the local database and the two preference stores of CSWSPrefs ((true) server, (false) local).
 */
final class AppRules implements Host.Rules {

    /** message tables handed over by InitApplResModule, by tag */
    static final Map<Integer, Map<Long, String>> MESSAGES = new HashMap<>();
    private static boolean ldbConnected;
    static final Obj[] PREFS = new Obj[2];
    private static Obj clipboard;
    private static final int DB = Host.typeNamed("DB"), USER = Host.typeNamed("User");
    /** the seeded database; each database keeps its root folder's id as "root" */
    private static final Obj SEEDED = Host.db.set("root", Host.root.id);

    public Object call(Call c) throws Exception {
        switch (c.owner) {
            case "Application": return application(c);
            case "DBInfo": return c.name.equals("DBInfo") ? Host.db.id : Host.NOT_HANDLED;
            case "LDBInfo": return ldb(c);
            case "AdmUserObjectInfo":
                switch (c.name) {
                    case "AdmUserObjectInfo": return c.args.length == 0 ? (Host.user == null ? 0L : Host.user.id) : Host.NOT_HANDLED;
                    case "isAdministrator": return c.o() != null && Boolean.TRUE.equals(c.o().get("administrator"));
                    case "setAsAdministrator": c.o().set("administrator", c.b(1)); return null;
                    case "currUserHasPurgeAuth": return Host.user != null && Boolean.TRUE.equals(Host.user.get("administrator"));
                    default: return Host.NOT_HANDLED;
                }
            case "CSWSPrefs": return prefs(c);
            default: return Host.NOT_HANDLED;
        }
    }

    private static Object application(Call c) throws Exception {
        switch (c.name) {
            case "appDir": {
                File dir = new File(System.getProperty("user.home"), Host.setting("appdir"));
                dir.mkdirs();
                return dir.getPath();
            }
            case "getSysDir": return new File(System.getProperty("user.home"), Host.setting("appdir")).getParent();
            case "getReleaseNumber": return Host.setting("version.release");
            case "getBuildNumber": return Host.setting("version.build");
            case "getManufacturingCode": case "getDisplayManufacturingCode": return Host.setting("version.code");
            case "GetPTCBrowser": return Host.setting("browser.command").isEmpty() ? null : Host.setting("browser.command");
            case "GetPTCHelpPath": {   // a URL of the folder, with the slash its pages resolve under
                String root = new File(System.getProperty("user.home"), Host.setting("help.root")).toURI().toString();
                return root.endsWith("/") ? root : root + "/";
            }
            case "getDefaultUserName": return null;
            case "InitApplResModule": {
                Map<Long, String> table = MESSAGES.computeIfAbsent(c.i(0), t -> new HashMap<>());
                long[] ids = (long[]) c.args[1];
                String[] strs = (String[]) c.args[2];
                for (int i = 0; i < ids.length; i++)
                    table.put(ids[i], strs[i]);
                return null;
            }
            case "startIPCServer": case "stopIPCServer": return true;
            case "connectToLDB": case "connectToLDBnUpgradeIfNeeded": case "upgradeNConnectToLDB":
                ldbConnected = true;
                return Host.ldb;
            case "disconnectFromLDB": ldbConnected = false; return null;
            case "getLDB": return ldbConnected ? Host.ldb : Host.app(0, 0);
            case "connectToDB": {
                Obj was = Host.db, u = null;
                Host.db = database(c.s(3), c.s(4));     // the user is one of its database's users
                if (Host.db != null)
                    u = Host.find(USER, c.s(0));
                if (u == null || !String.valueOf(u.get("password")).equals(c.s(1))) {
                    Host.db = was;
                    throw Host.error("Invalid user/password", 0);
                }
                Host.user = u;
                Host.root = Host.get((Long) Host.db.get("root"));
                return Host.db;
            }
            case "disconnectFromDB": Host.user = null; return null;
            case "db": return Host.user != null ? Host.db : Host.app(0, 0);
            case "dbisnull": return Host.user == null;
            case "rootFolder": return Host.root;
            case "isDistEnabled": return Boolean.parseBoolean(Host.setting("dist.enabled"));
            case "getPIVClipboardBrowser":
                if (clipboard == null)
                    clipboard = ViewRules.derive(null, "CSPIVClipboardBrowser", true).set("items", new int[] { Host.typeNamed("PIV") });
                return clipboard;
            default: return Host.NOT_HANDLED;
        }
    }

    /**
     * The database of a login's schema and schema password: the seeded one for its own (db.schema) or when none
     * is given; for a schema that the schema server leases, that schema's database, made empty at its first
     * login, with the administrator schema.admin and a root folder; else null.
     */
    private static Obj database(String schema, String password) {
        if (schema == null || schema.equalsIgnoreCase(Host.setting("db.schema")) && Host.setting("db.schema.password").equals(password))
            return SEEDED;
        if (!ILSchemaManagerLoader.isLeased(schema, password))
            return null;
        Obj d = Host.find(DB, schema);
        if (d == null) {
            d = Host.add("DBInfo", DB, schema, schema, 0);
            String admin = Host.setting("schema.admin"), root = Host.setting("root.folder");
            Host.add("AdmUserObjectInfo", USER, admin, admin, 0).set("password", admin).set("administrator", true).database = d.id;
            Obj folder = Host.add("CSFolderObjectInfo", Host.typeNamed("Folder"), root, root, 0);
            folder.database = d.id;
            d.set("root", folder.id);
        }
        return d;
    }

    private static Obj workspace(String name) {
        for (Obj ws : Host.list(Host.ldb.id, Host.typeNamed("WS")))
            if (ws.name().equals(name))
                return ws;
        return null;
    }

    private static Object ldb(Call c) throws Exception {
        switch (c.name) {
            case "LDBInfo": return Host.ldb.id;
            case "WSNames": {
                List<String> names = new ArrayList<>();
                for (Obj ws : Host.list(Host.ldb.id, Host.typeNamed("WS")))
                    names.add(ws.name());
                return names.isEmpty() ? null : names.toArray(new String[0]);   // none: null, as the callers test
            }
            case "WSDescription": return workspace(c.s(1)) == null ? null : workspace(c.s(1)).get("description");
            case "CreateWS":
                if (workspace(c.s(1)) != null)
                    throw Host.error("Workspace " + c.s(1) + " already exists", 0);
                return Host.add("WSObjectInfo", Host.typeNamed("WS"), c.s(1), c.s(1), Host.ldb.id)
                    .set("description", c.args[2]).set("location", c.args[3]);
            case "DeleteWS":
                if (workspace(c.s(1)) == null)
                    throw Host.error("Workspace " + c.s(1) + " does not exist", 0);
                Host.delete(workspace(c.s(1)));
                return null;
            default: return Host.NOT_HANDLED;
        }
    }

    /** a get returns the last value set in the same store, or null when unset */
    private static Object prefs(Call c) {
        String n = c.name;
        if (n.equals("CSWSPrefs")) {
            int i = c.b(0) ? 1 : 0;
            if (PREFS[i] == null)
                PREFS[i] = Host.view("CSWSPrefs");
            return PREFS[i];
        }
        if (n.endsWith("TableConfigs")) {
            List<String> names = new ArrayList<>(ViewRules.SAVED_CONFIGS.keySet());
            names.add(0, Host.setting("table.default"));
            return names.toArray(new String[0]);
        }
        if (n.equals("getSearchURLForPartsLink") || n.equals("getPublishURLForPartsLink")) {
            String k = n.equals("getSearchURLForPartsLink") ? "partslinksearchurl" : "partslinkpublishurl";
            return PREFS[0] != null && PREFS[0].get(k) != null ? PREFS[0].get(k) : PREFS[1] == null ? null : PREFS[1].get(k);
        }
        Obj o = c.o();
        if (o == null || n.equals("save") || n.equals("finalize"))
            return null;
        if (n.startsWith("set")) {
            o.set(n.substring(3), c.args[1]);
            return null;
        }
        if (n.startsWith("get"))
            return o.get(n.substring(3).toLowerCase());
        return Host.NOT_HANDLED;
    }
}
