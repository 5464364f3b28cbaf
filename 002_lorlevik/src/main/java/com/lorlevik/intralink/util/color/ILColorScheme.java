/*
 * Provides a base for Swing color themes: a subclass builds an array of alternating UI default
 * keys and colors, and setAsDefault writes that array into UIManager's defaults. The constructor
 * first builds a ColorSystem, which either copies the platform's SystemColor values or derives
 * most colors from SystemColor.control. It then calls the subclass's getColorScheme, so the array
 * can be built from those prepared colors. The String constants are the keys a subclass can use in
 * that array, and the lowercase ones share their names with ColorSystem's fields. isDark is the
 * light-or-dark test that the derived colors branch on.
 */
package com.lorlevik.intralink.util.color;

import java.awt.Color;
import java.awt.SystemColor;

import javax.swing.UIManager;

public abstract class ILColorScheme {

	/**
	 * Base palette built in the constructor before getColorScheme runs, so subclass code can read
	 * it while building its array; it is never reassigned here afterwards.
	 */
	protected ColorSystem m_colorSystem = null;
	/**
	 * Result of getColorScheme, read once in the constructor and reused unchanged by every
	 * setAsDefault call. It holds key, value, key, value and so on, the layout
	 * UIDefaults.putDefaults reads.
	 */
	protected Object[] m_colorScheme;
	
	/**
	 * Lowercase keys such as these name the same entries as the SystemColor fields, and each has a
	 * matching ColorSystem field, so a subclass can pair the key with that field.
	 */
	public static final String activeCaption = "activeCaption";
    public static final String activeCaptionBorder = "activeCaptionBorder";
    public static final String activeCaptionText = "activeCaptionText";
    public static final String inactiveCaption = "inactiveCaption";
    public static final String inactiveCaptionBorder = "inactiveCaptionBorder";
    public static final String inactiveCaptionText = "inactiveCaptionText";
    
    /**
     * Dotted keys address a single component type, written as the component name, a dot and a
     * property. Any key given a color in the array overrides that component's default.
     */
    public static final String buttonBackground = "Button.background";
    public static final String buttonForeground = "Button.foreground";
    public static final String buttonFocus = "Button.focus";
	public static final String buttonPressed = "Button.select";
    public static final String buttonDisabled = "Button.disabled";
    public static final String buttonDisabledText = "Button.disabledText";

    public static final String checkboxForeground = "CheckBox.foreground";
    public static final String checkboxBackground = "CheckBox.background";
    public static final String checkboxFocus = "CheckBox.focus";

    public static final String colorchooserBackground = "ColorChooser.background";
    public static final String colorchooserForeground = "ColorChooser.foreground";

    public static final String comboboxControl = "ComboBox.control";
    public static final String comboboxControlForeground = "ComboBox.controlForeground";
    public static final String comboboxBackground = "ComboBox.background";
    public static final String comboboxForeground = "ComboBox.foreground";
    public static final String comboboxDisabledBackground = "ComboBox.disabledBackground";
    public static final String comboboxDisabledForeground = "ComboBox.disabledForeground";
    public static final String comboboxSelectedBackground = "ComboBox.selectedBackground";
    public static final String comboboxSelectedForeground = "ComboBox.selectedForeground";
    public static final String comboboxListBackground = "ComboBox.listBackground";
    public static final String comboboxListForeground = "ComboBox.listForeground";

    /**
     * Base control colors; in derived mode all but control and controlText are made by brighter()
     * or darker() steps from control.
     */
    public static final String control = "control";
    public static final String controlDkShadow = "controlDkShadow";
    public static final String controlHighlight = "controlHighlight";
    public static final String controlLtHighlight = "controlLtHighlight";
    public static final String controlShadow = "controlShadow";
    public static final String controlText = "controlText";

    public static final String desktop = "desktop";
    public static final String desktopBackground = "Desktop.background";

    public static final String editorPaneBackground = "EditorPane.background";
    public static final String editorPaneCaretForeground = "EditorPane.caretForeground";
    public static final String editorPaneForeground = "EditorPane.foreground";
    public static final String editorPaneInactiveForeground = "EditorPane.inactiveForeground";
    public static final String editorPaneSelectionBackground = "EditorPane.selectionBackground";
    public static final String editorPaneSelectionForeground = "EditorPane.selectionForeground";

    public static final String info = "info";
    public static final String infoText = "infoText";

