/*
 * Loads a graphics file into a viewer component whose class is found by name at run time, and
 * drives that component only through reflection. createPVCPanel instantiates the viewer, attaches
 * a proxy resolve listener and selects the shaded render style, then calls loadFileName, which
 * loads the file and fills the page model with the sheet count. The constructor builds this panel
 * once: the viewer goes in the center and, when a component model is given, a navigation bar with
 * a page combo and an open button goes in the south. Later style and sheet changes go through
 * static reflective helpers, which log failures and return false or zero instead of throwing.
 * getImage reuses the same creation path off-screen to render one square snapshot into a
 * BufferedImage.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.OperatingSystem;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ILPVCResolveListener;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * ILPVCViewerPanel is an image panel which displays a lightweight
 * graphics file.  The panel provides controls which allow
 * navigation through paged files.
 *
 */

public class ILPVCViewerPanel extends ILViewerPanel {

    /**
     * Each value must exactly match the name of a public static int field on the viewer class,
     * because setRenderStyle reads that field's value by reflection.
     */
    public static final String RENDERSTYLE_WIREFRAME  = "PVC_RENDERSTYLE_WIREFRAME";
    public static final String RENDERSTYLE_SHADED     = "PVC_RENDERSTYLE_SHADE";
	public static final String RENDERSTYLE_HIDDEN     = "PVC_RENDERSTYLE_HIDDENLINE";
	public static final String RENDERSTYLE_NOHIDDEN   = "PVC_RENDERSTYLE_NOHIDDENLINE";
	
    /**
     * Resolved with Class.forName in createPVCPanel; if it cannot be loaded, the
     * ClassNotFoundException reaches createPanel, which falls back to the default panel.
     */
    protected static final String PVCPANEL_CLASSNAME  = "com.lorlevik.pvc.PVCPanel";
    /**
     * Edge length in pixels, used both for the live viewer's initial size and for getImage's
     * snapshot, so snapshots are always 240 by 240.
     */
    protected static final int s_nSize = 240;
    
    /**
     * Filled on first use in selectSheet(Integer); the class name serves as the key under which
     * the current page is stored on the "openPVC" action.
     */
    static Class cachedPageableClass;
    
	/**
	 * Creates the viewer panel and loads the given file into it.
	 */
	 
	public ILPVCViewerPanel(ILActionComponentModel model, String sFilename, String sName, ChangeListener listener) {
        super(model);
        // Runs after super(model), so getComponentModel and the inherited fields are ready when
        // the viewer and navigation bar are built.
        createPanel(model, sFilename, sName, listener);
	}
    
	/**
	 * Applies the given render style to the viewer.
	 */
    public void setViewerOption(String key) {
    	// The option is recorded through the superclass only when the reflective call succeeded,
    	// so a rejected style leaves the stored option unchanged.
    	if (setRenderStyle(key, m_pnlImage)) {
    		super.setViewerOption(key);
    	}
    }
	 
	/**
	 * Looks up key as a public static field on the component's runtime class, passes that field's
	 * value to the class's setRenderStyle(int), and repaints. A missing field, a non-int value, a
	 * null component or an exception thrown inside the viewer all land in the catch, are logged,
	 * and give false.
	 */
	public static boolean setRenderStyle(String key, Component component) {
	
		boolean bResult = false;
	
		try{
	
			Class pvcClass = component.getClass();
			Field field=pvcClass.getField(key);

			Class[] argType   = {Integer.TYPE};
			// get(null) works only because the field is static; Method.invoke unboxes the
			// resulting Integer to match the int parameter.
			Object[] argValue = {field.get(null)};

			Method setRenderStyle = pvcClass.getMethod("setRenderStyle", argType);
			setRenderStyle.invoke(component, argValue);
			
			component.repaint();
			
            bResult = true;
		}
		catch (Exception e) {
			ILAuditTrail.postGlobalError(e);
            ILAuditTrail.postGlobalMessage("Failed to set viewer option");
        }


		return bResult;
	}

