/*
 * A split pane that can collapse one side by zeroing its divider and later restore it, with a
 * toggle action that drives the collapse. It can also write its printable child components to a
 * dump writer. setLocked saves the divider size and location and then zeroes them. While the pane
 * is locked, the overridden setDividerLocation ignores every call, so a locked pane stays
 * collapsed until setLocked(false) is called.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.PrintWriter;

import javax.swing.JSplitPane;

/** ILSplitPane
 **/

public class ILSplitPane
        extends JSplitPane
        implements PrintableObjectInterface
{
  // ToolTips
  static public final String s_MaxToolTip = ResourceManager.getString("lblLCTMaximizeTableView");
  static public final String s_MinToolTip = ResourceManager.getString("lblLCTMinimizeTableView");

  static public final String ACTION_EXPANDCONTRACT = "expand contract";

  /**
   * Toggle bound to one pane; its selected flag means the pane is currently locked, and its tool
   * tip starts as s_MaxToolTip.
   */
  static class ExpandContractAction
          extends ILAction
  {
    private final ILSplitPane splitPane;

    protected ExpandContractAction(ILSplitPane splitPane)
    {
      super(ACTION_EXPANDCONTRACT);
      this.splitPane = splitPane;
      this.putValue(SHORT_DESCRIPTION, s_MaxToolTip);
    };
    /**
     * Reads the current state, flips the tool tip to the other resource string, locks or unlocks
     * the pane, then stores the inverted flag. From a fresh action: not selected, so the tip
     * becomes s_MinToolTip, the pane locks and the action becomes selected; the next call reverses
     * each step.
     */
    public void actionPerformed(ActionEvent e)
    {
      boolean isMax = this.isSelected();

      this.putValue(SHORT_DESCRIPTION, isMax ? s_MaxToolTip : s_MinToolTip);

      splitPane.setLocked(!isMax);

      this.setSelected(!isMax);
    };
  }

  /**
   * Divider location and size saved by setLocked(true) and restored by setLocked(false); -1 until
   * the first lock.
   */
  protected int m_PrevDividerLocation = -1;
   protected int m_PrevDividerSize = -1;
  protected boolean m_bIsPrintable = true;
   protected boolean   m_bIsLocked = false;


   /**
    * Action for expanding/contracting the pane.
    */
   protected ILAction m_expand_action;
    public ILSplitPane()
  {
    super();
  }

  public ILSplitPane(int orientation)
  {
    super(orientation);
  }

  public ILSplitPane(int orientation, boolean b)
  {
    super(orientation, b);
  }

  public ILSplitPane(int orientation, Component component, Component component1)
  {
    super(orientation, component, component1);
  }

  public ILSplitPane(int orientation, boolean b, Component component, Component component1)
  {
    super(orientation, b, component, component1);
  }

    /**
     * If true, will set the divider location to 0, resulting in an effect
     * similar to minimizing (that is, leaving a narrow splitter).
     */
    public void setLocked( boolean b )
    {
        if( b )
        {
            // The size and location are saved before being zeroed, and the lock flag is set only
            // after setDividerLocation(0). Setting the flag earlier would make the overridden
            // setDividerLocation drop the call and leave the pane uncollapsed.
            m_PrevDividerSize = getDividerSize();
            setDividerSize( 0 ); // Enforce invisible splitter.
            m_PrevDividerLocation = getDividerLocation();
            setDividerLocation( 0 ); // Minimizes/contracts the pane.
            m_bIsLocked = true;
        }
        else
        {
            // The flag is cleared before restoring, because setDividerLocation does nothing while
            // locked. Example: divider at 250 with size 5 is stored, set to 0 and 0, then restored
            // to 5 and 250 here.
            m_bIsLocked = false;
            setDividerSize( m_PrevDividerSize );
            setDividerLocation( m_PrevDividerLocation );
        }
    }

    public boolean isLocked()
    {
        return m_bIsLocked;
    }

    /**
     * Any caller, including dragging or layout code that goes through this method, is ignored
     * while locked.
     */
    public void setDividerLocation( int location )
    {
        if( true == isLocked() )
            return;

        super.setDividerLocation( location );
    }

   /**
    * Retrieve the expand/contract action, created on first use.
    * Its short description serves as the tool tip telling the user
    * what the action will do next.
    * @return ILAction
    */
   public ILAction getExpandContractAction()
   {
      if (null == m_expand_action)
         m_expand_action = new ExpandContractAction(this);

      return m_expand_action;
   }

     public void  setPrintEnabled  (boolean b_Enabled) {this.m_bIsPrintable = b_Enabled; };
     public  boolean isPrintEnabled(){ return this.m_bIsPrintable; };

     /**
      * Walks the direct children and lets each one that implements PrintableObjectInterface print
      * itself; other children are skipped and nothing is written when printing is disabled.
      */
     public void printObject(PrintWriter out)
     {

         int idx = 0;
         if ( false == this.m_bIsPrintable )
             return;

         Component [] comps = this.getComponents();

         if ( null == comps ) return;

         for (int i=0; i<comps.length;i++)
         {
             if ( comps[i] instanceof PrintableObjectInterface )
             {
                 idx++;
                 ((PrintableObjectInterface)comps[i]).printObject(out);

             };

         };

     }; //eof method

     /**
      * Sends the same output to the script manager's dump file.
      */
     public void printWindow()
     {
         this.printObject(ILScriptManager.getDumpFile());
     }



};
