package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Host.Call;
import standin.Host.Obj;

/**
 * Stand-in for the application layer of the distribution add-on (ilda, see {@link Host}). This site's domain
 * has an input and an output queue, the registry a list of registered objects and one of completed packages;
 * the domains, these names and the root box come from host.properties. A distribution check-out makes an
 * outgoing package holding a copy of each version (less the excluded attributes) and the chosen target
 * domains; transferring it to a domain records a completed package with a registered object per version.
 * The input queue starts with the packages the other domains sent (dist.incoming). Subscribing an incoming
 * package checks its objects in as commonspace versions, with the submission form and baseline the client names. An
 * incoming object conflicts with a commonspace version of its name (as a check-in does); a version checked out
 * for distribution conflicts with an outgoing package that holds it already. A package's size is the number
 * of its objects. The root box (element) holds
 * the authorizations of users and groups, each with a distribution role; distribution roles are kept apart from
 * the other roles and allow the actions of host.properties.
 */
final class DistRules implements Host.Rules {

    private static final int DOMAIN = Host.typeNamed("Domain"), IN_QUEUE = Host.typeNamed("DistInputQueue"),
        OUT_QUEUE = Host.typeNamed("DistOutputQueue"), IN_PKG = Host.typeNamed("DistInPackage"),
        OUT_PKG = Host.typeNamed("DistOutPackage"), PKG_PIV = Host.typeNamed("DistPkgPIV"),
        REG_OBJ = Host.typeNamed("RegObj"), COMPL_PKG = Host.typeNamed("ComplPkg"),
        REG_OBJS = Host.typeNamed("RegisteredObjects"), COMPL_PKGS = Host.typeNamed("CompletedPackages"),
        ELEMENT = Host.typeNamed("Element"),
        USER_AUTH = Host.typeNamed("UserElementAuth"), GROUP_AUTH = Host.typeNamed("UserGroupElementAuth"),
        USER = Host.typeNamed("User"), GROUP = Host.typeNamed("UserGroup"), ROLE = Host.typeNamed("Role");
    /** object type -> tree node type (GenericTreeNode.eXxx) */
    private static final Map<Integer, Integer> NODES = Map.of(IN_QUEUE, 32, OUT_QUEUE, 33, IN_PKG, 34, OUT_PKG, 35,
        REG_OBJS, 52, COMPL_PKGS, 53, REG_OBJ, 54, COMPL_PKG, 55, ELEMENT, 48);
    /** the objects a container lists, by its type */
    private static final Map<Integer, int[]> CONTENTS = Map.of(IN_QUEUE, new int[] { IN_PKG }, OUT_QUEUE,
        new int[] { OUT_PKG }, IN_PKG, new int[] { PKG_PIV }, OUT_PKG, new int[] { PKG_PIV }, COMPL_PKG,
        new int[] { REG_OBJ }, REG_OBJS, new int[] { REG_OBJ }, COMPL_PKGS, new int[] { COMPL_PKG }, ELEMENT,
        new int[] { USER_AUTH, GROUP_AUTH });

    static final Obj LOCAL, IN, OUT, REGISTERED, COMPLETED, ROOT_ELEMENT;
    /** the parent of the distribution roles */
    private static final Obj DIST_ROLES = Host.view("DistRoles");

