/*
 * Base for preference panels: places a content pane in the center of a BorderLayout and
 * coordinates refreshes with painting. A refresh requested while the panel is hidden is only
 * recorded, and componentShown runs it later; this works because each panel listens to its own
 * component events. During a refresh, paint draws nothing. Painting is wrapped in block and
 * release calls on a semaphore, and refreshRequested waits on that semaphore before calling
 * refresh.
 */
package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ILException;
import com.lorlevik.intralink.util.ILSemaphore;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILHlpContextInterface;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.net.MalformedURLException;
import java.net.URL;

/** 
 * Serves as the base class for all preference tree panels. 
 */
public abstract class PreferenceBasePanel extends ILPanel implements PreferenceRefreshListener, ComponentListener, ILHlpContextInterface {
    private ILPanel m_ContentPane = new ILPanel();
    
	/**
	 * Set when a refresh is requested while the panel is hidden, and cleared by componentShown
	 * after the deferred refresh has run.
	 */
	private boolean m_bRefreshNeeded		= false;
	/**
	 * While true, paint returns without drawing anything.
	 */
	private boolean m_bRefreshInProgress	= false;
	
    private ILSemaphore m_paintSemaphore = new ILSemaphore(false);
    
    /**
     * Creates the content panel and adds it ("Center").
     */
    public PreferenceBasePanel() {
        super();
        addComponentListener( this );
        setLayout( new BorderLayout() );
        add( BorderLayout.CENTER, m_ContentPane );
    }

    /**
     * Creates the content panel and adds it ("Center").
     * 
     * @param cm
     *            the action component model
     */
    public PreferenceBasePanel( ILActionComponentModel cm ) {
        super( cm );
        addComponentListener( this );
        setLayout( new BorderLayout() );
        add( BorderLayout.CENTER, m_ContentPane );
    }

    /**
     * Gets the content pane.
     * 
     * @return a reference to the content pane
     */
    public ILPanel getContentPane() {
        return m_ContentPane;
    }
    
    public void refreshRequested() {
        if( false == isVisible()  ) {
            // refresh later, when the panel is shown
            setRefreshNeeded( true );
            return;
        }
		
		setRefreshInProgress(true);//ignore nested refresh request
        // Waits on the semaphore that paint holds around super.paint, so refresh does not start in
        // the middle of a paint.
        m_paintSemaphore.sleepWhileBlocked();
        refresh();
		setRefreshInProgress(false);
        repaint( 0 );
    }
    
    public void refreshRequested( PreferenceRefreshEvent e ) {
        refreshRequested();
    }

	protected void setRefreshInProgress(boolean flag) {
		m_bRefreshInProgress = flag;
		// Leaving refresh mode repaints, because any paint calls made during the refresh were
		// dropped.
		if ( false == m_bRefreshInProgress ) repaint(0);
	}

	protected boolean isRefreshInProgress() {
		return m_bRefreshInProgress;
	}

    public abstract void refresh();

    public abstract String getName();

    public abstract String getType();

    /**
     * {@inheritDoc}
     */
    public void paint( Graphics graphics ) {
        // block to prevent inconsistent UI states
		if (true == isRefreshInProgress()) {
			return;
        }
        
        // Held across super.paint; refreshRequested waits in sleepWhileBlocked on this same
        // semaphore.
        m_paintSemaphore.block();
        super.paint( graphics );
        m_paintSemaphore.release();
    }

    public void componentHidden( ComponentEvent e ) {
    }

    public void componentMoved( ComponentEvent e ) {
    }

    public void componentResized( ComponentEvent e ) {
    }

    /**
     * Performs a pending refresh once the panel becomes visible.
     */
    public void componentShown( ComponentEvent e ) {
        if ( true == isRefreshNeeded() ) {
			// When the component is no longer visible, the flag stays set and the refresh waits
			// for the next shown event.
			if ( true == e.getComponent().isVisible() ) {
				setRefreshInProgress(true);
                refresh();
				setRefreshInProgress(false);
                setRefreshNeeded( false );
            }
        }
    }

    public URL getHlpUrl() throws MalformedURLException {
        return ResourceManager.getHlpUrl( "hlpPref" );
    }

    public void showHlp() {
        // Always throws ILException; of the two help methods, only getHlpUrl returns a result.
        throw new ILException( "function PreferenceBasePanel.showHlp() should never be called" );
    }
    
    private boolean isRefreshNeeded() {
        return m_bRefreshNeeded;
    }

    private void setRefreshNeeded( boolean flag ) {
        m_bRefreshNeeded = flag;
    }
}
