package com.lorlevik.intralink;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.client.Intralink;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSBLFolderBrowser;
import com.lorlevik.intralink.ila.CSBaselineObjectInfo;
import com.lorlevik.intralink.ila.CSPIVObjectInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import standin.Host;

/**
 * What the tests share: the stand-in's administrator logged in, a child JVM like the test's own, requests to
 * a server on this machine, the components of a window, the windows a job shows, and jobs run on the event
 * thread as menu items run them.
 * A job stuck behind a modal dialog fails after 30 s with the dialog's message; a message box that nobody
 * answers for 60 s ends the test JVM with its message (instead of Surefire's fork timeout).
 */
public final class Fixture {

    public interface Job {
        void run() throws Exception;
    }

    /** a child JVM's exit status and output */
    public record Exit(int code, String out) {
    }

    private static final int JOB_SECONDS = 30, UNANSWERED_SECONDS = 60;
    private static Thread watchdog;

    private Fixture() {
    }

    // ------------------------------------------------------------------ the stand-in's administrator

    /** logs in as the stand-in's administrator, unless logged in */
    public static void login() throws Exception {
        watch();
        if (!Application.isConnected())
            Application.connectToDB("admin", "admin");
    }

    /** sets one of the stand-in host's settings (host.properties) for the rest of the run */
    public static void hostSetting(String key, String value) throws Exception {
        Field settings = Host.class.getDeclaredField("SETTINGS");
        settings.setAccessible(true);
        ((Properties) settings.get(null)).setProperty(key, value);
    }

    /** the main window's manager as main makes it, not shown */
    public static Intralink client() throws Exception {
        Constructor<Intralink> k = Intralink.class.getDeclaredConstructor();
        k.setAccessible(true);
        return k.newInstance();
    }

    // ------------------------------------------------------------------ child JVMs

    /** the command that runs main with its arguments on this JVM's Java and class path, with the options */
    public static List<String> java(List<String> options, String main, String... args) {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        cmd.addAll(options);
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(main);
        cmd.addAll(Arrays.asList(args));
        return cmd;
    }

    /** starts main in a JVM like this one: its options (the stand-in agent among them), then these */
    public static Process start(List<String> options, String main, String... args) throws IOException {
        List<String> all = new ArrayList<>(ManagementFactory.getRuntimeMXBean().getInputArguments());
        all.addAll(options);
        return new ProcessBuilder(java(all, main, args)).redirectErrorStream(true).start();
    }

    /** runs main in a JVM like this one to its end */
    public static Exit run(List<String> options, String main, String... args) throws Exception {
        return end(start(options, main, args));
    }

    /** the exit status and output of a child JVM, which must end within 120 s */
    public static Exit end(Process p) throws Exception {
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(p.waitFor(120, TimeUnit.SECONDS), out);
        return new Exit(p.exitValue(), out);
    }

    // ------------------------------------------------------------------ servers on this machine

