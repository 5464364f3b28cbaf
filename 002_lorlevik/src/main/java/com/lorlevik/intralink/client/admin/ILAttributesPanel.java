/*
 * Builds the Swing admin screen for editing one attribute definition: its name, description, type
 * and indexed flag, its value restriction (none, list of values or range), its default value, and
 * a tab with the authorizations granted on it. The panel keeps no data of its own. Each editor is
 * bound to a document, button model, list model or cell reference supplied by the attribute data
 * model or the authorization table model. Every button, and the value type combo box, gets an
 * action command and is registered with the action component model. Listeners keep the screen in
 * step: the restriction radio group switches a card layout, the "None" default checkbox enables or
 * disables the default editor, Enter in the list editor fires the add-value action and then
 * restarts editing, and Delete in the authorization table fires the remove-authority action.
 */
package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.attrauth.ILAttrAuthTable;
import com.lorlevik.intralink.client.admin.attrauth.ILAttrAuthTableModel;
import com.lorlevik.intralink.client.admin.attribdef.ILAttributeDataModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILPolymorphicEditor;
import com.lorlevik.intralink.component.ILRadioButton;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILTabbedPane;
import com.lorlevik.intralink.component.ILTextArea;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.celledit.ILAbstractCellEditor;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.component.table.celledit.ILCellReference;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final public class ILAttributesPanel extends ILAdminPanel {
    public static final String DEFAULT_VALUE_PANEL = "DefaultValue";
    public static final String DEFAULT_BOOL_VALUE_PANEL="BooleanDefaultValue";

    /**
     * Action command strings given to the buttons registered with the action component model. The
     * Delete key listener and the list editor also build ActionEvents with REMOVE_ATTRAUTH_ACTION
     * and ADD_ENUM_ACTION directly, so renaming a constant changes the button path and the
     * keyboard path together.
     */
    public static final String CREATE_ATTRIBUTE_ACTION = "createAttribute";
    public static final String RESET_ATTRIBUTE_ACTION = "resetAttribute";
    public static final String DELETE_ATTRIBUTE_ACTION = "deleteAttribute";
    public static final String MODIFY_ATTRIBUTE_ACTION = "modifyAttribute";

    public static final String ADD_ATTRAUTH_ACTION = "addAttrAuth";
    public static final String REMOVE_ATTRAUTH_ACTION = "removeAttrAuth";

    public static final String ADD_ENUM_ACTION = "addEnumRestriction";
    public static final String REMOVE_ENUM_ACTION = "removeEnumRestriction";
    public static final String CHANGE_ENUM_ACTION = "changeEnumRestriction";
    public static final String MAKE_DEFAULT_ACTION = "makeDefaultEnumRestriction";

    /**
     * Command set on the attribute value type combo box, the only combo box here registered with
     * the action component model.
     */
    public static final String VALUETYPE_ACTION = "valueTypeAction";

    /**
     * The supplied models are handed straight to the components, so the caller keeps ownership of
     * all state; attrCellListener goes only to the authorization table.
     */
    public ILAttributesPanel(ILActionComponentModel actModel,
                             ILAttributeDataModel apModel,
                             ILAttrAuthTableModel aatm,
                             CellEditorListener attrCellListener) {
        super(actModel);
        buildUI(apModel, aatm, attrCellListener,actModel);
    }

    /**
     * Stacks three rows vertically: general properties, the attribute buttons, then a tabbed pane
     * with data properties and authorizations. One constraints object is reused for all rows, and
     * only its fill and weights change before the last add.
     */
    private void buildUI(ILAttributeDataModel apModel,
                         ILAttrAuthTableModel aatm,
                        CellEditorListener attrCellListener,
                        ILActionComponentModel actModel) {
        GridBagLayout layout = new GridBagLayout();
        this.setLayout(layout);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.anchor = GridBagConstraints.NORTHEAST;
        // With REMAINDER each added component ends its row, which is what stacks the rows on top
        // of each other.
        gbc.gridwidth = GridBagConstraints.REMAINDER; //end row
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        this.add(createGeneralPropertiesPanel(apModel, actModel), gbc);
        this.add(createAttributeButtonsPanel(actModel), gbc);
        ILTabbedPane tp = new ILTabbedPane(SwingConstants.TOP);
        tp.addTab(ResourceManager.getString("lblAAPProperties"),
                  createDataPropertiesPanel(apModel, actModel));
        tp.addTab(ResourceManager.getString("lblAuthorization"),
                  createAttrAuthPanel(aatm, attrCellListener,actModel));
        // Only the tab pane gets weighty 1.0 and BOTH fill, so it takes all extra height while the
        // two upper rows keep their preferred height (weighty defaults to 0).
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 1.0;
        this.add(tp, gbc);
    }

    /**
     * Builds the Create, Reset, Modify and Delete buttons, each tagged with its command and
     * registered with actModel before it is added.
     */
    private static ILPanel createAttributeButtonsPanel(ILActionComponentModel actModel) {
        ILPanel pnl = new ILPanel(new GridBagLayout());
        pnl.setBorder(BorderFactory.createEtchedBorder());
        // GridLayout(1, 0) means one row with as many columns as buttons, so all four get the same
        // width with 10 pixel gaps.
        ILPanel pnl_buttons = new ILPanel(new GridLayout(1, 0, 10, 10));
        ILButton btnTmp;
        btnTmp = new ILButton(ResourceManager.getString("lblAAPCreate"));
        btnTmp.setActionCommand(CREATE_ATTRIBUTE_ACTION);
		actModel.addComponent(btnTmp);
        pnl_buttons.add(btnTmp);
        btnTmp = new ILButton(ResourceManager.getString("lblAAPReset"));
        btnTmp.setActionCommand(RESET_ATTRIBUTE_ACTION);
        actModel.addComponent(btnTmp);
		pnl_buttons.add(btnTmp);
        btnTmp = new ILButton(ResourceManager.getString("lblAAPModify"));
        btnTmp.setActionCommand(MODIFY_ATTRIBUTE_ACTION);
        actModel.addComponent(btnTmp);
        pnl_buttons.add(btnTmp);
        btnTmp = new ILButton(ResourceManager.getString("lblAAPDelete"));
        btnTmp.setActionCommand(DELETE_ATTRIBUTE_ACTION);
        actModel.addComponent(btnTmp);
        pnl_buttons.add(btnTmp);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = 1.0;
        gbc.weightx = 1.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets.left = gbc.insets.right = 5;
        gbc.insets.top = gbc.insets.bottom = 5;
        // The button row is wrapped in an etched panel and stretched horizontally with 5 pixel
        // margins on every side.
        pnl.add(pnl_buttons, gbc);
        return pnl;
    }

    /**
     * Lays out label and editor pairs: each label uses RELATIVE, so it sits next to last, and each
     * editor uses REMAINDER, so it closes the row.
     */
    private static ILPanel createGeneralPropertiesPanel(ILAttributeDataModel apModel,
            ILActionComponentModel actModel) {
        ILPanel p = new ILPanel(new GridBagLayout());
        p.setBorder(BorderFactory.createTitledBorder(ResourceManager.
                getString("lblAttribute")));
        GridBagConstraints gbcLabel = new GridBagConstraints();
        gbcLabel.insets = new Insets(5, 5, 2, 2);
        gbcLabel.anchor = GridBagConstraints.NORTHEAST;
        gbcLabel.gridwidth = GridBagConstraints.RELATIVE;
        GridBagConstraints gbcComponent = new GridBagConstraints();
        gbcComponent.weightx = 1.0;
        gbcComponent.gridwidth = GridBagConstraints.REMAINDER; //end row
        gbcComponent.fill = GridBagConstraints.HORIZONTAL;
        // Both constraints share one Insets object, so changing a field on either one changes the
        // spacing of labels and editors alike.
        gbcComponent.insets = gbcLabel.insets;
        gbcComponent.anchor = GridBagConstraints.NORTHWEST;
        p.add(new JLabel(ResourceManager.getString("lblAAPName")), gbcLabel);
        ILTextField tf = new ILTextField();
        tf.setDocument(apModel.getAttributeNameDocument());
        // Only the name field is registered with its document through
        // addDocumentPropertyChangeListener; the description field is just given its document.
        apModel.getAttributeNameDocument().addDocumentPropertyChangeListener(tf);
        p.add(tf, gbcComponent);

        p.add(new JLabel(ResourceManager.getString("lblAAPDescription")),
           gbcLabel);
        tf = new ILTextField();
        tf.setDocument(apModel.getAttributeDescDocument());
        p.add(tf, gbcComponent);
        // Weighty is set on the last row only, so the type row takes any extra height while
        // NORTHEAST/NORTHWEST anchors keep the rows above packed at the top.
        gbcLabel.weighty = 1.0;
        p.add(new JLabel(ResourceManager.getString("lblAAPType")), gbcLabel);
        gbcComponent.weighty = 1.0;
        p.add(createAttributeTypePanel(apModel, actModel), gbcComponent);
        return p;
    }

    /**
     * Places the value type combo box and the second combo box side by side at equal width, with
     * the Indexed checkbox on the east. The checkbox state lives in the model's indexed button
     * model.
     */
    private static ILPanel createAttributeTypePanel(ILAttributeDataModel apModel ,ILActionComponentModel actModel ) {
        ILPanel pnl_aux = new ILPanel(new GridLayout(1, 0, 20, 5));
        //ComboBox used for select Object type.
        ILComboBox cb = new ILComboBox(apModel.getAttributeTypeComboBoxModel());
        pnl_aux.add(cb);
	    cb.setActionCommand(VALUETYPE_ACTION);
	    actModel.addComponent(cb);
        // The second combo box is only named "VersionTypes"; it gets no action command and is not
        // registered with actModel.
        cb= new ILComboBox(apModel.getAttributePropertyComboBoxModel());
        cb.setName("VersionTypes");
        pnl_aux.add(cb);
        ILCheckBox chk =
            new ILCheckBox(ResourceManager.getString("lblAAPIndexed"));
        chk.setModel(apModel.getIndexedModel());
        ILPanel pnl = new ILPanel(new BorderLayout(20, 5));
        pnl.add(pnl_aux, BorderLayout.CENTER);
        pnl.add(chk, BorderLayout.EAST);
        return pnl;
    }

    /**
     * Puts the restriction radio buttons on the west, the restriction cards in the center and the
     * default value editor on the south.
     */
    private static ILPanel createDataPropertiesPanel(ILAttributeDataModel apModel ,ILActionComponentModel actModel) {
        ILPanel p = new ILPanel(new BorderLayout(5, 5));
        p.add(createRadioPanel(apModel), BorderLayout.WEST);
        ILPanel cards = createRestrictionPanelCards(apModel,actModel);
        p.add(cards, BorderLayout.CENTER);
        // The listener receives the same card panel built just above; it casts that panel's layout
        // to CardLayout, so the panel must keep that layout.
        apModel.addRestrictionTypeListener(new icRestrictionChangeListener(cards));
        p.add(createDefaultValuePanel(apModel), BorderLayout.SOUTH);
        return p;
    }

    /**
     * The three radio buttons use the button models of the model's restriction group, fetched by
     * index 1, 2 and 3 for None, List of values and Range, so the group and the card selection
     * follow the model.
     */
    private static ILPanel createRadioPanel(ILAttributeDataModel apModel) {
        GridBagConstraints gbc = new GridBagConstraints();
        ILPanel p_radio = new ILPanel(new GridBagLayout());
        String strBorderTitle =
            ResourceManager.getString("lblAAPRestrictions");
        p_radio.setBorder(BorderFactory.createTitledBorder(strBorderTitle));
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets.left = gbc.insets.right = 5;
        gbc.insets.top = gbc.insets.bottom = 5;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 1.0;
        ILAttributeDataModel.icRestrictionButtonGroup rbg =
            apModel.getRestrictionTypeButtonGroup();
        ILRadioButton rb =
            new ILRadioButton(ResourceManager.getString("lblAAPNone"));
        rb.setModel(rbg.getModel(1));
        p_radio.add(rb, gbc);
        rb = new ILRadioButton(ResourceManager.getString("lblAAPListOfValues"));
        rb.setModel(rbg.getModel(2));
        p_radio.add(rb, gbc);
        // Weighty is set before the last button only, so that row takes the extra height and, with
        // the NORTHWEST anchor, the buttons stay grouped at the top.
        gbc.weighty = 1.0;
        rb = new ILRadioButton(ResourceManager.getString("lblAAPRange"));
        rb.setModel(rbg.getModel(3));
        p_radio.add(rb, gbc);
		// Widens the panel so its titled border caption is not clipped. For example, a title 120
		// pixels wide with left and right insets of 5 each gives 120 + (5 + 5) * 2 = 140; a
		// preferred width of 100 is raised to 140, while 160 is left alone.
		Dimension d = p_radio.getPreferredSize();
		Insets is = p_radio.getInsets();
		int widthTitleBorder =
				p_radio.getFontMetrics(p_radio.getFont()).stringWidth(strBorderTitle) +
											(is.left+is.right) * 2;
		if (d.width < widthTitleBorder)
		{
			d.width = widthTitleBorder;
			p_radio.setPreferredSize(d);
		}

		return p_radio;
	}

    /**
     * Builds the default value row: a polymorphic editor bound to the model's default value
     * reference, followed on the same row by a "None" checkbox bound to the model's no-default
     * button model.
     */
    private static ILPanel createDefaultValuePanel(ILAttributeDataModel apModel) {

        GridBagConstraints gbc = new GridBagConstraints();
        ILPolymorphicEditor ilc = null;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets.left = gbc.insets.right = 5;
        gbc.insets.top = 5;
        gbc.insets.bottom = 10;
        // RELATIVE places the editor next to last so the checkbox added later with REMAINDER ends
        // the same row.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = 1.0;
        gbc.weightx = 1.0;
        ILPanel p_center = new ILPanel(new GridBagLayout());
        p_center.setBorder(BorderFactory.createTitledBorder(ResourceManager.
                                                            getString("lblAADefaultValue")));

        ilc = new ILPolymorphicEditor(apModel.getCellInitializer(),
                                        apModel.getDefaultValueReference());
        // The editor is registered for default value type changes, which is how it is told when
        // the attribute value type changes.
        apModel.addDefaultValueTypeChangeListener(ilc);

        p_center.add(ilc, gbc);

        ILCheckBox chk;
        ButtonModel noneModel = apModel.getNoDefaultModel();
        // Sets the starting enabled state here because the change listener added below only reacts
        // to later changes. The editor is usable only when the "None" model is enabled and
        // unchecked.
        ilc.setEnabled(noneModel.isEnabled() && !noneModel.isSelected());
        chk = new ILCheckBox(ResourceManager.getString("lblAAPNone"));
        chk.setModel(noneModel);
        noneModel.addChangeListener(new icNoDefaultChangeListener(ilc));
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.NONE;
        // The checkbox keeps its natural size and takes no extra width, leaving the horizontal
        // space to the editor.
        gbc.weightx = 0.0;
        p_center.add(chk, gbc);

        return p_center;
    }

    /**
     * Holds one card per restriction kind. Card names must equal the action commands of the
     * restriction group's button models, because the selected model's action command is used as
     * the card name here and in icRestrictionChangeListener.
     */
    private static ILPanel createRestrictionPanelCards(ILAttributeDataModel apModel ,ILActionComponentModel actModel) {

        CardLayout cardLayout = new CardLayout(5, 5);
        ILPanel pnl_cards = new ILPanel(cardLayout);

        pnl_cards.setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblAADataTypeProperties")));

        pnl_cards.add(createNoRestrictionPanel(),
				"restrictionNone");
        pnl_cards.add(createListRestrictionPanel(apModel,actModel),
                      "restrictionList");
        pnl_cards.add(createRangeRestrictionPanel(apModel),
                      "restrictionRange");
        // With no selection in the group the "restrictionNone" card is shown, the same fallback
        // the change listener uses later.
        ButtonModel m = apModel.getRestrictionTypeButtonGroup().getSelection();
        String strSelectedCard = (m != null) ? m.getActionCommand() :
							"restrictionNone";
        cardLayout.show(pnl_cards, strSelectedCard);
        return pnl_cards;
    }

    /**
     * Card shown when no restriction applies; it only holds a centered label.
     */
    private static ILPanel createNoRestrictionPanel() {
        ILPanel p = new ILPanel(new GridLayout(1, 1));
        JLabel lbl =
				new JLabel(ResourceManager.getString("lblAANoRestrictions"));
        lbl.setHorizontalAlignment(SwingConstants.CENTER);
        p.add(lbl);
        return p;
    }

    /**
     * GridLayout(0, 1) stacks Add, Modify, Set as default and Remove in one column of equal-size
     * buttons with 4 pixel gaps.
     */
    private static ILPanel createListRestrictionButtonsPanel(ILActionComponentModel actModel){
        ILPanel pnl_ListButtons = new ILPanel(new GridLayout(0, 1, 4, 4));
        ILButton btnTmp = new ILButton(ResourceManager.getString("btnGPAdd"));
        btnTmp.setActionCommand(ADD_ENUM_ACTION);
        actModel.addComponent(btnTmp);
        pnl_ListButtons.add(btnTmp);
        btnTmp  = new ILButton(ResourceManager.getString("lblAAPModify"));
        btnTmp.setActionCommand(CHANGE_ENUM_ACTION);
        actModel.addComponent(btnTmp);
        pnl_ListButtons.add(btnTmp);
        btnTmp  = new ILButton(ResourceManager.getString("lblAAPSetAsDefault"));
        btnTmp.setActionCommand(MAKE_DEFAULT_ACTION);
        actModel.addComponent(btnTmp);
        pnl_ListButtons.add(btnTmp);
        btnTmp = new ILButton(ResourceManager.getString("lblAAPRemove"));
        btnTmp.setActionCommand(REMOVE_ENUM_ACTION);
        actModel.addComponent(btnTmp);
        pnl_ListButtons.add(btnTmp);
        return pnl_ListButtons;
    }

    /**
     * Column 0 holds the value editor on top (gridheight RELATIVE) and the scrolled list of valid
     * values below it (gridheight REMAINDER). The buttons panel then goes in the next column from
     * row 0 and, since gridheight is still REMAINDER, spans the full height.
     */
    private static ILPanel createListRestrictionPanel(ILAttributeDataModel apModel, ILActionComponentModel actModel) {
          GridBagLayout gbl = new GridBagLayout();
          ILPanel p_ListValues = new ILPanel(gbl);
          GridBagConstraints gbc = new GridBagConstraints();
          gbc.anchor = GridBagConstraints.NORTHWEST;

          ILList elemList;

          gbc.gridx = 0;
          gbc.weightx = 1.0;
          gbc.gridheight = GridBagConstraints.RELATIVE;
          gbc.fill = GridBagConstraints.HORIZONTAL;
          gbc.insets.left = 5;
          gbc.insets.right = 2;
          gbc.insets.top = 2;
          gbc.insets.bottom = 0;

		  // This editor fires ADD_ENUM_ACTION itself when editing stops, so pressing Enter adds
		  // the typed value just like the Add button.
		  icListPolimorphicEditor ilc = new icListPolimorphicEditor(
                                          apModel.getCellInitializer(),
                                          apModel.getListEditValueReference(),actModel);

          apModel.addListEditValueTypeChangeListener(ilc);
          p_ListValues.add(ilc, gbc );

          gbc.gridheight = GridBagConstraints.REMAINDER;
          gbc.fill =  GridBagConstraints.BOTH;
          gbc.insets.left = 5;
          gbc.insets.right = 2;
          gbc.insets.top = 0;
          gbc.insets.bottom = 2;

          elemList = new ILList(apModel.getValidValueList());
          // The list uses the model's selection model, so which value is selected lives in the
          // data model.
          elemList.setSelectionModel(apModel.getValidValueListSelectionModel());
          ILScrollPane sc = new ILScrollPane(elemList);
          sc.setBorder(BorderFactory.createEtchedBorder());
          p_ListValues.add(sc, gbc);

          // Resetting gridy to 0 with gridx RELATIVE puts the buttons to the right of the
          // components already in row 0.
          gbc.gridx = GridBagConstraints.RELATIVE;
          gbc.gridy = 0;
          gbc.weightx = 0.0;
          gbc.weighty = 1.0;
          gbc.fill = GridBagConstraints.NONE;
          gbc.insets.left = 2;
          gbc.insets.right = 0;
          gbc.insets.top = 0;
          gbc.insets.bottom = 2;
          p_ListValues.add(createListRestrictionButtonsPanel(actModel), gbc);

          return p_ListValues;
    }

    /**
     * Two label and editor rows, Min and Max, each editor bound to its own cell reference in the
     * model and registered for value type changes so it follows the attribute type.
     */
    private static ILPanel createRangeRestrictionPanel(ILAttributeDataModel apModel) {
        ILPanel p_Range = new ILPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        ILPolymorphicEditor ilc = null;

        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.insets.left = gbc.insets.right = 5;
        gbc.insets.top = gbc.insets.bottom = 5;
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.fill = GridBagConstraints.NONE;
        p_Range.add(new JLabel(ResourceManager.getString("lblAAPMinValue")),
                    gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        ilc = new ILPolymorphicEditor(apModel.getCellInitializer(),
                                        apModel.getMinValueReference());
        apModel.addMinValueTypeChangeListener(ilc);
        p_Range.add(ilc, gbc);

        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.0;
        // Weighty is set on the Max row only, so the pair keeps its height and sits at the top of
        // the card.
        gbc.weighty = 1.0;
        p_Range.add(new JLabel(ResourceManager.getString("lblAAPMaxValue")),
                    gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        ilc = new ILPolymorphicEditor(apModel.getCellInitializer(),
                                        apModel.getMaxValueReference());
        apModel.addMaxValueTypeChangeListener(ilc);
        p_Range.add(ilc, gbc);
        return p_Range;
    }

    /**
     * The authorization table fills the panel, and the Add and Remove authority buttons are
     * centered below it at their natural size.
     */
    private static ILPanel createAttrAuthPanel(ILAttrAuthTableModel aatm,
                                             CellEditorListener attrCellEditorListener,ILActionComponentModel actModel) {

        ILPanel panel = null;
        ILPanel buttonPanel = null;
        GridBagConstraints gbc = null;

        // Painel do administrada para manipular authorization
        panel = new ILPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblAAAAuthorizationsForAttribute")));
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        panel.add(createAttrAuthTablePanel(aatm, attrCellEditorListener,actModel), gbc);
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weighty = 0.0;
        gbc.insets.left = 5;
        gbc.insets.right = 2;
        gbc.insets.top = 5;
        gbc.insets.bottom = 2;

        buttonPanel = createAttrAuthButtonsPanel(actModel);
        panel.add(buttonPanel, gbc);
        return panel;
    }

    /**
     * Builds the authorization table and returns its wrapping table panel. If building it throws,
     * a text area with the error label, the exception message and its toString is returned in its
     * place, so the rest of the screen is still built.
     */
    private static Component createAttrAuthTablePanel(ILAttrAuthTableModel aatm,
                                                             CellEditorListener attrCellEditorListener,ILActionComponentModel actModel) {
        Component excelTablePanel = null;

        try {
            ILAttrAuthTable table = new ILAttrAuthTable(aatm,attrCellEditorListener);
            // The Delete key listener is attached to the table itself, before it is wrapped by
            // createExcelTablePanel.
            table.addKeyListener(new icAdminAttrAuthDelKeyListener(actModel));
            table.addColumnChangeListener();
            excelTablePanel = table.createExcelTablePanel();
        } catch (Exception e) {
            ILTextArea p_panel = new ILTextArea();
            p_panel.setText(ResourceManager.getString("lblError"));
            p_panel.append("\n");
            p_panel.append(e.getMessage());
            p_panel.append("\n");
            p_panel.append(e.toString());
            excelTablePanel = p_panel;
        }

        return excelTablePanel;
    }


    /**
     * Same command strings as the Delete key path, so the Remove authority button and the Delete
     * key end in the same action.
     */
    private static ILPanel createAttrAuthButtonsPanel(ILActionComponentModel actModel) {
        // Create the buttons panel
        ILPanel buttonPanel = new ILPanel(new GridLayout(1, 0, 10, 10));
        ILButton button = new ILButton(ResourceManager.getString("lblAAAAddAuthority"));
        button.setActionCommand(ADD_ATTRAUTH_ACTION);
        actModel.addComponent(button);
        buttonPanel.add(button);
        button = new ILButton(ResourceManager.getString("lblAAARemoveAuthority"));
        button.setActionCommand(REMOVE_ATTRAUTH_ACTION);
        actModel.addComponent(button);
        buttonPanel.add(button);
        return buttonPanel;
    }

    /**
     * Turns a Delete key press on the authorization table into a REMOVE_ATTRAUTH_ACTION event sent
     * to the action component model, with the listener itself as the event source. Other keys are
     * ignored.
     */
    private static class icAdminAttrAuthDelKeyListener extends KeyAdapter {
        private ILActionComponentModel m_actModel;
        icAdminAttrAuthDelKeyListener(ILActionComponentModel actModel) {
            m_actModel =actModel;
        }
        public void keyPressed(KeyEvent ke) {
            if( KeyEvent.VK_DELETE == ke.getKeyCode() )
            {
                m_actModel.actionPerformed( new
                    ActionEvent(this,ActionEvent.ACTION_PERFORMED,
                                ILAttributesPanel.REMOVE_ATTRAUTH_ACTION)
                );
            }
        }
    }


    //Es el IC q se actualiza cuando cambia el RStr.

	private static class icRestrictionChangeListener
            implements ChangeListener {
          private ILPanel m_pnlRestrictionCards;
          icRestrictionChangeListener(ILPanel pnlRestrictionCards) {
            m_pnlRestrictionCards = pnlRestrictionCards;
          }
          /**
           * The change event's source is cast to ButtonGroup, so the model must fire restriction
           * changes with the button group as source. The selected model's action command names the
           * card to show, with "restrictionNone" when nothing is selected.
           */
          public void stateChanged(ChangeEvent e) {
              ButtonModel m = ( (ButtonGroup) e.getSource()).getSelection();
              String strSelectedCard = (m != null) ? m.getActionCommand() :
    					"restrictionNone";
              ( (CardLayout) m_pnlRestrictionCards.getLayout()).show(
                      m_pnlRestrictionCards, strSelectedCard);
          }
      }

     //IC que se actualiza cuando cambia el "No Default".
    private static class icNoDefaultChangeListener
            implements ChangeListener {
        /**
         * The editor whose enabled state follows the "None" default checkbox.
         */
        Component m_comp;
        icNoDefaultChangeListener(Component comp) {
            m_comp = comp;
        }

        /**
         * Uses the same rule as the initial setup: enabled only if the model is enabled and not
         * selected. A button model also fires on arm, press and rollover, so the check skips
         * setEnabled when the state would not change.
         */
        public void stateChanged(ChangeEvent ce) {
            ButtonModel model = (ButtonModel) ce.getSource();
            boolean blEnable = model.isEnabled() && !model.isSelected();
            if (m_comp.isEnabled() != blEnable) {
                m_comp.setEnabled(blEnable);
            }
        }
    }

    /**
     * EL Listener para "Enter" para agregar restricciones de tipo lista.
     */
    private static class icListPolimorphicEditor
            extends ILPolymorphicEditor
            implements CellEditorListener{

		/**
		 * Last restart event posted, shared by every instance; it is reused while it belongs to
		 * the same cell editor.
		 */
		private static AWTEvent s_eRestart = null;
        private ILActionComponentModel m_actModel;
	    /**
	     * Registers itself on its own polymorphic cell editor and starts editing at once, so the
	     * field is ready for typing as soon as the panel is shown.
	     */
	    icListPolimorphicEditor(ILCellInitializer ci, ILCellReference cr,ILActionComponentModel actModel
                                ) {
            super(ci, cr);
            m_actModel=actModel;
			//addCellEditorListener - para persistir con el valor q se ingreso
			ILAbstractCellEditor tce = getPolymorphicCellEditor();
			tce.addCellEditorListener(this);
			tce.restartCellEditing();
        }

		/**
		 * A cancelled edit is restarted later through the event queue, so the field stays
		 * editable.
		 */
		public void editingCanceled(ChangeEvent e) {
			postRestartCellEditing((ILAbstractCellEditor) e.getSource() );
		}

		/**
		 * Enter stops editing. The typed value is first offered through ADD_ENUM_ACTION, then
		 * editing is restarted for the next value.
		 */
		public void editingStopped(ChangeEvent e) {
            m_actModel.actionPerformed( new
                                       ActionEvent(this,ActionEvent.ACTION_PERFORMED,
                                                   ILAttributesPanel.ADD_ENUM_ACTION));
            postRestartCellEditing( (ILAbstractCellEditor) e.getSource() );
		}

		/**
		 * Post para restart en el event queue.
		 */
		private static void postRestartCellEditing( ILAbstractCellEditor e ) {
			// Builds a new restart event only when none exists yet or the cached one belongs to a
			// different editor.
			if( s_eRestart == null || s_eRestart.getSource() != e )
				s_eRestart = new icRestartEvent( e );
			// Posting to the system event queue delays the restart until the current stop or
			// cancel notification has finished, instead of restarting editing while the editor is
			// still stopping.
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent( s_eRestart );
		}

		private static class icRestartEvent
			extends AWTEvent
			implements ActiveEvent
		{
			icRestartEvent( Object oOwner ) {
				// An ID above RESERVED_ID_MAX keeps this event from clashing with any ID reserved
				// by AWT.
				super( oOwner, AWTEvent.RESERVED_ID_MAX + 1 );
			}

			/**
			 * The event queue calls dispatch on ActiveEvents on the event dispatch thread, which
			 * restarts editing on the editor that was the event's source.
			 */
			public void dispatch() {
				( (ILAbstractCellEditor) source ).restartCellEditing();
			}
		}
    }
}