    public static final String labelBackground = "Label.background";
    public static final String labelForeground = "Label.foreground";
    public static final String labelDisabled = "Label.disabledForeground";
    public static final String labelDisabledShadow = "Label.disabledShadow";

    public static final String listBackground = "List.background";
    public static final String listForeground = "List.foreground";
    public static final String listSelectionBackground = "List.selectionBackground";
    public static final String listSelectionForeground = "List.selectionForeground";

    public static final String menu = "menu";
    public static final String menuText = "menuText";
	/**
	 * Unlike their neighbours these two keys carry no component prefix and no matching ColorSystem
	 * field, so they take effect only where some code reads these exact keys.
	 */
	public static final String menuPressedItemB = "menuPressedItemB";
	public static final String menuPressedItemF = "menuPressedItemF";
    public static final String menuBackground = "Menu.background";
    public static final String menuForeground = "Menu.foreground";
	public static final String menuPressedBackground = "Menu.selectionBackground";
	public static final String menuPressedForeground = "Menu.selectionForeground";
	
    public static final String menuBarBackground = "MenuBar.background";
    public static final String menuBarForeground = "MenuBar.foreground";
    
    public static final String menuItemBackground = "MenuItem.background";
    public static final String menuItemForeground = "MenuItem.foreground";
    public static final String menuItemAcceleratorForeground = "MenuItem.acceleratorForeground";
	public static final String menuItemAcceleratorPressedForeground = "MenuItem.acceleratorSelectionForeground";
	public static final String menuItemPressedBackground = "MenuItem.selectionBackground";
	public static final String menuItemPressedForeground = "MenuItem.selectionForeground";
	public static final String menuItemDisabledForeground = "MenuItem.disabledForeground";
    
    public static final String popupMenuBackground = "PopupMenu.background";
    public static final String popupMenuForeground = "PopupMenu.foreground";

    public static final String panelBackground = "Panel.background";
    public static final String panelForeground = "Panel.foreground";
    
    public static final String passwordFieldBackground = "PasswordField.background";
    public static final String passwordFieldForeground = "PasswordField.foreground";
    public static final String passwordFieldCaretForeground = "PasswordField.caretForeground";
    public static final String passwordFieldInactiveForeground = "PasswordField.inactiveForeground";;
    public static final String passwordFieldSelectionBackground = "PasswordField.selectionBackground";
    public static final String passwordFieldSelectionForeground = "PasswordField.selectionForeground";

    public static final String progressBarBackground = "ProgressBar.background";
    public static final String progressBarForeground = "ProgressBar.foreground";
	public static final String progressBarForegroundHighlight = "ProgressBar.selectionForeground";
	public static final String progressBarBackgroundHighlight = "ProgressBar.selectionBackground";

    public static final String optionPaneBackground = "OptionPane.background";
    public static final String optionPaneForeground = "OptionPane.foreground";

    public static final String radioButtonBackground = "RadioButton.background";
    public static final String radioButtonForeground = "RadioButton.foreground";
    public static final String radioButtonFocus = "RadioButton.focus";
    
    /**
     * The lowercase scrollbar key pairs with ColorSystem.scrollbar, while the ScrollBar.* keys
     * below set the scroll bar component's own parts.
     */
    public static final String scrollbar = "scrollbar";
	public static final String scrollBarBackground = "ScrollBar.background";
	public static final String scrollBarForeground = "ScrollBar.foreground";
	public static final String scrollBarHighlight = "ScrollBar.highlight";
	public static final String scrollBarShadow = "ScrollBar.shadow";
	public static final String scrollBarThumb = "ScrollBar.thumb";
	public static final String scrollBarThumbShadow = "ScrollBar.thumbShadow";
	public static final String scrollBarThumbDarkShadow = "ScrollBar.thumbDarkShadow";
	public static final String scrollBarThumbHighlight = "ScrollBar.thumbHighlight";
	public static final String scrollBarThumbLightShadow = "ScrollBar.thumbLightShadow";
	public static final String scrollBarTrack = "ScrollBar.track";
	public static final String scrollBarTrackHighlight = "ScrollBar.trackHighlight";
    
    public static final String scrollPaneBackground = "ScrollPane.background";
    public static final String scrollPaneForeground = "ScrollPane.foreground";

    public static final String separatorBackground = "Separator.background";
    public static final String separatorForeground = "Separator.foreground";
    
