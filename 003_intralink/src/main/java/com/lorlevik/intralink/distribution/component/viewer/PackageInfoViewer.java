/*
 * Base info viewer for distribution packages. It creates no user-attribute controls and lays that
 * area out as an empty panel with no layout manager, a minimum size of 200 by 10 and a preferred
 * size of 300 by 10. Subclasses such as OutboxPackageInfoViewer replace that panel with their own
 * content.
 */
package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.ila.ObjectInfo;

import java.awt.Component;
import java.awt.Dimension;

public class PackageInfoViewer extends DistBaseInfoViewer {
    public PackageInfoViewer(ObjectInfo in){
        super(in);
    }

    protected void createUserAttrControls(){
    }

    protected Component layoutUserAttr(){
        ILPanel pl = new ILPanel();
        // With a null layout nothing is arranged automatically; the panel only reserves space
        // through its size hints.
        pl.setLayout(null);
        pl.setMinimumSize(new Dimension(200,10));
        pl.setPreferredSize(new Dimension(300,10));
        return pl;
    }

}
