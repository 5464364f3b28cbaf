/*
 * Drives the script features end to end by running the client's main in child JVMs. Each child
 * gets this test's temporary home as user.home, and data() resolves the same folder tree, so a
 * test can write sources or triggers before the run and inspect the source, lib and custom folders
 * afterwards. Drive is the child-side main for runs that need clicks: its mode decides the steps,
 * and it reports what it sees as lines on standard output, which the tests match in Exit.out. Each
 * Drive run ends with exit status 0 unless something throws first.
 */
package com.lorlevik.intralink.client;

import static com.lorlevik.intralink.Fixture.button;
import static com.lorlevik.intralink.Fixture.find;
import static com.lorlevik.intralink.Fixture.showing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.client.cs.CSFrame;
import com.lorlevik.intralink.client.deamons.GenericHttpServer;
import com.lorlevik.intralink.client.dialog.ILLoginDialog;
import com.lorlevik.intralink.client.user.UserActionTrigger;
import com.lorlevik.intralink.script.ILScriptCompiler;
import com.lorlevik.intralink.scriptcomponent.ILScriptUserSelectionDialog;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The script jobs as users start them: the client runs in a child JVM with the stand-in agent and a home of
 * its own, so its script folders start empty.
 */
class IntralinkScriptTest {

    /**
     * JUnit supplies a fresh directory for each test, so every test's script folders start empty
     * and runs within one test share them.
     */
    @TempDir
    Path home;

    /** the data root's user.data folder of the child JVM: the stand-in's appdir under its home */
    private Path data() throws Exception {
        // The appdir key is read from the host.properties resource on this test's class path; a
        // missing resource makes this throw rather than return a path.
        Properties p = new Properties();
        try (InputStream is = getClass().getResourceAsStream("/standin/host.properties")) {
            p.load(is);
        }
        // Example: with appdir set to a/b, the result is <home>/a/b/user.data, and
        // triggers.properties goes one level up, in <home>/a/b.
        return home.resolve(p.getProperty("appdir")).resolve("user.data");
    }

    /** starts main in a child JVM with this test's home, then the JVM options */
    private Process start(List<String> jvm, String main, String... args) throws Exception {
        // Fixture.start puts this JVM's own input arguments first, so the child gets those, then
        // user.home, then the caller's options.
        List<String> options = new ArrayList<>(List.of("-Duser.home=" + home));
        options.addAll(jvm);
        return Fixture.start(options, main, args);
    }

    /** runs main of the class in a child JVM */
    private Fixture.Exit run(Class<?> main, String... args) throws Exception {
        // No extra options; Fixture.end asserts that the child ends within 120 s and returns its
        // status and output.
        return Fixture.end(start(List.of(), main.getName(), args));
    }

    /** writes a script source into the source folder */
    private void script(String name, String run) throws Exception {
        Path src = data().resolve("source");
        Files.createDirectories(src);
        Files.writeString(src.resolve(name + ".java"), "import com.lorlevik.intralink.client.script.*;\n"
            + "public class " + name + " extends ILIntralinkScript {\n"
            + "  ILIntralinkScriptInterface IL = (ILIntralinkScriptInterface)getScriptInterface();\n"
            + "  public String getUIname() { return \"" + name + " script\"; }\n"
            + "  public void run() throws Exception {\n" + run + "\n  }\n}\n");
    }

    /** compiles a script of the source folder into a folder as the client's compiler does */
    private void compile(String name, Path to) throws Exception {
        // The target folder is created first so that the compiler has somewhere to write the class
        // file.
        Files.createDirectories(to);
        StringWriter sw = new StringWriter();
        // Compiler output and errors both go to one StringWriter that nothing reads; a failed
        // compile only shows later, when the class is missing.
        new ILScriptCompiler().compile(data().resolve("source").resolve(name + ".java").toString(), to.toString(), "",
            new PrintWriter(sw), new PrintWriter(sw));
    }

    /**
     * Four script calls log in; a script that starts with them therefore makes its next calls
     * steps 5 and 6, which is what the -nographics test expects.
     */
    private static final String LOGIN = "IL.openWindow(\"Login\", \"admin\", \"admin\");"
        + " IL.setLoginParameter(\"INTRALINK_USER\", \"admin\"); IL.setLoginParameter(\"INTRALINK_PASSWD\", \"admin\");"
        + " IL.ok();";