    static {
        LOCAL = Host.add("DomainObjectInfo", DOMAIN, Host.setting("dist.domain"), Host.setting("dist.domain"), 0);
        for (String d : Host.setting("dist.domains").split(","))
            if (!d.trim().isEmpty())
                Host.add("DomainObjectInfo", DOMAIN, d.trim(), d.trim(), 0);
        IN = Host.add("DistInputQueue", IN_QUEUE, Host.setting("dist.inbox"), Host.setting("dist.inbox"), 0);
        OUT = Host.add("DistOutputQueue", OUT_QUEUE, Host.setting("dist.outbox"), Host.setting("dist.outbox"), 0);
        REGISTERED = Host.add("RegisteredObjects", REG_OBJS, Host.setting("dist.registered"),
            Host.setting("dist.registered"), 0);
        COMPLETED = Host.add("CompletedPackages", COMPL_PKGS, Host.setting("dist.completed"),
            Host.setting("dist.completed"), 0);
        ROOT_ELEMENT = Host.add("CSElementObjectInfo", ELEMENT, Host.setting("dist.root.element"),
            Host.setting("dist.root.element"), 0);
        for (String p : Host.setting("dist.incoming").split(","))   // name:sending domain
            if (p.contains(":"))
                incoming(p.split(":")[0].trim(), p.split(":")[1].trim());
    }

