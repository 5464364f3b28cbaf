package standin;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.lorlevik.intralink.ila.ILAppObject;

import standin.Host.Call;
import standin.Host.Obj;

/**
 * Stand-in for what the Administration window writes to and reads from the application layer (see
 * {@link Host}): users with their password; the members of a group, listed by the browsers of a user's groups
 * and a group's users and of the others; administration authorizations; the actions a role allows (out of the
 * object and folder actions of the settings); file clusters (one seeded) and their vaults; triggers; history
 * tracking periods and the server's clock; release schemes and their levels in order (one seeded); revisions imported and
 * exported as lines; a dependency configuration read from a file, one rule a line; the attribute classes of
 * the settings (one an object type) as the attribute tree, their definitions and restrictions, the attribute
 * values of a folder, the authorizations on a definition and their access level (out of those of the
 * settings); a folder's authorizations and their role, its replicas on other clusters, its promote and demote
 * procedure per level of its release scheme; release procedures with their notification and distribution
 * lists and their approval levels in order, each with its voters.
 */
final class AdminRules implements Host.Rules {

    private static final int USER = Host.typeNamed("User"), GROUP = Host.typeNamed("UserGroup"),
        USER_AUTH = Host.typeNamed("UserPDMAuth"), GROUP_AUTH = Host.typeNamed("UserGroupPDMAuth"),
        CLUSTER = Host.typeNamed("Filespace"), VAULT = Host.typeNamed("FileVault"), TRIGGER = Host.typeNamed("Trigger"),
        SCHEME = Host.typeNamed("RelScheme"), LEVEL = Host.typeNamed("RelLevel"),
        REVISION = Host.typeNamed("Revision"), ATTR_CLASS = Host.typeNamed("AttrClass"), ATTR = Host.typeNamed("AttrDef"),
        USER_ATTR_AUTH = Host.typeNamed("UserAttrAuth"), GROUP_ATTR_AUTH = Host.typeNamed("UserGroupAttrAuth"),
        USER_FOLDER_AUTH = Host.typeNamed("UserFolderAuth"),
        GROUP_FOLDER_AUTH = Host.typeNamed("UserGroupFolderAuth"), REPLICA = Host.typeNamed("FSReplica"),
        PROCEDURE = Host.typeNamed("ApprovalScheme"), PROCEDURE_LEVEL = Host.typeNamed("ASTaskNode");
    /** the root of the attribute tree; the definition no attribute authorization belongs to */
    private static final Obj ATTR_ROOT = Host.view("AttrClasses"), NO_ATTR = Host.view("AttrDef");
    /** the table configs of the browsers whose columns the client reads by position or ID: name:ID:editable */
    private static final long ATTR_AUTH_CONFIG = config("Kind:100:false", "Name:101:false", "AccessLevel:102:true"),
        FOLDER_AUTH_CONFIG = config("Name:1:false", "Role:2:true"),
        PROMOTE_CONFIG = config("Name:1:false", "Promote:103:true", "Demote:104:true"),
        ADMIN_AUTH_CONFIG = config("Name:1:false", "SystemMgmt:105:false", "UserMgmt:106:false", "PurgeMgmt:107:false");

    static {    // the seeded file cluster and its vault, a vault in no cluster, and the release scheme with its levels, the root folder's
        Obj vault = Host.add("AdmFileVaultInfo", VAULT, Host.setting("storage.vault"), Host.setting("storage.vault"), 0);
        Host.add("AdmFileVaultInfo", VAULT, Host.setting("storage.vault.other"), Host.setting("storage.vault.other"), 0);
        Host.add("AdmFileSpaceInfo", CLUSTER, Host.setting("storage.cluster"), Host.setting("storage.cluster"), 0)
            .list("vaults").add(vault.id);
        Obj scheme = Host.add("AdmRelSchemeObjectInfo", SCHEME, Host.setting("release.scheme"), Host.setting("release.scheme"), 0);
        for (String l : Host.setting("release.levels").split(","))
            scheme.list("levels").add(Host.add("AdmRelLevelInfo", LEVEL, l, l, scheme.id).id);
        Host.root.set("releasescheme", scheme.name()).set("filespace", Host.setting("storage.cluster"));
        for (String t : Host.setting("attribute.classes").split(","))
            Host.add("AttrClassObjectInfo", ATTR_CLASS, t, t, 0).set("classtype", Host.typeNamed(t));
    }

