/*
 * Lets the user pick a report output file in a directory and the output options, kept as a bit
 * mask: 1 text, 2 HTML, 4 show-in-browser, 8 log file, 0x10 XML. The constructors store the
 * initial mask and build the controls from it; each option control reports changes to
 * stateChanged, which updates the mask and rewrites the file name's extension to match. OK stores
 * the final mask, which callers read with getAdapterState along with getSelectedFile.
 */
package com.lorlevik.intralink.dialog;

import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILRadioButton;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
  This class is used to save reports server adapter current state
*/

public final class ILReportAdapterFileChooser extends ILBaseDialog
	implements FilenameFilter, ActionListener, ChangeListener
{
	ILRadioButton m_outtxt;
	ILRadioButton m_outhtml;
	ILRadioButton m_outxml;
	ILCheckBox 	  m_showhtml;
	ILCheckBox	  m_logfile;
	ILComboBox	  m_FilesComboBox;
	JButton		  m_Ok;
	/**
	 * Option bit mask; read by the create helpers, so buildUI must set it before creating any
	 * option control.
	 */
	int			  m_state;
	String		  m_root_path;

	//consturctors
	public ILReportAdapterFileChooser(Frame parent, String root_path, String report_name, int state)
	{
		super(parent, ResourceManager.getString("lblChoosePrintFileTitle")); //$NON-NLS-1$
		buildUI(root_path, report_name, state);
	}

	public ILReportAdapterFileChooser(JDialog parent, String root_path, String report_name, int state)
	{
		super(parent, ResourceManager.getString("lblChoosePrintFileTitle")); //$NON-NLS-1$
		buildUI(root_path, report_name, state);
	}

	public int getAdapterState()
	{
		return m_state;
	}

	//my private ones
	private ILCheckBox createCheckBox(String text_id, int state)
	{
		// Selected only when every bit of the given mask is set in m_state.
		return new ILCheckBox(ResourceManager.getString(text_id),
							  (m_state & state) == state);

	}
	
	private ILRadioButton createRadioButton(String text_id, int state)
	{
		return new ILRadioButton(ResourceManager.getString(text_id),
							  (m_state & state) == state);

	}

	//layouting
	private void buildUI(String root_path, String report_name, int state)
	{
		m_state = state;
		m_root_path = root_path;
		File dir = new File(root_path);
		// Only names accepted by accept (report extensions) are listed; list() returns null if the
		// path is not a readable directory, which leaves the combo empty.
		String[] list = dir.list(this);
		if(null == list)
		{
			m_FilesComboBox = new ILComboBox();
		}
		else
		{
			m_FilesComboBox = new ILComboBox(list);
		}
		m_FilesComboBox.setEditable(true);
		// The combo is editable, so report_name is shown even when it is not among the listed
		// files.
		m_FilesComboBox.setSelectedItem(report_name);
		

		Container cp = getContentPane();
		cp.setLayout(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.anchor = GridBagConstraints.NORTHWEST;
		// REMAINDER ends the row; gridwidth 1 below puts the next controls side by side, giving
		// rows of HTML and show-in-browser, then XML, text and log file.
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.weighty = 0;
		gc.weightx = 10;
		gc.fill = GridBagConstraints.BOTH;
		gc.insets = new Insets(5,10,5,10);
		cp.add(new JLabel(ResourceManager.getString("lblChoosePrintFile")), gc); //$NON-NLS-1$
		cp.add(m_FilesComboBox, gc);

		m_outhtml = createRadioButton("lblGenereteHTML",2); //$NON-NLS-1$
		gc.gridwidth = 1;
		cp.add(m_outhtml, gc);
		m_outhtml.addChangeListener(this);

		m_showhtml = createCheckBox("lblChoosePrintFileShowIE",4); //$NON-NLS-1$
		gc.gridwidth = GridBagConstraints.REMAINDER;
		cp.add(m_showhtml, gc);
		m_showhtml.addChangeListener(this);

		m_outxml = createRadioButton("lblGenereteXML", 0x10); //$NON-NLS-1$
		gc.gridwidth = 1;
		cp.add(m_outxml, gc);
		m_outxml.addChangeListener(this);

		m_outtxt = createRadioButton("lblGenereteTXT",1); //$NON-NLS-1$
		cp.add(m_outtxt, gc);
		m_outtxt.addChangeListener(this);

		m_logfile = createCheckBox("lblGenereteLog",8);  //$NON-NLS-1$
		gc.gridwidth = GridBagConstraints.REMAINDER;
		cp.add(m_logfile, gc);
		m_logfile.addChangeListener(this);

		// Only the three format buttons are grouped, so exactly one format is exclusive while the
		// two check boxes toggle freely.
		ButtonGroup bg = new ButtonGroup();
		bg.add(m_outtxt);
		bg.add(m_outhtml);
		bg.add(m_outxml);

		JPanel buttonPanel = new JPanel(new GridLayout(1, 0, 10, 10));
		JButton okButton = new JButton(ResourceManager.getString("btnGPOK")); //$NON-NLS-1$
		m_Ok = okButton;
		okButton.setActionCommand("ok"); //$NON-NLS-1$
		okButton.addActionListener(this);
		buttonPanel.add(okButton);
		getRootPane().setDefaultButton(okButton);
		setFocusTo(m_FilesComboBox);

		JButton cancelButton = new JButton(ResourceManager.getString("btnGPCancel")); //$NON-NLS-1$
		cancelButton.setActionCommand("cancel"); //$NON-NLS-1$
		cancelButton.addActionListener(this);
		buttonPanel.add(cancelButton);
		gc.fill = GridBagConstraints.NONE;
		gc.anchor = GridBagConstraints.SOUTH;
		gc.weightx = 0;
		gc.weighty = 10;

		cp.add(buttonPanel, gc);
	}

	public final String getSelectedFile()
	{
		return (String) m_FilesComboBox.getSelectedItem();
	}

	private final int getHTMLStatus()
	{
		int flags = 0;
		if(m_outtxt.isSelected())
		{
			flags |= 1;
		}
		if(m_outhtml.isSelected())
		{
			flags |= 2;
		}
		if(m_outxml.isSelected())
		{
			flags |= 0x10;
		}
		if(m_showhtml.isSelected())
		{
			flags |= 4;
		}
		if(m_logfile.isSelected())
		{
			flags |= 8;
		}
		return flags;
	}

	/**
	 * State changing listener for checkboxes 
	 */ 
	public void stateChanged(ChangeEvent e)
	{
		int state = getHTMLStatus();
		// Bit 4 is left out, so toggling show-in-browser alone neither renames the file nor
		// updates m_state; its bit is picked up only on OK.
		int bitmask = 1 /*TXT*/|2/*HTML*/|16/*XML*/|8 /*Logfile*/;
		// Change events also fire for presses and rollovers; comparing against the stored mask
		// limits renaming to real option changes.
		if (((state & bitmask) != (m_state & bitmask)))
		{
			//skip renaming the file when the log file option was just turned on
			if (!((m_state & 8) != 8 && (state & 8) == 8))
			{
				m_state = state;
				String name = getSelectedFile();
				// Strips the extension only when a dot follows the first character: "report.txt"
				// becomes "report", while ".txt" is kept whole and becomes ".txt.xml".
				int ext_pos = name.lastIndexOf('.');
				if(ext_pos > 0)
				{
					name = name.substring(0, ext_pos);
				}
				// XML wins over HTML, HTML over log file, otherwise text; e.g. log on with text
				// selected gives ".qcr".
				String ext = (m_outxml.isSelected() ? ".xml": //$NON-NLS-1$
						(m_outhtml.isSelected() ? ".html": //$NON-NLS-1$
						(m_logfile.isSelected() ? ".qcr":".txt"))); //$NON-NLS-1$ //$NON-NLS-2$
				// The path is plain concatenation, so the name is looked up inside the directory
				// only when m_root_path ends with a separator.
				File f = new File(m_root_path + name +ext);
				if(f.exists())
				{
					StringBuffer sb = new StringBuffer(512);
					int i = 1;
					// Finds the first free numbered name: if report.xml exists, tries
					// report_1.xml, report_2.xml and so on, keeping only the file name part.
					for(; i < Integer.MAX_VALUE; ++i)
					{
						sb.setLength(0);
						sb.append(m_root_path).append(name).append('_').append(i).append(ext);
						f = new File(sb.toString());
						if(!f.exists())
						{
							name = f.getName();
							break;
						}
					}
				}
				else
				{
					name = name + ext;
				}
				m_FilesComboBox.setSelectedItem(name);
			}
			else
			{
				// Turning the log file on just records the mask, so the current name keeps its
				// extension.
				m_state = state;
			}
		}
	}

	//FilenameFilter interface implementation
	public boolean accept(File dir, String name) {
		// Matches by suffix only, so case matters and a directory with such a suffix is also
		// listed.
		if(name.endsWith(".html") || //$NON-NLS-1$
			   name.endsWith(".xml") || //$NON-NLS-1$
			   name.endsWith(".txt") || //$NON-NLS-1$
			   name.endsWith(".qcr")) //$NON-NLS-1$
		{
			return true;
		}
		return false;
	}

	//ActionListener interface implementation
	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand() == "ok") //$NON-NLS-1$
		{
			endDialog(DS_OK);
			// Reads the controls after endDialog; after Cancel, getAdapterState returns whatever
			// mask stateChanged last stored.
			m_state = getHTMLStatus();
		}
		else if (e.getActionCommand() == "cancel") //$NON-NLS-1$
		{
			endDialog(DS_CANCEL);
		}
	}

    /**
     Get the component's help URL
     @return the help pages help url
     */
    public URL getHlpUrl() throws MalformedURLException
    {
        return ResourceManager.getHlpUrl(
            "hlpReportAdapter"); //$NON-NLS-1$
    }
}
