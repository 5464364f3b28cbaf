package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.Fixture;

import java.awt.Container;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

/**
 * Opens a page of the Administration window as the main window's openAdmin does, logged in as the
 * stand-in's administrator, and answers the modal dialogs its handlers show.
 */
final class AdminPages {

    static ILLocalAdminEventManager open(String page) throws Exception {
        Fixture.login();
        ILAdminEventManager em = ILAdminEventManager.getInstance(true);
        em.createAdminFrame();
        em.selectPage(page);
        return em.getActiveLocalEventManager();
    }

    /** the model of the page's i-th table */
    static TableModel table(ILLocalAdminEventManager em, int i) {
        return find(em.getAdminPanel(), JTable.class).get(i).getModel();
    }

    /** Runs answer on the event thread once the next dialog shows; answer must close it. */
    static void answer(Consumer<JDialog> answer) {
        Thread t = new Thread(() -> {
            try {
                JDialog d = Fixture.showing(JDialog.class);
                SwingUtilities.invokeLater(() -> answer.accept(d));
            } catch (InterruptedException e) {
                // no dialog then
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** clicks the button of the given action command, or the default button if none is given */
    static void press(JDialog d, String command) {
        (command == null ? d.getRootPane().getDefaultButton() : Fixture.button(d, command)).doClick();
    }

    /** the components of a class in a container, in layout order */
    static <T> List<T> find(Container c, Class<T> k) {
        return Fixture.find(c, k);
    }
}