    public Object call(Call c) throws Exception {
        Obj o = c.o();
        switch (c.owner + "." + c.name) {
            case "AdmUserBrowser.createNewUser":
                return added(o, Host.add("AdmUserObjectInfo", USER, c.s(1), c.s(1), 0).set("password", c.s(2))
                    .set("administrator", c.b(3)).set("email", c.s(4)));
            case "AdmUserBrowser.changePassword":
                for (long id : o.list("sel"))
                    Host.get(id).set("password", c.s(2));
                return null;
            case "AdmUserBrowser.getUserGroupsBrowser": return membership(o, true, true);
            case "AdmUserBrowser.getAvailableGroupsBrowser": return membership(o, true, false);
            case "AdmUserGroupBrowser.getGroupUsersBrowser": return membership(o, false, true);
            case "AdmUserGroupBrowser.getAvailableUsersBrowser": return membership(o, false, false);
            case "AdmUserGroupBrowser.addUser": case "AdmUserGroupBrowser.removeUser":
                for (long g : o.list("sel"))
                    member(Host.get(g), Host.id(o.get("user")), c.name.startsWith("add"));
                return null;
            case "AdmUserBrowser.addToGroup": case "AdmUserBrowser.removeFromGroup":
                for (long u : o.list("sel"))
                    member(Host.get(Host.id(o.get("group"))), u, c.name.startsWith("add"));
                return null;
            case "AdmAuthBrowser.AdmAuthBrowser":
                return items(ViewRules.newView(c).set("config", ADMIN_AUTH_CONFIG), USER_AUTH, GROUP_AUTH);
            case "AdmAuthBrowser.createNewSystemAuth": {
                boolean user = Host.find(USER, c.s(1)) != null;
                return added(o, Host.add("AdmAuthInfo", user ? USER_AUTH : GROUP_AUTH, c.s(1), c.s(1), 0)
                    .set("systemmgmt", c.b(2)).set("usermgmt", c.b(3)).set("purgemgmt", c.b(4)));
            }
            case "AdmAuthBrowser.getAvailableUsersAndGroups":
                return unauthorized(USER_AUTH, GROUP_AUTH, 0);
            case "AdmRoleBrowser.setAction": case "AdmRoleBrowser.resetAction":
                for (long r : o.list("sel")) {
                    actions(Host.get(r)).remove(c.s(1));
                    if (c.name.startsWith("set"))
                        actions(Host.get(r)).add(c.s(1));
                }
                return null;
            case "AdmRoleBrowser.hasAction":
                return !o.list("sel").isEmpty() && actions(Host.get(o.list("sel").get(0))).contains(c.s(1));
            case "AdmRoleObjectInfo.hasAction": return actions(o).contains(c.s(1));
            case "AdmRoleObjectInfo.ObjectActions": return Host.setting("role.objectactions").split(",");
            case "AdmRoleObjectInfo.FolderActions": return Host.setting("role.folderactions").split(",");
            case "AdmRoleObjectInfo.getActionName": return c.s(0);
            case "AdmFileSpaceBrowser.createNewStorageCluster": {     // the client passes (name, the vault it starts with)
                Obj cluster = Host.add("AdmFileSpaceInfo", CLUSTER, c.s(1), c.s(1), 0), vault = Host.find(VAULT, c.s(2));
                if (vault != null)
                    cluster.list("vaults").add(vault.id);
                return added(o, cluster);
            }
            case "AdmFileSpaceBrowser.getCompleteListOfVaults": return names(VAULT);
            case "AdmFileVaultBrowser.AdmFileVaultBrowser":
                if (c.args.length < 2)
                    return Host.NOT_HANDLED;
                return vaults(Host.view("AdmFileVaultBrowser").set("filespace", c.id(0)).set("unknown", c.b(1)));
            case "AdmFileVaultBrowser.addToFileSpace":
                Host.get((Long) o.get("filespace")).list("vaults").addAll(o.list("sel"));
                return null;
            case "AdmTriggerBrowser.getEventOptions": return Host.setting("trigger.events").split(",");
            case "AdmTriggerBrowser.getTimingOptions": return Host.setting("trigger.timings").split(",");
            case "AdmPITypeDefBrowser.createNewObjectType":     // the client passes (name, description, discriminator, ...)
                return added(o, Host.add("AdmPITypedefInfo", Host.typeNamed("PITypeDef"), c.s(1), c.s(1), 0).set("description", c.s(2)));
            case "AdmTriggerBrowser.createNewTrigger":     // (name, timing, condition, event, status, factName, desc)
                return added(o, Host.add("AdmTriggerInfo", TRIGGER, c.s(1), c.s(1), 0).set("description", c.s(7)));
            case "AdmHistoryEventBrowser.AdmHistoryEventBrowser":
                return items(ViewRules.newView(c), Host.typeNamed("HistoryAdmin"));
            case "AdmHistoryEventBrowser.getServerTime": return new Date();
            case "DBInfo.releaseSchemes": case "DBInfo.releaseSchemesAtLeastOneRelLev": return names(SCHEME);
            case "AdmRelSchemeBrowser.createNewRelScheme":
                return added(o, Host.add("AdmRelSchemeObjectInfo", SCHEME, c.s(1), c.s(1), 0).set("description", c.s(2)));
            case "AdmRelLevelBrowser.AdmRelLevelBrowser":
                return levels(Host.view(c.owner).set("releasescheme", c.args.length > 0 ? c.id(0) : 0L));
            case "AdmRelLevelBrowser.setReleaseScheme":
                levels(o.set("releasescheme", c.id(1)));
                return null;
            case "AdmRelLevelBrowser.createNewRelLevel": {     // order: the index to insert at, -1 at the end
                Obj scheme = Host.get((Long) o.get("releasescheme"));
                if (scheme == null)
                    throw Host.error("No release scheme", 0);
                Obj level = Host.add("AdmRelLevelInfo", LEVEL, c.s(1), c.s(1), scheme.id).set("description", c.s(2));
                List<Long> l = scheme.list("levels");
                l.add(c.i(3) < 0 || c.i(3) > l.size() ? l.size() : c.i(3), level.id);
                levels(o);
                return level;
            }
            case "AdmRevisionBrowser.import":      // the revisions, one a line, in place of those there were
                for (Obj r : Host.list(0, REVISION))
                    Host.delete(r);
                for (String line : (String[]) c.args[1])
                    Host.add("AdmRevisionInfo", REVISION, line, line, 0);
                ViewRules.snapshot(o);
                return null;
            case "AdmRevisionBrowser.exportToStringArray": return names(REVISION);
            case "CSDependencyCriteria.CSDependencyCriteria": {    // a criteria read from a configuration file
                File f = c.args.length == 5 && c.args[4] != null ? new File(c.s(4)) : null;
                if (f == null || !f.isFile())
                    return Host.NOT_HANDLED;
                return Host.view(c.owner).set("rules", new ArrayList<>(Files.readAllLines(f.toPath()))).id;
            }
            case "TreeObject.rootNode1":
                return c.i(1) == 13 ? ATTR_ROOT.id : Host.NOT_HANDLED;
            case "TreeObject.getChildren": {
                Obj n = Host.get(c.l(1));
                if (n != ATTR_ROOT && (n == null || n.type != ATTR_CLASS))
                    return Host.NOT_HANDLED;
                List<Long> l = new ArrayList<>();
                for (Obj x : Host.list(n == ATTR_ROOT ? 0 : n.id, n == ATTR_ROOT ? ATTR_CLASS : ATTR))
                    l.add(x.id);
                return l;
            }
            case "AttrClassObjectInfo.AttrClassObjectInfo":
                if (!(c.args[0] instanceof Integer))
                    return Host.NOT_HANDLED;
                for (Obj k : Host.list(0, ATTR_CLASS))
                    if (k.get("classtype").equals(c.args[0]))
                        return k.id;
                return 0L;
            case "AttrDefObjectInfo.create": {       // (class, name, description, value type, default, [values | min, max], flags)
                int n = c.args.length;
                Obj a = Host.add("AttrDefObjectInfo", ATTR, c.s(1), c.s(1), c.id(0)).set("description", c.s(2))
                    .set("valuetype", c.args[3]).set("defaultvalue", c.args[4]).set("versioned", c.args[n - 4])
                    .set("filebased", c.args[n - 3]).set("pivlifecycle", c.args[n - 2]).set("indexed", c.args[n - 1]);
                restrict(a, n == 10 ? 2 : n == 11 ? 3 : 0, n == 10 ? (Object[]) c.args[5] : new Object[] { c.args[5], c.args[6] });
                return a.id;
            }
            case "AttrDefObjectInfo.modify":
                restrict(o.set("description", c.s(1)), c.i(2), (Object[]) c.args[3]);
                return null;
            case "AttrDefObjectInfo.getObject": return Host.app(o);
            case "AttrDefObjectInfo.delete": Host.delete(o); return null;
            case "AttrDefObjectInfo.setIndexed": o.set("indexed", true); return true;
            case "AttrDefObjectInfo.removeIndexed": o.set("indexed", false); return null;
            case "CSObjectInfo.enumRestriction": return Host.get(c.id(0)).get("enumrestriction");
            case "CSObjectInfo.rangeRestrictionMin": return Host.get(c.id(0)).get("rangemin");
            case "CSObjectInfo.rangeRestrictionMax": return Host.get(c.id(0)).get("rangemax");
            case "ObjectInfo.AllAttributes": return Host.apps(attributes(o));
            case "ObjectInfo.attrValues": {      // one a definition, null where the folder holds no value
                if (o == null || o.type != Host.typeNamed("Folder"))
                    return Host.NOT_HANDLED;
                List<Long> l = new ArrayList<>();
                for (long a : attributes(o))
                    l.add(Host.view("AttrValInfo").set("name", Host.get(a).name()).set("attrvalue", attrs(o).get(Host.get(a).name())).id);
                return l;
            }
            case "ObjectInfo.setAttr": attrs(o).put(c.s(1), c.args[2]); return null;
            case "ObjectInfo.unSetAttr": attrs(o).remove(c.s(1)); return null;
            case "AdmAttrAuthBrowser.AdmAttrAuthBrowser":
                return items(ViewRules.newView(c).set("config", ATTR_AUTH_CONFIG), USER_ATTR_AUTH, GROUP_ATTR_AUTH);
            case "AdmAttrAuthBrowser.getAttrDef": return NO_ATTR;
            case "AdmAttrAuthBrowser.createNewAttrAuth": {     // the client passes (user or group, access level)
                boolean user = Host.find(USER, c.s(1)) != null;
                long attr = (Long) o.get("origin");
                return added(o, Host.add("AdmAttrAuthInfo", user ? USER_ATTR_AUTH : GROUP_ATTR_AUTH, c.s(1), c.s(1), attr)
                    .set("kind", user ? "User" : "Group").set("accesslevel", c.s(2)));
            }
            case "AdmAttrAuthBrowser.changeAccessLevel":
                for (long id : o.list("sel"))
                    Host.get(id).set("accesslevel", c.s(1));
                return null;
            case "AdmAttrAuthBrowser.getAvailableUsersAndGroups":
                return unauthorized(USER_ATTR_AUTH, GROUP_ATTR_AUTH, (Long) o.get("origin"));
            case "ColumnDesc.enumRestriction":
                if (o != null && Integer.valueOf(101).equals(o.get("id")))
                    return names(USER, GROUP);
                return o != null && Integer.valueOf(102).equals(o.get("id")) ? Host.setting("attribute.accesslevels").split(",") : Host.NOT_HANDLED;
            case "AdmFolderAuthBrowser.AdmFolderAuthBrowser":
                return items(ViewRules.newView(c).set("config", FOLDER_AUTH_CONFIG), USER_FOLDER_AUTH, GROUP_FOLDER_AUTH);
            case "AdmFolderAuthBrowser.createNewFolderAuth": {     // the client passes (user or group, role)
                boolean user = Host.find(USER, c.s(1)) != null;
                return added(o, Host.add("AdmFolderAuthInfo", user ? USER_FOLDER_AUTH : GROUP_FOLDER_AUTH, c.s(1), c.s(1),
                    (Long) o.get("origin")).set("role", c.s(2)));
            }
            case "AdmFolderAuthBrowser.setFolderRole":
                for (long id : o.list("sel"))
                    Host.get(id).set("role", c.s(1));
                return null;
            case "AdmFolderAuthBrowser.getAvailableUsersAndGroups":
                return unauthorized(USER_FOLDER_AUTH, GROUP_FOLDER_AUTH, (Long) o.get("origin"));
            case "AdmFolderAuthBrowser.getAvailableRoles": return names(Host.typeNamed("Role"));
            case "AdmFolderFileSpaceBrowser.AdmFolderFileSpaceBrowser":
                return clusters(Host.view(c.owner).set("folder", c.id(0)));
            case "AdmFolderFileSpaceBrowser.AddFilespaceReplica": {
                Obj folder = Host.get((Long) o.get("folder"));
                for (long id : c.args.length > 1 ? List.of(Host.find(CLUSTER, c.s(1)).id) : o.list("sel"))
                    Host.add("AdmFolderReplicaInfo", REPLICA, Host.get(id).name() + "/" + folder.key, Host.get(id).name(), folder.id);
                clusters(o);
                return null;
            }
            case "AdmFolderReplicaBrowser.AdmFolderReplicaBrowser":
                return items(ViewRules.newView(c), REPLICA);
            case "AdmFolderReplicaBrowser.replicate":
                for (long id : o.list("sel"))
                    Host.get(id).set("replicated", new Date()).set("push", c.b(1));
                return null;
            case "AdmFolderReplicaBrowser.isAuthorized":
                return Host.user != null && Boolean.TRUE.equals(Host.user.get("administrator"));
            case "AdmFolderRelLevelBrowser.AdmFolderRelLevelBrowser":
                return promotion(Host.view(c.owner).set("config", PROMOTE_CONFIG), c.args.length > 0 ? c.id(0) : 0L);
            case "AdmFolderRelLevelBrowser.setFolder":
                promotion(o, c.id(1));
                return null;
            case "Browser.getCellValue": case "Browser.setCellValue": {   // a folder's procedures per level
                if (o == null || !o.kind.equals("AdmFolderRelLevelBrowser") || c.i(2) == 0 || c.i(1) >= o.list("snap").size())
                    return Host.NOT_HANDLED;
                Obj folder = Host.get((Long) o.get("folder"));
                String k = (c.i(2) == 1 ? "promote|" : "demote|") + o.list("snap").get(c.i(1));
                if (c.name.startsWith("set")) {
                    folder.set(k, c.args[3]);
                    return null;
                }
                return Host.cell(3, folder.get(k), true);
            }
            case "AdmRelProcBrowser.AdmRelProcBrowser":
                return items(ViewRules.newView(c), PROCEDURE);
            case "ApprovalSchemeObjectInfo.createInDB":
                return Host.add("ApprovalSchemeObjectInfo", PROCEDURE, c.s(0), c.s(0), 0).set("description", c.s(1));
            case "ApprovalSchemeObjectInfo.getAllApprovalSchemes": {
                List<Long> l = new ArrayList<>();
                for (Obj x : Host.list(0, PROCEDURE))
                    l.add(x.id);
                return l;
            }
            case "ApprovalSchemeObjectInfo.deleteFromDB": Host.delete(o); return null;
            case "ApprovalSchemeObjectInfo.getNotificationList": return recipients(o, "notify", USER);
            case "ApprovalSchemeObjectInfo.getNotifierGroups": return recipients(o, "notify", GROUP);
            case "ApprovalSchemeObjectInfo.getDistributionList": return recipients(o, "distribute", USER);
            case "ApprovalSchemeObjectInfo.getDistributorGroups": return recipients(o, "distribute", GROUP);
            case "ApprovalSchemeObjectInfo.addNotificationListRecipient": case "ApprovalSchemeObjectInfo.deleteNotificationListRecipient":
            case "ApprovalSchemeObjectInfo.addDistributionListRecipient": case "ApprovalSchemeObjectInfo.deleteDistributionListRecipient": {
                List<Long> l = o.list(c.name.contains("Notification") ? "notify" : "distribute");
                l.remove(c.id(1));
                if (c.name.startsWith("add"))
                    l.add(c.id(1));
                return null;
            }
            case "ApprovalSchemeObjectInfo.getAllApprovalSchemeLevels": return o.list("levels");
            case "ApprovalSchemeObjectInfo.getApprovalSchemeLevel":
                return c.i(1) >= 0 && c.i(1) < o.list("levels").size() ? o.list("levels").get(c.i(1)) : 0L;
            case "ApprovalSchemeObjectInfo.addApprovalSchemeLevel": {   // (index, voters, approval method, description)
                Obj level = Host.add("ApprovalSchemeLevel", PROCEDURE_LEVEL, null, null, o.id).set("approvalmethod", c.args[3])
                    .set("description", c.s(4));
                for (Object v : (Object[]) c.args[2])
                    if (v != null)
                        level.list("voters").add(Host.id(v));
                List<Long> l = o.list("levels");
                l.add(c.i(1) < 0 || c.i(1) > l.size() ? l.size() : c.i(1), level.id);
                return null;
            }
            case "ApprovalSchemeObjectInfo.deleteApprovalSchemeLevel":
                if (c.i(1) >= 0 && c.i(1) < o.list("levels").size())
                    Host.delete(Host.get(o.list("levels").remove(c.i(1))));
                return null;
            case "ApprovalSchemeLevel.getVoterList": return Host.apps(o.list("voters"));
            case "ApprovalSchemeLevel.addVoter": case "ApprovalSchemeLevel.deleteVoter":
                o.list("voters").remove(c.id(1));
                if (c.name.startsWith("add"))
                    o.list("voters").add(c.id(1));
                return null;
            case "ApprovalSchemeLevel.getLevelIndex": return Host.get(o.parent).list("levels").indexOf(o.id);
            default:
        }
        if (o != null && c.name.startsWith("refresh") && o.kind.equals("AdmFolderFileSpaceBrowser")) {
            clusters(o);
            return null;
        }
        if (o != null && c.name.startsWith("refresh") && o.kind.endsWith("RelLevelBrowser")) {
            levels(o);
            return null;
        }
        if (o != null && c.name.startsWith("refresh") && (o.p.containsKey("member") || o.p.containsKey("unknown"))) {
            if (o.p.containsKey("member"))
                members(o);
            else
                vaults(o);
            return null;
        }
        return Host.NOT_HANDLED;
    }