	/**
	 * Returns the number of sheets of the loaded file.
	 */
	public static int getNumberOfSheets(Component component) {
		// Remains 0 if any reflective step fails, so callers see an empty document rather than an
		// exception.
		int nNumberOfSheets = 0;
		try {
            Class   pvcClass  = component.getClass();
            // A null parameter-type array is treated as an empty one, so this selects the
            // no-argument getNumberOfSheets; the cast below expects its result to be boxed as an
            // Integer.
            Method  delegate  = pvcClass.getMethod("getNumberOfSheets", null);
			Integer iNumberOfSheets = (Integer) delegate.invoke(component, null);
			nNumberOfSheets = iNumberOfSheets.intValue();
		}
		catch(Exception e) {
			ILAuditTrail.postGlobalError(e);
            ILAuditTrail.postGlobalMessage("Failed to get viewer page count");
        }
		return nNumberOfSheets;
	}
	
	/**
	 * Selects the given sheet and stores it on the "openPVC" action.
	 */
    protected void selectSheet(Integer nPage) {
        // The action value and the superclass page are updated only after the viewer accepted the
        // page, which keeps them in step with what is displayed.
        if (selectSheet(m_pnlImage, nPage)) {
            Action d = getComponentModel().getAction("openPVC");
            if(d != null){
                // The key is the fully qualified name of java.awt.print.Pageable, resolved once
                // and then cached. The value is the page number, for example 3 after the user
                // picks the third sheet.
                d.putValue(
                            (cachedPageableClass==null?(cachedPageableClass=classForName("java.awt.print.Pageable")):cachedPageableClass)
                            .getName(), nPage);    
            } 
            super.setViewerPage(nPage);
        }
    }
	
	/**
	 * Selects the given sheet in the viewer component.
	 */
	public static boolean selectSheet(Component component, Integer nPage) {
	
        boolean bResult = false;
		try 
		{
			Class pvcClass = component.getClass();
		
			// The target takes an int, so invoke unboxes nPage; a null nPage makes invoke throw
			// IllegalArgumentException, which is caught and logged, and the method returns false.
			Class []  argType   = new Class []  {Integer.TYPE};
			Object [] argValue = new Object [] {nPage        };
			Method delegate = pvcClass.getMethod ( "selectSheet", argType);

			delegate.invoke(component, argValue);
			
			// Requests a repaint within 5 milliseconds instead of painting immediately.
			component.repaint(5);
			
			bResult = true;
		}
		catch ( Exception e ) 
		{						
			ILAuditTrail.postGlobalError(e);
            ILAuditTrail.postGlobalMessage("Failed to set viewer page");
        }
		
		return bResult;
	}
	    
	/**
	 * Creates the content of this panel.
	 */
	protected void createPanel(ILActionComponentModel model, String sFilename, String sName, ChangeListener listener) {

        try {
            // The panel stays hidden while its children are built; setVisible(true) at the end
            // runs in both the success path and the fallback path.
            setVisible(false);
            // The resolve listener is always attached to the viewer; the caller's change listener
            // is registered, and the selection cleared, only when one is given.
            ILPVCResolveListener resolveListener = new ILPVCResolveListener();
            if (listener!=null) {
                resolveListener.addChangeListener(listener);
                resolveListener.clearSelection();
            }
            setLayout(new BorderLayout());
            // loadFileName fills m_cbmPages with the sheet count during this call, so the
            // navigation bar built afterwards sees the final count. With 0 pages its open button
            // is disabled, and with 1 page its combo is disabled.
            m_pnlImage = createPVCPanel (resolveListener, sFilename, sName, m_cbmPages);  
            add (m_pnlImage, BorderLayout.CENTER);

            if(model != null) {
                add(new icNavigationPanel(model, m_cbmPages), BorderLayout.SOUTH);
            }
        }
        catch (Exception ex) {
            String message;
            // Reflective calls wrap the viewer's own exception, so the message is taken from the
            // target exception rather than from the wrapper.
            if(ex instanceof InvocationTargetException) {
                message = ((InvocationTargetException) ex).getTargetException().getMessage();
            }
            else {
                message = ex.getMessage();
            }

            // Falls back to toString so the logged line always carries some text.
            if (message==null)message=ex.toString();	        			
	        ILAuditTrail.postGlobalMessage("Create PVC Panel Error: " + message);

            // If anything throws before the navigation bar is added, the bar is left out and only
            // the default content is shown.
            createDefaultPanel();
        }
        setVisible(true);
	}

