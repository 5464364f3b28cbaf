/*
 * Builds a read-only panel of five labelled text fields for an RTP: folder, action, status,
 * overrider and overrider comment. Each field is bound to a document owned by
 * CSRTPInfoViewerLocalEventManager, so text that manager writes into its documents shows up here
 * without the viewer touching the fields. layoutSpecAttr adds the fields made by
 * createSpecAttrControls, so the controls must exist before layout runs.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.ILBaseInfoViewerLocalEventManager;
import com.lorlevik.intralink.component.ILNewBaseInfoViewer;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * This class handles displaying all RTP specific info
 */
public class CSRTPInfoViewer extends ILNewBaseInfoViewer
{			

	/**Text field for displaying the RTP folder name*/
	protected ILTextField m_tfFolder; 	
	/**Text field for displaying the RTP action name*/		
	protected ILTextField m_tfAction;		

	/**Text field for displaying the RTP status name*/ 		
	protected ILTextField m_tfStatus;		 

	/**Text field for displaying the overrider name*/		
	protected ILTextField m_tfOverrider;	

	/** Text field for displaying the overrider's comment. */
	protected ILTextField m_tfOverriderComment;	


		
	/**
	 * Requiring the RTP manager type here is what lets createSpecAttrControls cast its argument,
	 * as long as it is handed this same manager.
	 */
	public CSRTPInfoViewer( CSRTPInfoViewerLocalEventManager localEM)
	{
		super(localEM);
	}	
	
	protected void createSpecAttrControls(ILBaseInfoViewerLocalEventManager localEM) 
	{
		m_tfFolder = new ILTextField();
		// The field shares the manager's document rather than copying its text, so later updates
		// to the document appear in the field.
		m_tfFolder.setDocument(((CSRTPInfoViewerLocalEventManager)localEM).getFolderDocument());
		// Every field is read-only; its content comes only from the manager's documents.
		m_tfFolder.setEditable(false);	
		
		m_tfAction = new ILTextField();
		m_tfAction.setDocument(((CSRTPInfoViewerLocalEventManager)localEM).getActionDocument());
		m_tfAction.setEditable(false);
	
		m_tfStatus = new ILTextField();
		m_tfStatus.setDocument(((CSRTPInfoViewerLocalEventManager)localEM).getStatusDocument());
		m_tfStatus.setEditable(false);
		
		m_tfOverrider = new ILTextField();
		m_tfOverrider.setDocument(((CSRTPInfoViewerLocalEventManager)localEM).getOverriderDocument());
		m_tfOverrider.setEditable(false);
		
		m_tfOverriderComment = new ILTextField();
		m_tfOverriderComment.setDocument(((CSRTPInfoViewerLocalEventManager)localEM).getOverriderCommentDocument());
		m_tfOverriderComment.setEditable(false);
		// A 100x100 preferred size gives the comment field more height than the one-line fields;
		// with weighty 0 it keeps that height rather than growing.
		m_tfOverriderComment.setPreferredSize( new Dimension( 100, 100 ));
				
	}
	
	
	/**
	 *  Create and layout the RTP specific Info Viewer
	 *  	|	Folder				 JTextField		 	|	 
	 *  	|	Action				 JTextField			|
	 * 		|	Status				 JTextField			|
	 * 		|	Overrider			 JTextField			|
	 * 		|	Overrider's Comment	 <big white space>	|
	 */
	protected Component layoutSpecAttr() 
	{
		ILPanel panel =  new ILPanel(new GridBagLayout());
		
		JLabel lblFolder = new JLabel(ResourceManager.getString("lblFolderName"));
		JLabel lblAction = new JLabel(ResourceManager.getString("lblActionName"));
		JLabel lblStatus = new JLabel(ResourceManager.getString("lblStatusName"));
		JLabel lblOverrider = new JLabel(ResourceManager.getString("lblOverriderName"));
		JLabel lblOverriderComment = new JLabel(ResourceManager.getString("lblOverriderCommentName"));

		GridBagConstraints gbcText = new GridBagConstraints();
		GridBagConstraints gbcLabel = new GridBagConstraints ();
		
		// The label insets mirror the text insets: 8 px at the outer edges and 4 px on each side
		// of the label-field gap.
		gbcLabel.insets = new Insets (4, 8, 4, 4);
		gbcLabel.weightx = 0;
		gbcLabel.weighty = 0;
		gbcLabel.fill = GridBagConstraints.NONE;
		// EAST anchoring right-aligns each label against its field.
		gbcLabel.anchor = GridBagConstraints.EAST;
				
		gbcText.insets = new Insets (4, 4, 4, 8);
		// Only text fields get horizontal weight, so the field column takes all extra width and
		// the label column keeps its natural width.
		gbcText.weightx = 1;
		gbcText.weighty = 0;
		gbcText.fill = GridBagConstraints.HORIZONTAL;
		// REMAINDER ends the row after each field, which is why each label-field pair below lands
		// on its own row in the order added.
		gbcText.gridwidth = GridBagConstraints.REMAINDER;
		
		panel.add (lblFolder, gbcLabel);
		panel.add (m_tfFolder, gbcText);	
			
		panel.add (lblAction, gbcLabel);
		panel.add (m_tfAction, gbcText);	
		
		panel.add (lblStatus, gbcLabel);
		panel.add (m_tfStatus, gbcText);	
	
		panel.add (lblOverrider, gbcLabel);
		panel.add (m_tfOverrider, gbcText);	

		panel.add (lblOverriderComment, gbcLabel);
		panel.add (m_tfOverriderComment, gbcText);	
	 
		return (panel);		
	}
}
