package standin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.lorlevik.intralink.ila.ILAppObject;

import standin.Host.Call;
import standin.Host.Obj;

/**
 * Stand-in for the application layer (see {@link Host}): the generic rules by method name and return type
 * that answer a native no area rule set takes. A constructor native gives the object of its argument or a
 * new view; set/get pairs store and read a property of the handle's object (or of the class, for natives
 * without a handle), and a get…Criteria hands back the criteria set on its object or, unset, one it makes
 * and keeps there; create/new/add make an object of the named or the browser's type; delete/remove delete
 * the object or the browser's selection; anything else returns the empty value of its type.
 */
final class Generic {

    private static final Pattern VERB = Pattern.compile(
        "^(set|get|is|has|can|create|new|add|insert|delete|remove|Set|Get|Is|Has|Create|Delete|Remove)([A-Z].*)$");
    private static final Pattern FACTORY = Pattern.compile("(Browser|Report|ReportStructured|Clone|Criteria)$|Conflict");
    private static final Map<String, Obj> SINGLETONS = new HashMap<>();

    static Object call(Call c) throws Exception {
        String n = c.name;
        if (n.equals("finalize"))
            return null;
        if (n.equals(c.owner))
            return construct(c);
        if (c.ret.equals("J") && FACTORY.matcher(n).find()) {
            if (n.startsWith("get") && n.endsWith("Criteria") && c.o() != null)
                return c.o().p.computeIfAbsent(n.substring(3).toLowerCase(), k -> Host.view(c.owner + "." + n).id);
            Obj r = ViewRules.derive(c.o(), c.owner + "." + n, n.contains("Conflict"));
            if (n.equals("getModifyClone") && c.o() != null && c.o().p.containsKey("snap"))   // with what its criteria admits
                PrefsRules.follow(r, PrefsRules.criteria((Host.has((int[]) r.get("items"), 24) ? "WSPIBrowser." : "CSPIVBrowser.") + n));
            return r.id;
        }
        if (n.equals("getObjectByKey") || n.equals("createByKey")) {
            Obj o = Host.find(Host.typeOfClass(c.owner), c.s(0));
            if (o == null)
                throw Host.error("Object not found: " + c.s(0), 0);
            return o;
        }
        Obj t = c.hasHandle() ? c.o() : Host.bag(c);
        int first = c.hasHandle() ? 1 : 0;
        switch (n) {
            case "xOpen": case "xStart":
                if (t != null) t.set("xopen", true);
                return null;
            case "xCommit": case "xAbort":
                if (t != null) t.set("xopen", false);
                return null;
            case "isXOpen": case "xIsOpen":
                return t != null && Boolean.TRUE.equals(t.get("xopen"));
        }
        Matcher m = VERB.matcher(n);
        String verb = m.matches() ? m.group(1).toLowerCase() : "";
        String prop = (m.matches() ? m.group(2) : n).toLowerCase();
        int last = c.args.length - 1;
        switch (verb) {
            case "set":
                if (last < first)
                    break;
                if (t != null)
                    t.p.put(key(prop, c, first, last), c.args[last]);
                return null;
            case "create": case "new": case "add": case "insert":
                return create(c, t, m.group(2));
            case "delete": case "remove":
                if (t != null && t.p.containsKey("snap")) {
                    for (long id : t.list("sel"))
                        Host.delete(Host.get(id));
                    ViewRules.snapshot(t);
                } else if (t != null && t.type > 0)
                    Host.delete(t);
                return c.ret.equals("Z") ? Boolean.TRUE : Host.dflt(c.ret);
            default:
        }
        if (!c.ret.equals("V") && t != null) {
            Object v = t.get(key(prop, c, first, c.args.length));
            if (v != null)
                return v;
        }
        Host.trace(c, "default answer");
        return Host.dflt(c.ret);
    }

    /** a property name, qualified by the arguments between the handle and the value: setX(h, i, v) / getX(h, i) */
    private static String key(String prop, Call c, int from, int to) {
        StringBuilder k = new StringBuilder(prop);
        for (int i = from; i < to; i++)
            k.append('|').append(c.args[i] instanceof ILAppObject ? Host.id(c.args[i]) : c.args[i]);
        return k.toString();
    }

    /** a constructor native: an info class takes the object of its argument; any other class makes a new view */
    private static Object construct(Call c) throws Exception {
        if (!c.owner.endsWith("Info"))
            return ViewRules.newView(c).id;
        if (c.args.length == 0)
            return SINGLETONS.computeIfAbsent(c.owner, Host::view).id;
        Object a = c.args[0];
        if (a instanceof ILAppObject || a instanceof Long)
            return Host.id(a);
        if (a instanceof String) {
            Obj o = Host.find(Host.typeOfClass(c.owner), (String) a);
            if (o == null)
                throw Host.error("Object not found: " + a, 0);
            return o.id;
        }
        return ViewRules.newView(c).id;
    }

    /** createX/newX/addX/insertX: a new object of type X (or the browser's item type); addX of objects lists them */
    private static Object create(Call c, Obj t, String stem) {
        boolean browser = t != null && t.p.containsKey("snap");
        int type = Host.typeNamed(stem.replaceFirst("^New", ""));
        if (type == 0 && browser && ((int[]) t.get("items")).length > 0 && !c.name.startsWith("add"))
            type = ((int[]) t.get("items"))[0];
        if (type == 0) {
            if (browser) {
                List<Long> fixed = ViewRules.fix(t);
                for (Object a : c.args)
                    for (Object x : a instanceof Object[] ? (Object[]) a : new Object[] { a })
                        if (x instanceof ILAppObject && !fixed.contains(Host.id(x)))
                            fixed.add(Host.id(x));
                ViewRules.snapshot(t);
            }
            Host.trace(c, "default answer");
            return Host.dflt(c.ret);
        }
        String name = "";
        for (Object a : c.args)
            if (a instanceof String) {
                name = (String) a;
                break;
            }
        long parent = browser ? (Long) t.get("origin") : t != null && t.type > 0 ? t.id : 0;
        Obj o = Host.add(c.owner, type, CsRules.childKey(Host.get(parent), name), name, parent);
        if (browser) {
            if (t.p.get("fixed") != null)
                ViewRules.fix(t).add(o.id);
            ViewRules.snapshot(t);
        }
        return o;
    }
}