    /** a browser of the vaults in its cluster, or (unknown) of those not in it */
    private static Obj vaults(Obj v) {
        v.p.put("items", new int[] { VAULT });
        v.p.put("origin", 0L);
        List<Long> in = Host.get((Long) v.get("filespace")).list("vaults"), l = new ArrayList<>();
        for (Obj x : Host.list(0, VAULT))
            if (in.contains(x.id) != (Boolean) v.get("unknown"))
                l.add(x.id);
        v.p.put("fixed", l);
        ViewRules.snapshot(v);
        return v;
    }

    /** the users or the groups of a release procedure's notification or distribution list */
    private static ILAppObject[] recipients(Obj procedure, String list, int type) {
        List<Long> l = new ArrayList<>();
        for (long id : procedure.list(list))
            if (Host.get(id) != null && Host.get(id).type == type)
                l.add(id);
        return Host.apps(l);
    }

    /** a browser of the clusters a folder is not replicated to */
    private static Obj clusters(Obj v) {
        v.p.put("items", new int[] { CLUSTER });
        v.p.put("origin", 0L);
        List<Long> l = new ArrayList<>();
        for (Obj k : Host.list(0, CLUSTER)) {
            boolean replicated = false;
            for (Obj r : Host.list((Long) v.get("folder"), REPLICA))
                replicated |= r.name().equals(k.name());
            if (!replicated)
                l.add(k.id);
        }
        v.p.put("fixed", l);
        ViewRules.snapshot(v);
        return v;
    }

