/*
 * Lays out one row of controls for setting a single attribute on the selected items: a label, a
 * combo box of attribute names, a second label, a polymorphic value editor and an apply button,
 * inside a titled border. The combo box uses the supplied list model and action listener. The
 * editor is built from the cell initializer and cell reference and registers as a change listener
 * on that reference. The button is handed to the action component model under a key rather than
 * given a listener here.
 */
package com.lorlevik.intralink.client.dialog.modattrib;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILPolymorphicCellReference;
import com.lorlevik.intralink.component.ILPolymorphicEditor;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;

/**
 * Panel with the controls to set one attribute on all selected items.
 */
public class ILBulkControlsPanel extends JPanel {
    protected ILComboBox m_cbAttributeList = null;
    protected ILPolymorphicEditor m_peNewValue = null;
    protected ILButton m_btnSet = null;

    public ILBulkControlsPanel(
        ILActionComponentModel actionComponentModel,
        ILBrowserTableModel tableModel,
        ComboBoxModel columnListModel,
        ActionListener actionListener,
        ILCellInitializer cellEditorInitializer,
        ILPolymorphicCellReference cellReference,
        Window window) {
        super();

        // initControls must run first, because layoutControls adds the fields it creates.
        initControls( actionComponentModel, columnListModel, actionListener, cellEditorInitializer, cellReference );

        layoutControls();
    }

    protected void initControls( ILActionComponentModel actionComponentModel, ComboBoxModel columnListModel, ActionListener actionListener, ILCellInitializer cellEditorInitializer, ILPolymorphicCellReference cellReference ) {
        // The subclass below keeps the combo box disabled whenever the list model is empty.
        m_cbAttributeList = new icComboBox( columnListModel );
        m_cbAttributeList.addActionListener( actionListener );

        // The reference must be an ILModifyAttributesCellReference or the cast that follows fails;
        // registering lets the editor react when the edited column changes.
        m_peNewValue = new ILPolymorphicEditor( cellEditorInitializer, cellReference );
        ((ILModifyAttributesCellReference) cellReference).addChangeListener( m_peNewValue );

        m_btnSet = new ILButton( ResourceManager.getString( "btnGPApply" ) );
        // No listener is attached here; the button is registered under the key "bulk_apply" in the
        // action component model.
        actionComponentModel.addComponent( "bulk_apply", m_btnSet );
    }

    protected void layoutControls() {
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        JLabel label1 = new JLabel( ResourceManager.getString( "lblMADSet" ) );
        JLabel label2 = new JLabel( ResourceManager.getString( "lblMADTo" ) );
        
        setLayout( gbl );

        // One constraints object is changed between adds; GridBagLayout copies the constraints on
        // each add, so earlier components keep their settings.
        gbc.insets = new Insets( 2, 4, 2, 4 );
        gbc.gridwidth = 1;
        
        gbc.weightx = 0;
        add( label1, gbc );
        
        // The combo box and the editor both get weight 1 and stretch, so they share extra width
        // equally while the labels and the button keep their preferred size.
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        add( m_cbAttributeList, gbc );
        
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        add( label2, gbc );

        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        add( m_peNewValue, gbc );

        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        // REMAINDER makes the button the last cell in the row.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        add( m_btnSet, gbc );

        setBorder( BorderFactory.createTitledBorder( ResourceManager.getString( "lblMADForSelectedItems" ) ) );
    }

    /**
     * An ILComboBox which is enabled by the content of the list model
     */
    private static class icComboBox extends ILComboBox {
        icComboBox( ComboBoxModel model ) {
            super( model );

            setEnabled( model.getSize() > 0 );
        }

        /**
         * This callback runs on the model's contents-changed events; ILAttributeListComboBoxModel
         * fires one after every rebuild, so enablement follows whether any attribute is listed.
         */
        public void contentsChanged( ListDataEvent e ) {
            super.contentsChanged( e );
            ListModel lmSource = (ListModel) e.getSource();
            setEnabled( lmSource.getSize() > 0 );
        }
    }
}