    public Object call(Call c) throws Exception {
        Obj o = c.o();
        switch (c.owner + "." + c.name) {
            // ------------------------------------------------------------ trees and contents
            case "DistTreeObject.getChildren": return children(Host.get(c.l(1)));
            case "DistAdminTreeObject.rootNode": return ROOT_ELEMENT;
            case "DistAdminTreeObject.getChildren": return Host.list(c.l(1), ELEMENT);
            case "TreeNode.getType":
                if (o == null || !NODES.containsKey(o.type))
                    return Host.NOT_HANDLED;
                return o.type == IN_PKG && !Boolean.FALSE.equals(o.get("unread")) ? 56 : NODES.get(o.type);
            case "TreeNodeContentsBrowser.TreeNodeContentsBrowser": case "DistPackagePIVBrowser.DistPackagePIVBrowser":
                return contents(Host.view(c.owner), Host.get(c.id(0)));
            case "DistPackageObjectInfo.getContentsBrowser": return contents(Host.view("DistPackagePIVBrowser"), o);
            case "TreeNodeContentsBrowser.setSource": case "DistPackagePIVBrowser.setPackage":
                contents(o, Host.get(c.id(1)));
                return null;
            case "TreeNodeContentsBrowser.getSource": case "DistPackagePIVBrowser.getPackage":
                return Host.app(Host.get((Long) o.get("origin")));
            case "RegistryObjectBrowser.RegistryObjectBrowser": return contents(Host.view(c.owner), REGISTERED);
            case "RegistryPackageBrowser.RegistryPackageBrowser": return contents(Host.view(c.owner), COMPLETED);
            case "DomainBrowser.DomainBrowser": {   // NO_LOCAL (0) or ALL_DOMAINS (1)
                List<Long> l = new ArrayList<>();
                for (Obj d : Host.list(0, DOMAIN))
                    if (d != LOCAL || c.i(0) == 1)
                        l.add(d.id);
                return fixed(Host.view(c.owner), DOMAIN, l);
            }
            // ------------------------------------------------------------ packages
            case "DistCheckOutBrowser.distCheckOutConflicts": {   // the versions an outgoing package holds already
                Obj conflicts = ViewRules.derive(null, "DistCheckOutConflictBrowser", true).set("overridable", true);
                List<Long> versions = Host.get(c.l(0)).list("snap"), held = ViewRules.fix(conflicts);
                for (Obj v : Host.list(0, PKG_PIV))
                    if (Host.get(v.parent).type == OUT_PKG && versions.contains(v.get("piv")) && !held.contains(v.get("piv")))
                        held.add((Long) v.get("piv"));
                ViewRules.snapshot(conflicts);
                return conflicts.set("checkout", c.l(0)).set("exclude", new ArrayList<>(Host.get(c.l(1)).list("sel")));
            }
            case "DistConflictBrowser.getInfoList": {   // a check-out conflict: the packages that hold the version
                if (o == null || !o.kind.equals("DistCheckOutConflictBrowser") || o.list("snap").isEmpty())
                    return Host.NOT_HANDLED;
                long v = (o.list("sel").isEmpty() ? o.list("snap") : o.list("sel")).get(0);
                List<Object> l = new ArrayList<>();
                for (Obj x : Host.list(0, PKG_PIV))
                    if (Long.valueOf(v).equals(x.get("piv")) && Host.get(x.parent).type == OUT_PKG)
                        l.add(Host.make("com.lorlevik.intralink.ila.Name_ilaValuePair", new Class<?>[] { String.class,
                            Object.class }, Host.setting("dist.checkout.conflict"), Host.get(x.parent).name()));
                return l;
            }
            case "DistCheckOutConflictBrowser.distCheckOutCreatePackage":
                createPackage(o, c.s(1), c.s(2), Host.get(c.l(3)), c.b(5));
                return null;
            case "DistPackageObjectInfo.delete": Host.delete(o); return 1;
            case "DistPackageObjectInfo.getPackSize": return Host.list(o.id, PKG_PIV).size();
            case "DistPackageObjectInfo.isLocal": return 1;
            case "DistOutboxPackageObjectInfo.getTargetDomainBrowser":
                return fixed(Host.view("DistPkgTargetDomainBrowser"), DOMAIN, new ArrayList<>(o.list("targets")));
            case "DistOutboxPackageObjectInfo.transferToDomains": {
                Obj b = Host.get(c.l(1));
                transfer(o, b.list("sel").isEmpty() ? b.list("snap") : b.list("sel"));
                return 1;
            }
            case "DistOutboxPackageObjectInfo.transfer": transfer(o, o.list("targets")); return 1;
            case "DistOutboxPackageObjectInfo.rename": o.key = c.s(1); o.set("name", c.s(1)); return 0;
            case "ObjectInfo.attrValues":   // an outgoing package: its target domains with their status
                if (o == null || o.type != OUT_PKG)
                    return Host.NOT_HANDLED;
                List<Long> l = new ArrayList<>();
                for (long d : o.list("targets"))
                    l.add(Host.view("AttrValInfo").set("name", Host.get(d).name())
                        .set("attrvalue", o.get("status|" + d)).id);
                return l;
            case "DistInboxPackageObjectInfo.setReadStatus": o.set("unread", !c.b(1)); return null;
            case "DistInboxPackageObjectInfo.isUnread": return !Boolean.FALSE.equals(o.get("unread"));
            case "DistInboxPackageObjectInfo.reject": o.set("status", Host.setting("dist.status.rejected")); return 1;
            case "DistInboxPackageObjectInfo.startCheckIn":
                return ViewRules.derive(contents(Host.view("DistPackagePIVBrowser"), o), "DistSubmit", false)
                    .set("package", o.id);
            case "DistSubmit.setSFInfo":   // the submission form's and the baseline's fields; the check-in's conflicts
                CsRules.form(o, c.args, 1);
                return WsRules.checkinConflicts(o);
            case "DistSubmit.getConflictBrowser": return WsRules.checkinConflicts(o);
            case "DistPackageConflictBrowser.DistPackageConflictBrowser":
                return WsRules.checkinConflicts(contents(Host.view("DistPackagePIVBrowser"), Host.get(c.id(0))));
            case "DistSubmit.checkIn":
                CsRules.checkIn(o, false);
                Host.get((Long) o.get("package")).set("status", Host.setting("dist.status.subscribed"));
                return null;
            // ------------------------------------------------------------ boxes and their authorizations
            case "CSElementObjectInfo.getRootElementName": return ROOT_ELEMENT.name();
            case "CSElementObjectInfo.fullPath": return o.key;
            case "AdmReplicationAuthBrowser.AdmReplicationAuthBrowser": {
                Obj b = Host.view(c.owner);
                b.p.put("config", authConfig());
                return contents(b, Host.get(c.id(0)));
            }
            case "AdmReplicationAuthBrowser.createNewElementAuth": {
                if (Host.find(USER, c.s(1)) == null && Host.find(GROUP, c.s(1)) == null)
                    throw Host.error("No user or group " + c.s(1), 0);
                Host.add("AdmAuthInfo", Host.find(USER, c.s(1)) != null ? USER_AUTH : GROUP_AUTH, c.s(1), c.s(1),
                    (Long) o.get("origin")).set("role", c.s(2));
                ViewRules.snapshot(o);
                return null;
            }
            case "AdmReplicationAuthBrowser.setElementRole":
                for (long id : o.list("sel"))
                    Host.get(id).set("role", c.s(1));
                return null;
            case "ColumnDesc.enumRestriction": case "ColumnDesc.enumRestrictionByObject":
                // the auth browser's columns: users and groups, distribution roles
                if (o == null || o.get("enum") == null)
                    return Host.NOT_HANDLED;
                List<String> names = new ArrayList<>();
                for (Obj x : o.get("enum").equals("roles") ? Host.list(DIST_ROLES.id, ROLE)
                    : Host.list(0, USER, GROUP))
                    names.add(x.name());
                return names;
            // ------------------------------------------------------------ distribution roles
            case "DistAdminRoleBrowser.DistAdmRoleBrowser": {   // the roles made through it are its children
                Obj b = Host.view(c.owner);
                b.p.put("items", new int[] { ROLE });
                b.p.put("origin", DIST_ROLES.id);
                ViewRules.snapshot(b);
                return b;
            }
            case "AdmRoleBrowser.AdmRoleBrowser": {   // the other roles
                List<Long> others = new ArrayList<>();
                for (Obj r : Host.list(0, ROLE))
                    if (r.parent != DIST_ROLES.id)
                        others.add(r.id);
                return fixed(Host.view(c.owner), ROLE, others);
            }
            case "DistAdmRoleObjectInfo.Actions": return Host.setting("dist.actions").split(",");
            case "AdmRoleBrowser.hasAction": case "AdmRoleBrowser.setAction": case "AdmRoleBrowser.resetAction":
                if (!o.kind.equals("DistAdminRoleBrowser"))
                    return Host.NOT_HANDLED;
                for (long id : o.list("sel")) {   // a role's actions: ",a,b,"
                    Obj role = Host.get(id);
                    String actions = role.get("actions") == null ? "," : (String) role.get("actions");
                    if (c.name.equals("hasAction"))
                        return actions.contains("," + c.s(1) + ",");
                    actions = actions.replace("," + c.s(1) + ",", ",");
                    role.set("actions", c.name.equals("setAction") ? actions + c.s(1) + "," : actions);
                }
                return c.name.equals("hasAction") ? false : null;
            default: return Host.NOT_HANDLED;
        }
    }