    /** a browser of the levels of a folder's release scheme */
    private static Obj promotion(Obj v, long folder) {
        Obj f = Host.get(folder), scheme = f == null ? null : Host.find(SCHEME, String.valueOf(f.get("releasescheme")));
        return levels(v.set("folder", folder).set("releasescheme", scheme == null ? 0L : scheme.id));
    }

    /** a browser of the levels of its release scheme, in their order */
    private static Obj levels(Obj v) {
        Obj scheme = Host.get((Long) v.get("releasescheme"));
        v.p.put("items", new int[] { LEVEL });
        v.p.put("origin", 0L);
        v.p.put("fixed", scheme == null ? new ArrayList<Long>() : new ArrayList<>(scheme.list("levels")));
        ViewRules.snapshot(v);
        return v;
    }

    /** a new object, shown by the browser that made it */
    private static Obj added(Obj browser, Obj o) {
        ViewRules.snapshot(browser);
        return o;
    }

    private static long config(String... columns) {
        long[] cols = new long[columns.length];
        for (int i = 0; i < cols.length; i++) {
            String[] f = columns[i].split(":");
            cols[i] = Host.view("ColumnDesc").set("name", f[0]).set("id", Integer.valueOf(f[1])).set("columntype", 1)
                .set("valuetype", 3).set("readonly", !Boolean.parseBoolean(f[2])).set("searchable", false).id;
        }
        return Host.view("TableConfig").set("name", Host.setting("table.default")).set("allcols", cols)
            .set("showcols", cols.clone()).set("sortcols", new long[0]).set("filter", 0L).id;
    }

