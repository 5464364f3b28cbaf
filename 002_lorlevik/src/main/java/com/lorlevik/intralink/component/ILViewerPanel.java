/*
 * Picks and builds a viewer panel for an object, and tracks which page of a multi-page document is
 * shown. createViewer builds a key with a cs: or ws: prefix according to the object info's class,
 * then chooses a PVC viewer, an image viewer or a default "no image" label, and falls back to the
 * default on a lookup error. A combo-box model holds the page numbers; when its selection changes,
 * a listener calls selectSheet, which subclasses override. Loading and option changes are posted
 * to the audit trail.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.CSObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.WSObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ILViewerPanel extends ILPanel {
    public static final String OPEN_PVC_VIEWER = "openPVC";

    protected Component m_pnlImage=null;
    protected icPagesModel m_cbmPages=new icPagesModel(new icPageSelectionListener());
    /**
     * True only for panels made by the no-argument constructor.
     */
    protected boolean m_bDefaultPanel;

    protected ILViewerPanel() {
        m_bDefaultPanel = true;
    }

    protected ILViewerPanel(ILActionComponentModel model) {
            super(model);
        m_bDefaultPanel=false;
    }

    public void setViewerOption(String strOption) {
        ILAuditTrail.postGlobalMessage(
            new StringBuffer("Set viewer option: ").append(strOption).toString());
    }

    public ComboBoxModel getViewerPageModel() {
        return m_cbmPages;
    }

    public int getViewerPageCount() {
        return m_cbmPages.getSize();
    }

    /**
     * Changing the selection makes the model fire contentsChanged with indexes -1, -1, which
     * reaches selectSheet through the page listener; an equal value is not set again.
     */
    public void setViewerPage(Integer iPage) {
        if (!m_cbmPages.getSelectedItem().equals(iPage))
            m_cbmPages.setSelectedItem(iPage);

        ILAuditTrail.postGlobalMessage(
            new StringBuffer("Set viewer page: ").append(iPage).toString());
    }

    protected void selectSheet(Integer iSheet) {
    }

    public void loadFile(String sFilePath,String keyName) {
        ILAuditTrail.postGlobalMessage(
            new StringBuffer("Load file: ").append(sFilePath).append(" key: ").append(keyName).toString());
    }

    protected void setPages(int iPages) {
        m_cbmPages.setPages(iPages);
    }

    /**
     * Fills the whole panel with a centred "no image" label.
     */
    protected void createDefaultPanel() {
        m_pnlImage=new ILLabel(ResourceManager.getString("lblNoImage"), ILLabel.CENTER);
        setLayout(new BorderLayout());
        add(m_pnlImage, BorderLayout.CENTER);
    }

    public boolean IsDefault() {
        return m_bDefaultPanel;
    }

    public static ILViewerPanel createDefaultViewer() {
        ILViewerPanel pnl=new ILViewerPanel();
        pnl.createDefaultPanel();
        return pnl;
    }

    /**
     * Objects that are neither CS nor WS infos give a null key and are ignored; the panel is
     * hidden while the file loads and shown again afterwards.
     */
    public void setInfo(ObjectInfo info) {
        try {
            String strKey = getKeyName(info);
            if (strKey != null) {
                setVisible(false);
                loadFile(info.getFilePath(), strKey);
                setVisible(true);
            }
        }
        catch(ILAppException ile) {
            ILAuditTrail.postGlobalError(ile);
        }
    }

    public static ILViewerPanel createViewer(ObjectInfo info,ChangeListener listener) {
        return createViewer((ILActionComponentModel)null,info,listener);
    }

    public static ILViewerPanel createViewer(ILActionComponentModel model, ObjectInfo info) {
        return createViewer(model,info,null);
    }

    /**
     * Returns an image only for PVC-applicable CS or WS objects; errors are logged and give null.
     */
    public static BufferedImage getImage(ObjectInfo info) {
        try {
            String strKey = getKeyName(info);
            if (strKey != null && info.isApplicableTypeForPVC()) {
                return ILPVCViewerPanel.getImage(info.getFilePath(), strKey);
            }
        } catch(ILAppException ile) { ILAuditTrail.postGlobalError(ile); }
        return null;
    }

    /**
     * An object key "abc" on a CSObjectInfo gives "cs:abc"; other classes give null, which callers
     * take as "no viewer".
     */
    private static String getKeyName(ObjectInfo info) throws ILAppException {
        String strPrefix;

        if (info instanceof CSObjectInfo)
            strPrefix = "cs:";
        else if (info instanceof WSObjectInfo)
            strPrefix = "ws:";
        else
            return null;

        return new StringBuffer(strPrefix)
             .append(info.getKeyName())
             .toString();
    }

    /**
     * The PVC check comes before the image-type check, so a type accepted by both opens in the PVC
     * viewer.
     */
    public static ILViewerPanel createViewer(
        ILActionComponentModel model,ObjectInfo info,ChangeListener listener) {
        try {
            String strKey = getKeyName(info);
            if (strKey != null) {
                final String strPath = info.getFilePath();

                if (info.isApplicableTypeForPVC())
                    return new ILPVCViewerPanel(model,strPath, strKey,listener);

                if(ILImageViewerPanel.isTypeApplicable(info.getTypeName()))
                    return new ILImageViewerPanel(model, strPath);
            }
        }
        catch(ILAppException ile) {
            ILAuditTrail.postGlobalError(ile);
        }
        return createDefaultViewer();
    }

    /**
     * Draws an ImageIcon stretched to fill the component.
     */
    static class icImageField extends JComponent {
        protected ImageIcon m_Image=null;

        icImageField(String strPath) {
            setImage(strPath);
        }

        icImageField(ImageIcon img) {
            setImage(img);
        }

        protected void setImage(String strPath) {
            setImage(new ImageIcon(strPath));
        }

        /**
         * Minimum, current and preferred sizes all start at the icon's natural size, so a 64x32
         * icon lays out at 64x32 unless a layout resizes it.
         */
        protected void setImage(ImageIcon img) {
            m_Image=img;
            Dimension size=new Dimension(m_Image.getIconWidth(),m_Image.getIconHeight());
            setMinimumSize(size);
            setSize(size.width,size.height);
            setPreferredSize(new Dimension(size));
        }

        protected ImageIcon getImage() {
            return m_Image;
        }

        /**
         * Scales the image to whatever size the component now has.
         */
        public void paintComponent(Graphics g) {
            Dimension size=getSize();
            g.drawImage(m_Image.getImage(),0,0,size.width,size.height,this);
        }
    }

    class icPageSelectionListener implements ListDataListener
    {
        public void intervalAdded(ListDataEvent e) {
        }
        public void intervalRemoved(ListDataEvent e) {
        }
        /**
         * Only index pair -1, -1 is handled, which DefaultComboBoxModel uses for a selection
         * change.
         */
        public void contentsChanged(ListDataEvent e) {
            if (e.getIndex0()==-1 &&e.getIndex1()==-1) {
                ComboBoxModel model=(ComboBoxModel)e.getSource();
                // With a single entry, such as the "-" placeholder, this is skipped, so the cast
                // to Integer never meets the string.
                if (model.getSize()>1) {
                   Integer iSel=(Integer)model.getSelectedItem();
                   selectSheet(iSel);
                }
            }
        }
    }

    /**
     * Holds page numbers 1..n, or the single "-" entry when there are no pages.
     */
    static class icPagesModel extends DefaultComboBoxModel {
        static final String NOPAGES="-";

        icPagesModel(ListDataListener listener) {
            super(new String[]{NOPAGES});
            addListDataListener(listener);
        }

        /**
         * Rebuilding the list selects page 1 first; an earlier page number is then restored if it
         * still fits, so page 2 survives setPages(3) while page 5 drops to page 1.
         */
        void setPages(int iPages) {
            Object selItem=getSelectedItem();
            removeAllElements();
            if (iPages>0) {
                Integer[] data=getNumbers(iPages);
                for (int i=0;i<data.length;i++) {
                    addElement(data[i]);
                }
                if (selItem instanceof Integer) {
                    if (((Integer)selItem).intValue()<=iPages)
                        setSelectedItem(selItem);
                }
            } else
                addElement(NOPAGES);
        }

        /**
         * Counts down from the end, so getNumbers(3) fills index 2 with 3, then 1 with 2, then 0
         * with 1, giving [1, 2, 3].
         */
        static Integer[] getNumbers(int iEnd) {
            Integer[] d=new Integer[iEnd];
            while(iEnd-->0) {
                d[iEnd]=new Integer(iEnd+1);
            }
            return d;
        }
    }
}
