package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.lorlevik.cipjava.jxobject_u;

import standin.Host.Call;
import standin.Host.Obj;

/**
 * Stand-in for the viewer library (pvc) and cipjava's adapter library behind com.lorlevik.pvc and
 * com.lorlevik.cipjava (see {@link Host}): a renderer that draws nothing. Models and viewers are objects of
 * the Implementation classes, their state a property bag each; a load succeeds with one sheet; the print
 * bitmap is blank (white) in the size the client set; a callback the client registered with setX is called
 * when X is fired, the print-bitmap one synchronously inside PrintGetBitmapInfo. Also the application
 * layer's preview gates: previews are on for every object version unless the PVCPanelEnable preference
 * turns them off; a version's image is up to date from its check-in until the object is modified.
 */
final class PvcRules implements Host.Rules {

    private static final String IMPL = "com.lorlevik.pvc.Implementation.";
    private static final Class<?>[] HANDLE = { long.class };
    private static final int BLANK = 0xFFFFFF, PIV = Host.typeNamed("PIV"), WSPI = Host.typeNamed("WSPI");
    private static long handles;

    public Object call(Call c) throws Exception {
        if (c.is("ObjectInfo", "isPVCPanelEnabled")) {
            Object on = null;
            for (int i = 0; i < 2 && on == null; i++)   // the local store first, then the server's
                on = AppRules.PREFS[i] == null ? null : AppRules.PREFS[i].get("pvcpanelenable");
            return !Boolean.FALSE.equals(on);
        }
        if (c.is("ObjectInfo", "isGraphicsUpToDate"))
            return upToDate(c.o());
        if (c.name.equals("isApplicableTypeForPVC"))
            return true;
        if (!c.cls.startsWith("com/lorlevik/pvc/") && !c.cls.startsWith("com/lorlevik/cipjava/"))
            return Host.NOT_HANDLED;
        Obj bag = Host.bag(c);
        switch (c.name) {
            case "Viewer_Create": return Host.make(IMPL + "ViewerDef$Viewer", HANDLE, ++handles);
            case "Model_Create": return Host.make(IMPL + "ModelDef$Model", HANDLE, ++handles);
            case "LoadModel": bag.set("sheets", 1); return 0;
            case "getNumberOfSheets": return number(bag, "sheets");
            case "CreateNativeWindow": return true;
            case "SetSize": bag.set("width", c.args[0]).set("height", c.args[1]); return null;
            case "PrintGetBitmapInfo":
                return fire(c, "printgetbitmapinfocallback", number(bag, "width"), number(bag, "height"), 24);
            case "PrintNextPixelTransfer": return BLANK;
            default:
        }
        if (c.name.startsWith("set") && c.args.length == 1 && c.args[0] instanceof jxobject_u) {
            bag.set(c.name.substring(3), c.args[0]);
            return null;
        }
        if (bag.get(c.name.toLowerCase()) instanceof jxobject_u)
            return fire(c, c.name.toLowerCase(), c.args);
        return Host.NOT_HANDLED;
    }

    /**
     * A version's image is made at its check-in and holds until the object is modified: a workspace object's
     * while it is not modified since its check-in or check-out, a commonspace version's while no workspace
     * object of it is modified.
     */
    private static boolean upToDate(Obj o) {
        if (o == null)
            return false;
        if (o.type != PIV)
            return Host.get(Host.id(o.get("cspiv"))) != null && !Boolean.TRUE.equals(o.get("modified"));
        for (Obj w : Host.list(0, WSPI))
            if (Host.id(w.get("cspiv")) == o.id && Boolean.TRUE.equals(w.get("modified")))
                return false;
        return true;
    }

    private static int number(Obj bag, String key) {
        return bag.get(key) == null ? 0 : (Integer) bag.get(key);
    }

    /** calls the callback registered under key with the calling model or viewer and the args; false if none */
    private static Object fire(Call c, String key, Object... args) throws Exception {
        Object cb = Host.bag(c).get(key);
        if (cb == null)
            return false;
        Object[] all = new Object[args.length + 1];
        all[0] = c.self;
        System.arraycopy(args, 0, all, 1, args.length);
        for (Method m : cb.getClass().getMethods())
            if (m.getName().equalsIgnoreCase(key) && m.getParameterCount() == all.length)
                try {
                    return m.invoke(cb, all);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                }
        return false;
    }
}
