/*
 * Shows a wizard with a read-only steps text on the left, a card stack of step panels in the
 * centre and Back, Next, Cancel and Finish buttons at the bottom. The buttons are registered with
 * the action component model passed in, so their commands ("back", "next", "cancel", "ok") are
 * handled there. That handler moves between cards through showNext, showPrev and showFirst,
 * passing the text offset of the step to scroll to. Moving past either end throws
 * ArrayIndexOutOfBoundsException whose message is NEXT or BACK. Cards are added with addLastPanel,
 * and closing the window is turned into a cancel command.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.accessibility.AccessibleState;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledDocument;

public class ILWizardDialog extends ILBaseDialog
{
  // Constants
  public static final String NEXT = "next";
  public static final String BACK = "back";
    
  // UI
  private Container m_cntMain = null;
  private JTextComponent m_txtSteps;
    
  public ILWizardDialog(Frame parent, String title, ILActionComponentModel compModel, StyledDocument sdoc) 
  {
    super(parent, title);
    m_model = compModel;
    buildUI(m_model, sdoc);
  }

  public void showFirst() 
  {
    // Expects at least one card to have been added, since component 0 is read; the card layout is
    // reset only if the first card is not already showing.
    scrollToPosition(0);
    if (m_cntMain.getComponent(0).isVisible() == false)
      ((CardLayout)m_cntMain.getLayout()).first(m_cntMain);
  }
    
  public void showNext(int curStepBgnPos) 
  {
    // The steps text scrolls before the end check, so it moves even when the call then throws
    // because the last card is already showing.
    scrollToPosition(curStepBgnPos);
    if (m_cntMain.getComponent(m_cntMain.getComponentCount() - 1).isVisible()) 
        throw new ArrayIndexOutOfBoundsException(ILWizardDialog.NEXT);
    ((CardLayout)m_cntMain.getLayout()).next(m_cntMain);
  }

  public void showPrev(int prevStepBgnPos) 
  {
    scrollToPosition(prevStepBgnPos);
    if (m_cntMain.getComponent(0).isVisible()) 
        throw new ArrayIndexOutOfBoundsException(ILWizardDialog.BACK);
    ((CardLayout)m_cntMain.getLayout()).previous(m_cntMain);
  }

  public void addLastPanel(Component panel) 
  {
      // Hidden before adding so the new card does not show over the current one; its name is the
      // card count before adding, so the third card gets "2".
      panel.setVisible(false);
      m_cntMain.add(panel, String.valueOf(m_cntMain.getComponentCount()));
      // While the dialog is showing, adding a card jumps straight to it.
      if (isVisible())
        ((CardLayout)m_cntMain.getLayout()).last(m_cntMain);
  }

  private void scrollToPosition(int position) 
  {
      // A negative position leaves the scroll unchanged.
      if (position >= 0) {
         try {
           Rectangle rect = m_txtSteps.modelToView(position);
           // Using the full visible height makes scrolling bring the step's start toward the top
           // of the view instead of just onto its edge.
           rect.height = m_txtSteps.getVisibleRect().height;
           m_txtSteps.scrollRectToVisible(rect);
         } 
         catch (BadLocationException ex) {
         }
      }
  }

  private void buildUI(ILActionComponentModel compModel, StyledDocument sdoc) 
  {
    Container cnt = getContentPane();
    cnt.setLayout(new BorderLayout(5, 5));

    cnt.add(createLeftPane(sdoc), BorderLayout.WEST);
    cnt.add(createMainPane(), BorderLayout.CENTER);
    cnt.add(createBottomPane(compModel), BorderLayout.SOUTH);
  }

  private Component createLeftPane(StyledDocument sdoc) 
  {
    JPanel cnt = new ILPanel(new GridLayout(1,1,2,2));
    cnt.setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblSteps")));

    m_txtSteps = new JTextPane(sdoc);
    m_txtSteps.setEditable(false);
    m_txtSteps.setBackground(cnt.getBackground());
    // Disabled and non-editable with the panel's background, so the steps read as static text.
    m_txtSteps.setEnabled(false);

    JComponent cmp = new JScrollPane(m_txtSteps);
    cmp.setBorder(null);
    cmp.setPreferredSize(new Dimension(200, 300));
    
    cnt.add(cmp);
    return cnt;
  }
    
  private Component createMainPane() 
  {
    m_cntMain = new ILPanel(new CardLayout(2,2));

    return m_cntMain;
  }

  private Component createBottomPane(ILActionComponentModel compModel) 
  {
    JPanel cnt = new ILPanel(new FlowLayout(FlowLayout.RIGHT,2,2));
    ILPanel pnp = new ILPanel(new FlowLayout(FlowLayout.CENTER,2,2));
                
    ILButton btn = new ILButton(ResourceManager.getString("lblBack"));
    btn.setActionCommand(ILWizardDialog.BACK);
    compModel.addComponent(btn);
    pnp.add(btn);
    // Arrow-key mnemonics pair Back with left and Next with right.
    btn.setMnemonic(KeyEvent.VK_LEFT);
    btn = new ILButton(ResourceManager.getString("lblNext"));
    btn.setActionCommand(ILWizardDialog.NEXT);
    compModel.addComponent(btn);
    pnp.add(btn);
    btn.setMnemonic(KeyEvent.VK_RIGHT);
    btn = new ILButton(ResourceManager.getString("lblCancel"));
    btn.setActionCommand("cancel");
    compModel.addComponent(btn);
    pnp.add(btn);
    btn = new ILButton(ResourceManager.getString("lblFinish"));
    btn.setActionCommand("ok");
    compModel.addComponent(btn);
    pnp.add(btn);
    btn.setMnemonic(KeyEvent.VK_ENTER);
    cnt.add(pnp);

    return cnt;
  }

  public void windowOpened(WindowEvent e) 
  {
    super.windowOpened(e);
    // Each time the window opens, the steps text returns to the top and the first card is shown.
    showFirst();
  }

  public void windowClosing(WindowEvent e) 
  { 
    // Closing the window sends the same "cancel" command as the Cancel button, so both take one
    // path.
    getComponentModel().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "cancel")); 
  }

    // -----------------------------------------------------------------
    // Inner classes
    // -----------------------------------------------------------------

  protected static class icWizardPanel extends JPanel implements ComponentListener
  {
    
    /**
     * Step panel that gives focus to a chosen component whenever it becomes visible, which happens
     * when the card layout switches to it.
     */
    protected icWizardPanel(LayoutManager layout)
    {
      super(layout);
      addComponentListener(this);
    }
        
    protected void setFocused(Component component)
    {
      // The component is kept as a client property under AccessibleState.FOCUSED and read back in
      // componentShown.
      putClientProperty(AccessibleState.FOCUSED, component);
    }
        
    public void componentHidden(ComponentEvent e) { }
        
    public void componentShown(ComponentEvent e) 
    {
      // Only this panel's own show event counts; no focus is requested if no component was set.
      if (e.getComponent() == this) {
        Component comp = (Component) getClientProperty(AccessibleState.FOCUSED);
        if ( comp != null ) comp.requestFocus();
      }
    }
        
    public void componentMoved(ComponentEvent e) { }
        
    public void componentResized(ComponentEvent e) { }
  }
        
}
