/*
 * Builds a report toolbar from a numeric flag value. A value of ZOOM_BASE or more adds three
 * sliders (zoom, X gap, Y gap) that share one label table. After ZOOM_BASE is subtracted, a
 * remainder of exactly CRITERIA_ONLY adds a labelled combo box, an optional show-all checkbox and
 * an update button. A trailing filler label always ends the row. A single GridBagConstraints
 * object is reused for every component, so the helpers change its fill setting and then restore
 * it.
 */
package com.lorlevik.intralink.client.ws.report;

import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILSlider;
import com.lorlevik.intralink.component.ILToolBar;
import com.lorlevik.intralink.component.ILToolbarButton;
import com.lorlevik.intralink.component.ILToolbarComboBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * 
 * The toolbar extra to supply additional components on the report bar. <br>
 *         components are : zoom
 *         XGap YGap
 *         Criteria Combobox
 */

public class WSReportToolBar extends ILToolBar {

    public static final String WSREPORTTOOLBAR = "WSReportToolBar";

    public static final int ZOOM_BASE = 10;
    public static final int CRITERIA_ONLY = 1;
    public static final int ZOOM_ONLY = ZOOM_BASE;
    /**
     * 1 | 10 equals 11, the same as 1 + 10, because 10 has its lowest bit clear. buildToolBar
     * decodes the value by comparing and subtracting, not by masking.
     */
    public static final int CRITERIA_AND_ZOOM = CRITERIA_ONLY | ZOOM_BASE;

    public WSReportToolBar(ILActionComponentModel actionComponentModel, int actionFlags, ILBaseComboBoxModel cbModel, ButtonModel refreshModel, ButtonModel shallModel) {
        super(actionComponentModel);

        buildToolBar( actionFlags, actionComponentModel, cbModel, refreshModel, shallModel);
    }

    private void buildToolBar( int actionFlags
                               ,ILActionComponentModel actionComponentModel
                               ,ILBaseComboBoxModel cbReportModel
                               ,ButtonModel refreshModel
                               ,ButtonModel shallModel)
    {
        setName(WSREPORTTOOLBAR);
        GridBagLayout gridbaglayout = new GridBagLayout();
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        setLayout(gridbaglayout);
        gridbagconstraints.insets = new Insets(0, 1, 0, 1);
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;

        Hashtable<Integer, JLabel> scaletable;
        JLabel label;

        int iFlags = actionFlags;        

        // Example: 11 adds the sliders and leaves 1, which also adds the criteria controls. 10
        // leaves 0, so only the sliders appear. 1 skips this block entirely.
        if (iFlags >= ZOOM_BASE)
        {
            Font font = getFont();
            // Style 0 is plain, and the size is two-thirds with integer division. For example, a
            // 12-point font gives 24 / 3 = 8.
            Font font1 = new Font(font.getName(), 0, 2 * font.getSize() / 3);
            scaletable = new Hashtable<Integer, JLabel>();

            label = new JLabel("1:2");
            label.setFont(font1);
            // Each key v is labelled v:10. For example, 5 shows as 1:2, 10 as 1:1 and 15 as 3:2.
            // These keys match the slider's major ticks at 5 to 25.
            scaletable.put(new Integer(5), label);

            label = new JLabel("1:1");
            label.setFont(font1);
            scaletable.put(new Integer(10), label);

            label = new JLabel("3:2");
            label.setFont(font1);
            scaletable.put(new Integer(15), label);

            label = new JLabel("2:1");
            label.setFont(font1);
            scaletable.put(new Integer(20), label);

            label = new JLabel("5:2");
            label.setFont(font1);
            scaletable.put(new Integer(25), label);

            // All three sliders get the same ratio table, so the gap sliders also show 1:2 to 5:2.
            createSlider(font, "lblZoom", "lblZoom", gridbagconstraints, "WSFrameDependencyGraphZoom", actionComponentModel, scaletable);
            createSlider(font, "lblXGap", "lblChangeXGap", gridbagconstraints, "WSFrameDependencyGraphXGap", actionComponentModel, scaletable);
            createSlider(font, "lblYGap", "lblChangeYGap", gridbagconstraints, "WSFrameDependencyGraphYGap", actionComponentModel, scaletable);

            iFlags -= ZOOM_BASE;
        }

        // Only a remainder of exactly 1 with a non-null model adds the controls. Any other
        // remainder adds nothing here.
        if ((iFlags == CRITERIA_ONLY) && cbReportModel!=null)
        {
            // ----- Report Selection Box -----
            label = new JLabel(ResourceManager.getString(cbReportModel.getName()));
            // The label's text is looked up with the combo box model's name as the resource key.
            gridbaglayout.setConstraints(label, gridbagconstraints);
            add(label);
            ILToolbarComboBox cbb = new ILToolbarComboBox();
            cbb.setModel(cbReportModel);
            add(cbb, gridbagconstraints);
    
            // The show-all checkbox appears only when a model for it is supplied.
            if(shallModel!=null){
            ILCheckBox ckb = new ILCheckBox(ResourceManager.getString("lblShowAll"));
            ckb.setModel(shallModel);
            add(ckb, gridbagconstraints);
            }

            // ----- update button -----
            createButton(actionComponentModel, "Update", "riUpdate", false, gridbagconstraints, gridbaglayout, refreshModel);

        }
        // A trailing empty label ends the row. Its weight takes up
        // the spare width, so the controls stay packed to the left.
        gridbagconstraints.weightx = 5D;
        gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
        add(new JLabel(), gridbagconstraints);
    }

