/*
 * Draws the profile list and its Modify, Create and Delete buttons, showing the list model and
 * selection model that the event manager owns. Each button is registered with the action component
 * model under its action command, so the event manager's setEnabled calls on those commands turn
 * the buttons on and off. The list grows with the panel above a single row of buttons, and a
 * renderer puts an icon for the entry's type in front of each name.
 */
package com.lorlevik.intralink.dialog.tableconfig;

import com.lorlevik.intralink.component.ButtonPanel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

public class ILTableConfigurationProfileSelectionPanel extends ILPanel
{
  /**
   * These values must match LOCAL_CONFIG and SYSTEM_CONFIG in the event manager, since the
   * renderer switches on the type stored there.
   */
  public static final int LOCAL_CONFIG = 1;
  public static final int SYSTEM_CONFIG = 2;
  public static final int CURRENT_CONFIG = 3;
  protected ILList m_lstConfigurations;
  protected boolean m_bConfigModified = false;
  protected Window m_frmParent;

  protected boolean m_bRefreshingList = false;

  public ILTableConfigurationProfileSelectionPanel(Window parent, ListModel modelProfiles, ListSelectionModel lsmProfiles, ILActionComponentModel acm)
  {
    super(acm);
    m_frmParent = parent;
    m_lstConfigurations = new ILList(modelProfiles);
    m_lstConfigurations.setValueIsAdjusting(true);
    // The list uses the manager's selection model, so its clicks reach the manager's listener.
    m_lstConfigurations.setSelectionModel(lsmProfiles);

    layoutControls();
  }

  protected void layoutControls()
  {
    GridBagConstraints constraints = new GridBagConstraints();
    GridBagLayout gridbag = new GridBagLayout();
    Insets BUTTON_MARGIN = new Insets(2, 6, 2, 6);

    ILActionComponentModel acm = getComponentModel();

    ILButton btnSaveConfig = new ILButton.NotDefault(ResourceManager.getString("lblLCTModify"));

    // Modify starts off and is turned on only when the manager selects an entry it may save.
    btnSaveConfig.setEnabled(false);
    btnSaveConfig.setActionCommand("ATabConfigSave");
    btnSaveConfig.setMargin(BUTTON_MARGIN);
    acm.addComponent(btnSaveConfig);

    ILButton btnSaveAs = new ILButton.NotDefault(ResourceManager.getString("lblLCTCreate"));
    btnSaveAs.setActionCommand("ATabConfigSaveAs");
    btnSaveAs.setMargin(BUTTON_MARGIN);
    acm.addComponent(btnSaveAs);
    ILButton btnConfigDel = new ILButton.NotDefault(ResourceManager.getString("btnGPDelete"));
    btnConfigDel.setActionCommand("ATabConfigDel");
    btnConfigDel.setMargin(BUTTON_MARGIN);
    acm.addComponent(btnConfigDel);

    m_lstConfigurations.setCellRenderer(new ConfigListCellRenderer(this));

    setLayout(gridbag);
    setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ResourceManager.getString("lblTCFOPConfigurationName")));

    constraints.insets = new Insets(2, 2, 1, 2);
    // A weighty of 20 against 1 for the button row gives almost all extra height to the list.
    constraints.weighty = 20.0D;
    constraints.weightx = 1.0D;
    constraints.fill = GridBagConstraints.BOTH;
    // The list and the button row each take a row of their own.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    ILScrollPane listScrollPane = new ILScrollPane(m_lstConfigurations);
    // A zero preferred size makes the scroll pane take its size from the layout weights rather
    // than from the list contents.
    listScrollPane.setPreferredSize(new Dimension(0, 0));
    add(listScrollPane, constraints);

    constraints.weighty = 1.0D;
    constraints.weightx = 1.0D;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    ButtonPanel bp = ButtonPanel.createHorizontalButtonPanel(0, true);
    bp.addButton(btnSaveConfig);
    bp.addButton(btnSaveAs);
    bp.addButton(btnConfigDel);
    add(bp, constraints);
  }

  public ILList getListConfigurations()
  {
    return m_lstConfigurations;
  }

  /**
   * Each list value must be a ConfigListData, or the cast fails; its type picks the icon, and an
   * unknown type gets the local icon.
   */
  public static class ConfigListCellRenderer extends JLabel
    implements ListCellRenderer
  {
    private final ILTableConfigurationProfileSelectionPanel owner;

    public ConfigListCellRenderer(ILTableConfigurationProfileSelectionPanel panel)
    {
      owner = panel;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
      setText(value.toString());
      int configType = ((ILTableConfigurationProfileSelectionEventManager.ConfigListData)value).getConfigType();
      ImageIcon icon;
       switch (configType) {
      case LOCAL_CONFIG:
        icon = ResourceManager.getImageIcon("riLocalTableConfig");
        break;
      case SYSTEM_CONFIG:
        icon = ResourceManager.getImageIcon("riSystemTableConfig");
        break;
      case CURRENT_CONFIG:
        icon = ResourceManager.getImageIcon("riCurrentTableConfig");
        break;
      default:
        icon = ResourceManager.getImageIcon("riLocalTableConfig");
      }

      setIcon(icon);
      // Opaque, so the selection background set below is actually painted behind the label.
      setOpaque(true);
      setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
      setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
      return this;
    }
  }
}
