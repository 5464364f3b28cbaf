/*
 * Supplies Swing color settings for the Metal look and feel, drawn from the inherited
 * m_colorSystem field. Construction runs in two steps. First the base constructor runs. Then a
 * nested DefaultMetalTheme built from m_colorSystem is installed as Metal's current theme, which
 * is static, JVM-wide state shared with any other code that sets a Metal theme. Separately,
 * getColorScheme returns a flat key-value array that maps Swing defaults keys to m_colorSystem
 * colors. The theme copies its colors once, when it is built, but getColorScheme reads
 * m_colorSystem each time it runs, so the two can differ if m_colorSystem changes later.
 */
package com.lorlevik.intralink.util.color;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalIconFactory;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 *This class wraps the Metal ("Java") colors in a Color Scheme Provider.
 */
public final class ILMetalColorScheme
    extends ILColorScheme
{

    /**
     * isExtension is only passed to the base constructor; this class never reads it. Each new
     * instance replaces Metal's current theme with a fresh copy of its own colors, so the most
     * recently built instance decides the Metal palette.
     */
    public ILMetalColorScheme(boolean isExtension)
    {
        // Java requires this call to come first. It also has to finish before the next line,
        // because the theme reads owner.m_colorSystem; that field and the six color entries the
        // theme copies must be non-null by then, or building a ColorUIResource from a null color
        // throws.
        super(isExtension);

        // setCurrentTheme only stores the theme in a static field of MetalLookAndFeel. Components
        // already on screen keep their old colors until Metal's defaults are loaded again, for
        // example by a later UIManager.setLookAndFeel call with a MetalLookAndFeel.
        MetalLookAndFeel.setCurrentTheme(new icMetalTheme(this));

        // Request the slider thumb icons once the theme has been installed.
        MetalIconFactory.getVerticalSliderThumbIcon();
        // Neither returned icon is kept, so these calls matter only for what MetalIconFactory does
        // while producing them. They come after setCurrentTheme so that work happens with this
        // theme already current.
        MetalIconFactory.getHorizontalSliderThumbIcon();
    }

    /**
     * Method returns an Object array with key-value pairs of
     * UI defaults.
     * @return Object Array of alternating keys and
     * corresponding values.
     */
    protected Object[] getColorScheme()
    {
        // Color.darker scales each RGB channel by 0.7 and truncates, so a controlShadow of
        // (128,128,128) gives (89,89,89). It is computed once per call and shared by
        // Label.foreground and TitledBorder.titleColor, so those two keys always get an equal
        // color.
        Color darkLabel = m_colorSystem.controlShadow.darker();


        // Keys sit at even indexes and each color at the odd index right after its key. For
        // example, Button.background is at 12 and m_colorSystem.control at 13. Adding a key
        // without its value shifts every later pair out of step. A new array is built on each
        // call, holding whatever m_colorSystem's fields reference at that moment, and this layout
        // is the one UIDefaults.putDefaults accepts.
        return new Object[]
            {
            "activeCaption", m_colorSystem.activeCaption,
            "activeCaptionBorder", m_colorSystem.activeCaptionBorder,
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
            "CheckBox.focus", m_colorSystem.controlHighlight,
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
            "ComboBox.listBackground", m_colorSystem.control,
            "ComboBox.listForeground", m_colorSystem.controlText,
            "control", m_colorSystem.control,
            "controlDkShadow", m_colorSystem.controlDkShadow,
            "controlHighlight", m_colorSystem.controlHighlight,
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
            "Label.foreground", darkLabel,
            "Label.disabledForeground", m_colorSystem.textInactiveText,
            "Label.disabledShadow", m_colorSystem.control,
            "List.background", m_colorSystem.window,
            "List.foreground", m_colorSystem.windowText,
            "List.selectionBackground", m_colorSystem.textHighlight,
            "List.selectionForeground", m_colorSystem.textHighlightText,
            "menu", m_colorSystem.control,
            "menuText", m_colorSystem.controlText,
            "menuPressedItemB", m_colorSystem.controlHighlight,
            "menuPressedItemF", m_colorSystem.textHighlight,
                 "Menu.background", m_colorSystem.control,
            "Menu.foreground", m_colorSystem.controlText,
            "Menu.selectionBackground", m_colorSystem.textHighlight,
            "Menu.selectionForeground", m_colorSystem.textHighlightText,
            "MenuBar.background", m_colorSystem.control,
            "MenuBar.foreground", m_colorSystem.controlText,
            "MenuItem.background", m_colorSystem.control,
        "MenuItem.foreground", m_colorSystem.controlText,
        "MenuItem.acceleratorForeground", m_colorSystem.controlText,
        "MenuItem.acceleratorSelectionForeground", m_colorSystem.textHighlightText,
            "MenuItem.selectionBackground", m_colorSystem.textHighlight,
        "MenuItem.selectionForeground", m_colorSystem.textHighlightText,
            "MenuItem.disabledForeground", m_colorSystem.textInactiveText,
            "PopupMenu.background", m_colorSystem.control,
            "PopupMenu.foreground", m_colorSystem.controlText,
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
            "ProgressBar.selectionBackground", m_colorSystem.textHighlight,
            "ProgressBar.selectionForeground", m_colorSystem.textHighlightText,
            "OptionPane.background", m_colorSystem.control,
            "OptionPane.foreground", m_colorSystem.controlText,
            "RadioButton.background", m_colorSystem.control,
            "RadioButton.foreground", m_colorSystem.controlText,
            "RadioButton.focus", m_colorSystem.controlShadow,
            "scrollbar", m_colorSystem.scrollbar,
            "ScrollBar.background", m_colorSystem.control,
            "ScrollBar.foreground", m_colorSystem.controlText,
            "ScrollBar.highlight", m_colorSystem.controlHighlight,
            "ScrollBar.shadow", m_colorSystem.controlShadow,
            "ScrollBar.thumb", m_colorSystem.controlShadow,
            "ScrollBar.thumbShadow", m_colorSystem.controlDkShadow,
"ScrollBar.thumbDarkShadow", m_colorSystem.controlDkShadow,
            "ScrollBar.thumbHighlight", m_colorSystem.controlLtHighlight,
"ScrollBar.thumbLightShadow", m_colorSystem.controlShadow,
            "ScrollBar.track", m_colorSystem.scrollbar,
            "ScrollBar.trackHighlight", m_colorSystem.controlHighlight,
            "ScrollPane.background", m_colorSystem.control,
            "ScrollPane.foreground", m_colorSystem.controlText,
            "Separator.background", m_colorSystem.controlLtHighlight,
            "Separator.foreground", m_colorSystem.controlShadow,
            "Slider.background", m_colorSystem.control,
            "Slider.foreground", m_colorSystem.controlText,
            "Slider.focus", m_colorSystem.controlShadow,
            "Slider.highlight", m_colorSystem.controlHighlight,
            "Slider.shadow", m_colorSystem.controlShadow,
            "SplitPane.background", m_colorSystem.control,
            "SplitPane.shadow", m_colorSystem.controlShadow,
            "SplitPane.highlight", m_colorSystem.controlHighlight,
            "TabbedPane.background", m_colorSystem.controlShadow,
            "TabbedPane.darkShadow", m_colorSystem.controlDkShadow,
            "TabbedPane.foreground", m_colorSystem.controlText,
            "TabbedPane.highlight", m_colorSystem.control,
            "TabbedPane.shadow", m_colorSystem.controlHighlight,
            "TabbedPane.focus", m_colorSystem.controlShadow,
            "TabbedPane.selected", m_colorSystem.control,
            "TabbedPane.selectHighlight", m_colorSystem.controlLtHighlight,
            "TabbedPane.unselectedTabBackground", m_colorSystem.controlShadow,
            "TabbedPane.unselectedTabForeground", m_colorSystem.textHighlightText,
            "TabbedPane.unselectedTabHighlight", m_colorSystem.controlHighlight,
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
            "TitledBorder.titleColor", darkLabel,
            "ToggleButton.background", m_colorSystem.control,
            "ToggleButton.foreground", m_colorSystem.controlText,
            "ToggleButton.focus", m_colorSystem.controlShadow,
            "ToggleButton.select", m_colorSystem.controlShadow,
        "ToggleButton.disabledText", m_colorSystem.textInactiveText,
        "ToggleButton.disabledSelectedText", m_colorSystem.textHighlightText,
        "ToggleButton.disabledBackground", m_colorSystem.control,
            "ToggleButton.disabledSelectedBackground", m_colorSystem.control,
            "ToolBar.background", m_colorSystem.control,
            "ToolBar.foreground", m_colorSystem.controlText,
            "ToolBar.dockingForeground", m_colorSystem.controlShadow,
            "ToolBar.dockingBackground", m_colorSystem.control,
                    "ToolBar.floatingForeground", m_colorSystem.controlShadow,
            "ToolBar.floatingBackground", m_colorSystem.control,
            "ToolTip.background", m_colorSystem.window,
            "ToolTip.foreground", m_colorSystem.windowText,
            "Tree.background", m_colorSystem.window,
        "Tree.textBackground", m_colorSystem.window,
            "Tree.selectionBackground", m_colorSystem.textHighlight,
        "Tree.selectionBorderColor", m_colorSystem.controlLtHighlight,
            "Tree.hash", m_colorSystem.control,
            "Tree.line", m_colorSystem.control,
            "Tree.textForeground", m_colorSystem.windowText,
            "Tree.selectionForeground", m_colorSystem.textHighlightText,
            "Tree.iconShadow", m_colorSystem.controlLtHighlight,
            "Tree.iconHighlight", m_colorSystem.controlHighlight,
            "Tree.iconBackground", m_colorSystem.control,
            "Tree.iconForeground", m_colorSystem.controlShadow,
            "window", m_colorSystem.window,
            "windowBorder", m_colorSystem.windowBorder,
            "windowText", m_colorSystem.windowText,
            };
    }

    /**
     * Maps m_colorSystem onto Metal's six-color palette by overriding the primary and secondary
     * getters of DefaultMetalTheme. MetalTheme derives many other colors from these getters;
     * getControl, for instance, returns getSecondary3. As a result, each assignment in the
     * constructor reaches many widgets at once.
     */
    static class icMetalTheme
        extends DefaultMetalTheme
    {
        /**
         * Each primary and secondary field holds a ColorUIResource made from the RGB value of an
         * m_colorSystem color at construction, so later changes to m_colorSystem never reach the
         * theme. Because they are UIResource values, Swing treats them as look-and-feel defaults,
         * which it may replace on a look-and-feel switch, unlike colors set directly on a
         * component.
         */
        private final ColorUIResource primary1;
        private final ColorUIResource primary2;
        private final ColorUIResource primary3;
        private final ColorUIResource secondary1;
        private final ColorUIResource secondary2;
        private final ColorUIResource secondary3;


        /**
         * Only the constructor reads this field. Because the installed theme sits in
         * MetalLookAndFeel's static state, the reference also keeps the owning scheme reachable
         * for as long as this theme stays current.
         */
        private final ILMetalColorScheme owner;

        /**
         * Takes six colors from o.m_colorSystem, each copied once. o must already have a non-null
         * m_colorSystem when this runs, which is why the outer constructor builds the theme only
         * after super returns.
         */
        icMetalTheme(ILMetalColorScheme o)
        {
            owner = o;

            primary1 = new ColorUIResource(owner.m_colorSystem.controlText);
            // This has the same source as secondary2 below, so Metal's primary2 and secondary2
            // always render in one color.
            primary2 = new ColorUIResource(owner.m_colorSystem.controlShadow);
            primary3 = new ColorUIResource(owner.m_colorSystem.controlHighlight);
            // controlDkShadow becomes secondary1, the darkest secondary color, while controlShadow
            // feeds both primary2 and secondary2.
            secondary1 = new ColorUIResource(owner.m_colorSystem.controlDkShadow);
            secondary2 = new ColorUIResource(owner.m_colorSystem.controlShadow);
            // control becomes secondary3, the color MetalTheme.getControl returns, so this one
            // value sets Metal's general control background.
            secondary3 = new ColorUIResource(owner.m_colorSystem.control);
        }


        /**
         * Each getter returns its stored copy in place of DefaultMetalTheme's built-in color, so
         * repeated calls return the same object for the life of the theme.
         */
        protected ColorUIResource getPrimary1()
        {
            return primary1;
        }


        protected ColorUIResource getPrimary2()
        {
            return primary2;
        }


        protected ColorUIResource getPrimary3()
        {
            return primary3;
        }


        protected ColorUIResource getSecondary1()
        {
            return secondary1;
        }


        protected ColorUIResource getSecondary2()
        {
            return secondary2;
        }


        /**
         * secondary3 is the value MetalTheme's control-background getters resolve to, so a change
         * here moves most plain control surfaces.
         */
        protected ColorUIResource getSecondary3()
        {
            return secondary3;
        }
    }
}