    /** a browser of objects of the given types */
    private static Obj items(Obj browser, int... types) {
        browser.p.put("items", types);
        ViewRules.snapshot(browser);
        return browser;
    }

    /** the names of the objects of the given types */
    private static List<String> names(int... types) {
        List<String> names = new ArrayList<>();
        for (Obj x : Host.list(0, types))
            names.add(x.name());
        return names;
    }

    /** the names of the users and groups that hold no authorization of the given types under parent */
    private static List<String> unauthorized(int userAuth, int groupAuth, long parent) {
        List<String> names = names(USER, GROUP);
        for (Obj a : Host.list(parent, userAuth, groupAuth))
            names.remove(a.name());
        return names;
    }

    /** the definitions of the attribute class of the object's type */
    static List<Long> attributes(Obj o) {
        List<Long> l = new ArrayList<>();
        for (Obj k : Host.list(0, ATTR_CLASS))
            if (o != null && k.get("classtype").equals(o.type))
                for (Obj a : Host.list(k.id, ATTR))
                    l.add(a.id);
        return l;
    }

    /** the attribute values set on an object, by attribute name */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> attrs(Obj o) {
        return (Map<String, Object>) o.p.computeIfAbsent("attrs", k -> new LinkedHashMap<String, Object>());
    }

    /** a definition's restriction: 2 a list of values, 3 a range {min, max}, else none */
    private static void restrict(Obj a, int type, Object[] values) {
        a.set("restrictiontype", type).set("enumrestriction", type == 2 ? values : null)
            .set("rangemin", type == 3 ? values[0] : null).set("rangemax", type == 3 ? values[1] : null);
    }

