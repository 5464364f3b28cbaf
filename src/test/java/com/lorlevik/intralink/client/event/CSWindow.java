package com.lorlevik.intralink.client.event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSFolderObjectInfo;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.LDBInfo;
import com.lorlevik.intralink.ila.Submit;
import com.lorlevik.intralink.ila.TreeObject;
import com.lorlevik.intralink.ila.WSPIObjectInfo;
import com.lorlevik.intralink.ila.WSPIWSBrowser;

/**
 * The Commonspace window as the main window's Commonspace button opens it, logged in as the stand-in's
 * administrator, with objects checked in from a workspace (the first given uses the others).
 */
final class CSWindow {

    static final String WS = "csws";
    private static CSEventManager em;

    interface Job {
        void run() throws Exception;
    }

    /** runs a job on the event thread, as a menu item does, and waits until the window has handled what it posted */
    static void run(Job job) throws Exception {
        Exception[] failed = new Exception[1];
        CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            try {
                job.run();
            } catch (Exception e) {
                failed[0] = e;
            } finally {
                done.countDown();
            }
        });
        if (!done.await(30, TimeUnit.SECONDS))
            throw new AssertionError("the job did not end: a modal dialog is open?");
        idle();
        if (failed[0] != null)
            throw failed[0];
    }

    static CSEventManager open() throws Exception {
        run(CSWindow::show);
        return em;
    }

    private static void show() throws Exception {
        if (!Application.isConnected())
            Application.connectToDB("admin", "admin");
        if (em == null) {
            new LDBInfo().createWS(WS, "", null);
            em = new CSEventManager(null, null);
            em.createFrame();
            em.showWindow();
        }
        em.m_tsmCSTreeSelectionModel.setSelectionPath(em.m_tmCSTreeModel.findObjectByType(4, CSFolderObjectInfo.getRootFolderName()));
        em.setCurrentViewerName("LatestVersions");
    }

    /** checks the objects in to the root folder, the first using the others, and shows them */
    static void checkIn(String... names) throws Exception {
        WSPIWSBrowser ws = new WSPIWSBrowser(WS);
        ILAppObject[] objs = new ILAppObject[names.length];
        List<String> there = new ArrayList<>();
        for (int i = 0; i < ws.shownObjCount(); i++)
            there.add(new WSPIObjectInfo(ws.getObjectByIndex(i)).getName());
        for (int i = 0; i < names.length; i++)
            objs[i] = there.contains(names[i]) ? ws.getObjectByIndex(there.indexOf(names[i])) : ws.createWSPI(names[i], "", "");
        TreeObject tree = TreeObject.createWSTree(WS, 12, objs[0]);
        for (int i = 1; i < names.length; i++)
            tree.AddRelationshipByName(tree.getRoot(), objs[i], "Component");
        new Submit(WS, objs).checkIn(false, false, false);
        run(em::execRefresh);
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 3; i++)
            SwingUtilities.invokeAndWait(() -> { });
    }

    static List<String> names(ILViewerLocalEventManager v) throws Exception {
        List<String> l = new ArrayList<>();
        Browser b = v.getBrowser();
        for (int i = 0; i < b.shownObjCount(); i++)
            l.add(b.getCellValue(i, 0).getValue().toString());
        return l;
    }

    static List<String> names() throws Exception {
        return names(em.getCurrentViewerLocalEventManager());
    }

    /** selects the rows of the current viewer with these names */
    static void select(String... names) throws Exception {
        select(em.getCurrentViewerLocalEventManager(), names);
    }

    static void select(ILViewerLocalEventManager v, String... names) throws Exception {
        ILTableSelectionModel s = v.getTableSelectionModel();
        s.clearSelection();
        List<String> all = names(v);
        for (String n : names)
            s.addSelectionInterval(all.indexOf(n), all.indexOf(n));
    }

    /** the window a job opened last */
    @SuppressWarnings("unchecked")
    static <T extends ILEventManager> T opened(Class<T> k) {
        List<?> all = ILEventManager.getExecutors();
        for (int i = all.size() - 1; i >= 0; i--)
            if (k.isInstance(all.get(i)))
                return (T) all.get(i);
        throw new AssertionError("no " + k.getSimpleName());
    }

    /** starts a job that shows a modal dialog and returns the dialog */
    static <W extends Window> W showing(Job job, Class<W> dialog) throws Exception {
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
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (dialog.isInstance(w) && w.isShowing() && !before.contains(w)) {
                    idle();
                    return dialog.cast(w);
                }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + dialog.getSimpleName());
    }

    /** clicks the button with this command (or label) of a window */
    static void click(Window w, String command) throws Exception {
        SwingUtilities.invokeAndWait(button(w, command)::doClick);
        idle();
    }

    /** starts a job that shows a modal dialog, and clicks the button with this command (or label) of the dialog */
    static void answer(Job job, Class<? extends Window> dialog, String command) throws Exception {
        click(showing(job, dialog), command);
    }

    private static AbstractButton button(Container c, String command) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && (command.equals(((AbstractButton) k).getActionCommand())
                || command.equals(((AbstractButton) k).getText())))
                return (AbstractButton) k;
            if (k instanceof Container && button((Container) k, command) != null)
                return button((Container) k, command);
        }
        return null;
    }

    /** a click on a button or menu item of the window */
    static void press(ILEventManager m, String command) {
        m.getActionComponentModel().actionPerformed(new ActionEvent(m, ActionEvent.ACTION_PERFORMED, command));
    }
}
