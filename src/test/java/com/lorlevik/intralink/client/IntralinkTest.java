/*
 * Runs the client end to end, mostly in child JVMs, and judges each run by its exit code and the
 * text it printed. The nested Start, Help and DisabledLabel classes are the child programs. Each
 * one starts the client, works its windows on the event thread and prints tagged lines such as
 * "before: ..." that the tests search for. Where output alone cannot carry a result, their exit
 * code does. Only the argument-parser test runs inside this JVM.
 */
package com.lorlevik.intralink.client;

import static com.lorlevik.intralink.Fixture.button;
import static com.lorlevik.intralink.Fixture.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.client.dialog.ILAboutDialog;
import com.lorlevik.intralink.client.dialog.ILLoginDialog;
import com.lorlevik.intralink.util.ILArgumentParser;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The client as its users start it: Intralink.main runs in a child JVM with the stand-in agent, since main and
 * the exit end the process.
 */
class IntralinkTest {

    /** runs main (Start.main when the first argument is "start") in a child JVM */
    private static Fixture.Exit run(String... args) throws Exception {
        // Only an exact, case-sensitive "start" as the first argument picks Start, and it is then
        // dropped, so run("start", "-nosplash") runs Start.main with just ["-nosplash"].
        boolean start = args.length > 0 && args[0].equals("start");
        return Fixture.run(List.of(), start ? Start.class.getName() : Intralink.class.getName(),
            start ? Arrays.copyOfRange(args, 1, args.length) : args);
    }

    /**
     * Start prints every main-window button with + when enabled and - when not. Before login only
     * Login, Exit and the button before Exit are enabled. A wrong password leaves Commonspace
     * disabled, the right one enables every button, and closing the window asks the Exit Warning
     * question.
     */
    @Test
    void startLoginWithAWrongThenTheRightPasswordAndCloseTheWindow() throws Exception {
        Fixture.Exit r = run("start", "-nosplash");
        String out = r.out();
        assertTrue(out.contains("before: Login+ Commonspace- Workspace- Packagespace- Administration- Locate- "
            + "Preferences- Registry- Purge- Pending RTP Report- Pro E+ Exit+"), out);
        assertTrue(out.contains("error: Invalid user/password"), out);
        // Only the first two buttons are matched here, enough to show the failed login enabled
        // nothing.
        assertTrue(out.contains("after wrong: Login+ Commonspace- "), out);
        assertTrue(out.contains("after login: Login+ Commonspace+ Workspace+ Packagespace+ Administration+ Locate+ "
            + "Preferences+ Registry+ Purge+ Pending RTP Report+ Pro E+ Exit+"), out);
        assertTrue(out.contains("question: Exit Warning"), out);
        // Exit code 0 can only come from the client ending the JVM after Yes; if the window stayed
        // open, Start would exit 2 after a minute.
        assertEquals(0, r.code(), out);
    }

    /** the help menu's two items, in a client whose home is dir and whose browser command writes the URL it gets */
    @Test
    void aboutShowsTheCopyrightAndProHelpOpensTheWindowsPageInTheBrowser(@TempDir Path dir) throws Exception {
        // The fake browser script writes whatever arguments it gets into the file url, so the test
        // can read back which page the client asked to open.
        Path url = dir.resolve("url"), browser = dir.resolve("sensible-browser");
        Files.writeString(browser, "#!/bin/sh\necho \"$@\" > '" + url + "'\n");
        // setExecutable returns false when the permission could not be set, and the shell could
        // not run the script then.
        assertTrue(browser.toFile().setExecutable(true));
        // The child starts with this JVM's own options plus a user.home pointing at dir; the page
        // assertion below expects the opened file under dir.
        List<String> options = new ArrayList<>(ManagementFactory.getRuntimeMXBean().getInputArguments());
        options.add("-Duser.home=" + dir);
        // The process is built by hand so its PATH can be changed; merging stderr into stdout puts
        // stack traces into r.out() too.
        ProcessBuilder pb = new ProcessBuilder(Fixture.java(options, Help.class.getName())).redirectErrorStream(true);
        // With dir first on PATH, the sensible-browser command resolves to the script above.
        pb.environment().put("PATH", dir + File.pathSeparator + System.getenv("PATH"));
        Fixture.Exit r = Fixture.end(pb.start());
        assertEquals(0, r.code(), r.out());
        assertTrue(r.out().contains("about: Copyright notice\n"), r.out());
        // The script may still be running after the child exits, so this waits up to 100 × 100 ms
        // = 10 s for the url file; if it never appears, readString throws and the test fails.
        for (int i = 0; i < 100 && !Files.exists(url); i++)
            Thread.sleep(100);
        String page = Files.readString(url).strip();
        // The page must be a file URL under the temporary home dir that ends in About.html.
        assertTrue(page.startsWith("file:" + dir + "/") && page.endsWith("/About.html"), page);
    }