    /** the children of a node of the packagespace or registry tree: the queues, lists or their objects */
    private static List<Long> children(Obj node) {
        List<Long> l = new ArrayList<>();
        if (node != null && node.type == 0)
            for (Obj o : Integer.valueOf(29).equals(node.get("nodetype")) ? new Obj[] { IN, OUT }
                : new Obj[] { REGISTERED, COMPLETED })
                l.add(o.id);
        else if (node != null && (node.type == IN_QUEUE || node.type == OUT_QUEUE || node.type == REG_OBJS
            || node.type == COMPL_PKGS))
            for (Obj o : Host.list(node.type == REG_OBJS ? 0 : node.id, CONTENTS.get(node.type)))
                l.add(o.id);
        return l;
    }

    /** a browser of the objects the container holds (all registered objects for the registry's list) */
    private static Obj contents(Obj b, Obj container) {
        int[] items = container == null ? null : CONTENTS.get(container.type);
        b.p.put("items", items != null ? items : new int[0]);
        b.p.put("origin", container == null || container == REGISTERED ? 0L : container.id);
        b.p.remove("fixed");
        ViewRules.snapshot(b);
        return b;
    }

    private static Obj fixed(Obj b, int type, List<Long> ids) {
        b.p.put("items", new int[] { type });
        b.p.put("origin", 0L);
        b.p.put("fixed", ids);
        ViewRules.snapshot(b);
        return b;
    }

