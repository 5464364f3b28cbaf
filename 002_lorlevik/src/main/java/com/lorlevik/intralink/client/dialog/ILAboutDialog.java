/*
 * Builds a fixed-size about box whose content pane is a GridBagLayout of four areas: a logo panel
 * and a details panel side by side on the first row, a read-only scrolling text area filled from a
 * text resource below them, and an OK button at the bottom that disposes the dialog. The nested
 * panel and document classes do all their work in their constructors, so everything is loaded once
 * when the dialog is built. The text area's row count is derived from the logo panel's minimum
 * size, which that panel sets to its icon size, so the logo panel must be built first.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILTextArea;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A dialog to display general information about Intralink.
 */
public class ILAboutDialog extends ILBaseDialog {

    /**
     * Default dialog constructor.
     * 
     * @param owner the frame that owns this dialog.
     */
    public ILAboutDialog(JFrame owner) {
        super(owner, ResourceManager.getString("lblAbout"));
        setResizable(false);
        Container aboutPanel = getContentPane();
        final GridBagLayout gbl = new GridBagLayout();
        aboutPanel.setLayout(gbl);
        final GridBagConstraints gbc = new GridBagConstraints();
        // One GridBagConstraints object is reused for every cell; each later block changes only
        // the fields it needs, so settings such as insets.top carry over from earlier cells unless
        // reset.
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets.left = 10;
        gbc.insets.right = 5;
        gbc.insets.top = 10;
        gbc.insets.bottom = 5;
        // RELATIVE makes the logo the next-to-last cell of the first row, so the details panel
        // added with REMAINDER sits beside it.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.NONE;
        final JPanel logoPanel = new icLogoPanel(this);
        aboutPanel.add(logoPanel, gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weighty = 1.0;
        
        gbc.fill = GridBagConstraints.HORIZONTAL;
        final JPanel copyrightPanel = new icCopyRightPanel(this);
        aboutPanel.add(copyrightPanel, gbc);

        // Only left and right change here; top 10 and bottom 5 carry over from the first row.
        gbc.insets.left = 5;
        gbc.insets.right = 10;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        final JTextArea jtaxAbout = new ILTextArea(new icAboutDocument(this));
        jtaxAbout.setEditable(false);
        jtaxAbout.setBackground(aboutPanel.getBackground());
        
        // Sizes the text to about three logo heights, using integer division by the font's line
        // height; for a 60-pixel logo and a 15-pixel line, 180 / 15 = 12, and one extra row makes
        // 13.
        int rows = (3 * logoPanel.getMinimumSize().height) / jtaxAbout.getFontMetrics(jtaxAbout.getFont()).getHeight();
        jtaxAbout.setRows(rows + 1);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        // A copy of the Insets that gbc holds is passed, so later changes to gbc do not reach it.
        final Insets textMargin = (Insets) gbc.insets.clone();
        jtaxAbout.setMargin(textMargin);
        aboutPanel.add(new ILScrollPane(jtaxAbout), gbc);

        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets.left = 10;
        gbc.insets.top = 5;
        gbc.insets.bottom = 10;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        // weighty 0 keeps the button row at its natural height, so spare vertical space goes to
        // the rows above.
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.NONE;
        final ILButton jbtOK = new ILButton(ResourceManager.getString("btnGPOK"));
        aboutPanel.add(jbtOK, gbc);
        jbtOK.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        ILAboutDialog.this.dispose();
                    }
                }
        );
    }

    /**
     * Document holding the about text, built once in the constructor: the contents of a resource
     * whose name comes from the lblCopyright string, or an error text when it cannot be read.
     */
    static class icAboutDocument extends PlainDocument {
        private final ILAboutDialog owner;

        icAboutDocument(ILAboutDialog owner) {
            this.owner = owner;
            String docText;
            String copyRight = ResourceManager.getString("lblCopyright");
            // Looked up through the system class loader, so the resource must be on the
            // application class path; null means it was not found and leads to the else branch.
            InputStream inRights = ClassLoader.getSystemResourceAsStream(copyRight);
            if (inRights != null) {
                try {
                    // The reader is drained block by block until the end of the stream.
                    InputStreamReader reader = new InputStreamReader(inRights, "UTF-8");
                    StringBuilder text = new StringBuilder();
                    char[] txtBlock = new char[4096];
                    int n;
                    while ((n = reader.read(txtBlock)) != -1) {
                        text.append(txtBlock, 0, n);
                    }
                    // Surrounding whitespace, such as a trailing newline, is trimmed before
                    // display.
                    docText = text.toString().trim();
                } catch (IOException ioe) {
                    // On a read failure the exception message becomes the displayed text instead.
                    docText = ioe.getMessage();
                } finally {
                    try {
                        // Closed in finally so the stream is released whether reading succeeded or
                        // failed; a failure while closing is ignored.
                        inRights.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            else {
                // For a missing resource the text is the errFileNotFound string, a space, then the
                // resource name.
                docText = new StringBuffer().append(ResourceManager.getString("errFileNotFound")).append(" ").append(copyRight).toString();
            }
            try {
                this.insertString(0, docText, null);
            }
            catch (BadLocationException ble) {
            }
        }
    }

    /**
     * Draws the logo icon centered on a white, etched-border panel whose minimum and preferred
     * size equal the icon's size.
     */
    static class icLogoPanel extends JPanel {
        ImageIcon m_image;
        private final ILAboutDialog owner;

        icLogoPanel(ILAboutDialog owner) {
            super(true);
            this.owner = owner;
            m_image = ResourceManager.getImageIcon("riPtcLogo");
            setBorder(BorderFactory.createEtchedBorder());
            setBackground(Color.white);
            Dimension logoDim = new Dimension(m_image.getIconWidth(), m_image.getIconHeight());
            setMinimumSize(logoDim);
            setPreferredSize(new Dimension(logoDim));
            setOpaque(true);
        }

        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            Dimension panelSize = getSize();
            // Centers the icon; for a 200 by 100 panel and a 160 by 60 icon it is drawn at (20,
            // 20). If the panel is smaller than the icon the offsets go negative and the edges are
            // cut off.
            m_image.paintIcon(this, g, (panelSize.width - m_image.getIconWidth()) / 2, (panelSize.height - m_image.getIconHeight()) / 2);
        }
    }

    /**
     * Grid of labels: a large bold title row, then caption/value rows for release, date code and
     * mode, then the default locale's display name.
     */
    static class icCopyRightPanel extends JPanel {
        private final ILAboutDialog owner;

        icCopyRightPanel(ILAboutDialog owner) {
            super(new GridBagLayout());
            this.owner = owner;
            final GridBagConstraints gbc = new GridBagConstraints();
            gbc.anchor = GridBagConstraints.WEST;
            gbc.gridwidth = 2;
            gbc.weightx = 0.0;
            gbc.weighty = 1.0;
            final JLabel jlabel = new JLabel(ResourceManager.getString("lblIntralink"));
            jlabel.setFont(jlabel.getFont().deriveFont(Font.BOLD, 24.0f));
            add(jlabel, gbc);
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.weightx = 1.0;
            add(new JLabel("\ufffd"), gbc);
            // From here every label gets 5 pixels of right inset; gridwidth 1 puts a caption in
            // the first column and the following REMAINDER value fills the rest of the row.
            gbc.insets.right = 5;
            gbc.gridwidth = 1;
            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            add(new JLabel(ResourceManager.getString("lblRelease")), gbc);
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.weightx = 1.0;
            add(new JLabel(Application.getReleaseNumber()), gbc);
            gbc.gridwidth = 1;
            gbc.weightx = 0.0;
            add(new JLabel(ResourceManager.getString("lblDateCode")), gbc);
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.weightx = 1.0;
            add(new JLabel(Application.getDisplayManufacturingCode()), gbc);
            gbc.gridwidth = 1;
            gbc.weightx = 0.0;
            add(new JLabel(ResourceManager.getString("lblIntralinkMode")), gbc);
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.weightx = 1.0;
            // Shows the unchecked icon when Application.isLiteMode() is true and the checked icon
            // otherwise.
            add(new JLabel(ResourceManager.getImageIcon(Application.isLiteMode() ? "riUnChecked" : "riChecked")), gbc);
            // gridwidth is still REMAINDER, so the locale name starts a row of its own.
            add(new JLabel(Locale.getDefault().getDisplayName()), gbc);
        }
    }

}
