/*
 * Builds the configurations preference page and keeps its lower part in step with the browser
 * chosen in a combo box. Every control is bound to a model fetched by key from the model producer,
 * and the labels are registered with the enabled-label manager. The two browser panels are created
 * once with the empty suffix and are then switched by changeBrowser. changeBrowser runs from the
 * constructor through refresh and again on each content change of the combo model. The producer
 * must supply a ButtonModel for each sorting key and a Document for the data path, or construction
 * fails with IllegalArgumentException.
 */
package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILDirectoryChooser;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILRadioButton;
import com.lorlevik.intralink.component.ILRadioGroup;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.text.Document;

/**
 * Configurations preference panel. One browser at a time is chosen from a list; its table
 * configuration and dependency criteria are shown below. The models of a browser are named with
 * its suffix, e.g. "TableConfigurationUPDATE" and "UPDATE". The local browser sorting and the user
 * data path follow.
 */
public class PreferenceConfigurationsPanel extends PreferenceBasePanel implements ListDataListener
{
   private PreferenceModelProducer  m_modelProducer = null;
   private PreferenceEnabledLabelManager m_elManager = null;

   private ILBaseComboBoxModel            m_mdlBrowsers    = null;
   private PreferenceConfigSelectionPanel m_pnlTableConfig = null;
   private PreferenceBaseConfigPanel      m_pnlCriteria    = null;

   public PreferenceConfigurationsPanel(ILActionComponentModel compMod,
                                        PreferenceModelProducer modelProducer,
                                        PreferenceEnabledLabelManager elManager)
   {
      super(compMod);
      m_modelProducer = modelProducer;
      m_elManager = elManager;
      // buildUI must run first, because refresh, through changeBrowser, uses the panels and the
      // combo model it creates.
      buildUI();
      refresh();
   }

   private void buildUI()
   {
      ILPanel cP = getContentPane();
      cP.setLayout(new GridBagLayout());
      cP.setBorder(new EmptyBorder(20,5,5,5));
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.insets = new Insets(5,5,5,5);
      gbc.weightx = 1.0;
      gbc.gridwidth = GridBagConstraints.REMAINDER;

      // the browser choice; the first entry stands for no browser
      m_mdlBrowsers = new ILBaseComboBoxModel(icAvailableBrowsers.getBrowsers());
      ILComboBox cbBrowsers = new ILComboBox(m_mdlBrowsers);
      cbBrowsers.setToolTipText(ResourceManager.getString("lblPrefBrowserToolTip"));
      ILPanel pnlBrowser = new ILPanel(new FlowLayout(FlowLayout.LEFT));
      pnlBrowser.add(new JLabel(ResourceManager.getString("lblPrefBrowser")));
      pnlBrowser.add(cbBrowsers);
      cP.add(pnlBrowser, gbc);

      // The leading " " entry maps to "", so both panels start on the models of no browser until
      // refresh switches them.
      String suffix = icAvailableBrowsers.getSuffixForBrowser(" ");
      m_pnlTableConfig = new PreferenceConfigSelectionPanel(getComponentModel(), m_modelProducer, m_elManager, suffix);
      m_pnlCriteria = new PreferenceBaseConfigPanel(getComponentModel(), " ", suffix, m_modelProducer, m_elManager);
      m_pnlCriteria.setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblPrefConfigSpec")));
      gbc.gridwidth = 1;
      // Row 1 holds the table configuration in column 0 and the criteria in column 1. Only the
      // criteria panel has weighty 1 and fill BOTH, so it takes the page's spare height.
      gbc.gridy = 1;
      cP.add(m_pnlTableConfig, gbc);
      gbc.gridx = 1;
      gbc.weighty = 1.0;
      gbc.fill = GridBagConstraints.BOTH;
      cP.add(m_pnlCriteria, gbc);

      // Rows 2 and 3 span the full width again and keep their preferred height.
      gbc.gridx = 0;
      gbc.gridy = 2;
      gbc.weighty = 0;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      cP.add(createSortingPanel(), gbc);
      gbc.gridy = 3;
      cP.add(new icDataPathPanel(this), gbc);

      // The listener is added last, after both panels exist, because contentsChanged calls
      // changeBrowser, which uses them.
      m_mdlBrowsers.addListDataListener(this);
   }