    @Test
    void helpListsTheOptionsAndExits0() throws Exception {
        // With -help the client lists its options, including -nosplash, and exits 0; no "No
        // Graphics" line may appear, unlike the -VERSION run below.
        Fixture.Exit r = run("-help", "-nographics");
        assertEquals(0, r.code(), r.out());
        assertTrue(r.out().contains("-nosplash") && !r.out().contains("No Graphics"), r.out());
    }

    @Test
    void versionWithoutGraphicsPrintsBothVersionsAndExits1() throws Exception {
        // The uppercase key works because the parser lowercases keys, as the parser test shows;
        // this path prints both version lines and No Graphics, then exits 1.
        Fixture.Exit r = run("-VERSION", "-nographics");
        assertEquals(1, r.code(), r.out());
        assertTrue(r.out().contains("Development Intralink v.1.0 (development), JDK: "), r.out());
        assertTrue(r.out().contains("No Graphics"), r.out());
        assertTrue(r.out().contains("Intralink v.stand-in.0 (0-0)"), r.out());
    }

    @Test
    void aServerPortThatIsNoNumberWithoutGraphicsExits1() throws Exception {
        // il.server is set as a system property of the child only; with a port part of "80a" and
        // no graphics, the client must end with code 1.
        Fixture.Exit r = Fixture.run(List.of("-Dil.server=80a"), Intralink.class.getName(), "-nographics");
        assertEquals(1, r.code(), r.out());
    }

    @Test
    void argumentsAreLowerCaseKeysWithTheFirstValue() {
        // Keys are lowercased, so -L and -l are one key and its first value, Motif, wins over
        // Metal. A key followed by another key gets "" (-nosplash). A key takes one value, so y
        // after "-p x" becomes no key at all.
        ILArgumentParser a = new ILArgumentParser('-', new String[] { "-L", "Motif", "-nosplash", "-l", "Metal", "-p", "x", "y" });
        assertEquals("Motif", a.getValue("-l"));
        assertEquals("", a.getValue("-nosplash"));
        assertEquals("x", a.getValue("-p"));
        assertTrue(!a.containsKey("y") && !a.containsKey("-L"));
    }

    @Test
    void aDisabledLabelShowsItsText() throws Exception {
        // DisabledLabel reports by exit code: 0 when the text drew at least one pixel that differs
        // from the background.
        Fixture.Exit r = Fixture.run(List.of(), DisabledLabel.class.getName());
        assertEquals(0, r.code(), r.out());
    }

    /** Starts the client, then draws a disabled label in the colors it set; exits 1 when no text shows. */
    public static final class DisabledLabel {

        public static void main(String[] args) throws Exception {
            // The client starts first so the label is painted with the look and colors the client
            // sets.
            Intralink.main(new String[] { "-nosplash" });
            boolean[] shows = new boolean[1];
            // invokeAndWait blocks until the painting is done, so shows[0] is final before it is
            // printed; the one-element array lets the lambda hand its result out.
            SwingUtilities.invokeAndWait(() -> {
                JLabel label = new JLabel("Pref Config Spec");
                label.setEnabled(false);
                // A label that was never laid out has no size, so it takes its preferred size, and
                // the image is made to match.
                label.setSize(label.getPreferredSize());
                BufferedImage image = new BufferedImage(label.getWidth(), label.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics g = image.getGraphics();
                g.setColor(label.getBackground());
                // Prefilling with the background means any pixel of another color can only come
                // from the label's text.
                g.fillRect(0, 0, label.getWidth(), label.getHeight());
                label.paint(g);
                for (int x = 0; x < image.getWidth(); x++)
                    for (int y = 0; y < image.getHeight(); y++)
                        shows[0] |= image.getRGB(x, y) != label.getBackground().getRGB();
            });
            System.out.println("disabled label shows its text: " + shows[0]);
            // Exits 1 when the disabled text vanished into the background.
            System.exit(shows[0] ? 0 : 1);
        }
    }

    /** Starts the client, then runs About and Pro Help of the main window as the Help menu's items do. */
    public static final class Help {

