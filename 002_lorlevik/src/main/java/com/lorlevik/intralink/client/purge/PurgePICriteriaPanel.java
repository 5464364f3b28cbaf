/*
 * Builds the purge criteria panel, where the user picks an attribute, an operator and a value,
 * with Add and Remove buttons and a condition table underneath. Choosing an attribute refreshes
 * the operator list for that column and clears the value control. getConditionData packages the
 * three current selections into a PurgeConditionData. The panel is also the cell initializer for
 * the value control, answering type, restriction and option queries from whichever attribute is
 * selected at the time, and it keeps a name-to-object store for supporting values.
 */
package com.lorlevik.intralink.client.purge;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILEmbeddedFilterComboBox;
import com.lorlevik.intralink.component.ILOperatorsComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.component.table.celledit.ILCellReference;
import com.lorlevik.intralink.ila.ColumnDesc;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.Operator;
import com.lorlevik.intralink.ila.PurgeCriteria;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.text.Document;

/**
 *
 * The Panel for the Purge PI Criteria. It holds the attributes box and
 * the table itself.
 *
 */
public final class PurgePICriteriaPanel extends PurgeAbstractBasePanel implements ItemListener, ILCellInitializer {

	/**
	 * Action command strings set on the two buttons so that whoever handles the component model's
	 * actions can tell Add from Remove.
	 */
	public static final String ADD_ACTION = "action_add", REMOVE_ACTION = "action_remove";

	/**
	 * Created during field initialization with a reference to this panel before its constructor
	 * has run, and it fills its item list right away.
	 */
	icPIAttributesComboBox m_cbAttributes = new icPIAttributesComboBox(this);
	ILOperatorsComboBox m_cbOperators = new ILOperatorsComboBox();
	/**
	 * Stays null until buildUI runs from the constructor, and getConditionData and
	 * clearConditionData depend on it.
	 */
	ILEmbeddedFilterComboBox m_tfValue;

	/**
	 * Backs putSupportingValue and getSupportingValue, and as a Hashtable it rejects null names
	 * and values with a NullPointerException.
	 */
	protected Dictionary m_CellEditDictionary = new Hashtable();

	public PurgePICriteriaPanel(Window parentWindow,ILActionComponentModel model,
								Document codepageDocument,
								PurgeConditionTableModel tableModel, ListSelectionModel tableSelectionModel) {
		super(parentWindow,model);
		buildUI(codepageDocument, tableModel, tableSelectionModel);
	}

	public PurgeConditionData getConditionData() {
		ColumnDesc selectedAttribute = (ColumnDesc) m_cbAttributes.getSelectedItem();
		Operator selectedOperator = (Operator) m_cbOperators.getSelectedItem();
		// The typed text is returned as it stands, with no check against the attribute's
		// restrictions here.
		String value = m_tfValue.getText();
		return new PurgeConditionData(selectedAttribute, selectedOperator, value);
	}

	public void clearConditionData() {
		// Resetting the attribute fires itemStateChanged only if the index actually changes, so
		// the explicit operator reset and the clear below cover the case where index 0 was already
		// selected.
		m_cbAttributes.setSelectedIndex(0);
		m_cbOperators.setSelectedIndex(0);
		m_tfValue.clearILControl();
	}

	protected void buildUI(Document codepageDocument,
						   PurgeConditionTableModel tableModel, ListSelectionModel tableSelectionModel) {
		//
		// create the comboBoxes/ controls
		//
		tableModel.putSupportingValue("Window",getParentWindow());
		// Passing this as the cell initializer makes the control's type and options follow the
		// attribute box selection.
		m_tfValue = new ILEmbeddedFilterComboBox (codepageDocument,null, 1, this);
		m_cbOperators.setName("PIOperators");
		// The combo box already selected its first item while it was being built, before the
		// listener existed, so clearing the selection first makes setSelectedIndex(0) fire a
		// SELECTED event that loads the operators for that item.
		m_cbAttributes.setSelectedItem(null);
		m_cbAttributes.addItemListener(this);
		m_cbAttributes.setSelectedIndex(0);

		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(new GridBagLayout());
		gbc.insets = new Insets(4,4,4,4);

		// label
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		JLabel lblObject = new JLabel(ResourceManager.getString("lblPurgeObject"));
		add(lblObject,gbc);

		// cbAttributes
		gbc.gridwidth = 1;
		add(m_cbAttributes,gbc);

		// cbOperators
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;
		add(m_cbOperators,gbc);

		// tfValue
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(m_tfValue,gbc);

		// buttons panel
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		add(createButtonsPanel(),gbc);

		// tableView
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		// The same table model is passed for both of the table's model parameters.
		PurgeConditionTable tableView = new PurgeConditionTable(tableModel, tableModel, tableSelectionModel);
		// The first width is the label plus the attribute box and the second is the operator box
		// plus 20, sized from the controls in the row above.
		tableView.resizeColumns(lblObject.getPreferredSize().width+m_cbAttributes.getPreferredSize().width,
								m_cbOperators.getPreferredSize().width + 20);
		add(tableView.getPanel(),gbc);
	}

