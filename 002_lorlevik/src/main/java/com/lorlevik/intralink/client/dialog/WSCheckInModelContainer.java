/*
 * Holds the Swing models behind a check-in submission form. These are text documents for the
 * form's name, description and typed folder path, a tree selection model for the chosen folder,
 * toggle models for the check-in options, and two single-selection table models over the browsers
 * passed in. The constructor builds every model and then fills defaults from static Submit
 * getters, first the folder and name, then the options. Views get the live models through the
 * getters, the string accessors read them back, and the setters overwrite them. The
 * maintain-release-level flag is kept as the negation of promote or demote.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;
import com.lorlevik.intralink.component.ILBookmarkFolderModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.Submit;
import com.lorlevik.intralink.ila.WSLILSubmitFormBrowser;
import com.lorlevik.intralink.ila.WSPIBrowser;
import com.lorlevik.intralink.ila.WSSubmitFormBrowser;
import com.lorlevik.intralink.util.ILAuditTrail;

import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class WSCheckInModelContainer {

	private Submit                       m_submitObject;

    private ILBrowserTableModel          m_PIBrowserTableModel;
    private ILBrowserTableModel          m_LILBrowserTableModel;
    
    private PlainDocument                m_sfName;
    private PlainDocument                m_sfDesc;
    private ILBaseTreeSelectionModel     m_sfFolder;
    /**
     * Free-text folder path that getSFFolder prefers over the tree selection whenever it holds
     * non-blank text; this class never writes to it.
     */
    private Document                     m_sfFolderDocument;
    
	private JToggleButton.ToggleButtonModel m_RemoveWorkspaceFlag;
	private JToggleButton.ToggleButtonModel m_CopyLifeCycleAttrFlag;
	private JToggleButton.ToggleButtonModel m_RetainStatusFlag;
    /**
     * Derived flag, selected only when neither promote nor demote is selected; this class attaches
     * no listener, so it is recomputed only in initOptions and setSubmissionFormFlags.
     */
    private JToggleButton.ToggleButtonModel m_MaintainCurrentReleaseLevelFlag;
	private JToggleButton.ToggleButtonModel m_PromoteFlag;
	private JToggleButton.ToggleButtonModel m_DemoteFlag;
    
    
    public WSCheckInModelContainer(WSPIBrowser piBrowser,Submit submitObject, WSLILSubmitFormBrowser lilBrowser) throws ILAppException, ILTableModelException
    {
        m_sfName               = new PlainDocument();
        m_sfDesc               = new PlainDocument();
        m_sfFolderDocument     = new PlainDocument();

        m_RemoveWorkspaceFlag       = new JToggleButton.ToggleButtonModel();

        m_CopyLifeCycleAttrFlag     = new JToggleButton.ToggleButtonModel();

        m_RetainStatusFlag          = new JToggleButton.ToggleButtonModel();
            
        m_MaintainCurrentReleaseLevelFlag = new JToggleButton.ToggleButtonModel();

        m_PromoteFlag               = new JToggleButton.ToggleButtonModel();

        m_DemoteFlag                = new JToggleButton.ToggleButtonModel();
        
        m_submitObject = submitObject;

        // The PI browser backs the SF table model and the LIL browser the second one; each table
        // then allows only one selected row.
        m_PIBrowserTableModel =  new ILBrowserTableModel(piBrowser, "PI");
        m_LILBrowserTableModel = new ILBrowserTableModel(lilBrowser, "FTObjects" );
        m_PIBrowserTableModel.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_LILBrowserTableModel.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        m_sfFolder  = new ILBaseTreeSelectionModel(new ILBookmarkFolderModel(null));
        
		// Defaults are applied only after every model above exists, since both init methods write
		// into them, and folders go before options.
		initFolders();

		initOptions();
    }

    protected void initFolders() throws ILAppException
    {
        // INITIALIZE FIELDS that REQUIRE A DEFAULT VALUE 
			
		// INIT SUBMISSION FORM FOLDER 
		String submissionFormFolder = null;
		submissionFormFolder = Submit.getDefSFFolder();

        // A null or empty default folder clears the tree selection and leaves the name blank;
        // otherwise the default object name goes into the name document and the folder is
        // selected, so a default name appears only when a default folder exists.
        if ( (null == submissionFormFolder) || (0 == submissionFormFolder.length()) )
        {
            m_sfFolder.clearSelection();
        }
        else
        {
            try
            {
                // Inserts at offset 0 of the fresh, empty document; if this throws, the exception
                // is ignored and the name stays empty.
                m_sfName.insertString(0, ObjectInfo.getDefaultName(), null);
            }
            catch (javax.swing.text.BadLocationException blevt)
            {
            }
		
            m_sfFolder.setSelection(GenericTreeNode.eFolder, submissionFormFolder);
        }
	
	}

	protected void initOptions() throws ILAppException
    {
		m_RemoveWorkspaceFlag.setSelected(Submit.getDefRemoveWS());

		m_CopyLifeCycleAttrFlag.setSelected(Submit.getDefCopyLCA());

		m_RetainStatusFlag.setSelected(Submit.getDefRetainStatus());

		m_PromoteFlag.setSelected(Submit.getDefPromote());

		m_DemoteFlag.setSelected(Submit.getDefDemote());

        // Must run after promote and demote are set; for example, defaults promote=true and
        // demote=false give maintain=false, and only both false give true.
        m_MaintainCurrentReleaseLevelFlag.setSelected(  ( ! m_PromoteFlag.isSelected() )  &&  ( ! m_DemoteFlag.isSelected() )  );

    }

    public WSSubmitFormBrowser getSFBrowser() 
    {
        // Casts whatever browser the PI table model holds, so a browser of another type throws
        // ClassCastException here.
        return (WSSubmitFormBrowser)m_PIBrowserTableModel.getBrowser();
    }

    public WSLILSubmitFormBrowser getLILBrowser() 
    {
        return (WSLILSubmitFormBrowser)m_LILBrowserTableModel.getBrowser();
    }

    public Submit getSubmitObj()
    {
        return m_submitObject;
    }

    public ILBrowserTableModel getSFTableModel() 
    {
        return m_PIBrowserTableModel;
    }

    public ILBrowserTableModel getLILTableModel() 
    {
        return m_LILBrowserTableModel;
    }

    public PlainDocument getSFNameMdl() 
    {
        return m_sfName;
    }

    public PlainDocument getSFDescMdl() 
    {
        return m_sfDesc;
    }

    public ILBaseTreeSelectionModel getSFFolderMdl() 
    {
        return m_sfFolder;
    }

    public Document getSFFolderDocument() 
    {
        return m_sfFolderDocument;
    }

    public JToggleButton.ToggleButtonModel getRemoveWSFlag()
    {
        return m_RemoveWorkspaceFlag;
    }

    public JToggleButton.ToggleButtonModel getCopyLifeCycleAttrFlag()
    {
        return m_CopyLifeCycleAttrFlag;
    }

    public JToggleButton.ToggleButtonModel getRetainStatusFlag()
    {
        return m_RetainStatusFlag;
    }
    
    public JToggleButton.ToggleButtonModel getMaintainCurrentReleaseLevelFlag()
    {
        return m_MaintainCurrentReleaseLevelFlag;
    }
    
    public JToggleButton.ToggleButtonModel getPromoteFlag()
    {
        return m_PromoteFlag;
    }
    
    public JToggleButton.ToggleButtonModel getDemoteFlag()
    {
        return m_DemoteFlag;
    }
    
    public boolean isRemoveWorkspace()
    {
        return m_RemoveWorkspaceFlag.isSelected();
    }
    
    public String getSFName()
    {
	    String  sfName;

	    sfName = "";

	    // Reads the whole document and falls back to an empty string when the document is null or
	    // the read fails, so the result is never null.
	    PlainDocument     sfNameDoc = getSFNameMdl();
	    if (sfNameDoc != null)
	    {
	        try
		    {
	            sfName     = sfNameDoc.getText( 0, sfNameDoc.getLength() );
		    }
	        catch ( BadLocationException blexp )
		    {
		    }
	    }
	
	    return sfName;
    }

    public String getSFDesc()
    {
	    String  sfDesc;

	    sfDesc  = "";

	    // Same whole-document read as getSFName, returning an empty string on null or failure.
	    PlainDocument     sfDescDoc = getSFDescMdl();
	    if (sfDescDoc != null)
	    {
	        try
		    {
	            sfDesc          = sfDescDoc.getText( 0, sfDescDoc.getLength() );
		    }
	        catch ( BadLocationException blexp )
		    {
		    }
	    }

	    return sfDesc;
	}

    public String getSFFolder()
    {
        String  sfFolderPath = null;

        try
        {
            // The typed path wins; if it is empty or only whitespace, such as "  ", the text of
            // the tree selection is returned instead.
            sfFolderPath = m_sfFolderDocument.getText( 0, m_sfFolderDocument.getLength() );

            if ( sfFolderPath == null || sfFolderPath.trim().length()==0)
                sfFolderPath = m_sfFolder.getTreeSelectionModelText();

        }
        catch (BadLocationException blexp)
        {
	        // On a read failure the error is posted and null is returned, because the fallback to
	        // the tree selection is skipped.
	        ILAuditTrail.postGlobalError(blexp.getMessage());
        }

        return sfFolderPath;
    }

   public boolean isCopyLifeCycleAttr()
    {
       return m_CopyLifeCycleAttrFlag.isSelected();
    }

    public boolean isRetainStatus()
    {
        return m_RetainStatusFlag.isSelected();
    }
    
    public void setSFinfo(String sfName, String sfDesc, String sfFolder ) throws ILAppException
    {
        // Applied in the order name, description, folder; the folder step changes only the tree
        // selection, not the folder document, so getSFFolder still prefers any non-blank typed
        // path.
        setSFname( sfName);
        setSFdescription( sfDesc);
        setSFfolder( sfFolder);
    }
    
    public void setSFname(String sfName)
    {
        PlainDocument     sfNameDoc = getSFNameMdl();
	    try 
	    {
            // Clears the document and then inserts, so it ends up holding exactly sfName; a
            // failure in either step is ignored, which can leave it empty.
            sfNameDoc.remove( 0, sfNameDoc.getLength() );
            sfNameDoc.insertString( 0, sfName, null );
	    }
	    catch ( BadLocationException blexp )
	    {
	    }
    }
    
    public void setSFdescription(String sfDesc)
    {
        PlainDocument     sfDescDoc = getSFDescMdl();
        
	    try 
	    {
            // Same replace-all as setSFname, applied to the description document.
            sfDescDoc.remove( 0, sfDescDoc.getLength() );
            sfDescDoc.insertString( 0, sfDesc, null );
	    }
	    catch ( BadLocationException blexp )
	    {
	    }
    }

    public void setSFfolder(String sfFolder)
    {
        ILBaseTreeSelectionModel    sfFolderModel;
        sfFolderModel = getSFFolderMdl();
        
	    // Null or empty clears the selection, matching how initFolders treats a missing default
	    // folder.
	    if ( (null == sfFolder) || (0 == sfFolder.length()) )
        {
	        sfFolderModel.clearSelection();
        }
        else
        {
            sfFolderModel.setSelection(GenericTreeNode.eFolder,sfFolder);
        }
    }
    
    public void setSubmissionFormFlags(boolean isRemoveWS, 
            								boolean isCopyLCA, 
											boolean isRetainStatus, 
                							boolean isPromote, 
                							boolean isDemote)
    {
        getRemoveWSFlag().setSelected(isRemoveWS);
        getCopyLifeCycleAttrFlag().setSelected(isCopyLCA);
        getRetainStatusFlag().setSelected(isRetainStatus);
        getPromoteFlag().setSelected(isPromote);
        getDemoteFlag().setSelected(isDemote);
        // Same rule as initOptions: isPromote=false with isDemote=false selects maintain, and
        // either one true deselects it.
        getMaintainCurrentReleaseLevelFlag().setSelected(  ( ! isPromote )  &&  ( ! isDemote )  );
    }
}
