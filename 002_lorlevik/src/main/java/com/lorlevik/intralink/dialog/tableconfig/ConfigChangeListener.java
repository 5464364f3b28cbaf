package com.lorlevik.intralink.dialog.tableconfig;

import java.util.EventListener;

public interface ConfigChangeListener extends EventListener {
//     This listener is used by the predicate dialogs to be notified
//     of changes to predicate column configurations when an individual
//     column in the dialog is configured.
       public void configChanged(ConfigChangeEvent e);
}
