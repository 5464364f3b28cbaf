/*
 * Supplies Swing color settings for the Motif style as a flat key-value array drawn from the
 * inherited m_colorSystem field. Unlike the Metal scheme, it installs no theme, and its
 * constructor only forwards isExtension, so all of its effect comes through getColorScheme. Each
 * call builds a new array from m_colorSystem's current fields. Compared with the Metal mapping,
 * menus take m_colorSystem.menu and menuText, tooltips take info and infoText, labels use
 * controlText directly, and the controlHighlight key is given controlLtHighlight.
 */
package com.lorlevik.intralink.util.color;

/**
 *This class wraps the Motif colors in a Color Scheme Provider.
 */
public final class ILMotifColorScheme
extends ILColorScheme
{
    //\\//\\//\\//\\//\\//\\//\\//\\//\\//\\//\\//\\
    // Constructors.
    //\\//\\//\\//\\//\\//\\//\\//\\//\\//\\//\\//\\

    /**
     * Creates a new ILMotifColorScheme object.
     * @param isExtension passed on to the base color scheme.
     */
    public ILMotifColorScheme(boolean isExtension)
    {
        // Nothing else runs here. Unlike ILMetalColorScheme, creating this scheme leaves
        // MetalLookAndFeel's current theme untouched, and isExtension is not read in this class.
        super(isExtension);
    }

    /**
     * Method returns an Object array with key-value pairs of
     * UI defaults.
     * @return Object Array of alternating keys and
     * corresponding values.
     */
    protected Object[] getColorScheme()
    {

        // Keys sit at even indexes and each color at the odd index after it; for example,
        // Button.background is at 12 and control at 13, so adding a key without its value shifts
        // every later pair. Several keys that the Metal array sets are absent here and get no
        // value from this scheme: the Separator keys, Tree.line, ComboBox.listBackground,
        // ProgressBar.selectionBackground and the ToggleButton disabled colors. Menu selection
        // uses controlShadow behind textHighlightText. Label.disabledForeground and
        // Label.disabledShadow take control and textInactiveText, the reverse of the Metal
        // pairing.
        return new Object[]
        {
            "activeCaption", m_colorSystem.activeCaption,
            "activeCaptionBorder", m_colorSystem.activeCaption,
            "activeCaptionText", m_colorSystem.activeCaptionText,
            "inactiveCaption", m_colorSystem.inactiveCaption,
            "inactiveCaptionBorder", m_colorSystem.inactiveCaptionBorder,
            "inactiveCaptionText", m_colorSystem.inactiveCaptionText,
            "Button.background", m_colorSystem.control,
            "Button.foreground", m_colorSystem.controlText,
            "Button.focus", m_colorSystem.controlShadow,
            "Button.select", m_colorSystem.controlShadow,
            "Button.disabled", m_colorSystem.control,
            "Button.disabledText", m_colorSystem.textInactiveText,
            "CheckBox.background", m_colorSystem.control,
            "CheckBox.foreground", m_colorSystem.controlText,
            "CheckBox.focus", m_colorSystem.controlShadow,
            "ColorChooser.background", m_colorSystem.control,
            "ColorChooser.foreground", m_colorSystem.controlText,
            "ComboBox.control", m_colorSystem.control,
            "ComboBox.controlForeground", m_colorSystem.controlText,
            "ComboBox.background", m_colorSystem.control,
            "ComboBox.foreground", m_colorSystem.controlText,
            "ComboBox.disabledBackground", m_colorSystem.control,
            "ComboBox.disabledForeground", m_colorSystem.textInactiveText,
            "ComboBox.selectedBackground", m_colorSystem.textHighlight,
            "ComboBox.selectedForeground", m_colorSystem.textHighlightText,
            "control", m_colorSystem.control,
            "controlDkShadow", m_colorSystem.controlDkShadow,
            "controlHighlight", m_colorSystem.controlLtHighlight,
            "controlLtHighlight", m_colorSystem.controlLtHighlight,
            "controlShadow", m_colorSystem.controlShadow,
            "controlText", m_colorSystem.controlText,
            "desktop", m_colorSystem.desktop,
            "Desktop.background", m_colorSystem.desktop,
            "EditorPane.background", m_colorSystem.window,
            "EditorPane.caretForeground", m_colorSystem.windowText,
            "EditorPane.foreground", m_colorSystem.windowText,
            "EditorPane.inactiveForeground", m_colorSystem.textInactiveText,
            "EditorPane.selectionBackground", m_colorSystem.textHighlight,
            "EditorPane.selectionForeground", m_colorSystem.textHighlightText,
            "info", m_colorSystem.info,
            "infoText", m_colorSystem.infoText,
            "Label.background", m_colorSystem.control,
            "Label.foreground", m_colorSystem.controlText,
            "Label.disabledForeground", m_colorSystem.control,
            "Label.disabledShadow", m_colorSystem.textInactiveText,
            "List.background", m_colorSystem.window,
            "List.foreground", m_colorSystem.windowText,
            "List.selectionBackground", m_colorSystem.textHighlight,
            "List.selectionForeground", m_colorSystem.textHighlightText,
            "menu", m_colorSystem.menu,
            "menuText", m_colorSystem.menuText,
            "menuPressedItemB", m_colorSystem.controlShadow,
            "menuPressedItemF", m_colorSystem.textHighlightText,
                 "Menu.background", m_colorSystem.menu,
            "Menu.foreground", m_colorSystem.menuText,
            "Menu.selectionBackground", m_colorSystem.controlShadow,
            "Menu.selectionForeground", m_colorSystem.textHighlightText,
            "MenuBar.background", m_colorSystem.menu,
            "MenuBar.foreground", m_colorSystem.menuText,
            "MenuItem.background", m_colorSystem.menu,
            "MenuItem.foreground", m_colorSystem.menuText,
            "MenuItem.acceleratorForeground", m_colorSystem.menuText,
            "MenuItem.acceleratorSelectionForeground", m_colorSystem.textHighlightText,
            "MenuItem.selectionBackground", m_colorSystem.controlShadow,
            "MenuItem.selectionForeground", m_colorSystem.textHighlightText,
            "PopupMenu.background", m_colorSystem.menu,
            "PopupMenu.foreground", m_colorSystem.menuText,
            "Panel.background", m_colorSystem.control,
            "Panel.foreground", m_colorSystem.controlText,
            "PasswordField.background", m_colorSystem.window,
            "PasswordField.foreground", m_colorSystem.windowText,
            "PasswordField.caretForeground", m_colorSystem.windowText,
            "PasswordField.inactiveForeground", m_colorSystem.textInactiveText,
            "PasswordField.selectionBackground", m_colorSystem.textHighlight,
            "PasswordField.selectionForeground", m_colorSystem.textHighlightText,
            "ProgressBar.background", m_colorSystem.control,
            "ProgressBar.foreground", m_colorSystem.controlShadow,
            "OptionPane.background", m_colorSystem.control,
            "OptionPane.foreground", m_colorSystem.controlText,
            "RadioButton.background", m_colorSystem.control,
            "RadioButton.foreground", m_colorSystem.controlText,
            "RadioButton.focus", m_colorSystem.controlShadow,
            "scrollbar", m_colorSystem.scrollbar,
            "ScrollBar.background", m_colorSystem.control,
            "ScrollBar.foreground", m_colorSystem.controlText,
            "ScrollBar.thumb", m_colorSystem.control,
            "ScrollBar.thumbDarkShadow", m_colorSystem.controlDkShadow,
            "ScrollBar.shadow", m_colorSystem.controlShadow,
            "ScrollBar.thumbHighlight", m_colorSystem.controlLtHighlight,
"ScrollBar.thumbLightShadow", m_colorSystem.controlShadow,
            "ScrollBar.track", m_colorSystem.scrollbar,
            "ScrollBar.trackHighlight", m_colorSystem.controlHighlight,
            "ScrollPane.background", m_colorSystem.control,
            "ScrollPane.foreground", m_colorSystem.controlText,
            "Slider.background", m_colorSystem.control,
            "Slider.foreground", m_colorSystem.controlShadow,
            "Slider.focus", m_colorSystem.controlDkShadow,
            "Slider.highlight", m_colorSystem.controlHighlight,
            "Slider.shadow", m_colorSystem.controlDkShadow,
            "SplitPane.background", m_colorSystem.control,
            "SplitPane.shadow", m_colorSystem.controlShadow,
            "SplitPane.highlight", m_colorSystem.controlHighlight,
            "TabbedPane.background", m_colorSystem.control,
            "TabbedPane.darkShadow", m_colorSystem.controlDkShadow,
            "TabbedPane.foreground", m_colorSystem.controlText,
            "TabbedPane.highlight", m_colorSystem.controlLtHighlight,
            "TabbedPane.shadow", m_colorSystem.controlDkShadow,
            "TabbedPane.focus", m_colorSystem.controlShadow,
            "TabbedPane.selected", m_colorSystem.controlLtHighlight,
            "TabbedPane.selectHighlight", m_colorSystem.controlHighlight,
            "TabbedPane.unselectedTabBackground", m_colorSystem.controlShadow,
            "TabbedPane.unselectedTabForeground", m_colorSystem.textHighlightText,
            "TabbedPane.unselectedTabHighlight", m_colorSystem.controlLtHighlight,
            "TabbedPane.unselectedTabShadow", m_colorSystem.controlDkShadow,
            "Table.background", m_colorSystem.window,
            "Table.foreground", m_colorSystem.windowText,
            "Table.gridColor", m_colorSystem.control,
            "Table.selectionBackground", m_colorSystem.textHighlight,
            "Table.selectionForeground", m_colorSystem.textHighlightText,
        "Table.focusCellBackground", m_colorSystem.textHighlight,
        "Table.focusCellForeground", m_colorSystem.controlLtHighlight,
            "TableHeader.background", m_colorSystem.control,
            "TableHeader.foreground", m_colorSystem.controlText,
            "text", m_colorSystem.text,
            "textHighlight", m_colorSystem.textHighlight,
            "textHighlightText", m_colorSystem.textHighlightText,
            "textInactiveText", m_colorSystem.textInactiveText,
            "textText", m_colorSystem.textText,
            "TextArea.background", m_colorSystem.window,
            "TextArea.foreground", m_colorSystem.windowText,
            "TextArea.caretForeground", m_colorSystem.textText,
            "TextArea.inactiveForeground", m_colorSystem.textInactiveText,
            "TextArea.selectionBackground", m_colorSystem.textHighlight,
            "TextArea.selectionForeground", m_colorSystem.textHighlightText,
            "TextField.background", m_colorSystem.window,
            "TextField.foreground", m_colorSystem.windowText,
            "TextField.caretForeground", m_colorSystem.textText,
            "TextField.inactiveForeground", m_colorSystem.textInactiveText,
            "TextField.selectionBackground", m_colorSystem.textHighlight,
            "TextField.selectionForeground", m_colorSystem.textHighlightText,
            "TextPane.background", m_colorSystem.window,
            "TextPane.foreground", m_colorSystem.windowText,
            "TextPane.caretForeground", m_colorSystem.windowText,
            "TextPane.inactiveForeground", m_colorSystem.textInactiveText,
            "TextPane.selectionBackground", m_colorSystem.textHighlight,
            "TextPane.selectionForeground", m_colorSystem.textHighlightText,
            "TitledBorder.titleColor", m_colorSystem.controlText,
            "ToggleButton.background", m_colorSystem.control,
            "ToggleButton.foreground", m_colorSystem.controlText,
            "ToggleButton.focus", m_colorSystem.controlShadow,
            "ToggleButton.select", m_colorSystem.controlShadow,
            "ToolBar.background", m_colorSystem.control,
            "ToolBar.foreground", m_colorSystem.controlText,
            "ToolBar.dockingForeground", m_colorSystem.controlShadow,
            "ToolBar.dockingBackground", m_colorSystem.control,
            "ToolBar.floatingForeground", m_colorSystem.controlShadow,
            "ToolBar.floatingBackground", m_colorSystem.control,
            "ToolTip.background", m_colorSystem.info,
            "ToolTip.foreground", m_colorSystem.infoText,
            "Tree.background", m_colorSystem.window,
            "Tree.textBackground", m_colorSystem.window,
            "Tree.selectionBackground", m_colorSystem.textHighlight,
            "Tree.selectionBorderColor", m_colorSystem.controlLtHighlight,
            "Tree.hash", m_colorSystem.control,
            "Tree.textForeground", m_colorSystem.windowText,
            "Tree.selectionForeground", m_colorSystem.textHighlightText,
            "Tree.iconShadow", m_colorSystem.controlShadow,
            "Tree.iconHighlight", m_colorSystem.controlLtHighlight,
            "Tree.iconBackground", m_colorSystem.control,
            "Tree.iconForeground", m_colorSystem.controlShadow,
            "window", m_colorSystem.window,
            "windowBorder", m_colorSystem.windowBorder,
            "windowText", m_colorSystem.windowText,
        };
    }
}