	/**
	 * The steps run in this order: create the component, size it, set the cursor, attach the
	 * listener proxy, select the shaded style, and finally load the file. Every reflective or
	 * loading failure propagates to the caller as one of the declared exceptions.
	 */
	protected static Component createPVCPanel (InvocationHandler resolveListener,
                                               String  sFileName, String sKey,
                                               icPagesModel cbmModel)
		throws  ClassNotFoundException, NoSuchMethodException, 
				NoSuchFieldException, InstantiationException, 
				IllegalAccessException, IllegalArgumentException, 
				InvocationTargetException
	{
		Component componentPVC = null;
		Class [] argType  = null;
		Object[] argValue = null;

        java.util.Properties props = System.getProperties();
        
        // Writes this entry into the JVM-wide system properties each time a viewer is created,
        // before the viewer class is resolved.
        props.put("cipCipjavaLib","pvc");

        // Create a PVC Panel Object
		Class pvcClass = Class.forName(PVCPANEL_CLASSNAME);
		// newInstance needs an accessible no-argument constructor; its failures propagate as
		// InstantiationException or IllegalAccessException.
		componentPVC   = (Component)pvcClass.newInstance(); 

        componentPVC.setSize(s_nSize, s_nSize); // Change the size of the PVC panel
         
		Cursor defaultCursor = Cursor.getDefaultCursor();

		componentPVC.setCursor(defaultCursor);
		
		// invoke addPVCResolveListener
        String PVC_RESOLVE_LISTENER_NAME = "com.lorlevik.pvc.PVCResolveListener";
        
		// The listener interface is also looked up by name, so this file has no compile-time
		// reference to the viewer library.
		argType  = new Class []  { Class.forName (PVC_RESOLVE_LISTENER_NAME)  }; 
                                    
		// The dynamic proxy implements that interface with the viewer's class loader and routes
		// every callback to resolveListener's invoke method.
		argValue = new Object [] { Proxy.newProxyInstance(pvcClass.getClassLoader(),
														  argType,
														  resolveListener 
														 ) };   
    
		Method delegate = pvcClass.getMethod("addPVCResolveListener", argType);
		delegate.invoke(componentPVC, argValue);
		
		// invoke setRenderStyle with the shaded style
		Field field = pvcClass.getField(RENDERSTYLE_SHADED);
		// The shaded style is applied before loadFileName runs, so a newly loaded file starts in
		// that style.
		argType  = new Class []  { Integer.TYPE };
		argValue = new Object [] { field.get(null) };
		pvcClass.getMethod("setRenderStyle", argType).invoke(componentPVC, argValue);
        
        // cbmModel is null on the getImage path; in that case the sheet count is never read.
        loadFileName(componentPVC, sFileName, sKey, cbmModel);

		return componentPVC;
	}
    
    /**
     * Caches the Class for java.lang.String, filled by the first lookup in loadFileName.
     */
    static Class cachedStringClass;
    
