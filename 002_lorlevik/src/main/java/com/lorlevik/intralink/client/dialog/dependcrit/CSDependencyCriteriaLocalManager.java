/*
 * Adds a second combo box of named dependency configurations and an "Advanced" action to the base
 * dependency criteria manager. createModels adds the name model and the Advanced button model, and
 * createPanel passes all models to CSDependencyCriteriaPanel. refillModels and execUpdate keep the
 * selected name and the criteria's configuration in step. Each update of the name model rebuilds
 * its list from the two lists that CSDependencyCriteria.getConfigurationList returns. execAdvanced
 * sends an openWindow event and builds an ILAdvancedCriteriaEventManager whose refresh callback
 * reloads the name list.
 */
package com.lorlevik.intralink.client.dialog.dependcrit;

import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.CSDependencyBrowser;
import com.lorlevik.intralink.ila.CSDependencyCriteria;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptUserAbortException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JOptionPane;

public  class CSDependencyCriteriaLocalManager
   extends     ILDependencyCriteriaLocalManager
{
   /**
    * One command string is shared by the button model, the registered action and the panel's
    * Advanced button.
    */
   public static final String ACTION_ADVANCED = "Advanced";

   protected icComboBoxModel m_cBoxModelDCName;
   protected ButtonModel   m_btnModelAdv;
   protected CSDependencyBrowser m_browser;

   /**
    * Parent window for the Advanced dialog; when it is null, getFrame falls back to the master's
    * window.
    */
   protected Window m_frmParent = null;

   public CSDependencyCriteriaLocalManager(ILEventManager         master,
                                           CSDependencyBrowser browser,
                                           ILActionComponentModel   actCmpModel)
            throws ILAppException
   {
      super(master, browser.getDependencyCriteria(), actCmpModel, true);
      m_browser = browser;
   }

   public ILBaseComboBoxModel getAdvancedComboBoxModel()
   {
      return(m_cBoxModelDCName);
   }

   public ButtonModel getAdvancedButtonModel()
   {
      return(m_btnModelAdv);
   }

   public Component createPanel()
   {
      // The panel binds its controls to these models, so state changes flow through the models and
      // not through the panel.
      return(new CSDependencyCriteriaPanel(m_cBoxModelDCType,
                                           m_cBoxModelDCName,
                                           m_btnModelUpd,
                                           m_btnModelAdv,
                                           m_btnModelDrw,
                                           m_btnModelGen,
                                           m_btnModelIns,
                                           m_btnModelShowLevel,
                                           m_actCmpModel));
   }

   protected void createModels()
   {
      // The base models are created first; the name model then gets the base class's combo box
      // listener, so its changes reach the same handler.
      super.createModels();
      m_cBoxModelDCName = new icComboBoxModel(this);
      m_cBoxModelDCName.addListDataListener(m_cBoxListener);
      m_btnModelAdv = new DefaultButtonModel();
      m_btnModelAdv.setActionCommand(ACTION_ADVANCED);
   }

   /**
    * Refills the models (except of the m_cBoxModelDCType) according
    * to the given depCriteria.
    * @param depCriteria refill all controls from the given <code>depCriteria</code>.
    * @exception ILAppException it the models could not be refilled
    */
   protected void refillModels(DependencyCriteria depCriteria) throws ILAppException
   {
      // A null criteria argument is rejected with IllegalArgumentException, not ignored.
      if (null != depCriteria)
      {
         super.refillModels(depCriteria);

         // The cast assumes the criteria passed in is a CSDependencyCriteria.
         String sName= ((CSDependencyCriteria)depCriteria).getConfigurationName();

         // update reloads the list and selects sName, or the first entry when sName is not in the
         // list.
         m_cBoxModelDCName.update(sName);
      }
      else
      {
         throw new IllegalArgumentException(ResourceManager.getString("errNullDepCriteria"));
      }
   }

   protected void addActions()
   {
      super.addActions();
      // Registering the action lets the component model bind it to the Advanced button by its
      // ACTION_ADVANCED name.
      m_actCmpModel.addAction(new icActionAdvanced(this));
   }
   /**
    * Gets the list of implemented dependency configurations.
    * If the lists cannot be read, the lines of the error message are returned instead.
    * @return a list of implemented dependency configurations
    */
   protected static String[] getDepConfigurationList()
   {
      // Entries from getConfigurationList(true) come first, followed by those from
      // getConfigurationList(false), and a null list counts as empty. For example, lists of 2 and
      // 3 entries give 5, with the first list at indexes 0 and 1.
      String[]     listDepConf = null;
      String[]    listDepConfProv = null;
      String[]    listDepConfSys = null;
      int          lenProv     = 0;
      int          lenSys      = 0;

      try
      {
         listDepConfProv = CSDependencyCriteria.getConfigurationList(true);
         listDepConfSys = CSDependencyCriteria.getConfigurationList(false);
         lenProv =(listDepConfProv != null)? listDepConfProv.length : 0;
         lenSys =(listDepConfSys !=null)? listDepConfSys.length : 0;
         listDepConf = new String[lenProv + lenSys];
         int idx = 0;
         for (int i = 0; i < lenProv; i++)
         {
            listDepConf[idx++] = listDepConfProv[i];
         }
         for (int i = 0; i <lenSys; i++)
         {
            listDepConf[idx++] = listDepConfSys[i];
         }
      }
      catch(ILAppException ex)
      {
         // On failure the exception message is split at newlines and becomes the list, so a
         // two-line error shows as two combo box entries.
         StringTokenizer stokMessage = new StringTokenizer(ex.getMessage(),"\n");
         int idx = 0;
         listDepConf = new String[stokMessage.countTokens()];
         while(stokMessage.hasMoreTokens())
         {
            listDepConf[idx++] = stokMessage.nextToken();
         }
      }
      return listDepConf;
   }



   /**
    * Set the Window to be used for the Advanced Dialog
    */

   public void setFrame(Window parent)
   {
        m_frmParent = parent;
   }

   /**
    * Get the Window that  is used for the Advance Dialog.
    */
   public Window getFrame()
   {
        if(m_frmParent != null)
            return m_frmParent;
        else
            return getMaster().getWindow();
   }

   protected void onAdvanced()
   {
        int number = 0;
        try
        {
            // Passing true makes execAdvanced build and show the dialog.
            execAdvanced(true);
        }
        catch(Exception ex)
        {
           // Any exception from the Advanced path is reported in an error box with no parent
           // window.
           ILMessageBox.showMessage(null
                                 ,ex.getMessage()
                                 ,ResourceManager.getString("lblError")
                                 ,JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Executes the Advanced Dialog of the Dependencies
     * @param useFrame   load the Dialog optionally in a separate Frame (TRUE)
     *                   or just load the data and do not show an Dialog (FALSE).
     */

    public void execAdvanced(boolean useFrame) throws ILAppException
    {
        ILEventManager master = getMaster();
        if(master != null)
        {
            String[] args = new String[]{"ModifyRelationship", "", ""};
            // The openWindow event is sent to the master before the advanced manager is created.
            master.eventPerformed(new ILEvent("openWindow",  args, this, true));


            // After the advanced window changes data, the name list is reloaded and keeps its
            // current selection if that name is still present.
            ActionListener refreshListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent e )
                {
                    m_cBoxModelDCName.update();
                }
            };
            ILAdvancedCriteriaEventManager am = new ILAdvancedCriteriaEventManager(m_browser, refreshListener);


            // With false, the manager is built but no dialog is created or shown.
            if(useFrame)
            {
                am.createDialog(getFrame());
                // read the data and display the dialog
                am.showWindow();
            }
        }
        else
        {
            // Without a master, nothing is opened and an ILAppException is thrown.
            throw new ILAppException(ResourceManager.getString("errApplicationErrorTitle"));
        }
    }

   public void updateDependents(String oid, String depOptionName, Integer levelDepth)
      throws ILScriptException, ILScriptUserAbortException
   {
      // The name combo box is set to the requested option before the base class runs the update.
      m_cBoxModelDCName.setSelectedItem(depOptionName);
      super.updateDependents(oid, depOptionName, levelDepth);
   }

   protected void execUpdate() throws ILAppException
   {
      super.execUpdate();
      // After the base update, the name selected in the combo box is applied to the criteria.
      m_depCriteria.setConfigByName((String)m_cBoxModelDCName.getSelectedItem());
   }

   /**
    * Combo box model whose entries always come from getDepConfigurationList.
    */
   static class icComboBoxModel extends ILBaseComboBoxModel
   {
      private final CSDependencyCriteriaLocalManager owner;

      icComboBoxModel(CSDependencyCriteriaLocalManager owner)
      {
         this(owner, (Object[])null);
      }


      icComboBoxModel(CSDependencyCriteriaLocalManager owner, Object[] items)
      {
         super(items);
         this.owner = owner;
         // The panel uses this name as the resource key for the label above the name combo box.
         setName("lblMembersOptions");
      }

      public void update(String sName)
      {
         // Clearing before adding keeps entries from an earlier load out of the rebuilt list.
         removeAllObjects();
         add(getDepConfigurationList());
         if (hasItem(sName))
         {
             setSelectedItem(sName);
         }
         else
         {
             // take the first entry;
             setSelectedItemAt(0);
         }
      }

      public void update()
      {
         // Reloads the list and tries to keep the entry that is currently selected.
         update((String)getSelectedItem());
      }
   }

   public  void openWindowModifyRelationship(String oid, String dpName)
          throws ILScriptException
   {
      try
      {
         // In graphic mode the dialog is shown; otherwise only the event is sent and the manager
         // is built.
         boolean inGraphic = getMaster().inGraphicMode();
         execAdvanced(inGraphic);
      }
      catch(Exception ex)
      {
         // Any failure is rethrown as an ILScriptException with the same message.
         throw new ILScriptException(ex.getMessage());
      }
   }


   /**
    * Action registered under ACTION_ADVANCED; triggering it calls the owner's onAdvanced.
    */
   static class icActionAdvanced extends ILAction
   {
      private final CSDependencyCriteriaLocalManager owner;

      icActionAdvanced(CSDependencyCriteriaLocalManager owner)
      {
         super(ACTION_ADVANCED);
         this.owner = owner;
         putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblAdvanced"));
         setEnabled(true);
      }

      public void actionPerformed(ActionEvent ev)
      {
         owner.onAdvanced();
      }
   }
}