	protected ILPanel createButtonsPanel() {
		ILActionComponentModel listener = getComponentModel();
		ILPanel toR = new ILPanel(new GridLayout(1,2));
		ILButton button = new ILButton(ResourceManager.getString("lblPurgeAdd"));
		button.setActionCommand(ADD_ACTION);
		toR.add(button);
		// Each button is handed to the component model obtained from the base panel after being
		// added to the layout.
		listener.addComponent(button);

		button = new ILButton(ResourceManager.getString("lblPurgeRemove"));
		button.setActionCommand(REMOVE_ACTION);
		toR.add(button);
		listener.addComponent(button);
		return toR;
	}

	//
	// itemStateChanged
	//
	public void itemStateChanged(ItemEvent event) {
	  // Deselection events are ignored, so each change of attribute is handled once.
	  if (ItemEvent.SELECTED == event.getStateChange()) {
		Object selectedItem = event.getItem();
		// Non-ColumnDesc items, such as the error strings that populateAttributes adds on failure,
		// skip the operator refresh but still clear the value.
		if (selectedItem instanceof ColumnDesc) {
		  //
		  // refresh the m_cbOperator
		  //
		  ColumnDesc col = (ColumnDesc) selectedItem;
		  m_cbOperators.refreshOperators(col);
		}
		//
		// clear the current item
		//
		m_tfValue.clearILControl();
	  }//if (ItemEvent.SELECTED == event.getStateChange
	}//public void itemStateChanged(ItemEvent event) {

	//
	// ILCellInitializer
	//
	public int getCellType(ILCellReference cellID) {
	  // the value column
	  int toR = 0;
	  // Returns 0 when the selection is not a column.
	  ColumnDesc col = asColumn(m_cbAttributes.getSelectedItem());
	  if (null != col) {
		toR = col.getValueType();
	  }
	  return toR;
   }

   public int getCellRestrictionsType(ILCellReference cellID) {
	  int toR = 0;
	  ColumnDesc col = asColumn(m_cbAttributes.getSelectedItem());
	  if (null != col) {
		toR = col.getColumnType();
	  }
	  return toR;
	}

   public Object getCellInitialValue(ILCellReference cellID) {
	  return null;
	}

	public Object[] getCellOptionList(ILCellReference cellID) {

	  // Stays null for column types other than 2, 3 and 6, and when no column is selected.
	  Object[] toR = null;
	  try{
		// get the selection
		ColumnDesc col = asColumn(m_cbAttributes.getSelectedItem());
		if (null == col) {
		  return null;
		}
		int type = col.getColumnType();
		// enum restrictions (types 6 and 2) yield their values, a range restriction (type 3) its bounds
		if ((6 == type) ||
		   (2 == type)) {
		  toR = col.enumRestriction();
		}
		else if (3 == type) {
		  // For a range restriction the result is a two-element array of [min, max].
		  toR = new Object[2];
		  toR[0]= col.rangeRestrictionMin();
		  toR[1]= col.rangeRestrictionMax();
		}
	  }catch(ILAppException e) {
		ILAuditTrail.postGlobalError("Error getting the cell options list: " + e.getClass() + ' ' +
									 e.getMessage());
		// A lookup failure is logged and the caller gets null, the same as having no option list.
		toR = null;
	  }//catch(ILAppException e)
	  return toR;
	}//public Object[] getCellOptionList(ILCellReference cellID) {

	//
	// pair stuff : putSupportingValue/getSupportingValue
	//
	public void putSupportingValue(String name, Object value) {
	  m_CellEditDictionary.put(name, value);
	}

	public Object getSupportingValue(String name) {
	  return (m_CellEditDictionary.get(name));
	}
	/**
 	* Local class used to hold attributes selection
	*/
	public static class icPIAttributesComboBox extends ILComboBox {

	  private final PurgePICriteriaPanel panel;
	  public icPIAttributesComboBox ( PurgePICriteriaPanel panel ) {
		 this.panel = panel;
		 setEditable( true );
		 populateAttributes();
		 setEditable( false );
	  }

	  public void populateAttributes () {
		 removeAllItems();
		 try {
			// If this throws, the list holds two strings, the error label and the exception
			// message, in place of the columns.
			ColumnDesc[] cols = PurgeCriteria.getAllPICols();
			for ( int i = 0; i < cols.length; i++ ) {
			   addItem( cols[i] );
			}
		 } catch ( ILAppException e ) {
			addItem( ResourceManager.getString( "lblError" ) );
			addItem( e.getMessage() );
		 }
	  }

	}
}//class PurgePICriteriaPanel extends PurgeAbstractBasePanel {