    /** a port nobody listens on */
    public static int freePort() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    /** whether a server listens on the port */
    public static boolean accepts(int port) {
        try (Socket sock = new Socket(InetAddress.getLocalHost(), port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** sends the text to the port and returns the whole answer */
    public static String request(int port, String text) throws IOException {
        try (Socket sock = new Socket(InetAddress.getLocalHost(), port)) {
            sock.getOutputStream().write(text.getBytes());
            sock.getOutputStream().flush();
            return new String(sock.getInputStream().readAllBytes());
        }
    }

    // ------------------------------------------------------------------ components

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

    /** the first button of the container with this action command or label */
    public static AbstractButton button(Container c, String command) {
        for (AbstractButton b : find(c, AbstractButton.class))
            if (command.equals(b.getActionCommand()) || command.equals(b.getText()))
                return b;
        throw new AssertionError("no button " + command);
    }

    // ------------------------------------------------------------------ windows and jobs

    /** waits (at most 20 s) for a showing window that passes the test */
    public static Window showing(Predicate<Window> p) throws InterruptedException {
        for (int i = 0; i < 400; i++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (w.isShowing() && p.test(w))
                    return w;
        throw new AssertionError("no window shown");
    }

    public static <W extends Window> W showing(Class<W> k) throws InterruptedException {
        return k.cast(showing(k::isInstance));
    }

    /** starts a job on the event thread and returns the window it shows that passes the test (a modal dialog) */
    public static Window shown(Job job, Predicate<Window> p) throws InterruptedException {
        watch();
        List<Window> before = new ArrayList<>();
        for (Window w : Window.getWindows())
            if (w.isShowing())
                before.add(w);
        SwingUtilities.invokeLater(() -> {
            try {
                job.run();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return showing(w -> !before.contains(w) && p.test(w));
    }

    public static <W extends Window> W shown(Job job, Class<W> k) throws InterruptedException {
        return k.cast(shown(job, k::isInstance));
    }

    /** starts a job that shows a modal dialog of the class, and clicks the dialog's button of this command */
    public static void answer(Job job, Class<? extends Window> dialog, String command) throws Exception {
        edt(button(shown(job, dialog), command)::doClick);
    }

    /**
     * Runs a job on the event thread, as a menu item does, and waits until it and what it posted are handled.
     * A job that has not ended in 30 s waits on a modal dialog: the dialog is closed and the test fails.
     */
    public static void edt(Job job) throws Exception {
        watch();
        Throwable[] failed = new Throwable[1];
        CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            try {
                job.run();
            } catch (Throwable e) {
                failed[0] = e;
            } finally {
                done.countDown();
            }
        });
        if (!done.await(JOB_SECONDS, TimeUnit.SECONDS)) {
            StringBuilder open = new StringBuilder();
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) {
                    open.append(' ').append(describe(w));
                    SwingUtilities.invokeLater(w::dispose);
                }
            throw new AssertionError("the job did not end in " + JOB_SECONDS + " s; modal dialogs:" + open);
        }
        SwingUtilities.invokeAndWait(() -> { });
        if (failed[0] instanceof Exception)
            throw (Exception) failed[0];
        if (failed[0] != null)
            throw (Error) failed[0];
    }

    /** a click on a button or menu item of the window */
    public static void press(ILEventManager m, String command) {
        m.getActionComponentModel().actionPerformed(new ActionEvent(m, ActionEvent.ACTION_PERFORMED, command));
    }

    /** chooses a dependency option (All, None, Required …) of the window and presses Update; returns its combo box */
    public static JComboBox<?> dependencyOption(ILEventManager m, String option) {
        for (JComboBox<?> box : find(m.getWindow(), JComboBox.class))
            for (int i = 0; i < box.getItemCount(); i++)
                if (option.equals(String.valueOf(box.getItemAt(i)))) {
                    box.setSelectedIndex(i);
                    press(m, "Update");
                    return box;
                }
        throw new AssertionError("no dependency option " + option);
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
        ILTableSelectionModel s = v.getTableSelectionModel();
        s.clearSelection();
        List<String> all = names(v);
        for (String n : names)
            s.addSelectionInterval(all.indexOf(n), all.indexOf(n));
    }

    /** the versions (keys) of the baseline of that name that the root folder's baselines list */
    public static List<String> baseline(String name) throws Exception {
        CSBLFolderBrowser b = new CSBLFolderBrowser(Application.rootFolder());
        List<String> l = new ArrayList<>();
        for (CSPIVObjectInfo v : new CSBaselineObjectInfo(b.getObjectByIndex(b.getObjectIndex(name))).getPIVs())
            l.add(v.getKeyName());
        return l;
    }

    // ------------------------------------------------------------------ unanswered message boxes

    /** a dialog's title and the message of its message box */
    private static String describe(Window w) {
        StringBuilder sb = new StringBuilder("[").append(((Dialog) w).getTitle());
        for (JOptionPane pane : find(w, JOptionPane.class))
            sb.append(": ").append(pane.getMessage());
        return sb.append(']').toString();
    }

    /** Starts, once, the watchdog that ends this JVM when a message box stays unanswered. */
    private static synchronized void watch() {
        if (watchdog != null)
            return;
        watchdog = new Thread(() -> {
            Map<Window, Long> since = new WeakHashMap<>();
            try {
                for (;; Thread.sleep(1000))
                    for (Window w : Window.getWindows())
                        if (!(w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing())
                            || find(w, JOptionPane.class).isEmpty())
                            since.remove(w);
                        else if (System.currentTimeMillis() - since.computeIfAbsent(w, x -> System.currentTimeMillis())
                            > UNANSWERED_SECONDS * 1000L) {
                            System.err.println("FAIL: nobody answered the message box " + describe(w));
                            System.err.flush();
                            System.exit(1);
                        }
            } catch (InterruptedException e) {
                // the JVM ends
            }
        }, "message box watchdog");
        watchdog.setDaemon(true);
        watchdog.start();
    }
}
