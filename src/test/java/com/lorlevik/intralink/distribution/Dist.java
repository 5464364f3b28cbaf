package com.lorlevik.intralink.distribution;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.CSFolderBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ilda.AttrDefBrowser;
import com.lorlevik.intralink.ilda.DistCheckOutBrowser;
import com.lorlevik.intralink.ilda.DomainBrowser;

import java.awt.Window;

import javax.swing.JOptionPane;

import standin.Host;

/**
 * The packages the distribution windows' jobs work on, in the stand-in's queues: those other domains send and
 * those a distribution check-out makes; and the message boxes the jobs show.
 */
public final class Dist {

    private Dist() {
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

    /** starts a job that shows a message box, closes it with its first option and returns its message */
    public static String message(Fixture.Job job) throws Exception {
        Window w = Fixture.shown(job, x -> !Fixture.find(x, JOptionPane.class).isEmpty());
        JOptionPane pane = Fixture.find(w, JOptionPane.class).get(0);
        Fixture.edt(() -> pane.setValue(0));
        return String.valueOf(pane.getMessage());
    }
}
