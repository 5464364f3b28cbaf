package com.lorlevik.intralink.client.event;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.Fixture.Job;
import com.lorlevik.intralink.client.admin.ILAdminEventManager;
import com.lorlevik.intralink.client.admin.ILAdminFoldersEventManager;
import com.lorlevik.intralink.client.admin.ILAdminRolesEventManager;
import com.lorlevik.intralink.client.admin.ILAttributesEventManager;
import com.lorlevik.intralink.client.preference.PreferenceEventManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.ila.AdmUserBrowser;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSFolderObjectInfo;
import com.lorlevik.intralink.ila.ColumnDesc;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.LDBInfo;
import com.lorlevik.intralink.ila.SortColumnDesc;
import com.lorlevik.intralink.ila.Submit;
import com.lorlevik.intralink.ila.TableConfig;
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

    /** runs a job on the event thread, as a menu item does, and waits until the window has handled what it posted */
    static void run(Job job) throws Exception {
        Fixture.edt(job);
        idle();
    }

    static CSEventManager open() throws Exception {
        run(CSWindow::show);
        return em;
    }

    private static void show() throws Exception {
        Fixture.login();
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

    /** the page of the Administration window that its tree shows after selecting the page (if given) */
    @SuppressWarnings("unchecked")
    static <T> T admin(String page) throws Exception {
        ILAdminEventManager admin = ILAdminEventManager.getInstance(true);
        if (page != null) {
            admin.createAdminFrame();
            admin.selectPage(page);
        }
        Method active = ILAdminEventManager.class.getDeclaredMethod("getActiveLocalEventManager");
        active.setAccessible(true);
        return (T) active.invoke(admin);
    }

    /** an attribute of versions of the value type, made in Administration > Attributes */
    static void versionAttribute(String name, int valueType) throws Exception {
        versionAttribute(name, valueType, null);
    }

    /** an attribute of versions of the value type with a default value (null: none), made in Administration > Attributes */
    static void versionAttribute(String name, int valueType, Object defaultValue) throws Exception {
        ILAttributesEventManager attributes = admin("Attributes");
        attributes.selectAttributeClass("PIV");
        attributes.setValueType(valueType);
        attributes.setAttributeDefaultValue(defaultValue);
        attributes.createAttribute(name, false, false, false);
    }

    /** an attribute of versions of the value type, and a table config of its name that shows it after the name */
    static void showVersionAttribute(String name, int valueType) throws Exception {
        versionAttribute(name, valueType);
        showAttribute(name);
    }

    /** chooses a new table config of the attribute's name that shows it after the name */
    static void showAttribute(String name) throws Exception {
        Browser browser = em.getCurrentViewerLocalEventManager().getBrowser();
        TableConfig current = browser.getTableConfig();
        ColumnDesc[] shown = { current.getShowCols()[0], browser.getColumnByName(name) };
        new TableConfig(name, current.getAllCols(), shown, new SortColumnDesc[0], current.getFilter()).createInPrefs(true);
        useTableConfig(name);
    }

    /** chooses the table config of this name, as its item in the table config menu does */
    static void useTableConfig(String name) throws Exception {
        ILAction use = em.getActionComponentModel().getAction("baseFrameUseTableConfig");
        run(() -> use.actionPerformed(new ActionEvent(em, ActionEvent.ACTION_PERFORMED, name)));
    }

    /** a new user, authorized on the root folder with a role of the user's name that allows the action */
    static void allow(String user, String action) throws Exception {
        new AdmUserBrowser().createNewUser(user, "pw", false, "");
        ILAdminRolesEventManager roles = admin("Roles");
        roles.addRole(user);
        roles.enableObjectAction(action, true);
        ILAdminFoldersEventManager folders = admin("Folders");
        folders.selectTree("FOLDER", CSFolderObjectInfo.getRootFolderName());
        CSWindow.<ILAdminFoldersEventManager>admin(null).addFolderAuthorization(user, user);
    }

    /** sets preferences (name, value, ...; a number picks a choice, an array fills a group) in the preference window and presses OK */
    static void prefer(Object... settings) throws Exception {
        run(() -> {
            PreferenceEventManager prefs = PreferenceEventManager.getInstance(true);
            for (int i = 0; i < settings.length; i += 2)
                if (settings[i + 1] instanceof Integer)
                    prefs.setPreference((String) settings[i], (int) (Integer) settings[i + 1]);
                else if (settings[i + 1] instanceof Object[])
                    prefs.setPreference((String) settings[i], (Object[]) settings[i + 1]);
                else
                    prefs.setPreference((String) settings[i], (String) settings[i + 1]);
            prefs.ok();
        });
    }

    /** points the host's web browser at a command that writes what it gets, one argument a line, to the file returned */
    static Path browser() throws Exception {
        Path dir = Files.createTempDirectory("browser"), got = dir.resolve("got"), cmd = dir.resolve("browser");
        Files.writeString(cmd, "#!/bin/sh\nprintf '%s\\n' \"$@\" > " + got + ".part && mv " + got + ".part " + got + "\n");
        cmd.toFile().setExecutable(true);
        Fixture.hostSetting("browser.command", cmd.toString());
        return got;
    }

    /** the arguments the browser command got (waiting up to 10 s for it) */
    static List<String> got(Path file) throws Exception {
        for (int i = 0; i < 100 && !Files.exists(file); i++)
            Thread.sleep(100);
        return Files.readAllLines(file);
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 3; i++)
            SwingUtilities.invokeAndWait(() -> { });
    }

    static List<String> names() throws Exception {
        return Fixture.names(em.getCurrentViewerLocalEventManager());
    }

    /** clicks the header of this column of the current viewer's table */
    static void clickHeader(String column) throws Exception {
        JTable table = (JTable) em.getCurrentViewerLocalEventManager().getViewer();
        JTableHeader header = table.getTableHeader();
        Rectangle r = header.getHeaderRect(table.getColumnModel().getColumnIndex(column));
        run(() -> {
            for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
                header.dispatchEvent(new MouseEvent(header, id, System.currentTimeMillis(), 0, r.x + r.width / 2,
                    r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
        });
    }

    /** selects the rows of the current viewer with these names */
    static void select(String... names) throws Exception {
        Fixture.select(em.getCurrentViewerLocalEventManager(), names);
    }

    /** starts a job that shows a modal dialog and returns the dialog */
    static <W extends Window> W showing(Job job, Class<W> dialog) throws Exception {
        W w = Fixture.shown(job, dialog);
        idle();
        return w;
    }

    /** clicks the button with this command (or label) of a window */
    static void click(Window w, String command) throws Exception {
        run(Fixture.button(w, command)::doClick);
    }

    /** starts a job that shows a modal dialog, and clicks the button with this command (or label) of the dialog */
    static void answer(Job job, Class<? extends Window> dialog, String command) throws Exception {
        click(showing(job, dialog), command);
    }
}
