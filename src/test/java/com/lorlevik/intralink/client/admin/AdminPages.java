package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.ila.Application;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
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
        if (!Application.isConnected())
            Application.connectToDB("admin", "admin");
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
                for (int i = 0; i < 400; i++, Thread.sleep(25))
                    for (Window w : Window.getWindows())
                        if (w instanceof JDialog && w.isShowing()) {
                            SwingUtilities.invokeLater(() -> answer.accept((JDialog) w));
                            return;
                        }
            } catch (InterruptedException e) {
                // no dialog then
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** clicks the button of the given action command, or the default button if none is given */
    static void press(JDialog d, String command) {
        if (command == null)
            d.getRootPane().getDefaultButton().doClick();
        else
            for (AbstractButton b : find(d, AbstractButton.class))
                if (command.equals(b.getActionCommand()))
                    b.doClick();
    }

    /** the components of a class in a container, in layout order */
    static <T> List<T> find(Container c, Class<T> k) {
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
