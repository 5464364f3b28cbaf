/*
 * Builds a fixed reports menu. The constructor hands the menu support to ILMenu and then calls
 * addCSItems. addCSItems attaches three submenus and seven top-level items in the order written,
 * and that order is the order on screen. Each entry is a fresh ILMenuItem carrying an action
 * command string that identifies its action, plus a key string passed to addMenuItem. Two report
 * items also get Ctrl shortcuts.
 */
package com.lorlevik.intralink.client.cs;

import com.lorlevik.intralink.component.ILMenu;
import com.lorlevik.intralink.component.ILMenuItem;
import com.lorlevik.intralink.component.ILMenuSupport;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class CSReportMenu extends ILMenu
{
   //**************
   //*  Methods   *
   //**************

   public CSReportMenu(ILMenuSupport mnuSupport)
   {
      // addCSItems builds its submenus from the inherited mnuSupport, so it has to run after this
      // superclass call.
      super(mnuSupport);

      addCSItems();
   }

   /**
    * This runs from the constructor, so a subclass override executes before that subclass's own
    * field initializers have run.
    */
   protected void addCSItems()
   {
      // Report Relationships...
      ILMenu mnRep = new ILMenu(mnuSupport);
      // Each submenu is attached first and filled afterwards. Key strings such as mnCSBReport and
      // mnCSBGraph repeat across submenus.
      addMenu(this, mnRep, "mnCSBRelationships");
      {
         ILMenuItem mnItm = new ILMenuItem();
         mnItm.setActionCommand("CSBaseFrameReportRelationships");
         // Ctrl+D reaches the relationships report directly; the graph item beside it has no
         // shortcut.
         mnItm.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
         addMenuItem(mnRep, mnItm, "mnCSBReport");

         // A new item is made for every entry, because a Swing component can sit in only one
         // container; only the variable is reused.
         mnItm = new ILMenuItem();
         mnItm.setActionCommand("CSBaseFrameDependencyGraph");
         addMenuItem(mnRep, mnItm, "mnCSBGraph");
      }

      // Report Bill Of Materials...
      mnRep = new ILMenu(mnuSupport);
      // mnRep now refers to the BOM submenu; the relationships submenu stays attached to this
      // menu.
      addMenu(this, mnRep, "mnCSBBOM");
      {
          ILMenuItem mnItm = new ILMenuItem();
          mnItm.setActionCommand("CSBaseFrameReportBOM");
          // Ctrl+B reaches the BOM report directly.
          mnItm.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.CTRL_MASK));
          addMenuItem(mnRep, mnItm, "mnCSBReport");

          mnItm = new ILMenuItem();
          mnItm.setActionCommand("CSBaseFrameBOMGraph");
          addMenuItem(mnRep, mnItm, "mnCSBGraph");

          mnItm = new ILMenuItem();
          mnItm.setActionCommand("CSBaseFrameReportBOMIndent");
          addMenuItem(mnRep, mnItm, "mnCSBStructure");
      }

      // Report Where Used...
      {
         ILMenuItem mnItm = new ILMenuItem();
         mnItm.setActionCommand("CSBaseFrameReportWhereUsed");
         // This item is added to this menu itself, so it appears as a plain entry between the BOM
         // and instances submenus.
         addMenuItem(this, mnItm, "mnCSBReportWhereUsed");
      }

      // Report RTP...
      {
         ILMenuItem mnItm = new ILMenuItem();
         mnItm.setActionCommand("CSBaseFrameReportRTP");
         addMenuItem(this, mnItm, "mnCSBReportRTP");
      }

      // Report Instances...
      mnRep = new ILMenu(mnuSupport);
      addMenu(this, mnRep, "mnCSBReportInstance");
      {
          ILMenuItem mnItm = new ILMenuItem();
          mnItm.setActionCommand("CSBaseFrameReportInstance");
          addMenuItem(mnRep, mnItm, "mnCSBReport");

          mnItm = new ILMenuItem();
          mnItm.setActionCommand("CSBaseFrameReportInstanceIndent");
          addMenuItem(mnRep, mnItm, "mnCSBStructure");
      }

      // Report Ext Simp Rep...
      {
         ILMenuItem mnItm = new ILMenuItem();
         mnItm.setActionCommand("CSBaseFrameReportExtSimpRep");
         addMenuItem(this, mnItm, "mnCSExtSimpRep");
      }

      // Report Model Structure...
      {
          ILMenuItem mnItm = new ILMenuItem();
          mnItm.setActionCommand("CSBaseFrameReportModelStruct");
          addMenuItem(this, mnItm, "mnCSModelStruct");
      }
      
      // View Baselines
      {
          ILMenuItem mnItm = new ILMenuItem();
          mnItm.setActionCommand("CSFrameReportBaselines");
          addMenuItem(this, mnItm, "mnCSBReportBaselines");
      }

      // Authorization (report)
      {
         ILMenuItem mnItm = new ILMenuItem();
         mnItm.setActionCommand("CSFrameReportAuthorization");
         addMenuItem(this, mnItm, "mnCSBReportAuthorization");
      }

      // Object History (report)
      {
         ILMenuItem mnItm = new ILMenuItem();
         mnItm.setActionCommand("CSFrameReportObjectHistory");
         addMenuItem(this, mnItm, "mnCSBReportObjectHistory");
      }
   }



}