    /**
     * @param resourceId - resource key of the button icon
     */
    void createButton(ILActionComponentModel actionComponentModel
                      ,String actionId
                      ,String resourceId
                      ,boolean isEnabled
                      ,GridBagConstraints gridbagconstraints
                      ,GridBagLayout gridbaglayout
                      ,ButtonModel buttonModel)
    {
        // Nothing is added unless a button model is given and the action exists in the model, so a
        // missing action just leaves no button.
        if (null != buttonModel){
            ILAction action = actionComponentModel.getAction(actionId);
            if (action != null)
            {
                // The icon is set on the action, not on the button.
                action.putValue("SmallIcon", ResourceManager.getImageIcon(resourceId));
                ILButton jb = new ILToolbarButton();
                jb.setModel(buttonModel);

                // The action is set to the given isEnabled value, so the update button, created
                // with false, starts disabled.
                actionComponentModel.setEnabled(actionId, isEnabled);
                gridbaglayout.setConstraints(jb, gridbagconstraints);
                jb.setActionCommand(actionId);
                addActionComponent(this, jb);
            }
        }
    }

    /**
     * resourceId - LANG for the id for slider
     * hintId - LANG for the id for slider's tooltip
     */
    void createSlider(Font font
                      ,String resourceId
                      ,String hintId
                      , GridBagConstraints gridbagconstraints
                      ,String sliderSymbol
                      , ILActionComponentModel ilactioncomponentmodel
                      , Hashtable hashtable)
    {
        String s = ResourceManager.getString(resourceId);
        // k is the position of the first space, raised to at least 20. A text with no space gives
        // -1, which becomes 20.
        int k = s.indexOf(' ');
        if (k < 20)
            k = 20;

        // Rows are 1 + length / k and columns are min(length, k). For example, a 4-character text
        // gives 1 row and 4 columns, and a 45-character text whose first space is at 25 gives 2
        // rows and 25 columns.
        JTextArea jtextarea = new JTextArea(s, 1 + s.length() / k, s.length() < k ? s.length() : k);
        jtextarea.setPreferredSize(new Dimension(0, 0));
        jtextarea.setLineWrap(true);
        jtextarea.setWrapStyleWord(true);
        // The text area is disabled so it acts as a label. Its background is taken from the slider
        // and its disabled text colour from a plain JLabel, so it looks like one.
        jtextarea.setEnabled(false);
        jtextarea.setBorder(BorderFactory.createEmptyBorder());
        jtextarea.setFont(font);
        // fill is set to NONE for the text and the slider. It is restored to HORIZONTAL at the end
        // because later components reuse the same constraints object.
        gridbagconstraints.fill = GridBagConstraints.NONE;
        add(jtextarea, gridbagconstraints);

        ILSlider slider = new ILSlider(0, 5, 25, 10);
        slider.setSnapToTicks(true);
        slider.setPaintTicks(true);
        // Snapping to single-step minor ticks with major ticks every 5 puts the labels of the
        // shared table on major ticks.
        slider.setMajorTickSpacing(5);
        slider.setMinorTickSpacing(1);
        jtextarea.setBackground(slider.getBackground());
        JLabel jlabel = new JLabel();
        jtextarea.setDisabledTextColor(jlabel.getForeground());
        Dimension dimension = new Dimension(100, 40);
        slider.setSize(dimension);
        slider.setMinimumSize(dimension);
        slider.setPreferredSize(dimension);
        // Registering the slider under its symbol links it to the named graph action in the action
        // model.
        ilactioncomponentmodel.addComponent(sliderSymbol, slider);
        add(slider, gridbagconstraints);
        slider.setToolTipText(ResourceManager.getString(hintId));
        slider.setLabelTable(hashtable);
        slider.setPaintLabels(true);
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    }
}