        public static void main(String[] args) {
            try {
                Intralink.main(new String[] { "-nosplash" });
                // Fixture.shown presses the main window's baseFrameAbout item and hands back the
                // ILAboutDialog that appears; the test looks for the notice in its first text
                // area.
                Window about = Fixture.shown(() -> Fixture.press(Intralink.getInstance(), "baseFrameAbout"), ILAboutDialog.class);
                System.out.println("about: " + find(about, JTextArea.class).get(0).getText());
                // The dialog is disposed on the event thread, and the call waits for that, before
                // the next item is pressed.
                SwingUtilities.invokeAndWait(about::dispose);
                // The baseFrameProHelp item opens its page through the browser command; the test,
                // not this class, checks the URL it got.
                Fixture.edt(() -> Fixture.press(Intralink.getInstance(), "baseFrameProHelp"));
            } catch (Throwable e) {
                // Any failure, Errors included, goes to stdout and becomes exit 1, so the test
                // shows it with the rest of the output.
                e.printStackTrace(System.out);
                System.exit(1);
            }
            // An explicit exit is needed because the client's open main window keeps the AWT event
            // thread, and so the JVM, alive.
            System.exit(0);
        }
    }

    /** Starts the client, logs in through the login dialog and closes the main window; prints what it sees. */
    public static final class Start {

        public static void main(String[] args) throws Exception {
            Intralink.main(args);
            Window main = Intralink.getMainFrame();
            System.out.println("before: " + buttons(main));
            // invokeLater rather than invokeAndWait: Login opens a modal dialog that would hold
            // the event-thread task until it closes, and this thread must stay free to fill the
            // dialog in.
            SwingUtilities.invokeLater(() -> button(main, "Login").doClick());
            // The wrong password should bring up the error dialog that dialog() waits for next.
            login("wrong");
            Window error = dialog();
            System.out.println("error: " + labels(error));
            // invokeAndWait makes sure OK has been handled before the buttons are read again.
            SwingUtilities.invokeAndWait(() -> button(error, "OK").doClick());
            System.out.println("after wrong: " + buttons(main));
            // login waits until a login dialog shows again, then types admin's password.
            login("admin");
            // The buttons may enable some time after the dialog closes, so this polls up to 100 ×
            // 50 ms = 5 s for three of them. If they never enable, it prints anyway and the test
            // fails on the output.
            for (int i = 0; i < 100 && !(button(main, "Workspace").isEnabled() && button(main, "Packagespace").isEnabled()
                && button(main, "Registry").isEnabled()); i++)
                Thread.sleep(50);
            System.out.println("after login: " + buttons(main));
            // A WINDOW_CLOSING event acts like the user closing the window, which the test expects
            // to raise the Exit Warning question.
            SwingUtilities.invokeLater(() -> main.dispatchEvent(new WindowEvent(main, WindowEvent.WINDOW_CLOSING)));
            Window question = dialog();
            System.out.println("question: " + labels(question));
            // Yes is expected to end the JVM, so nothing after this click should run.
            SwingUtilities.invokeLater(() -> button(question, "Yes").doClick());
            // Reaching this means the client did not exit; exit 2 after a minute fails the test's
            // check for 0.
            Thread.sleep(60000);
            System.out.println("still running");
            System.exit(2);
        }

        /**
         * Waits for the login dialog, puts admin into the field named il_user and the password
         * into every other text field, then clicks OK; this runs via invokeLater because the
         * dialog is modal.
         */
        private static void login(String password) throws Exception {
            ILLoginDialog d = Fixture.showing(ILLoginDialog.class);
            SwingUtilities.invokeLater(() -> {
                for (JTextField f : find(d, JTextField.class))
                    f.setText("il_user".equals(f.getName()) ? "admin" : password);
                button(d, "OK").doClick();
            });
        }

        /** the next showing dialog other than the login dialog */
        private static Window dialog() throws Exception {
            // Login dialogs are skipped, so only the error dialog or the exit question is
            // returned.
            return Fixture.showing(w -> w instanceof JDialog && !(w instanceof ILLoginDialog));
        }

        /**
         * Joins the button texts with single spaces, each ending in + if enabled or - if not, as
         * in "Login+ Commonspace-". The test's expected strings depend on the order Fixture.find
         * returns.
         */
        private static String buttons(Container c) {
            StringBuilder sb = new StringBuilder();
            for (AbstractButton b : find(c, AbstractButton.class))
                sb.append(sb.length() > 0 ? " " : "").append(b.getText()).append(b.isEnabled() ? '+' : '-');
            return sb.toString();
        }

        /**
         * Joins every label's text with no separator, treating null text as empty.
         */
        private static String labels(Container c) {
            StringBuilder sb = new StringBuilder();
            for (JLabel l : find(c, JLabel.class))
                sb.append(l.getText() == null ? "" : l.getText());
            return sb.toString();
        }
    }
}
