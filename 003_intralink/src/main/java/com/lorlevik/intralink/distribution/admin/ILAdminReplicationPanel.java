/*
 * Builds an admin panel in a BorderLayout with two parts. An etched strip at the north shows a
 * caption and a read-only text field bound to the caller's element-title document. An
 * ILReplicationAuthPanel, built from the component model and the auth table model, fills the
 * centre. Because the field shares the caller's PlainDocument, any change the caller makes to that
 * document shows up in the field with no further call here.
 */
package com.lorlevik.intralink.distribution.admin;

import com.lorlevik.intralink.client.admin.ILAdminPanel;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ilda.CSElementObjectInfo;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.text.PlainDocument;

public class ILAdminReplicationPanel extends ILAdminPanel
{
  public static final  String ACTION_NEWELEMENT       = "ANewElement";
  public static final  String ACTION_MOVEELEMENT      = "AMoveElement";
  public static final  String ACTION_MODIFYELEMENT    = "AModifyElement";
  public static final  String ACTION_DELETEELEMENT    = "ADeleteElement";

  protected static final int CLUSTER_COL_INDEX = 0;
    
  public ILAdminReplicationPanel( CSElementObjectInfo parent, 
                                  ActionListener listener,
                                  ILActionComponentModel acm,
                                  ILElementTreeModel treeModel,
                                  ILElementAttribTableModel attribTableModel,
                                  ILElementAuthTableModel authTableModel,
                                  PlainDocument clusterCoreDocument,
                                  PlainDocument elementNameDocument,
                                  PlainDocument elementTitleDocument)
  {
    super(acm);
    
    createMainPanel( parent,
                     attribTableModel,
                     authTableModel,
                     clusterCoreDocument,
                     elementNameDocument,
                     elementTitleDocument );
  }
  
  protected void createMainPanel( CSElementObjectInfo rootElement, 
                                  ILElementAttribTableModel attribTableModel,
                                  ILElementAuthTableModel authTableModel,
                                  PlainDocument clusterCoreDocument,  
                                  PlainDocument elementNameDocument,
                                  PlainDocument elementTitleDocument)
  {
    // Leaves a 5-pixel gap horizontally and vertically between the north strip and the centre
    // panel.
    setLayout( new BorderLayout( 5, 5 ));
      
    ILPanel eltNamesPanel = new ILPanel( new GridBagLayout() );
    eltNamesPanel.setBorder(BorderFactory.createEtchedBorder());
    GridBagConstraints c = new GridBagConstraints();
    // The same constraints object is reused for both components. GridBagLayout copies the
    // constraints on each add, so changing fill and weightx between adds affects only later
    // components.
    c.insets = new Insets( 10, 10, 10, 10 );
    
    JLabel title = new JLabel( ResourceManager.getString( "lblDistCheckoutWindowTitle" ));
    eltNamesPanel.add(title, c);
    
    // The field displays the shared title document and cannot be edited, so its text changes only
    // when the caller updates that document.
    ILTextField titleTextField = new ILTextField(elementTitleDocument, null, 0);
    titleTextField.setEditable( false );
    // Horizontal fill with weightx 1 gives the field all spare width in the strip, while the
    // caption label keeps its preferred size.
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    eltNamesPanel.add( titleTextField, c );

    // Restores the defaults, so any component added after the title field would not inherit its
    // stretching.
    c.weightx = 0;
    c.fill = GridBagConstraints.NONE;
    
    // At the north, the strip gets its preferred height and the full width of the panel.
    add(eltNamesPanel, BorderLayout.NORTH );
    
    // Auth panel    
    ILReplicationAuthPanel authPanel = new ILReplicationAuthPanel( getComponentModel(), authTableModel );
    // The centre takes all remaining space, so the auth table grows and shrinks with the window.
    add(authPanel, BorderLayout.CENTER );
        
  }//eo createMainPanel
 
}//eo class