   /**
    * The local browser sorting yes/no pair.
    */
   private PreferenceEnabledLabel createSortingPanel()
   {
      PreferenceEnabledLabel lbl = new PreferenceEnabledLabel(getComponentModel(),
                                       ResourceManager.getString("lblPrefLocalBrowserSorting"));
      m_elManager.add(lbl);
      ILRadioGroup rg = new ILRadioGroup(null, true);
      rg.setAlignmentX(0.0f);
      // Each key must name a ButtonModel in the producer; anything else aborts building with
      // IllegalArgumentException. The VALUE client property holds "TRUE" for the Yes button (i ==
      // 0) and "FALSE" for No.
      String[] keys = {"LocalBrowserSortingYes", "LocalBrowserSortingNo"};
      String[] texts = {"lblYes", "lblNo"};
      for (int i = 0; i < keys.length; i++)
      {
         Object obj = m_modelProducer.getModel(keys[i]);
         if (!(obj instanceof ButtonModel))
            throw new IllegalArgumentException();
         ILRadioButton rb = new ILRadioButton(ResourceManager.getString(texts[i]));
         rb.putClientProperty("VALUE", i == 0 ? "TRUE" : "FALSE");
         rb.setModel((ButtonModel)obj);
         // both buttons report the model that holds the value
         rb.setActionCommand(keys[0]);
         rg.addRadioButton(rb);
      }
      rg.setToolTipText(ResourceManager.getString("lblPrefLocalBrowserSortingToolTip"));
      lbl.setCallbackComponent(rg);
      return lbl;
   }

   /**
    * Shows the table configuration and the criteria of the chosen browser.
    */
   private void changeBrowser()
   {
      // With no selection the cast yields null, which matches no entry, so the suffix is "", the
      // same as for the blank entry.
      String browser = (String)m_mdlBrowsers.getSelectedItem();
      String suffix = icAvailableBrowsers.getSuffixForBrowser(browser);
      m_pnlTableConfig.changeConfigModel(suffix);
      m_pnlCriteria.changeBrowser(browser, suffix);
      // The group part is visible only when the criteria panel has a big model. The
      // check-dependents option is always hidden on this page.
      m_pnlCriteria.setVisibleGroup(m_pnlCriteria.bigModel != null);
      m_pnlCriteria.setVisibleCheckDependents(false);
      // Shown only when the producer has a model named from the suffix; for example, the suffix
      // "CSDEP" needs "CSDEPDisplayDirectDependentsOnlyYes".
      m_pnlCriteria.setVisibleDisplayDirectDependentsOnly(
         m_modelProducer.containsModel(suffix + "DisplayDirectDependentsOnlyYes"));
      // Versions need both a big model and a non-null first entry in its models. The && stops
      // before elementAt when bigModel is null.
      m_pnlCriteria.setVisibleVersions(m_pnlCriteria.bigModel != null
                                       && m_pnlCriteria.bigModel.models.elementAt(0) != null);
      // Changing visibility alters the layout, so the panel is revalidated and then repainted with
      // no delay.
      revalidate();
      repaint(0);
   }

   /**
    * Rebuilds the browser's part from the models, which may have been reloaded.
    */
   public void refresh()
   {
      changeBrowser();
   }

   /**
    * Each content change of the browser model re-shows the selected browser. Added and removed
    * intervals are ignored below.
    */
   public void contentsChanged(ListDataEvent e)
   {
      changeBrowser();
   }

   public void intervalAdded(ListDataEvent e)
   {
   }

   public void intervalRemoved(ListDataEvent e)
   {
   }

