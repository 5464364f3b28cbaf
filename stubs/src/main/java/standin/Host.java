package standin;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.WeakHashMap;

import com.lorlevik.intralink.ila.DateTime;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ILIcon;
import com.lorlevik.intralink.ila.TblCellValue;

/**
 * Stand-in for the product's application layer and its database server, reached through the native methods
 * of ila, ilda, pvc and cipjava (see {@link Agent}). An in-memory store of objects (the handle of an object
 * is its id; each has an ObjectInfo type code, key, parent and a property map) and of views (browsers,
 * trees, table configs, ...), seeded from standin/host.properties. A call goes to the area rule sets in
 * {@link #RULES}, then to the generic rules by method name and return type.
 */
public final class Host {

    /** The special cases of one area. Returns {@link #NOT_HANDLED} for a call it leaves to the next. */
    public interface Rules {
        Object call(Call c) throws Exception;
    }

    public static final Object NOT_HANDLED = new Object();

    // ------------------------------------------------------------------ the store

    /** An object of the database (type > 0) or a view (type 0: browser, tree, table config, ...). */
    public static final class Obj {
        public final long id;
        public final String kind;
        public int type;
        public String key;
        public long parent;
        /** the database it belongs to: the one of the session it was made in; 0 for views and the databases */
        public long database;
        /** properties, by lower-case name */
        public final Map<String, Object> p = new HashMap<>();

        Obj(long id, String kind, int type) {
            this.id = id;
            this.kind = kind;
            this.type = type;
        }

        public Object get(String k) {
            switch (k) {
                case "keyname": case "key": return key;
                case "type": return type;
                case "parent": return parent;
                default: return p.get(k);
            }
        }

        public Obj set(String k, Object v) {
            p.put(k.toLowerCase(), v);
            return this;
        }

        public String name() {
            Object n = p.get("name");
            return n == null ? "" : n.toString();
        }

        @SuppressWarnings("unchecked")
        public List<Long> list(String k) {
            return (List<Long>) p.computeIfAbsent(k, x -> new ArrayList<Long>());
        }
    }

    /** one lock for the calls and the store (read and written from the tests' thread too) */
    private static final Object LOCK = Host.class;
    private static final Map<Long, Obj> OBJS = new LinkedHashMap<>();
    private static final Map<String, Obj> BAGS = new HashMap<>();
    private static final Map<Object, Obj> INSTANCE_BAGS = new WeakHashMap<>();
    private static long nextId = 1;
    static final Properties SETTINGS = new Properties();
    /** the seeded objects */
    public static Obj db, ldb, root;
    /** the user logged in, or null */
    public static Obj user;

    public static synchronized Obj get(long h) {
        return OBJS.get(h);
    }

    public static synchronized Obj add(String kind, int type, String key, String name, long parent) {
        Obj o = new Obj(nextId++, kind, type);
        o.key = key;
        o.parent = parent;
        if (name != null)
            o.set("name", name);
        if (type > 0) {
            o.set("createdby", user != null ? user.name() : "");
            o.set("createdon", new DateTime());
            o.database = db == null || type == db.type ? 0 : db.id;
        }
        OBJS.put(o.id, o);
        return o;
    }

    public static Obj view(String kind) {
        return add(kind, 0, null, null, 0);
    }

    public static synchronized Obj find(int type, String key) {
        for (Obj o : OBJS.values())
            if (o.type == type && key != null && key.equals(o.key) && inDb(o))
                return o;
        return null;
    }

    /** the objects of the given types (all objects of a type > 0 if none given) under parent (any if 0) */
    public static synchronized List<Obj> list(long parent, int... types) {
        List<Obj> l = new ArrayList<>();
        for (Obj o : OBJS.values())
            if (o.type > 0 && (parent == 0 || o.parent == parent) && (types.length == 0 || has(types, o.type)) && inDb(o))
                l.add(o);
        return l;
    }

    /** whether o belongs to the session's database (or to none): find and list see no other database's objects */
    private static boolean inDb(Obj o) {
        return o.database == 0 || o.database == db.id;
    }

    /** removes o and everything under it */
    public static synchronized void delete(Obj o) {
        if (o == null || OBJS.remove(o.id) == null)
            return;
        for (Obj c : new ArrayList<>(OBJS.values()))
            if (c.parent == o.id)
                delete(c);
    }