    /** the actions a role allows */
    @SuppressWarnings("unchecked")
    private static Set<String> actions(Obj role) {
        return (Set<String>) role.p.computeIfAbsent("actions", k -> new HashSet<String>());
    }

    /**
     * The actions the user's roles allow on a folder: the administrator has every action; anyone else those of
     * the roles that the authorizations of the folder, or of a folder above it, give the user or a group of the user.
     */
    @SuppressWarnings("unchecked")
    static Set<String> allowed(Obj user, Obj folder) {
        Set<String> l = new HashSet<>();
        if (user != null && Boolean.TRUE.equals(user.get("administrator")))
            for (String a : (Host.setting("role.objectactions") + "," + Host.setting("role.folderactions")).split(","))
                l.add(a);
        for (Obj f = folder; user != null && f != null; f = f.parent == 0 ? null : Host.get(f.parent))
            for (Obj a : Host.list(f.id, USER_FOLDER_AUTH, GROUP_FOLDER_AUTH)) {
                Obj who = Host.find(a.type == USER_FOLDER_AUTH ? USER : GROUP, a.name());
                if (who == user || who != null && who.list("members").contains(user.id))
                    for (Obj role : Host.list(0, Host.typeNamed("Role")))   // distribution roles keep theirs as a string
                        if (role.name().equals(a.get("role")) && role.get("actions") instanceof Set)
                            l.addAll((Set<String>) role.get("actions"));
            }
        return l;
    }

