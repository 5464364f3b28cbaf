package com.lorlevik.intralink.distribution;

import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSFolderBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ilda.AttrDefBrowser;
import com.lorlevik.intralink.ilda.DistCheckOutBrowser;
import com.lorlevik.intralink.ilda.DomainBrowser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import standin.Host;

/**
 * The distribution windows' jobs as their menus run them, logged in as the stand-in's administrator: the
 * packages other domains send, the packages a distribution check-out makes, and the dialogs the jobs show.
 */
public final class Dist {

    public interface Job {
        void run() throws Exception;
    }

    private Dist() {
    }

    public static void login() throws ILAppException {
        if (!Application.isConnected())
            Application.connectToDB("admin", "admin");
    }

    /** a package another domain sent: one version of each object, for the root folder */
    public static Host.Obj incoming(String name, String... objects) {
        Host.Obj queue = Host.find(Host.typeNamed("DistInputQueue"), Host.setting("dist.inbox"));
        Host.Obj p = Host.add("DistInboxPackageObjectInfo", Host.typeNamed("DistInPackage"), name, name, queue.id);
        for (String o : objects)
            Host.add("DistPackagePIVObjectInfo", Host.typeNamed("DistPkgPIV"), o, o, p.id).set("folder", Host.root.key);
        return p;
    }

    /** a package of a new commonspace version of each object for the first other domain, as a check-out makes it */
    public static void outgoing(String name, String... objects) throws ILAppException {
        CSFolderBrowser cs = new CSFolderBrowser(Application.rootFolder());
        for (String o : objects)
            Host.add("CSPIVObjectInfo", Host.typeNamed("PIV"), o + "/0", o, Host.root.id).set("version", 0);
        cs.refresh();
        int[] sel = new int[objects.length];
        for (int i = 0; i < objects.length; i++)
            sel[i] = cs.getObjectIndex(objects[i] + "/0");
        cs.setSelection(sel);
        DomainBrowser domains = new DomainBrowser(DomainBrowser.NO_LOCAL);
        domains.setSelection(new int[] { 0 });
        new DistCheckOutBrowser(cs).distCheckOutConflicts(new AttrDefBrowser(0), false)
            .distCheckOutCreatePackage(name, "", domains, true, false);
    }

    /** runs a job on the event thread, as a menu item does, and waits until what it posted is handled */
    public static void run(Job job) throws Exception {
        Exception[] failed = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                job.run();
            } catch (Exception e) {
                failed[0] = e;
            }
        });
        SwingUtilities.invokeAndWait(() -> { });
        if (failed[0] != null)
            throw failed[0];
    }

    /** starts a job that shows a modal dialog of the class and clicks its button with this command */
    public static void answer(Job job, Class<? extends Window> dialog, String command) throws Exception {
        Window w = shown(job, dialog);
        run(() -> button(w, command).doClick());
    }

    /** starts a job that shows a message box, closes it with its first option and returns its message */
    public static String message(Job job) throws Exception {
        Window w = shown(job, Window.class);
        JOptionPane pane = find(w, JOptionPane.class).get(0);
        run(() -> pane.setValue(0));
        return String.valueOf(pane.getMessage());
    }

    /** starts a job on the event thread and returns the dialog of the class it shows */
    public static Window shown(Job job, Class<? extends Window> dialog) throws Exception {
        SwingUtilities.invokeLater(() -> {
            try {
                job.run();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        for (int i = 0; i < 100; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (dialog.isInstance(w) && w.isShowing() && (dialog != Window.class || !find(w, JOptionPane.class).isEmpty()))
                    return w;
        throw new AssertionError("no " + dialog.getSimpleName());
    }

    /** the window a job opened last */
    @SuppressWarnings("unchecked")
    public static <T extends ILEventManager> T opened(Class<T> k) {
        List<?> all = ILEventManager.getExecutors();
        for (int i = all.size() - 1; i >= 0; i--)
            if (k.isInstance(all.get(i)))
                return (T) all.get(i);
        throw new AssertionError("no " + k.getSimpleName());
    }

    /** a click on a button or menu item of the window */
    public static void press(ILEventManager m, String command) {
        m.getActionComponentModel().actionPerformed(new ActionEvent(m, ActionEvent.ACTION_PERFORMED, command));
    }

    public static AbstractButton button(Container c, String command) {
        for (AbstractButton b : find(c, AbstractButton.class))
            if (command.equals(b.getActionCommand()))
                return b;
        throw new AssertionError("no button " + command);
    }

    /** the components of a class in a container, in layout order */
    public static <T> List<T> find(Container c, Class<T> k) {
        List<T> l = new ArrayList<>();
        for (Component x : c.getComponents()) {
            if (k.isInstance(x))
                l.add(k.cast(x));
            if (x instanceof Container)
                l.addAll(find((Container) x, k));
        }
        return l;
    }

    /** the names the viewer lists */
    public static List<String> names(ILViewerLocalEventManager v) throws Exception {
        List<String> l = new ArrayList<>();
        Browser b = v.getBrowser();
        for (int i = 0; i < b.shownObjCount(); i++)
            l.add(b.getCellValue(i, 0).getValue().toString());
        return l;
    }

    /** selects the rows of the viewer with these names */
    public static void select(ILViewerLocalEventManager v, String... names) throws Exception {
        v.getTableSelectionModel().clearSelection();
        for (String n : names)
            v.getTableSelectionModel().addSelectionInterval(names(v).indexOf(n), names(v).indexOf(n));
    }
}
