package com.lorlevik.intralink.ila;

/**
 * Browses the PIVs of a baseline.
 */
public interface BaselinePIVBrowser 
{
  /** PIV Member type: compulsory.
   * @see #BLPIVTYPE_OPTIONAL
   */
  public static final int BLPIVTYPE_COMPULSORY = 0;

  /** PIV Member type: optional.
   * @see #BLPIVTYPE_COMPULSORY
   */
  public static final int BLPIVTYPE_OPTIONAL = 1;

/**
 * Sets the BLPIVTYPE to be used by setTopPIVInBaseline.
 *
 * @param pParam BLPIVTYPE_COMPULSORY or BLPIVTYPE_OPTIONAL
 */
	public void setPIVTypeInBaseline(int pParam) throws ILAppException;
  
/**
 * Sets Top Piv.
 */
	public void setTopPIVInBaseline() throws ILAppException;
   
/**
 * Gets the name of the Top Piv.
 */
	public String getTopPIVNameInBaseline() throws ILAppException; 
}