    private static void member(Obj group, long user, boolean add) {
        if (group == null)
            return;
        group.list("members").remove(user);
        if (add)
            group.list("members").add(user);
    }

    /**
     * A browser of the groups of the user selected in a user browser (groups true), or of the users of the
     * group selected in a group browser: those it belongs to or has (in), or the others.
     */
    private static Obj membership(Obj source, boolean groups, boolean in) {
        Obj v = Host.view(groups ? "AdmUserGroupBrowser" : "AdmUserBrowser");
        v.p.put("items", new int[] { groups ? GROUP : USER });
        v.p.put("origin", 0L);
        List<Long> sel = source.list("sel");
        v.set(groups ? "user" : "group", Host.app(sel.isEmpty() ? null : Host.get(sel.get(0))));
        v.set("member", in);
        return members(v);
    }

    private static Obj members(Obj v) {
        boolean groups = v.get("user") != null;
        long of = Host.id(v.get(groups ? "user" : "group"));
        List<Long> l = new ArrayList<>();
        for (Obj x : Host.list(0, groups ? GROUP : USER)) {
            Obj group = groups ? x : Host.get(of);
            if (group != null && group.list("members").contains(groups ? of : x.id) == (Boolean) v.get("member"))
                l.add(x.id);
        }
        v.p.put("fixed", l);
        ViewRules.snapshot(v);
        return v;
    }
}