	public static final String sliderBackground = "Slider.background";
	public static final String sliderForeground = "Slider.foreground";
    public static final String sliderFocus = "Slider.focus";
    public static final String sliderHighlight = "Slider.highlight";
	public static final String sliderShadow = "Slider.shadow";
    
	public static final String splitPaneBackground = "SplitPane.background";
	public static final String splitPaneShadow = "SplitPane.shadow";
    public static final String splitPaneHighlight = "SplitPane.highlight";
	
    public static final String tabbedPaneTabBackground = "TabbedPane.background";
	public static final String tabbedPaneTabDarkShadow = "TabbedPane.darkShadow";
    public static final String tabbedPaneTabForeground = "TabbedPane.foreground";
    public static final String tabbedPaneTabHighlight = "TabbedPane.highlight";
	public static final String tabbedPaneTabShadow = "TabbedPane.shadow";
	public static final String tabbedPaneFocus = "TabbedPane.focus";
	public static final String tabbedPaneSelected = "TabbedPane.selected";
	public static final String tabbedPaneSelectHighlight = "TabbedPane.selectHighlight";
	public static final String tabbedPaneUnselBackground = "TabbedPane.unselectedTabBackground";
    public static final String tabbedPaneUnselForeground = "TabbedPane.unselectedTabForeground";
	public static final String tabbedPaneUnselHighlight = "TabbedPane.unselectedTabHighlight";
	public static final String tabbedPaneUnselShadow = "TabbedPane.unselectedTabShadow";

    public static final String tableBackground = "Table.background";
    public static final String tableForeground = "Table.foreground";
    public static final String tableGridColor = "Table.gridColor";
    public static final String tableSelectionBackground = "Table.selectionBackground";
    public static final String tableSelectionForeground = "Table.selectionForeground";
	public static final String tableFocusCellBackground = "Table.focusCellBackground";
	public static final String tableFocusCellForeground = "Table.focusCellForeground";

    public static final String tableHeaderBackground = "TableHeader.background";
    public static final String tableHeaderForeground = "TableHeader.foreground";
    
    /**
     * Text colors used in derived mode: fixed black on white for text, and the control highlight
     * for selection and inactive text.
     */
    public static final String text = "text";
    public static final String textHighlight = "textHighlight";
    public static final String textHighlightText = "textHighlightText";
    public static final String textInactiveText = "textInactiveText";
    public static final String textText = "textText";

    public static final String textAreaBackground = "TextArea.background";
	public static final String textAreaForeground = "TextArea.foreground";
	public static final String textAreaCaretForeground = "TextArea.caretForeground";
    public static final String textAreaInactiveForeground = "TextArea.inactiveForeground";
    public static final String textAreaSelectionBackground = "TextArea.selectionBackground";
    public static final String textAreaSelectionForeground = "TextArea.selectionForeground";
    
    public static final String textFieldBackground = "TextField.background";
    public static final String textFieldForeground = "TextField.foreground";
	public static final String textFieldCaretForeground = "TextField.caretForeground";
    public static final String textFieldInactiveForeground = "TextField.inactiveForeground";
    public static final String textFieldSelectionBackground = "TextField.selectionBackground";
    public static final String textFieldSelectionForeground = "TextField.selectionForeground";
    
    public static final String textPaneBackground = "TextPane.background";
	public static final String textPaneForeground = "TextPane.foreground";
	public static final String textPaneCaretForeground = "TextPane.caretForeground";
    public static final String textPaneInactiveForeground = "TextPane.inactiveForeground";
    public static final String textPaneSelectionBackground = "TextPane.selectionBackground";
    public static final String textPaneSelectionForeground = "TextPane.selectionForeground";

    public static final String titledBorderTitleColor = "TitledBorder.titleColor";
    
    public static final String toggleButtonBackground = "ToggleButton.background";
    public static final String toggleButtonForeground = "ToggleButton.foreground";
    public static final String toggleButtonFocus = "ToggleButton.focus";
    public static final String toggleButtonSelected = "ToggleButton.select";
    public static final String toggleButtonDisabledText = "ToggleButton.disabledText";
    public static final String toggleButtonDisabledSelectedText = "ToggleButton.disabledSelectedText";
    public static final String toggleButtonDisabledBackground = "ToggleButton.disabledBackground";
    public static final String toggleButtonDisabledSelectedBackground = "ToggleButton.disabledSelectedBackground";
    