   /**
    * Returns the localized page name in place of any name set with setName.
    */
   public String getName()
   {
      return getPanelName();
   }

   public URL getHlpUrl() throws MalformedURLException
   {
      return ResourceManager.getHlpUrl("hlpPrefConfigurations");
   }

   public static String getPanelName()
   {
      return ResourceManager.getString("lblPrefConfigurations");
   }

   public String getType()
   {
      return "USER_OPTIONS";
   }

   ////////////////////////////////////////////////////////////////////////////
   // Inner classes
   ////////////////////////////////////////////////////////////////////////////

   /**
    * The browsers whose table configuration and criteria can be preset, with the suffix of their
    * model names.
    */
   public static class icAvailableBrowsers
   {
      /**
       * Labels for the promote and demote browsers; they are not entries of BROWSERS.
       */
      public static final String BROWSER_PROMOTE = ResourceManager.getString("lblPromote");
      public static final String BROWSER_DEMOTE  = ResourceManager.getString("lblDemote");

      /**
       * Each row is {display name, model name suffix}. The display names are read from resources
       * when the class is first loaded. The first row, " " with suffix "", stands for no browser.
       */
      private static final String[][] BROWSERS = {
         {" ", ""},
         {ResourceManager.getString("lblPrefBrowserUpdate"), "UPDATE"},
         {ResourceManager.getString("lblPrefBrowserBaselineContents"), "BL_CONTENTS"},
         {ResourceManager.getString("lblPrefBrowserBranch"), "BRANCH"},
         {ResourceManager.getString("lblPrefBrowserSubmFormContents"), "SF_CONTENTS"},
         {ResourceManager.getString("lblPrefBrowserCommonspace"), "CS"},
         {ResourceManager.getString("lblPrefBrowserCommonspaceLocate"), "CS_LOCATE"},
         {ResourceManager.getString("lblPrefBrowserBaseline"), "BASELINE"},
         {ResourceManager.getString("lblPrefBrowserBaselineLocate"), "BASELINE_LOCATE"},
         {ResourceManager.getString("lblPrefBrowserSubmForm"), "SUBMFORM"},
         {ResourceManager.getString("lblPrefBrowserSubmFormLocate"), "SUBMFORM_LOCATE"},
         {ResourceManager.getString("lblPrefBrowserRevHistory"), "REVHIST"},
         {ResourceManager.getString("lblPrefBrowserRevHistoryLocate"), "REVHIST_LOCATE"},
         {ResourceManager.getString("lblPrefBrowserRTP"), "RTP"},
         {ResourceManager.getString("lblPrefBrowserCSDependencies"), "CSDEP"},
         {ResourceManager.getString("lblPrefBrowserCSBOM"), "CSBOM"},
         {ResourceManager.getString("lblPrefBrowserCSWhereUsed"), "CSWHERE"},
         {ResourceManager.getString("lblPrefBrowserCSInstanceReport"), "CSINSREP"},
         {ResourceManager.getString("lblPrefBrowserBaselineReport"), "BLREP"},
         {ResourceManager.getString("lblPrefBrowserRevHistoryReport"), "RHREP"},
         {ResourceManager.getString("lblPrefBrowserRTPReport"), "RTPREP"},
         {ResourceManager.getString("lblPrefBrowserCSModify"), "CSMOD"},
         {ResourceManager.getString("lblPrefBrowserCSChangeStatus"), "CSMODSTAT"},
         {ResourceManager.getString("lblPrefBrowserCSMove"), "CSMOVE"},
         {ResourceManager.getString("lblPrefBrowserCSRename"), "CSRENAME"},
         {ResourceManager.getString("lblPrefBrowserWorkspace"), "WS"},
         {ResourceManager.getString("lblPrefBrowserWSDependencies"), "WSDEP"},
         {ResourceManager.getString("lblPrefBrowserWSBOM"), "WSBOM"},
         {ResourceManager.getString("lblPrefBrowserWSWhereUsed"), "WSWHERE"},
         {ResourceManager.getString("lblPrefBrowserWSInstanceReport"), "WSINSREP"},
         {ResourceManager.getString("lblPrefBrowserWSModify"), "WSMOD"},
         {ResourceManager.getString("lblPrefBrowserWSChangeStatus"), "MODSTAT"}};

