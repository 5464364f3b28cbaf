package com.lorlevik.intralink.dialog;

import com.lorlevik.intralink.component.ILPVCViewerPanel;
import com.lorlevik.intralink.component.ILViewerPanel;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SingleSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
  Dialog class to display modeling drawing view representation
*/
public class ILObjectImageDialog extends ILBaseDialog implements
		ActionListener, ChangeListener
{
	protected static final String VIEWER = "viewer";
	protected static final String ERROR = "error";

	protected static final String CLOSE = "close";
	protected static final String LOAD = "load";

	protected ILViewerPanel m_imgPicture; // viewer
	protected PlainDocument m_docUpdateWarning = new
                                                PlainDocument();
	/**
	 * Offset where the fixed info text ends. Everything after it in m_docUpdateWarning is the
	 * replaceable dependents warning.
	 */
	protected int m_position = 0; // offset to insert UpdateWarning string at

    /**
     Create a new object image dialog.
     @param parent Frame of dialog;
     @param title Title of dialog;
     @param iObj Object to display image of;
     @param initialPage Start page of viewer or null
     */
	public ILObjectImageDialog(JFrame parent, String title, ObjectInfo iObj,
		Integer initialPage)
	{
		super(parent, title);
		buildUI(iObj, initialPage);
	}

    /**
     Build the dialog contents.
     @param iObj Object to display image of
     @param initialPage Start page of viewer or null
     */
	protected void buildUI(ObjectInfo iObj, Integer initialPage)
	{
		/* get the preferred size of the panel/dialog.
		 * visible spec: 7/8 of the screen's width and height
		 */
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension s = tk.getScreenSize();
		// Example: a 1920x1080 screen gives a preferred size of 1680x945. The integer division
		// truncates.
		Dimension d = new Dimension(s.width * 7 / 8, s.height * 7 / 8);

		JRootPane rootPane = getRootPane();
		rootPane.setPreferredSize(d);

		Container cp = getContentPane();
		cp.setLayout(new BorderLayout(5, 5));
		cp.add(createImagePanel(iObj, initialPage), BorderLayout.CENTER);
		// Must run after createImagePanel, because getPageModel reads m_imgPicture, which is only
		// assigned there.
		cp.add(createButtonPanel(getPageModel()), BorderLayout.SOUTH);
	}

	protected Component createButtonPanel(ComboBoxModel pageModel)
	{
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		// Cells fill row by row: Shaded, Wireframe and the page selector on top, then No Hidden
		// Line, Hidden Line and Close below. Reordering the add calls moves the buttons.
		JPanel panel = new JPanel(new GridLayout(2, 3, 5, 5));
		JButton b;

		b = new JButton(ResourceManager.getString("lblShaded"));
        b.setActionCommand("PVC_RENDERSTYLE_SHADE");
		b.addActionListener(this);
		panel.add(b);

		b = new JButton(ResourceManager.getString("lblWireframe"));
        b.setActionCommand("PVC_RENDERSTYLE_WIREFRAME");
		b.addActionListener(this);
		panel.add(b);

		panel.add(new icGotoPagePanel(pageModel));

		b = new JButton(ResourceManager.getString("lblNoHiddenLine"));
        b.setActionCommand("PVC_RENDERSTYLE_NOHIDDENLINE");
		b.addActionListener(this);
		panel.add(b);

		b = new JButton(ResourceManager.getString("lblHiddenLine"));
        b.setActionCommand("PVC_RENDERSTYLE_HIDDENLINE");
		b.addActionListener(this);
		panel.add(b);

		b = new JButton(ResourceManager.getString("lblClose"));
		b.setActionCommand(CLOSE);
		b.addActionListener(this);
		panel.add(b);

		p.add(panel);
		return p;
	}

    /**
     * Returns the warning line when the graphics are out of date, an error line when the check
     * throws, and an empty string otherwise. Any non-empty result ends with a newline.
     */
    private String getImageInfoString(ObjectInfo iObj)
    {
        final StringBuffer sb = new StringBuffer(80);

        try
        {
            if (!iObj.isGraphicsUpToDate())
            {
                sb.append(ResourceManager.getString("lblUpdateImageWarning"));
                sb.append('\n');
            }
        }
        catch (final ILAppException e)
        {
            sb.append(ResourceManager.getString("lblError"));
            sb.append(": ");
            sb.append(e.getMessage());
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     Create the image panel containing the image viewer and the
     image info text field.
     @param iObj Object to display image of
     @param initialPage Start page of viewer or null
     */
	protected Component createImagePanel(ObjectInfo iObj, Integer initialPage)
	{
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.setPreferredSize(new Dimension(640, 640));

		/* image info page */
		JTextArea ta = new JTextArea(m_docUpdateWarning, getImageInfoString(iObj), 2, 80);
		// The text area shares m_docUpdateWarning as its model, so edits from updateImageInfo show
		// here. The initial text becomes the fixed prefix.
		ta.setEditable(false);
		ta.setLineWrap(true);

		// where to put in update warning if any
		m_position = m_docUpdateWarning.getLength();

		m_imgPicture = ILViewerPanel.createViewer(iObj, this);
		// With null the viewer keeps its own starting page.
		if (initialPage != null)
		{
			m_imgPicture.setViewerPage(initialPage);
		}

		/* pack up add panel and return */
		panel.add(m_imgPicture, BorderLayout.CENTER);
		panel.add(new JScrollPane(ta), BorderLayout.SOUTH);
		return panel;
	}

	/**
	 * PVC_RENDERSTYLE execution
	 *
	 */
	protected void onSetRenderStyle(String style)
	{
        // Any other command is ignored.
        if (style == "PVC_RENDERSTYLE_WIREFRAME" ||
				style == "PVC_RENDERSTYLE_SHADE" ||
				style == "PVC_RENDERSTYLE_HIDDENLINE" ||
				style == "PVC_RENDERSTYLE_NOHIDDENLINE")
		{
			m_imgPicture.setViewerOption(style);
		}
	}

    protected int getPageCount()
    {
        return m_imgPicture.getViewerPageCount();
    }

    protected ComboBoxModel getPageModel()
    {
        return m_imgPicture.getViewerPageModel();
    }

    /**
     Update the info text field with a warning about dependents
     that may be outdated, replacing any previous such warning.
     @param activeAssociations Number of active associations
     */
	protected void updateImageInfo(int activeAssociations)
    {
		// A count of zero or less leaves any earlier warning in place rather than clearing it.
		if (activeAssociations > 0)
		{
            String s = ResourceManager.getFormatString("lblUpdateDependentsWarning",
                new Integer(activeAssociations));
			try
			{
				// remove first, and then add
				int dif = m_docUpdateWarning.getLength() - m_position;
				// Removing first keeps at most one warning in the document. On the first call dif
				// is 0 and nothing is removed.
				if (dif > 0)
				{
					// remove prev update warning
					m_docUpdateWarning.remove(m_position, dif);
				}
				m_docUpdateWarning.insertString(m_position, s, null);
			}
			catch (BadLocationException e) {} // ignore
		}
	}

    /**
     Listener for the dialog buttons.
     @param ev the action event
     */
	public void actionPerformed(ActionEvent ev)
	{
		String action = ev.getActionCommand();
		if (action.equals(CLOSE))
		{
			endDialog(DS_CANCEL);
		}
		else
		{
			// Every command other than Close is passed on as a render style.
			onSetRenderStyle(action);
		}
	}

    /**
     Get the component's help URL
     @return the help pages help url
     */
    public URL getHlpUrl() throws MalformedURLException
    {
        return ResourceManager.getHlpUrl(
            "hlpPVC"); //$NON-NLS-1$
    }

	/**
     Update the image info when the page selection changes.
	 * @param ev ChangeEvent event, with source a SingleSelectionModel.
	 */
	public void stateChanged(ChangeEvent ev)
	{
		// Throws ClassCastException if the event source is not a SingleSelectionModel.
		SingleSelectionModel ssm = (SingleSelectionModel) ev.getSource();
		updateImageInfo(ssm.getSelectedIndex());
	}

	/**
	 * The label takes the remaining width in CENTER, and the combo box stays at its preferred
	 * width on the right.
	 */
	static class icGotoPagePanel
			extends JPanel
	{
        icGotoPagePanel(ComboBoxModel pageModel)
		{
			super(new BorderLayout(5, 5));

			setBorder(BorderFactory.createEtchedBorder());

			// left, go to page
			JLabel label = new JLabel
                (ResourceManager.getString("lblGotoPage"), JLabel.RIGHT);
			add(label, BorderLayout.CENTER);

            // right, page numbers combo box
            add(new ILPVCViewerPanel.GotoComboBox(pageModel), BorderLayout.EAST);
		}
	}
}
