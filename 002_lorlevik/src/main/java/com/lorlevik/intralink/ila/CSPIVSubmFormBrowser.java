package com.lorlevik.intralink.ila;

/**
 * Extends CSPIVBrowser 
 * <p>
 * Browser that manages submittal forms.
 * 
 */
public class CSPIVSubmFormBrowser extends CSPIVBrowser
{
	
	// Public Constructors
	
	/** Empty constructor */
    public CSPIVSubmFormBrowser() throws ILAppException
    {
        super(ccall_CSPIVSubmFormBrowser());
    }
    
	/** Constructor for CSObject  */
    public CSPIVSubmFormBrowser(ILAppObject obj) throws ILAppException
    {
        super(ccall_CSPIVSubmFormBrowser(obj));
    }
    

	// CCalls for the public and package constructors
	
	/** CCall for Public constructor   */
    native static long ccall_CSPIVSubmFormBrowser() throws ILAppException;
    
	/** CCall for Public constructor   */
    native static long ccall_CSPIVSubmFormBrowser(ILAppObject obj) throws ILAppException;

	/** CCall for getSubmForm()  */
    native static ILAppObject ccall_getSubmForm(long browserHandle) throws ILAppException;

	/** CCall for setSubmForm()  */
    native static void ccall_setSubmForm(long browserHandle, ILAppObject form) throws ILAppException;

    
    // Package Constructors
	/** Internal Constructor */
    CSPIVSubmFormBrowser(long handle)
    {
        super(handle);
    }

    /**
       Sets the Object to which this browser applies; same as setSubmForm.

       @see #getOrigin
	 * @param obj the object to set
     */
    public void setOrigin(ILAppObject obj) throws ILAppException
    {
        // Delegating to setSubmForm keeps the superclass origin and the native form in step.
        setSubmForm(obj);
    }
    /**
       Get the Object to which this browser applies.
       @see #getSubmForm
	 * @return the object this browser uses
     */
    public ILAppObject getOrigin() throws ILAppException
    {
        // load the form as the origin into the superclass
		ILAppObject objForm = getSubmForm();
	 	// Reloads the form from the native side and stores it in the superclass on every call, so
	 	// the cached origin follows the native browser.
	 	super.setOrigin(objForm);
	 	return objForm;
    }
	
	/**
	 * This method gets the object thru which this browser
	 * handles the  submittal form.
	 * 
	 * @return the object thru which this browser
	 *  handles the  submittal form
	 */
	public ILAppObject getSubmForm() throws ILAppException
	{
		return ccall_getSubmForm(Handle);
	}
	
	/**
	 * This method sets the object that this browser will use
	 * to handle the  submittal form.
	 * @param form The object that this browser will use to handle the submittal
	 * form.
	 */
	public void setSubmForm(ILAppObject form) throws ILAppException
	{
        // Uses super.setOrigin because setOrigin here forwards to setSubmForm and would recurse.
        // The Java origin is stored before the native call.
        super.setOrigin(form);
		ccall_setSubmForm(Handle, form);
	}
	
}
