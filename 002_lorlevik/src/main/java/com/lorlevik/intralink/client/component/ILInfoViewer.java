/*
 * An ILViewer that can also be handed an ObjectInfo through setInfo.
 */
package com.lorlevik.intralink.client.component;

import com.lorlevik.intralink.ila.ObjectInfo;

public interface ILInfoViewer extends ILViewer {
    public void setInfo(ObjectInfo info);
}
