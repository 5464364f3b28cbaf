/*
 * Lets the user define named commands, each stored as a file in the commands folder, and lists the
 * ones already there. The constructor builds the controls, then wires one shared button listener
 * that sends each action command to onSave, onDelete, onBrowse or onClose. The nested list model
 * reads the folder when it is created and rereads it after every save, while deleting removes one
 * entry and its file. Selecting a list entry copies its name and key name into the two text fields
 * and enables Delete, and a data listener disables Delete again once the list becomes empty.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.component.ILCommandReference;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILFileChooser;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Custom Launch Editor.  Allows for the creation of custom
 * symbolic commands
 */
public class 
ILCustomLaunchDialog extends ILBaseDialog
                             implements ListSelectionListener
{

  /** Parametrized constructor */
  public                  
  ILCustomLaunchDialog(JFrame parent, String title)
  {
    super(parent, title);

    // The buttons and text fields are created inside buildUI, so it must run before the listeners
    // below are attached or those fields would still be null.
    buildUI();
    
    icButtonListener icl = new icButtonListener();
    m_btnClose.addActionListener(icl);                             
    m_btnSave.addActionListener(icl);
    m_btnDelete.addActionListener(icl);
    m_btnBrowse.addActionListener(icl);

    setFocusTo(m_tfName);
    // Pressing Enter in the dialog activates Close rather than Save.
    getRootPane().setDefaultButton(m_btnClose);
  }


  /** Constructs UI */
  private void
  buildUI()
  {
    Container   c;

    c = getContentPane();
    // The controls panel takes all spare space in the center, while the button column keeps its
    // preferred width on the east side.
    c.setLayout(new BorderLayout(10, 10));
    c.add(createControlsPanel(), BorderLayout.CENTER);
    c.add(createButtonsPanel(), BorderLayout.EAST);
  }
 

  protected ILPanel 
  createControlsPanel()
  {
    JLabel                lbl;
    JLabel                lblCmd;
    ILPanel               pnl;
    GridBagConstraints    gc;

    lbl               = new JLabel(ResourceManager.getString("lblName"));
    m_tfName          = new ILTextField();

    lblCmd            = new JLabel(ResourceManager.getString("lblCommand"));
    m_tfCommand       = new ILTextField(20);
    m_btnBrowse       = new ILButton("...");
    m_btnBrowse.setActionCommand(BROWSE_ACTION);


    // One constraints object is reused for every add, so each setting carries over to later
    // components until it is changed; reordering these blocks changes the layout.
    gc            = new GridBagConstraints();
    gc.insets.right = 10;
    gc.insets.left  = 10;
    gc.anchor     = GridBagConstraints.NORTHWEST;
    pnl           = new ILPanel(new GridBagLayout());

    gc.weightx    = 1.0;
    gc.fill       = GridBagConstraints.HORIZONTAL;
    // REMAINDER ends the row, so the name label, the name field and the command label each sit on
    // a row of their own.
    gc.gridwidth  = GridBagConstraints.REMAINDER;
    gc.insets.top = 10;
    pnl.add(lbl, gc);

    gc.insets.top = 5;
    pnl.add(m_tfName, gc);      

    gc.insets.top = 10;
    pnl.add(lblCmd, gc);      

    // RELATIVE makes the command field the next-to-last cell of its row, leaving the last cell for
    // the browse button.
    gc.gridwidth  = GridBagConstraints.RELATIVE;
    gc.insets.top = 5;
    pnl.add(m_tfCommand, gc);

    // The browse button keeps its natural size and sits flush against the command field, because
    // it gets no extra width and no left inset.
    gc.weightx    = 0.0;
    gc.fill       = GridBagConstraints.NONE;
    gc.insets.left = 0;
    gc.gridwidth  = GridBagConstraints.REMAINDER;
    pnl.add(m_btnBrowse, gc);
    
    lbl                = new JLabel(ResourceManager
                                      .getString("lblCustomCommands"));
    m_lstCommands      = new JList(new icCommandsModel());
    m_lstCommands.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_lstCommands.addListSelectionListener(this);
    // The data listener watches removals and content changes so Delete can be disabled when the
    // list is emptied.
    m_lstCommands.getModel().addListDataListener(new icListDataListener());

    gc.weightx    = 1.0;
    gc.fill       = GridBagConstraints.HORIZONTAL;
    gc.insets.left  = 10;
    gc.insets.top = 10;
    pnl.add(lbl, gc);

    // Only the list gets vertical weight, so it alone grows when the dialog is made taller.
    gc.weighty    = 1.0;
    gc.fill       = GridBagConstraints.BOTH;
    gc.insets.top   = 5;
    gc.insets.bottom = 10;
    pnl.add(new ILScrollPane(m_lstCommands), gc);


    pnl.setBorder(BorderFactory.createEtchedBorder());

    return pnl;
  }


  protected ILPanel
  createButtonsPanel()
  {
    ILPanel   pnl1;
    ILPanel   pnl2;

    m_btnClose = new ILButton(ResourceManager.getString("btnGPClose"));         
    m_btnSave = new ILButton(ResourceManager.getString("btnGPSave"));
    m_btnDelete = new ILButton(ResourceManager.getString("btnGPDelete"));
    // Delete stays disabled until valueChanged sees a selected entry.
    m_btnDelete.setEnabled(false);

    m_btnClose.setActionCommand(CLOSE_ACTION);
    m_btnSave.setActionCommand(SAVE_ACTION);
    m_btnDelete.setActionCommand(DELETE_ACTION);
    
    // Zero rows with one column stacks the buttons vertically at equal size; wrapping them in a
    // centered FlowLayout keeps the column at its preferred height instead of stretching it down
    // the dialog's east edge.
    pnl1 = new ILPanel(new GridLayout(0, 1, 5, 5));
    pnl1.add(m_btnClose);
    pnl1.add(m_btnSave);
    pnl1.add(m_btnDelete);

    pnl2 = new ILPanel(new FlowLayout(FlowLayout.CENTER));
    pnl2.add(pnl1);

    return pnl2;
  }


  /**
   * Invoked when the save button is clicked. Sub-classes may override
   * this method to implement their own additional functionality
   */
  public void
  onSave()
  {
    String              name = m_tfName.getText();
    String              command = m_tfCommand.getText();
    icCommandsModel     model;
    ILCommandReference  ref;

    // Both fields must be non-empty; otherwise nothing is saved and the user only hears a beep.
    if((name.length() > 0) && (command.length() > 0))
    {
      ref     = new ILCommandReference(name, command);                                 
      model   = (icCommandsModel)m_lstCommands.getModel();

      try 
      {
        // Saving writes the reference into the commands folder and then rereads the whole folder,
        // so afterward the list shows what is on disk.
        model.addReference(ref);
      } 
      catch(IOException e) 
      {
        // A failed write is reported in an error box titled with the command's name, and the list
        // is not reloaded.
        ILMessageBox.showMessage(this, e.getMessage(), 
                                 ref.getName(), 
                                 JOptionPane.ERROR_MESSAGE);
      }
    } 
    else 
      Toolkit.getDefaultToolkit().beep();
  }


  /**
   * Invoked when the close button is clicked. Sub-classes may override
   * this method to implement additional functionality
   */      
  public void 
  onClose()
  {
    // Ends the dialog with code 1 without saving anything still typed into the fields.
    endDialog(1);
  }  


  /**
   * Invoked when browse button is clicked
   */
  public void 
  onBrowse()
  {
    ILFileChooser   fileDialog;
    int             result;
    File            f;

    // The chooser opens in the process's working directory each time, not where the last browse
    // ended.
    fileDialog = new ILFileChooser(System.getProperty("user.dir"));                  
    result = fileDialog.showDialog(this, null); 

    // Only a result of 0 fills the command field; any other result leaves it unchanged.
    if(result == 0) 
    {
      if((f = fileDialog.getSelectedFile()) != null) 
      {
        m_tfCommand.setText(f.getPath());
      } 
      else 
      {
        // A confirmed choice without a selected file is reported as an error instead of clearing
        // the field.
        ILMessageBox.showMessage(this, ResourceManager
                                         .getString("errNullFileObject"),
                                 ResourceManager.getString("lblError"), 
                                 JOptionPane.ERROR_MESSAGE);
      }
    }
  }


  /**
   * Called when the user presses the Delete button 
   */
  public void 
  onDelete()
  {
    int                   rc;
    int                   index;
    int                   newIndex;
    icCommandsModel       model;
    ILCommandReference    ref;

    rc = ILMessageBox.askYesNoQuestion(this, 
                                       ResourceManager
                                         .getString("lblDeleteCommandWarning"));
    if(rc == JOptionPane.YES_OPTION) 
    {
      // Delete is enabled by valueChanged only when there is a selected entry, so this index
      // points at an existing element.
      index = m_lstCommands.getSelectedIndex();
      model = (icCommandsModel)m_lstCommands.getModel();
      ref   = (ILCommandReference)model.getElementAt(index);

      if(model.removeReference(ref) == true) 
      {
        // After removal the selection stays at the same position, or moves to the new last entry
        // if the removed one was last. For example, deleting index 2 of three entries gives
        // newIndex 1, so index 1 is selected; deleting the only entry gives newIndex -1 and
        // nothing is selected.
        newIndex = model.size() - 1;

        if(index > newIndex) 
          index = newIndex;

        if(index >= 0)
          m_lstCommands.setSelectedIndex(index);
      } 
      else 
      {
        // removeReference returns false when the entry's file is missing or could not be deleted,
        // and the error box is titled with the entry's name.
        ILMessageBox.showMessage(this, ResourceManager
                                         .getString("errAccessDenied"), 
                                 ref.getName(), JOptionPane.ERROR_MESSAGE);
      }   
    }
  }


  /**
   * Override, from WindowListener interface
   */

  public void 
  windowClosing(WindowEvent e) 
  {
    // Closing the window goes through onClose, so a subclass override applies to both the Close
    // button and the window's close box.
    onClose();
  } 


  public URL
  getHlpUrl()
    throws MalformedURLException
  {
    return ResourceManager.getHlpUrl("hlpLaunchEditor");
  }


  /**
   * Override, from ListSelectionListener
   */ 
  public void
  valueChanged(ListSelectionEvent e)
  {
    ILCommandReference    ref;
    boolean               enableDelete = false;
    String                refName      = "";
    String                refKeyName   = "";

    // Only events from the command list are handled.
    if(m_lstCommands == e.getSource()) 
    {
      ref = (ILCommandReference)m_lstCommands.getSelectedValue();

      // With no selection both fields are set to empty text and Delete is disabled.
      if(ref != null) 
      {
        refName    = ref.getName();
        refKeyName = ref.getKeyName();
        enableDelete = true;
      }

      m_tfName.setText(refName);
      m_tfCommand.setText(refKeyName);
      
      m_btnDelete.setEnabled(enableDelete);
    }
  }
  
  /**
   * Supports the retrieval of commands references from the commands folder.<P>
   * Note: this class is package protected
   */
  static class
  icCommandsModel extends DefaultListModel
                          implements FilenameFilter
  {
    public      
    icCommandsModel()
    {
      // The model is filled from disk as soon as it is created, so the list shows the existing
      // commands when the dialog opens.
      refresh();
    }

    /**
     * Causes the files to be reloaded
     */
    public void
    refresh()
    {
      File          ref           = new File(ILCommandReference
                                                 .getCommandsFolder());
      File          f;
      String[]      str;
      ILCommandReference            cRef;

      // The folder is listed through accept below, so only regular files with valid names are
      // loaded; the old elements are dropped before the new ones are added.
      str = ref.list(this);
      removeAllElements();

      for(int i = 0; i < str.length; i++) {
        f = new File(ref, str[i]);
        try {
          cRef = new ILCommandReference(f);
          addElement(cRef);
        } catch(IOException e) {
          // A file that fails to load is skipped, so one unreadable file does not stop the rest of
          // the list from loading.
          continue;
        }
      }
    }


    protected File
    getFile(ILCommandReference ref)
    {
      String    fileName;
      File      dir;

      // The file name is the reference's name followed directly by its signature, placed inside
      // the commands folder.
      fileName = ref.getName() + ref.getSignature();
      dir      = new File(ILCommandReference.getCommandsFolder());

      return new File(dir, fileName);
    }
    

    public void
    addReference(ILCommandReference ref)
      throws IOException
    {
      File      file;

      file      = getFile(ref);
      ref.save(ILCommandReference.getCommandsFolder());

      refresh();
    }

    
    public boolean
    removeReference(ILCommandReference ref)
    {
      File      file;
      boolean   rc = false;
      
      // True is returned only when the reference was found in the list, its file exists and the
      // delete succeeds.
      if(removeElement(ref) == true) {
        file      = getFile(ref);
        if(file.exists() == true)
          rc      = file.delete();
      }

      return rc;
    }
    

    public boolean
    accept(File dir, String name)
    {
      File      f;
      boolean   rc;

      f = new File(dir, name);
      // Directories and other non-file entries are rejected before the name check.
      if((rc = f.isFile()) == true) {
        rc = ILCommandReference.isFileNameValid(name);
      }
    
      return rc;
    }
  }

  /** Action command for the save button */
  protected final static String       SAVE_ACTION = "save";

  /** Action command for the close button */
  protected final static String       CLOSE_ACTION = "close";

  /** Action command for the delete button */
  protected final static String       DELETE_ACTION = "delete";

  /** Action command for the browse button */
  protected final static String       BROWSE_ACTION = "browse";


  /** Text box where the symbolic name is entered */
  protected ILTextField             m_tfName      = null;

  /** Text box where the command name is entered */                           
  protected ILTextField             m_tfCommand   = null;

  /** List box who lists the current symbolic commands */
  protected JList                   m_lstCommands = null;

  /** Close button */
  protected ILButton                m_btnClose    = null;

  /** Delete button */
  protected ILButton                m_btnDelete   = null;

  /** Save button */
  protected ILButton                m_btnSave     = null;

  /** Browse button */
  protected ILButton                m_btnBrowse   = null;


  /**
   * This class is package protected
   */
  class
  icButtonListener implements ActionListener
  {
    public void
    actionPerformed(ActionEvent e) 
    {
      String              cmd;
      
      cmd = e.getActionCommand();
      
      // Any action command other than save, delete and browse closes the dialog.
      if(cmd.equals(SAVE_ACTION))
        onSave();
      else 
      if(cmd.equals(DELETE_ACTION))
        onDelete();
      else
      if(cmd.equals(BROWSE_ACTION))
        onBrowse();
      else
        onClose();
    }
  }

  

  class
  icListDataListener
    implements ListDataListener
  {
    private void
    anyChange(ListDataEvent e)
    {
      ListModel         lm;
      
      // This only turns Delete off; turning it back on is left to valueChanged when an entry is
      // selected.
      if(m_btnDelete.isEnabled() == true) {
        lm = (ListModel)e.getSource();
        // A list that has just become empty leaves nothing to delete.
        if(lm.getSize() == 0) {
          m_btnDelete.setEnabled(false);
        }
      }
    }

    /**
     * Additions never disable Delete, so nothing is checked here.
     */
    public void
    intervalAdded(ListDataEvent e)
    {
    }

    public void
    intervalRemoved(ListDataEvent e)
    {
      anyChange(e);
    }

    public void
    contentsChanged(ListDataEvent e)
    {
      anyChange(e);
    }
    
  };
  
}