    public static final String toolBarBackground = "ToolBar.background";
    public static final String toolBarForeground = "ToolBar.foreground";
	public static final String toolBarDockingBorderColor = "ToolBar.dockingForeground";
    public static final String toolBarDockingColor = "ToolBar.dockingBackground";
	public static final String toolBarFloatingBorderColor = "ToolBar.floatingForeground";
	public static final String toolBarFloatingColor = "ToolBar.floatingBackground";

    public static final String toolTipBackground = "ToolTip.background";
    public static final String toolTipForeground = "ToolTip.foreground";
    
    public static final String treeBackground = "Tree.background";
	public static final String treeBackgroundNonSelectionColor = "Tree.textBackground";
    public static final String treeBackgroundSelectionColor = "Tree.selectionBackground";
    public static final String treeBorderSelectionColor = "Tree.selectionBorderColor";
    public static final String treeHash = "Tree.hash";
    public static final String treeLine = "Tree.line";
    public static final String treeTextNonSelectionColor = "Tree.textForeground";
    public static final String treeTextSelectionColor = "Tree.selectionForeground";
	public static final String treeTextIconShadow = "Tree.iconShadow";
	public static final String treeTextIconHighlight = "Tree.iconHighlight";
	public static final String treeTextIconBackground = "Tree.iconBackground";
	public static final String treeTextIconForeground = "Tree.iconForeground";
	
	/**
	 * Window colors; in derived mode window and windowText are fixed and windowBorder reuses
	 * controlDkShadow.
	 */
	public static final String window = "window";
    public static final String windowBorder = "windowBorder";
    public static final String windowText = "windowText";
	
	/**
	 * Order matters: m_colorSystem is assigned before getColorScheme is called, so the array can
	 * use its colors. Java runs this before the subclass's own field initializers and constructor
	 * body, so getColorScheme must not rely on fields the subclass sets.
	 */
	protected ILColorScheme(boolean useSystemColors) {
		m_colorSystem = new ColorSystem(useSystemColors);
		m_colorScheme = getColorScheme();
	}
	
	/**
	 * Called exactly once, from the base constructor. It must return an even-length array of key
	 * then value pairs, as putDefaults expects. Keys are usually the constants above, and values
	 * are usually colors taken from m_colorSystem.
	 */
	protected abstract Object[] getColorScheme();
	
	/**
	 * Writes every pair of the stored array into the current defaults table in one putDefaults
	 * call. Calling it again puts the same values back, so it also resets changes made to those
	 * keys since.
	 */
	public void setAsDefault() {
		UIManager.getDefaults().putDefaults(m_colorScheme);
	}
	
	/**
	 * A color counts as dark only when all three channels, each 0 to 255, are below 80. Example:
	 * (60, 60, 60) is dark, but (60, 60, 200) is not because blue is 200. A null color throws
	 * NullPointerException.
	 */
	public static boolean isDark(Color color) {
		return color.getRed() < 80 && color.getGreen() < 80 && color.getBlue() < 80;
	}
	
	/**
	 * Inner, non-static class, so an instance needs an enclosing ILColorScheme, which the outer
	 * constructor supplies. Its public fields are the palette subclasses read when building their
	 * arrays; all 26 are set in both branches of the constructor.
	 */
	class ColorSystem {
		public Color activeCaption;
		public Color activeCaptionBorder;
		public Color activeCaptionText;
		public Color control;
		public Color controlDkShadow;
		public Color controlHighlight;
		public Color controlLtHighlight;
		public Color controlShadow;
		public Color controlText;
		public Color desktop;
		public Color inactiveCaption;
		public Color inactiveCaptionBorder;
		public Color inactiveCaptionText;
		public Color info;
		public Color infoText;
		public Color menu;
		public Color menuText;
		public Color scrollbar;
		public Color text;
		public Color textHighlight;
		public Color textHighlightText;
		public Color textInactiveText;
		public Color textText;
		public Color window;
		public Color windowBorder;
		public Color windowText;	
		
