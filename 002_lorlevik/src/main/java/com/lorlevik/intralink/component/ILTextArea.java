/*
 * A text area that, on every construction, drops the Tab binding from its keymap and adds
 * Ctrl+Insert copy, Shift+Insert paste and Shift+Delete cut. It writes its text and state to a
 * print writer when printing is enabled. As a property change listener it copies any "enabled"
 * change it receives onto itself.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.PrintWriter;

import javax.swing.Action;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.Keymap;

/** ILTextArea.
**/

public class ILTextArea
       extends JTextArea
    implements PropertyChangeListener,
               PrintableObjectInterface
{

  /**
   * Unlike the other printable components, printing starts disabled, so printObject writes nothing
   * until setPrintEnabled(true).
   */
  protected boolean m_bIsPrintEnabled = false;



     public ILTextArea(String text, int rows, int columns) {
        this(null, text, rows, columns);
    }

    public ILTextArea(Document doc) {
        this(doc, null, 0, 0);
    }

    public ILTextArea() {
        this(null, null, 0, 0);
    }

    public ILTextArea(String text) {
        this(null, text, 0, 0);
    }

    public ILTextArea(int rows, int columns) {
        this(null, null, rows, columns);
    }

    /**
     * Each constructor chains here, so the key bindings are adjusted for every instance.
     */
    public ILTextArea(Document doc, String text, int rows, int columns) {
        super(doc, text, rows, columns);
        improveKeyMap(); // add Insert/Delete based copy, paste and cut bindings
    }

  /**
   * For each of copy, paste and cut, the actions array is searched from its end for an action of
   * that type, and a new one is created when none is found. The binding is then added to the given
   * keymap, which is changed in place and also returned.
   */
  public static Keymap addCopyPasteActions(
                                            Action[] actions,
                                            Keymap keymap
                                           )
  {
    Action action = null;

    for (int i=actions.length; i-- > 0; )
      if (actions[i] instanceof DefaultEditorKit.CopyAction) {
        action = actions[i];
        break;
      }
    if (action == null)
      action = new DefaultEditorKit.CopyAction();

    // Ctrl+Insert copies
    keymap.addActionForKeyStroke(
      KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.CTRL_MASK), action);

    action = null;

    for (int i=actions.length; i-- > 0; )
      if (actions[i] instanceof DefaultEditorKit.PasteAction) {
        action = actions[i];
        break;
      }
    if (action == null)
      action = new DefaultEditorKit.PasteAction();
    // Shift+Insert pastes
    keymap.addActionForKeyStroke(
      KeyStroke.getKeyStroke(KeyEvent.VK_INSERT,InputEvent.SHIFT_MASK), action);


    action = null;

    for (int i=actions.length; i-- > 0; )
      if (actions[i] instanceof DefaultEditorKit.CutAction) {
        action = actions[i];
        break;
      }
    if (action == null)
      action = new DefaultEditorKit.CutAction();

    // Shift+Delete cuts
    keymap.addActionForKeyStroke(
      KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.SHIFT_MASK), action);

    return keymap;
  }

  /**
   * The Tab keystroke binding is removed from the component's keymap before the clipboard bindings
   * are added and the keymap is set back.
   */
  private void improveKeyMap()
  {
    Keymap km = getKeymap();

    // drop the TAB binding from the keymap
    km.removeKeyStrokeBinding(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));

    setKeymap(addCopyPasteActions(getActions(), km));
  }

    public void setPrintEnabled( boolean b_Enabled )
    {
        this.m_bIsPrintEnabled = b_Enabled;
    };
    public boolean isPrintEnabled()
    {
        return this.m_bIsPrintEnabled;
    }
    /**
     * Prints the text and the enabled, visible and showing flags, each under a resource label.
     */
    public void printObject( PrintWriter out )
    {
        if ( this.m_bIsPrintEnabled )
        {
            out.println(" ILTextArea:");
            out.println("   " + ResourceManager.getString("lblContent") + ": " + this.getText());
            out.println("   " + ResourceManager.getString("lblEnabled") + ": " + this.isEnabled());
            out.println("   " + ResourceManager.getString("lblVisible") + ": " + this.isVisible());
            out.println("   " + ResourceManager.getString("lblShowing") + ": " + this.isShowing());
        }
    }
    /**
     * The new value must be a Boolean; other property names are ignored.
     */
    public void propertyChange( PropertyChangeEvent evt )
    {
        if ( evt.getPropertyName().equals( "enabled" ) )
            setEnabled( ( (Boolean) evt.getNewValue () ).booleanValue () );
    }


} // eof class ILTextArea
