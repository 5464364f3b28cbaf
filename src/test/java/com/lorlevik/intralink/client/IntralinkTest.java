package com.lorlevik.intralink.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.client.dialog.ILLoginDialog;
import com.lorlevik.intralink.util.ILArgumentParser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The client as its users start it: Intralink.main runs in a child JVM with the stand-in agent, since main and
 * the exit end the process.
 */
class IntralinkTest {

    /** runs main (Start.main when the first argument is "start") in a child JVM; returns exit status and output */
    private static String[] run(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        cmd.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        boolean start = args.length > 0 && args[0].equals("start");
        cmd.add(start ? Start.class.getName() : Intralink.class.getName());
        for (int i = start ? 1 : 0; i < args.length; i++)
            cmd.add(args[i]);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(p.waitFor(120, TimeUnit.SECONDS), out);
        return new String[] { String.valueOf(p.exitValue()), out };
    }

    @Test
    void startLoginWithAWrongThenTheRightPasswordAndCloseTheWindow() throws Exception {
        String[] r = run("start", "-nosplash");
        String out = r[1];
        assertTrue(out.contains("before: Login+ Commonspace- Workspace- Packagespace- Administration- Locate- "
            + "Preferences- Registry- Purge- Pending RTP Report- Pro E+ Exit+"), out);
        assertTrue(out.contains("error: Invalid user/password"), out);
        assertTrue(out.contains("after wrong: Login+ Commonspace- "), out);
        assertTrue(out.contains("after login: Login+ Commonspace+ Workspace+ Packagespace+ Administration+ Locate+ "
            + "Preferences+ Registry+ Purge+ Pending RTP Report+ Pro E+ Exit+"), out);
        assertTrue(out.contains("question: Exit Warning"), out);
        assertEquals("0", r[0], out);
    }

    @Test
    void helpListsTheOptionsAndExits0() throws Exception {
        String[] r = run("-help", "-nographics");
        assertEquals("0", r[0], r[1]);
        assertTrue(r[1].contains("-nosplash") && !r[1].contains("No Graphics"), r[1]);
    }

    @Test
    void versionWithoutGraphicsPrintsBothVersionsAndExits1() throws Exception {
        String[] r = run("-VERSION", "-nographics");
        assertEquals("1", r[0], r[1]);
        assertTrue(r[1].contains("Development Intralink v.1.0 (development), JDK: "), r[1]);
        assertTrue(r[1].contains("No Graphics"), r[1]);
        assertTrue(r[1].contains("Intralink v.stand-in.0 (0-0)"), r[1]);
    }

    @Test
    void argumentsAreLowerCaseKeysWithTheFirstValue() {
        ILArgumentParser a = new ILArgumentParser('-', new String[] { "-L", "Motif", "-nosplash", "-l", "Metal", "-p", "x", "y" });
        assertEquals("Motif", a.getValue("-l"));
        assertEquals("", a.getValue("-nosplash"));
        assertEquals("x", a.getValue("-p"));
        assertTrue(!a.containsKey("y") && !a.containsKey("-L"));
    }

    /** Starts the client, logs in through the login dialog and closes the main window; prints what it sees. */
    public static final class Start {

        public static void main(String[] args) throws Exception {
            Intralink.main(args);
            Window main = Intralink.getMainFrame();
            System.out.println("before: " + buttons(main));
            SwingUtilities.invokeLater(() -> button(main, "Login").doClick());
            login("wrong");
            JDialog error = dialog(JDialog.class);
            System.out.println("error: " + labels(error));
            SwingUtilities.invokeAndWait(() -> button(error, "OK").doClick());
            System.out.println("after wrong: " + buttons(main));
            login("admin");
            for (int i = 0; i < 100 && !button(main, "Workspace").isEnabled(); i++)
                Thread.sleep(50);
            System.out.println("after login: " + buttons(main));
            SwingUtilities.invokeLater(() -> main.dispatchEvent(new WindowEvent(main, WindowEvent.WINDOW_CLOSING)));
            JDialog question = dialog(JDialog.class);
            System.out.println("question: " + labels(question));
            SwingUtilities.invokeLater(() -> button(question, "Yes").doClick());
            Thread.sleep(60000);
            System.out.println("still running");
            System.exit(2);
        }

        private static void login(String password) throws Exception {
            ILLoginDialog d = dialog(ILLoginDialog.class);
            SwingUtilities.invokeLater(() -> {
                for (JTextField f : find(d, JTextField.class))
                    f.setText("il_user".equals(f.getName()) ? "admin" : password);
                button(d, "OK").doClick();
            });
        }

        /** the next showing dialog of that class other than the login dialog, or the login dialog */
        private static <T extends JDialog> T dialog(Class<T> k) throws Exception {
            for (int i = 0; i < 400; i++, Thread.sleep(50))
                for (Window w : Window.getWindows())
                    if (k.isInstance(w) && w.isShowing() && (k == ILLoginDialog.class || !(w instanceof ILLoginDialog)))
                        return k.cast(w);
            throw new IllegalStateException("no " + k.getSimpleName());
        }

        private static String buttons(Container c) {
            StringBuilder sb = new StringBuilder();
            for (AbstractButton b : find(c, AbstractButton.class))
                sb.append(sb.length() > 0 ? " " : "").append(b.getText()).append(b.isEnabled() ? '+' : '-');
            return sb.toString();
        }

        private static AbstractButton button(Container c, String text) {
            for (AbstractButton b : find(c, AbstractButton.class))
                if (text.equals(b.getText()))
                    return b;
            throw new IllegalStateException("no button " + text);
        }

        private static String labels(Container c) {
            StringBuilder sb = new StringBuilder();
            for (JLabel l : find(c, JLabel.class))
                sb.append(l.getText() == null ? "" : l.getText());
            return sb.toString();
        }

        private static <T> List<T> find(Container c, Class<T> k) {
            List<T> l = new ArrayList<>();
            for (Component x : c.getComponents()) {
                if (k.isInstance(x))
                    l.add(k.cast(x));
                if (x instanceof Container)
                    l.addAll(find((Container) x, k));
            }
            return l;
        }
    }
}