    /** the property bag of an owner's static natives, or of one instance (viewer objects) */
    public static Obj bag(Call c) {
        if (c.self != null)
            return INSTANCE_BAGS.computeIfAbsent(c.self, s -> new Obj(0, c.owner, 0));
        return BAGS.computeIfAbsent(c.owner, s -> new Obj(0, c.owner, 0));
    }

    public static String setting(String key) {
        return SETTINGS.getProperty(key, "");
    }

    static boolean has(int[] a, int v) {
        for (int x : a)
            if (x == v)
                return true;
        return false;
    }

    // ------------------------------------------------------------------ project objects

    private static Constructor<ILAppObject> appObject;
    private static Field handleField, typeField;

    public static ILAppObject app(long id, int type) {
        try {
            if (appObject == null) {
                appObject = ILAppObject.class.getDeclaredConstructor(long.class, int.class);
                appObject.setAccessible(true);
            }
            return appObject.newInstance(id, type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ILAppObject app(Obj o) {
        return o == null ? app(0, 0) : app(o.id, o.type);
    }

    public static ILAppObject[] apps(Collection<Long> ids) {
        List<ILAppObject> l = new ArrayList<>();
        for (Long id : ids)
            if (get(id) != null)
                l.add(app(get(id)));
        return l.toArray(new ILAppObject[0]);
    }

    /** the handle of an ILAppObject, or the value of a number; 0 for null */
    public static long id(Object a) {
        if (a instanceof Number)
            return ((Number) a).longValue();
        if (a instanceof Obj)
            return ((Obj) a).id;
        if (!(a instanceof ILAppObject))
            return 0;
        try {
            if (handleField == null) {
                handleField = ILAppObject.class.getDeclaredField("Handle");
                handleField.setAccessible(true);
                typeField = ILAppObject.class.getDeclaredField("Type");
                typeField.setAccessible(true);
            }
            return handleField.getLong(a);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static TblCellValue cell(int valueType, Object value, boolean editable) {
        return new TblCellValue(valueType, value == null ? "" : value, ILIcon.ICON_NONE, editable);
    }

    /** Builds a project object through its non-public constructor, without calling into natives. */
    public static Object make(String cls, Class<?>[] types, Object... args) {
        try {
            Constructor<?> k = Class.forName(cls, false, Host.class.getClassLoader()).getDeclaredConstructor(types);
            k.setAccessible(true);
            return k.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ILAppException error(String message, int code) {
        return new ILAppException(message, code);
    }

    // ------------------------------------------------------------------ type codes from class names

    private static final Map<String, Integer> TYPE_NAMES = new HashMap<>();
    private static final Map<String, Integer> INFO_TYPES = new HashMap<>();

    /** ObjectInfo.tXxx by Xxx (any case), e.g. "Folder" -> 4; 0 if none */
    public static int typeNamed(String s) {
        Integer t = TYPE_NAMES.get(s.toLowerCase());
        return t == null ? 0 : t;
    }

    /** The item type a class stands for, e.g. AdmUserGroupBrowser -> tUserGroup, CSFolderObjectInfo -> tFolder. */
    public static int typeOfClass(String cls) {
        Integer t = INFO_TYPES.get(cls);
        if (t != null)
            return t;
        String s = cls.replaceFirst("(ObjectInfo|Info|Browser)$", "");
        int k = typeNamed(s);
        if (k != 0)
            return k;
        s = s.replaceFirst("^(Adm|CS|WS|Dist)", "");
        String best = "";
        for (String n : TYPE_NAMES.keySet())
            if (s.toLowerCase().startsWith(n) && n.length() > best.length())
                best = n;
        return best.isEmpty() ? 0 : TYPE_NAMES.get(best);
    }

    private static void loadTypes() throws Exception {
        Class<?> oi = Class.forName("com.lorlevik.intralink.ila.ObjectInfo", false, Host.class.getClassLoader());
        for (Field f : oi.getFields())
            if (f.getType() == int.class && f.getName().matches("t[A-Z].*") && !f.getName().equals("tNone")
                && !f.getName().equals("tLastTypeNum"))
                TYPE_NAMES.put(f.getName().substring(1).toLowerCase(), f.getInt(null));
        Method byType = oi.getDeclaredMethod("getClassByType", int.class);
        byType.setAccessible(true);
        for (int t : TYPE_NAMES.values())
            try {
                Class<?> k = (Class<?>) byType.invoke(null, t);
                if (k != null)
                    INFO_TYPES.put(k.getSimpleName(), t);
            } catch (ReflectiveOperationException | RuntimeException unsupported) {
                // a type without an info class
            }
    }

    // ------------------------------------------------------------------ seed

    static {
        try (InputStream in = Host.class.getResourceAsStream("host.properties")) {
            SETTINGS.load(in);
            loadTypes();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        db = add("DBInfo", typeNamed("DB"), setting("db.name"), setting("db.name"), 0);
        ldb = add("LDBInfo", typeNamed("LDB"), setting("ldb.name"), setting("ldb.name"), 0);
        Obj admin = add("AdmUserObjectInfo", typeNamed("User"), setting("admin.user"), setting("admin.user"), 0);
        admin.set("password", setting("admin.password")).set("administrator", true);
        root = add("CSFolderObjectInfo", typeNamed("Folder"), setting("root.folder"), setting("root.folder"), 0);
    }

    // ------------------------------------------------------------------ dispatch

    /** The area rule sets, asked in this order (after the seed above). A window's rule set is added above the shared ones, one line each. */
    private static final Rules[] RULES = {
        new DistRules(),    // distribution: domains, queues, packages, registry, boxes and their authorizations
        new AdminRules(),   // the Administration window: users, groups, authorizations, ...
        new CsWindowRules(), // the commonspace window: configurations, versions, RTP, baselines, branches, history
        new WsRules(),      // the workspace window: its tree, import and export, frames, integration, Pro/E
        new PrefsRules(),   // preference window: relationship names, criteria drawings flag, file spaces; what the windows take from the preferences
        new LocateRules(),  // searches, purge criteria, the current user's pending RTPs
        new PvcRules(),     // the viewer (pvc, cipjava) and the preview gates
        new RtpRules(),     // the RTP message service: on, time out, the current user's pending RTPs
        new AppRules(),     // start-up, login, users, workspaces, preferences
        new CsRules(),      // folders, check-in, check-out
        new ViewRules(),    // browsers, table configs, columns, filters, trees
    };

    /** One native call. Handles come as the first long argument (or the instance, for viewer objects). */
    public static final class Call {
        public final String cls, owner, name, desc, ret;
        public final Object self;
        public final Object[] args;

        Call(String cls, String name, String desc, Object self, Object[] args) {
            this.cls = cls;
            this.owner = cls.substring(cls.lastIndexOf('/') + 1);
            this.name = name.startsWith("ccall_") ? name.substring(6) : name;
            this.desc = desc;
            this.ret = desc.substring(desc.indexOf(')') + 1);
            this.self = self;
            this.args = args;
        }

        public boolean is(String owner, String name) {
            return this.owner.equals(owner) && this.name.equals(name);
        }

        /** true if the first parameter is a long, i.e. a handle */
        public boolean hasHandle() {
            return desc.startsWith("(J");
        }

        public long h() {
            return hasHandle() ? (Long) args[0] : 0;
        }

        /** the object or view of the handle, or null */
        public Obj o() {
            return get(h());
        }

        public String s(int i) {
            return args[i] == null ? null : args[i].toString();
        }

        public long l(int i) {
            return ((Number) args[i]).longValue();
        }

        public int i(int i) {
            return ((Number) args[i]).intValue();
        }

        public boolean b(int i) {
            return Boolean.TRUE.equals(args[i]);
        }

        public long id(int i) {
            return Host.id(args[i]);
        }

        public String toString() {
            return owner + "." + name + desc;
        }
    }

    public static Object call(String cls, String name, String desc, Object self, Object[] args) throws Exception {
        Call c = new Call(cls, name, desc, self, args);
        synchronized (LOCK) {
            try {
                if (TRACE_ALL)
                    System.err.println("standin: " + c);
                for (Rules r : RULES) {
                    Object v = r.call(c);
                    if (v != NOT_HANDLED)
                        return coerce(v, c.ret);
                }
                return coerce(Generic.call(c), c.ret);
            } catch (ILAppException e) {
                if (declares(c, e))
                    throw e;
                trace(c, e.toString());
            } catch (RuntimeException e) {
                System.err.println("standin: " + c + " failed: " + e);
                if (TRACE_ALL)
                    e.printStackTrace();
            }
            return coerce(dflt(c.ret), c.ret);
        }
    }

    private static boolean declares(Call c, Exception e) {
        try {
            for (Method m : Class.forName(c.cls.replace('/', '.'), false, Host.class.getClassLoader()).getDeclaredMethods())
                if (m.getName().equals("ccall_" + c.name) || m.getName().equals(c.name))
                    for (Class<?> x : m.getExceptionTypes())
                        if (x.isInstance(e))
                            return true;
        } catch (ClassNotFoundException ignored) {
            // not declared then
        }
        return false;
    }

    private static final String TRACE = System.getProperty("standin.trace");
    private static final boolean TRACE_ALL = "all".equals(TRACE);
    private static final Set<String> TRACED = new HashSet<>();

    /** Logs a native that no rule answers, once, when -Dstandin.trace is set. */
    static void trace(Call c, String what) {
        if (TRACE != null && TRACED.add(c.toString() + what))
            System.err.println("standin: " + what + ": " + c);
    }

    // ------------------------------------------------------------------ values

    private static final Map<String, Class<?>> CLASSES = new HashMap<>();

    static Class<?> classOf(String d) {
        return CLASSES.computeIfAbsent(d, x -> {
            try {
                switch (x.charAt(0)) {
                    case 'L': return Class.forName(x.substring(1, x.length() - 1).replace('/', '.'), false,
                                                   Host.class.getClassLoader());
                    case '[': return Class.forName(x.replace('/', '.'), false, Host.class.getClassLoader());
                    default: return Object.class;
                }
            } catch (ClassNotFoundException e) {
                return Object.class;
            }
        });
    }

    /** The value of an unset property: 0, false, "", an empty array, the null object; null otherwise. */
    public static Object dflt(String d) {
        switch (d.charAt(0)) {
            case 'V': return null;
            case 'Z': return false;
            case 'C': return (char) 0;
            case 'L':
                if (d.equals("Ljava/lang/String;")) return "";
                if (d.equals("Ljava/lang/Boolean;")) return false;
                if (d.equals("Ljava/lang/Integer;")) return 0;
                if (d.equals("Ljava/lang/Long;")) return 0L;
                if (d.equals("Lcom/lorlevik/intralink/ila/ILAppObject;")) return app(0, 0);
                if (d.equals("Lcom/lorlevik/intralink/ila/TblCellValue;")) return cell(3, "", false);
                return null;
            case '[': return Array.newInstance(classOf(d).getComponentType(), 0);
            default: return 0;
        }
    }

    /** Converts a rule's result to the declared return type (numbers, handles, objects, lists to arrays). */
    public static Object coerce(Object v, String d) {
        switch (d.charAt(0)) {
            case 'V': return null;
            case 'Z': return v instanceof Boolean ? v : Boolean.FALSE;
            case 'C': return v instanceof Character ? v : (char) 0;
            case 'L': case '[': break;
            default:
                long n = v instanceof Number ? ((Number) v).longValue() : v instanceof Boolean ? ((Boolean) v ? 1 : 0) : id(v);
                switch (d.charAt(0)) {
                    case 'J': return n;
                    case 'S': return (short) n;
                    case 'B': return (byte) n;
                    case 'F': return v instanceof Number ? ((Number) v).floatValue() : (float) n;
                    case 'D': return v instanceof Number ? ((Number) v).doubleValue() : (double) n;
                    default: return (int) n;
                }
        }
        if (v == null)   // a rule's null stays null
            return null;
        Class<?> k = classOf(d);
        if (k.isInstance(v))
            return v;
        if (k == ILAppObject.class)
            return app(v instanceof Obj ? (Obj) v : get(id(v)));
        if (k == String.class)
            return v instanceof Obj ? ((Obj) v).name() : v.toString();
        if (k == Integer.class && v instanceof Number)
            return ((Number) v).intValue();
        if (k == Long.class && (v instanceof Number || v instanceof ILAppObject))
            return id(v);
        if (k.isArray() && (v instanceof Collection || v.getClass().isArray())) {
            Object[] src = v instanceof Collection ? ((Collection<?>) v).toArray() : boxAll(v);
            String cd = d.substring(1);
            Object a = Array.newInstance(k.getComponentType(), src.length);
            for (int i = 0; i < src.length; i++)
                Array.set(a, i, coerce(src[i], cd));
            return a;
        }
        return dflt(d);
    }

    private static Object[] boxAll(Object array) {
        Object[] r = new Object[Array.getLength(array)];
        for (int i = 0; i < r.length; i++)
            r[i] = Array.get(array, i);
        return r;
    }
}