    @Test
    void ctrlSRecordsWhatTheUserDoesAndPlaybackRepeatsIt() throws Exception {
        // The recording run stops recording through the Stop button, which compiles Rec.java into
        // lib/Rec.class; both files are checked below.
        Fixture.Exit r = run(Drive.class, "record");
        assertEquals(0, r.code(), r.out());
        assertTrue(r.out().contains("tabs: Recording Playback Recompile Watch Messages Errors"), r.out());
        assertTrue(r.out().contains("message: Compile Successful"), r.out());
        String rec = Files.readString(data().resolve("source/Rec.java"));
        assertTrue(rec.contains("public class Rec extends ILIntralinkScript"), rec);
        assertTrue(rec.contains("IL.setLoginParameter( \"INTRALINK_PASSWD\", \"admin\" );"), rec);
        assertTrue(rec.contains("IL.openWindow( \"Commonspace\", null, null );"), rec);
        assertTrue(Files.exists(data().resolve("lib/Rec.class")));

        // The second child shares the same home, so -p finds the Rec.class written by the first
        // run and plays it without graphics options.
        r = run(Drive.class, "play", "-exit", "-p", "Rec.class");
        assertEquals(0, r.code(), r.out());
        assertTrue(r.out().contains("shown: CS Browser"), r.out());
    }

    @Test
    void withoutGraphicsDashPCompilesAndPlaysTheScriptThenExits() throws Exception {
        script("Job", LOGIN + " IL.openWindow(\"Commonspace\", null, null); IL.exit();");
        // -exit makes the client end after the script, so Fixture.end gets an exit status instead
        // of waiting out its timeout.
        Fixture.Exit r = run(Intralink.class, "-nographics", "-exit", "-p", "Job.java");
        assertEquals(0, r.code(), r.out());
        assertTrue(r.out().contains("Executing Step 5 : openWindowCommonspace\nExecuting Step 6 : exit"), r.out());
        assertTrue(Files.exists(data().resolve("lib/Job.class")));
    }

    @Test
    void aScriptThatDoesNotCompileOrCallsAnUnknownWindowExits1() throws Exception {
        // openWindow with one argument fails to compile; the other window calls in this file pass
        // three.
        script("Broken", "IL.openWindow(\"Commonspace\");");
        Fixture.Exit r = run(Intralink.class, "-nographics", "-p", "Broken.java");
        assertEquals(1, r.code(), r.out());
        assertTrue(r.out().contains("Broken.java:6: error:"), r.out());

        // This script compiles, but no method is named openWindowNowhere, so it fails at run time
        // and the child still exits with status 1.
        script("Nowhere", LOGIN + " IL.openWindow(\"Nowhere\", \"\", \"\"); IL.exit();");
        r = run(Intralink.class, "-nographics", "-exit", "-p", "Nowhere.java");
        assertEquals(1, r.code(), r.out());
        assertTrue(r.out().contains("Error running script: Method invocation error: openWindowNowhere"), r.out());
    }

    @Test
    void theScriptServerRunsTheRequestedScriptUntilStop() throws Exception {
        // The script reads the query or form parameter name as the property il.name and writes its
        // answer to out.
        script("Hello", "out.write((\"Hello \" + prop.getProperty(\"il.name\")).getBytes());");
        compile("Hello", data().resolve("lib"));
        int port = Fixture.freePort();
        // The child learns the port only through il.server; -nographics keeps it from opening
        // windows.
        Process p = start(List.of("-Dil.server=" + port), Intralink.class.getName(), "-nographics");
        try {
            // Polls up to 100 times at 100 ms, about 10 s, until the server listens; if it never
            // does, the request below throws.
            for (int i = 0; i < 100 && !Fixture.accepts(port); i++)
                Thread.sleep(100);
            String get = Fixture.request(port, "GET /Hello.class?name=World HTTP/1.0\r\n\r\n");
            assertTrue(get.startsWith("HTTP/1.1 200 OK") && get.endsWith("Hello World"), get);
            String body = "name=Form";
            // Content-Length 9 is the length of "name=Form", so the server reads exactly the body.
            String post = Fixture.request(port, "POST /Hello.class HTTP/1.0\r\nContent-Length: 9\r\n\r\n" + body);
            assertTrue(post.endsWith("Hello Form"), post);
            String missing = Fixture.request(port, "GET /Missing.class HTTP/1.0\r\n\r\n");
            assertTrue(missing.startsWith("HTTP/1.1 500") && missing.contains("ClassNotFoundException"), missing);

            // The negated port is passed to GenericHttpServer.main; the poll below waits up to
            // about 5 s, and the assertion then checks that the port refuses connections.
            GenericHttpServer.main(new String[] { String.valueOf(-port) });
            for (int i = 0; i < 50 && Fixture.accepts(port); i++)
                Thread.sleep(100);
            assertFalse(Fixture.accepts(port));
        } finally {
            // The child is destroyed whatever the outcome, and the test waits up to 30 s so that
            // it does not outlive the test.
            p.destroy();
            p.waitFor(30, TimeUnit.SECONDS);
        }
    }