    /**
     * Calls the viewer's loadFilename(String, String, boolean) with true as the flag, logs the
     * file name, key and elapsed milliseconds, and then, if a page model is given, stores the
     * sheet count in it.
     */
    protected static void loadFileName(Component componentPVC, String sFileName, String sKey, icPagesModel cbmModel) 
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException 
    {
        // invoke delegate.loadFilename(String filename, String file_key, true);
        Class pvcClass = componentPVC.getClass();
		// Both entries resolve to String.class; the first lookup fills the cache, and the second
		// reads from it.
		Class [] argType1  = new Class [ ] { 
                                            cachedStringClass==null?(cachedStringClass=classForName("java.lang.String")):cachedStringClass,
                                            cachedStringClass==null?(cachedStringClass=classForName("java.lang.String")):cachedStringClass,
                                            Boolean.TYPE 
                                        };	    
		Object[] argValue1 = new Object[] { sFileName, sKey, Boolean.TRUE    };    
        
    	Method delegate = pvcClass.getMethod ( "loadFilename", argType1 );
        
         
        ILAuditTrail.postGlobalMessage ( "PVC loads a file:" + sFileName + " Key:" + sKey );
        // The measured interval covers only the reflective load call, not the method lookup or the
        // logging around it.
        long time1 = System.currentTimeMillis();
        delegate.invoke( componentPVC, argValue1 );
        long time2 = System.currentTimeMillis ( );
        ILAuditTrail.postGlobalMessage ( "PVC load file takes (ms):" + (time2-time1) );  
        
        // Populate PVC pages with the number of sheets
        if( cbmModel != null ) {
			Integer nCount = (Integer)pvcClass.getMethod("getNumberOfSheets", null).invoke(componentPVC, null);
			// Replaces the page model's contents with the freshly read count, so a reload through
			// loadFile refreshes the page combo.
			cbmModel.setPages(nCount);
        }							

    }

    
    
    /**
     * Reloads into the existing viewer and page model. Errors are only logged, after unwrapping an
     * InvocationTargetException so that the viewer's own exception is recorded.
     */
    public void loadFile( String sFileName, String sKey )
    {
        try
        {
            loadFileName(  m_pnlImage, sFileName, sKey, m_cbmPages );
            m_pnlImage.repaint(5);
        } catch ( Throwable ite )
        {
            if( ite instanceof InvocationTargetException  )
            {
                ite = ((InvocationTargetException)ite).getTargetException();
            }
           ILAuditTrail.postGlobalError ( ite );
        }
    }
	
	protected static Component createPVCPanel (  String sFileName, String sKey)
		throws  ClassNotFoundException, NoSuchMethodException, 
				NoSuchFieldException, InstantiationException, 
				IllegalAccessException, IllegalArgumentException, 
				InvocationTargetException
	{
		// Uses a fresh resolve listener with no change listeners, and a null page model, so no
		// sheet count is read.
		return createPVCPanel ( new ILPVCResolveListener ( ), sFileName, sKey, null );      
    }

  
	/**
	 * Builds a throwaway viewer for the file, lays it out in a hidden Frame, and prints it into a
	 * 240 by 240 image. Any Throwable is logged and gives null.
	 */
	public static BufferedImage getImage( String sFileName, String sKey )
	{
		Image   image   = null;
		Frame   frame   = null;
		try
		{
			Component componentPVC = createPVCPanel ( sFileName, sKey  );	

            Class   pvcClass = componentPVC.getClass();

			/*
            * The PVC Class load image into memory. This call has to be done.
            */
			pvcClass.getMethod ( "initMemoryWindow", null).invoke(componentPVC, null);              
             

			// Create a frame panel
			frame = new Frame( );
			// On systems other than Windows, the frame is shown and hidden once and given the
			// snapshot bounds before the viewer is added.
			if(!OperatingSystem.isWindows()) {
				frame.setVisible(true);
				frame.setVisible(false);
				frame.setBounds(0, 0, s_nSize, s_nSize);
			}

			
			// Adding the viewer to the frame and packing it makes the viewer displayable;
			// createImage below returns null for a component that is not displayable.
			frame.add ( componentPVC );
			frame.pack( ); 	
	    
	    
			componentPVC.setBounds(0, 0, s_nSize, s_nSize); // Change the size of the PVC panel

			componentPVC.setVisible(true);
			componentPVC.setSize   (s_nSize, s_nSize);

			
			// The off-screen image must be a BufferedImage for getGraphics and the cast below to
			// work.
			image = componentPVC.createImage ( s_nSize, s_nSize ); 

            // A null image also fails this instanceof test, so an image that cannot be created
            // gets the same logged error.
            if( false == (image instanceof BufferedImage) )
            {
                StringBuffer cmd = new StringBuffer ( "JDK: " );
                cmd.append ( System.getProperty ( "java.version" ) ).append ( '/' ).append ( System.getProperty ( "java.vendor" ) ).append ( " doesn't support a JPG printout" );
                throw new Exception( cmd.toString ( ) );
            }
            // print paints the viewer into the image's Graphics without the frame ever being
            // shown.
            componentPVC.print( ((BufferedImage)image).getGraphics() ); // Print the image
		}
        
		catch ( Throwable e ) 
		{						
			// Clears any partly created image so that callers receive null on every failure.
			image = null;
			ILAuditTrail.postGlobalError ( e );
		}
		finally
		{
			// The frame is disposed in both the success and the failure paths, which releases the
			// throwaway viewer along with it.
			if ( frame != null ) {
				frame.dispose ( );
			}
		}
		
		return ( BufferedImage ) image;
	}