		/**
		 * With true, every field is the matching SystemColor. With false, only control, the two
		 * caption groups and desktop come from SystemColor; the rest is derived from control or
		 * fixed to black or white.
		 */
		public ColorSystem(boolean useSystemColors) {
			// Platform mode: a plain one-to-one copy with no derived values, so the platform's own
			// look carries through unchanged.
			if (useSystemColors) {
				activeCaption = SystemColor.activeCaption;
				activeCaptionBorder = SystemColor.activeCaptionBorder;
				activeCaptionText = SystemColor.activeCaptionText;
				control = SystemColor.control;
				controlDkShadow = SystemColor.controlDkShadow;
				controlHighlight = SystemColor.controlHighlight;
				controlLtHighlight = SystemColor.controlLtHighlight;
				controlShadow = SystemColor.controlShadow;
				controlText = SystemColor.controlText;
				desktop = SystemColor.desktop;
				inactiveCaption = SystemColor.inactiveCaption;
				inactiveCaptionBorder = SystemColor.inactiveCaptionBorder;
				inactiveCaptionText = SystemColor.inactiveCaptionText;
				info = SystemColor.info;
				infoText = SystemColor.infoText;
				menu = SystemColor.menu;
				menuText = SystemColor.menuText;
				scrollbar = SystemColor.scrollbar;
				text = SystemColor.text;
				textHighlight = SystemColor.textHighlight;
				textHighlightText = SystemColor.textHighlightText;
				textInactiveText = SystemColor.textInactiveText;
				textText = SystemColor.textText;
				window = SystemColor.window;
				windowBorder = SystemColor.windowBorder;
				windowText = SystemColor.windowText;
			}
			else {
				// control is read first because the dark test and every brighter() or darker()
				// step in this branch start from it.
				control = SystemColor.control;
				// Dark control gets white text and a brighter highlight. Example: control (50, 50,
				// 50) gives controlHighlight 50 / 0.7 = 71.4, truncated to 71, so (71, 71, 71).
				if (isDark(control)) {
					controlText = Color.white;
					controlHighlight = control.brighter();
				}
				else {
					// Light control gets black text and a darker highlight. Example: control (200,
					// 200, 200) gives controlHighlight 200 * 0.7 = 140, so (140, 140, 140).
					controlText = Color.black;			
					controlHighlight = control.darker();
				}
				// White text goes on the highlight either way: a dark control's highlight is only
				// slightly brighter and stays dark, and a light control's highlight is darker.
				textHighlightText = Color.white;
				
				// The caption colors are still taken from the platform in this branch, so title
				// bars keep their system look.
				activeCaption = SystemColor.activeCaption;
				activeCaptionBorder = SystemColor.activeCaptionBorder;
				activeCaptionText = SystemColor.activeCaptionText;
				// Chained steps: controlShadow must be set before controlDkShadow, which darkens
				// it again. For control (200, 200, 200) that gives shadow (140, 140, 140) and dark
				// shadow 140 * 0.7 = 98, so (98, 98, 98). For (50, 50, 50) it gives (35, 35, 35)
				// and (24, 24, 24).
				controlShadow = control.darker();
				controlDkShadow = controlShadow.darker();
				// brighter() caps each channel at 255, so light controls saturate. (200, 200, 200)
				// becomes (255, 255, 255), while (50, 50, 50) becomes (71, 71, 71).
				controlLtHighlight = control.brighter();	
				desktop = SystemColor.desktop;
				inactiveCaption = SystemColor.inactiveCaption;
				inactiveCaptionBorder = SystemColor.inactiveCaptionBorder;
				inactiveCaptionText = SystemColor.inactiveCaptionText;
				// The tooltip and text areas use fixed black on white, independent of the control
				// color. Only the menu text follows the dark/light test.
				info = Color.white;
				infoText = Color.black;
				// Menus reuse control and controlText, so menuText has to be assigned after the
				// dark-or-light branch has set controlText.
				menu = control;
				menuText = controlText;
				// Same derivation as controlLtHighlight, so the scrollbar color matches the light
				// highlight: (255, 255, 255) for a (200, 200, 200) control.
				scrollbar = control.brighter();
				text = Color.white;
				// Both depend on controlHighlight having been set in the branch above. Selected
				// and inactive text therefore share that one color, which is darker than control
				// for a light control and brighter than control for a dark one.
				textHighlight = controlHighlight;
				textInactiveText = controlHighlight;
				textText = Color.black;
				window = Color.white;
				// Reuses controlDkShadow, so it must follow the shadow chain above; for control
				// (200, 200, 200) the border is (98, 98, 98).
				windowBorder = controlDkShadow;
				windowText = Color.black;
			}
		}
	}
}