    @Test
    void theCommonspaceRunsItsCustomMenuScriptsAndUserActionTriggers() throws Exception {
        script("Marker", "System.setProperty(\"marker\", \"ran\");");
        // The compiled class goes into custom/CS, where the Commonspace menu offers it under its
        // UI name "Marker script".
        compile("Marker", data().resolve("custom/CS"));
        // triggers.properties sits beside user.data and maps the Commonspace close action to
        // SkipTrigger's class file name.
        Files.writeString(data().getParent().resolve("triggers.properties"),
            "Commonspace.baseFrameCloseBrowser=" + SkipTrigger.class.getName() + ".class\n");
        Fixture.Exit r = run(Drive.class, "commonspace");
        assertEquals(0, r.code(), r.out());
        assertTrue(r.out().contains("custom script: ran"), r.out());
        // Expected: the pre hook ran and skipped the close, the post hook still ran, and the
        // browser stayed on screen.
        assertTrue(r.out().contains("trigger: pre baseFrameCloseBrowser, post baseFrameCloseBrowser, still shown"), r.out());
    }

    @Test
    void deletingAScriptThatWasNeverCompiledTakesItOffTheListWithoutAnError() throws Exception {
        // The empty body still makes a valid source, but nothing compiles it, so lib holds no
        // Draft.class when it is deleted.
        script("Draft", "");
        Fixture.Exit r = run(Drive.class, "delete");
        assertEquals(0, r.code(), r.out());
        assertTrue(r.out().contains("after delete: message false, files []"), r.out());
        assertFalse(Files.exists(data().resolve("source/Draft.java")));
    }

    /** a user action trigger that skips the action */
    public static class SkipTrigger extends UserActionTrigger {
        /**
         * The hooks record in a system property because they run inside the child JVM; Drive
         * prints the property. Returning the skip code leaves the window open.
         */
        public int execPreAction(String action) {
            System.setProperty("trigger", "pre " + action);
            return USER_EVENT_TRIGGER_SKIP;
        }

        public void execPostAction(String action) {
            System.setProperty("trigger", System.getProperty("trigger") + ", post " + action);
        }
    }

    /** Starts the client and does what a user does in the mode's job; prints what it sees. */
    public static final class Drive {