    /**
     * Converts the checked ClassNotFoundException into a NoClassDefFoundError, so the cached
     * lookups can sit inside expressions.
     */
    static Class classForName(String name) 
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


	/**
	 * Navigation bar with a "go to page" label, the page combo, and an arrow button that sends the
	 * "openPVC" command to sink; the constructor passes the component model as sink.
	 */
	static class icNavigationPanel extends JPanel
    {
		//icNavigationPanel---------------------------------------------------------------
		icNavigationPanel(ActionListener sink, ComboBoxModel model)
		{
			super(new GridBagLayout( ));
			this.setBorder(BorderFactory.createEtchedBorder( ));
			
			JButton btn = new BasicArrowButton(BasicArrowButton.NORTH);
			
			// The button is wired only when the page model has at least one entry; for an empty
			// document it is disabled and never sends the command.
			if(model.getSize() > 0)
			{
				btn.setActionCommand("openPVC");
				btn.addActionListener(sink);
			}
			else	btn.setEnabled(false);

			btn.setToolTipText(ResourceManager.getString("lblOpenImageDescr"));
		
			JComboBox cb = new GotoComboBox(model);		

			GridBagConstraints gbc = new GridBagConstraints();
			// The label and the button each take half of the extra width with weight 1, while the
			// combo keeps its preferred width. The label is anchored east so it sits against the
			// combo.
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets.left = 3;
			gbc.weightx = 1.0;
			add(new JLabel(ResourceManager.getString("lblGotoPage")), gbc);
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.gridwidth = GridBagConstraints.RELATIVE;
			gbc.weightx = 0.0;
			add(cb, gbc);
			gbc.anchor = GridBagConstraints.EAST;
			// The button reuses the combo's insets and fills vertically so that it lines up with
			// the combo's height.
			gbc.insets = cb.getInsets();
			gbc.fill = GridBagConstraints.VERTICAL;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			add(btn, gbc);
            		
		}
	}

	/**
	 * Page selector bound to the shared page model.
	 */
	public static class GotoComboBox extends JComboBox
	{
		//GotoComboBox--------------------------------------------------------------------
		public GotoComboBox(ComboBoxModel model)
		{
			super(model);
			// The popup is made a heavyweight window rather than a lightweight one.
			setLightWeightPopupEnabled(false);                  
            // With exactly one page there is nothing to navigate to, so the combo is disabled; the
            // enabled state is decided only here, at construction time.
            if(getItemCount( ) == 1) setEnabled(false);
            setToolTipText(ResourceManager.getString("lblGotoPageDescr"));
		}
	}
            

}