      /**
       * Returns a new array of the display names in table order, so changing it leaves the table
       * intact; the combo box lists the browsers in this order.
       */
      static String[] getBrowsers()
      {
         String[] names = new String[BROWSERS.length];
         for (int i = 0; i < names.length; i++)
            names[i] = BROWSERS[i][0];
         return names;
      }

      /**
       * Returns the model name suffix of the browser, or "" for no or an unknown browser.
       */
      public static String getSuffixForBrowser(String browser)
      {
         // Linear search on the display name, where the first equal row wins. For example, the
         // text of lblPrefBrowserUpdate gives "UPDATE", while null or a name not in the table
         // falls through to "".
         for (int i = 0; i < BROWSERS.length; i++)
            if (BROWSERS[i][0].equals(browser))
               return BROWSERS[i][1];
         return "";
      }
   }

   /**
    * The folder chooser of the user data path. Its OK and Cancel end it with status 1 and 2.
    */
   public static class icFolderChooser extends ILDirectoryChooser
   {
      public icFolderChooser(JFrame frame, String path)
      {
         // The chooser gets its own action component model, so its OK and Cancel actions stay
         // apart from the preference page's model.
         super(frame, ResourceManager.getString("lblPrefUserDataPath"), path, new ILActionComponentModel(), null);
         getComponentModel().addAction(new OkAction(this, "ok"));
         getComponentModel().addAction(new CancelAction(this, "cancel"));
      }
   }

   /**
    * The user data path: a text field and a button that browses for the folder. It is kept on
    * this machine, so it is set in the local scope only.
    */
   public static class icDataPathPanel extends ILPanel
   {
      ILTextField m_txtUserPath = null;

      public icDataPathPanel(PreferenceConfigurationsPanel owner)
      {
         super(owner.getComponentModel());
         setLayout(new GridBagLayout());
         String key = "UserDataPath";
         // The text field edits the producer's Document directly, so typing changes the preference
         // model with nothing in between. A model of any other type aborts with
         // IllegalArgumentException.
         Object obj = owner.m_modelProducer.getModel(key);
         if (!(obj instanceof Document))
            throw new IllegalArgumentException();
         m_txtUserPath = new ILTextField((Document)obj, null, 30);
         m_txtUserPath.setActionCommand(key);
         m_txtUserPath.setToolTipText(ResourceManager.getString("lblPrefUserDataPathToolTip"));
         ILButton btnBrowse = new ILButton(ResourceManager.getString("lblPrefBrowse"));
         btnBrowse.addActionListener(new PathBrowseListener(this));

         ILPanel pnlPath = new ILPanel(new BorderLayout(5, 0));
         pnlPath.add(m_txtUserPath, BorderLayout.CENTER);
         pnlPath.add(btnBrowse, BorderLayout.EAST);

         PreferenceEnabledLabel lbl = new PreferenceEnabledLabel(getComponentModel(),
                                          ResourceManager.getString("lblPrefUserDataPath"));
         owner.m_elManager.add(lbl, true, false);
         lbl.connectCallbackComponent(m_txtUserPath);
         lbl.connectEnableNotifyComponent(btnBrowse);
         // Only the label is added to this panel; the text field, the browse button and their
         // panel are handed to the label rather than added here.
         lbl.setEnableNotifyComponent(pnlPath);

         GridBagConstraints gbc = new GridBagConstraints();
         gbc.anchor = GridBagConstraints.NORTHWEST;
         gbc.fill = GridBagConstraints.HORIZONTAL;
         gbc.weightx = 1.0;
         add(lbl, gbc);
      }
   }
}