        /**
         * Each mode ends in System.exit(0) because the client's open windows would otherwise keep
         * the child JVM running.
         */
        public static void main(String[] args) throws Exception {
            String mode = args[0];
            if (mode.equals("play")) {
                // args[1..3] are passed on as given; the test sends -exit -p Rec.class.
                Intralink.main(new String[] { "-nosplash", args[1], args[2], args[3] });
                System.out.println("shown: " + showing(CSFrame.class).getTitle());
                System.exit(0);
            }
            Intralink.main(mode.equals("record") ? new String[] { "-nosplash", "-r", "Rec" } : new String[] { "-nosplash" });
            ILMainFrame main = Intralink.getMainFrame();
            // The Ctrl+S action bound on the root pane is looked up and invoked directly on the
            // event thread instead of sending a key event.
            SwingUtilities.invokeAndWait(() -> main.getRootPane()
                .getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK))
                .actionPerformed(new ActionEvent(main, ActionEvent.ACTION_PERFORMED, "scriptselect")));
            ILScriptUserSelectionDialog scripts = showing(ILScriptUserSelectionDialog.class);
            JTabbedPane tabs = find(scripts, JTabbedPane.class).get(0);
            StringBuilder sb = new StringBuilder("tabs:");
            for (int i = 0; i < tabs.getTabCount(); i++)
                sb.append(' ').append(tabs.getTitleAt(i));
            System.out.println(sb);
            if (mode.equals("delete")) {
                // Index 2 is the third tab, Recompile, in the printed order Recording Playback
                // Recompile Watch Messages Errors.
                SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(2));
                javax.swing.JComboBox<?> files = find((java.awt.Container) tabs.getComponentAt(2), javax.swing.JComboBox.class).get(0);
                SwingUtilities.invokeAndWait(() -> files.setSelectedItem("Draft.java"));
                // The click is posted rather than run, and the empty invokeAndWait returns only
                // after it has been handled; a message box it opened would still count as showing
                // below.
                SwingUtilities.invokeLater(() -> button(scripts, "deletefile").doClick());
                SwingUtilities.invokeAndWait(() -> { });
                List<Object> left = new ArrayList<>();
                for (int i = 0; i < files.getItemCount(); i++)
                    left.add(files.getItemAt(i));
                boolean message = false;
                for (Window w : scripts.getOwnedWindows())
                    message |= w.isShowing();
                System.out.println("after delete: message " + message + ", files " + left);
                System.exit(0);
            }

            // The login dialog is modal, so clicking inside invokeAndWait would block this thread
            // until the dialog closed; posting the click avoids that.
            SwingUtilities.invokeLater(() -> button(main, "Login").doClick());
            ILLoginDialog login = showing(ILLoginDialog.class);
            SwingUtilities.invokeAndWait(() -> {
                // Every text field gets admin, which fills both the user and the password field.
                for (JTextField f : find(login, JTextField.class))
                    f.setText("admin");
                button(login, "OK").doClick();
            });
            // Polls up to 100 times at 50 ms, about 5 s, for the login to enable the Commonspace
            // button, then clicks it either way.
            for (int i = 0; i < 100 && !button(main, "Commonspace").isEnabled(); i++)
                Thread.sleep(50);
            SwingUtilities.invokeLater(() -> button(main, "Commonspace").doClick());
            CSFrame cs = showing(CSFrame.class);

            if (mode.equals("record")) {
                SwingUtilities.invokeLater(() -> button(scripts, "Stop").doClick());
                // The compile result is a dialog owned by the scripts dialog; the owner test keeps
                // it from matching other windows.
                Window message = showing(w -> w instanceof JDialog && w != scripts && w.getOwner() == scripts);
                StringBuilder text = new StringBuilder("message:");
                for (javax.swing.JLabel l : find(message, javax.swing.JLabel.class))
                    text.append(l.getText() == null ? "" : " " + l.getText());
                System.out.println(text);
            } else {
                SwingUtilities.invokeAndWait(() -> menuItem(cs, "Marker script").doClick());
                // The property can be set after the click returns, so this polls up to 200 times
                // at 50 ms, about 10 s; a null result is printed as is.
                for (int i = 0; i < 200 && System.getProperty("marker") == null; i++)
                    Thread.sleep(50);
                System.out.println("custom script: " + System.getProperty("marker"));
                SwingUtilities.invokeAndWait(() -> menuItem(cs, "baseFrameCloseBrowser").doClick());
                System.out.println("trigger: " + System.getProperty("trigger") + (cs.isShowing() ? ", still shown" : ""));
            }
            System.exit(0);
        }

        /** the menu item of the frame's menu bar with the given action command */
        private static JMenuItem menuItem(JFrame f, String command) {
            // A menu's items live in its popup, not among its child components, so
            // getMenuComponents is needed; only items directly in a menu-bar menu are matched.
            for (javax.swing.JMenu m : find(f.getJMenuBar(), javax.swing.JMenu.class))
                for (Component c : m.getMenuComponents())
                    if (c instanceof JMenuItem && command.equals(((JMenuItem) c).getActionCommand()))
                        return (JMenuItem) c;
            throw new IllegalStateException("no menu item " + command);
        }
    }
}
