/*
 * Turns the directory chooser dialog into an import dialog: the given viewer's table panel fills
 * the centre and a right-aligned row below holds a dependency type combo box, an extension check
 * box and the inherited buttons panel. The combo box and check box work on the models passed in,
 * so the caller reads the user's choices from dependModel and exprModel. Enter does nothing and
 * help points to the import help page.
 */
package com.lorlevik.intralink.client.component;

import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILDirectoryChooser;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *  file chooser
 */
public class ILImportChooser extends ILDirectoryChooser {
    /**
     * Constructor
     */
    public ILImportChooser(JFrame parent, String strUIName, ILActionComponentModel actionModel, ComboBoxModel dependModel, ButtonModel exprModel, PropertyChangeListener changeListener, ILBaseBrowserViewer viewer) throws ILAppException {
        super(parent, strUIName, actionModel, changeListener);
        // Runs after the superclass constructor has built the dialog, adding the table at CENTER
        // and the controls at SOUTH of the content pane.
        getContentPane().add(createTablePanel(viewer), BorderLayout.CENTER);
        getContentPane().add(createControlsPanel(dependModel, exprModel), BorderLayout.SOUTH);
    }

    /**
     * create panel containing viewer component
     */
    protected Component createTablePanel(ILBaseBrowserViewer viewer) {
        ILPanel result = new ILPanel(new BorderLayout(5, 5));
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Integer arithmetic with lower bounds: a 1920x1080 screen gives 1280 by 320 (270 raised
        // to 320), and an 800x600 screen gives 640 by 320.
        dim.width = Math.max(640, 2 * dim.width / 3);
        dim.height = Math.max(320, dim.height / 4);
        JComponent component = viewer.getPanel();
        // The preferred size is set on the viewer's own panel, not on the wrapper, so it stays
        // with that panel.
        component.setPreferredSize(dim);
        result.add(component, BorderLayout.CENTER);
        return result;
    }

    /**
     * create panel cobtaining dependency type combo box and buttons panel
     */
    protected Component createControlsPanel(ComboBoxModel dependModel, ButtonModel exprModel) {
        JPanel result = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 10));
        JPanel pnGroup1 = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 5));
        javax.swing.border.Border empty = BorderFactory.createEtchedBorder();
        pnGroup1.setBorder(empty);
        ILCheckBox chboxExpress = new ILCheckBox(ResourceManager.getString("lblProEExtension"));
        // setModel replaces the check box's own model, so its checked state lives in exprModel.
        chboxExpress.setModel(exprModel);
        pnGroup1.add(new JLabel(ResourceManager.getString("lblWSBDependencyType")));
        pnGroup1.add(new ILComboBox(dependModel));
        pnGroup1.add(chboxExpress);
        result.add(pnGroup1);
        result.add(createButtonsPanel());
        return result;
    }

    /**
     * do nothing method for <Enter> key event
     */
    protected void enterButtonAction() {
    }

    /**
     * @return file chooser position
     */
    protected String getFileChooserPosition() {
        return BorderLayout.NORTH;
    }

    /**
     * @return controls panel position
     */
    protected String getControlsPosition() {
        return null;
    }

    /**
     *@return URL
     */
    public URL getHlpUrl() throws MalformedURLException {
        return ResourceManager.getHlpUrl("hlpWSImport");
    }
}