    /** a package the domain sent, new and unread in the input queue, with its objects (dist.incoming.<name>) */
    private static void incoming(String name, String domain) {
        Obj pkg = Host.add("DistInboxPackageObjectInfo", IN_PKG, name, name, IN.id).set("masterdomain", domain)
            .set("status", Host.setting("dist.status.new"));
        for (String o : Host.setting("dist.incoming." + name).split(","))
            if (!o.trim().isEmpty())
                Host.add("DistPackagePIVObjectInfo", PKG_PIV, o.trim(), o.trim(), pkg.id).set("folder", Host.root.key);
    }

    /** an outgoing package of the versions the check-out lists, each less the excluded attributes */
    private static void createPackage(Obj conflicts, String name, String description, Obj domains, boolean send) {
        Obj pkg = Host.add("DistOutboxPackageObjectInfo", OUT_PKG, name, name, OUT.id).set("description", description)
            .set("new", true);
        List<String> excluded = new ArrayList<>();
        for (Object a : (List<?>) conflicts.get("exclude"))
            excluded.add(Host.get((Long) a).name().toLowerCase());
        for (long id : Host.get((Long) conflicts.get("checkout")).list("snap")) {
            Obj v = Host.get(id);
            Obj copy = Host.add("DistPackagePIVObjectInfo", PKG_PIV, v.key, v.name(), pkg.id);
            for (Map.Entry<String, Object> e : v.p.entrySet())
                if (!excluded.contains(e.getKey()))
                    copy.p.put(e.getKey(),
                        e.getValue() instanceof List ? new ArrayList<>((List<?>) e.getValue()) : e.getValue());
            copy.set("piv", v.id);
        }
        for (long d : domains.list("sel")) {
            pkg.list("targets").add(d);
            pkg.set("status|" + d, Host.setting("dist.status.new"));
        }
        if (send)
            transfer(pkg, pkg.list("targets"));
    }

    /** sends the package to each domain: a completed package there, with a registered object per version */
    private static void transfer(Obj pkg, List<Long> domains) {
        for (long d : new ArrayList<>(domains)) {
            String target = Host.get(d).name();
            Obj done = Host.add("CompletedPackageObjectInfo", COMPL_PKG, pkg.key + "@" + target, pkg.name(),
                COMPLETED.id).set("description", pkg.get("description")).set("masterdomain", LOCAL.name())
                .set("targetdomain", target).set("status", Host.setting("dist.status.sent"));
            for (Obj v : Host.list(pkg.id, PKG_PIV)) {
                Obj r = Host.add("RegisteredObjectInfo", REG_OBJ, v.key + "@" + target, v.name(), done.id);
                for (String k : new String[] { "description", "branch", "revision", "version", "folder" })
                    r.set(k, v.get(k));
                r.set("object", v.get("piv")).set("masterdomain", LOCAL.name()).set("targetdomain", target);
            }
            pkg.set("status|" + d, Host.setting("dist.status.sent"));
        }
        pkg.set("new", false);
    }

    /** the auth browser's columns: the user or group (ID 1) and the role (ID 2, a choice of the roles) */
    private static long authConfig() {
        long user = Host.view("ColumnDesc").set("name", "Name").set("id", 1).set("columntype", 1).set("valuetype", 3)
            .set("readonly", true).set("enum", "users").id;
        long role = Host.view("ColumnDesc").set("name", "Role").set("id", 2).set("columntype", 2).set("valuetype", 3)
            .set("readonly", false).set("enum", "roles").id;
        long[] cols = { user, role };
        return Host.view("TableConfig").set("name", Host.setting("table.default")).set("allcols", cols)
            .set("showcols", cols.clone()).set("sortcols", new long[0]).set("filter", 0L).id;
    }
}
