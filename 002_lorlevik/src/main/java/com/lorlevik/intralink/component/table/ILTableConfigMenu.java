/*
 * Builds a menu whose first item opens table configuration management and whose other entries are
 * check items, one per saved configuration name, each wired to the "baseFrameUseTableConfig"
 * action. setTableConfigNames rebuilds that list with the given name ticked. selectTableConfig
 * only moves the tick to the item whose action command equals the name.
 */
package com.lorlevik.intralink.component.table;

import com.lorlevik.intralink.component.ILCheckBoxMenuItem;
import com.lorlevik.intralink.component.ILMenu;
import com.lorlevik.intralink.component.ILMenuItem;
import com.lorlevik.intralink.component.ILMenuSupport;
import com.lorlevik.intralink.component.actionmodel.ILAction;

public class ILTableConfigMenu extends ILMenu implements ILTableConfigManager {

    public ILTableConfigMenu(ILMenuSupport menuSupport) {

        super(menuSupport);

        ILMenuItem mnConfigMgm = new ILMenuItem();
        mnConfigMgm.setActionCommand("baseFrameTableConfig");
        addMenuItem(this, mnConfigMgm, "mnCSBConfiguration");
    }

    public void selectTableConfig(String configName) {

        if (configName == null) {
            configName = "";
        }

        // Indexes 0 and 1 hold the management item and the separator added by setTableConfigNames,
        // so only check items from index 2 up are visited.
        for (int i = getItemCount(); --i >= 2; ) {
            ILCheckBoxMenuItem configItem = (ILCheckBoxMenuItem) getItem(i);
            configItem.setSelected(configName.equals(configItem.getActionCommand()));
        }
    }

    public void setTableConfigNames(String names[], String selectedName) {

        // Removes everything but the management item at index 0, counting down so the indexes
        // still to be removed stay valid.
        for (int i = getItemCount(); --i >= 1; ) {
            remove(i);
        }

        ILAction useConfigAction = getComponentModel().getAction("baseFrameUseTableConfig");

        // Without the action or any names, the menu keeps only the management item and gets no
        // separator.
        if (useConfigAction != null && names != null && names.length > 0) {

            if (selectedName == null)
                selectedName = "";

            addSeparator();

            for (int i = 0; i < names.length; i++) {
                ILCheckBoxMenuItem mn = new ILCheckBoxMenuItem(names[i]);
                mn.setActionCommand(names[i]);
                mn.addActionListener(useConfigAction);
                mn.setSelected(selectedName.equals(names[i]));
                add(mn);
            }
        }
    }
}
