package com.lorlevik.intralink.ila;

/**
 * An Operator represents a relational operator for status/attribute 
 * constraints used when querying a PDM database.
 */
public class Operator
{
  /**
   * Creates a new Operator object with the given operator identifier.
   *
   * @param op The operator identifier to assign to the new Operator.
   */
  public Operator( int op )
  {
    // Any id outside 0..strOP.length-1 is stored as -1. Such an operator is not valid, shows as
    // "None" and has an empty resource id.
    m_operator = (0 <= op && op < strOP.length) ? op : -1;
  }

  /**
   * Creates a new Operator object from a String representation of an operator.
   *
   * @param op The String representation of an operator.
   */
  public Operator( String op )
  {
    // Scans from the last entry down to the first. An unmatched string leaves -1, and a null op
    // throws NullPointerException.
    int i = strOP.length;
    m_operator = -1;
    while ( 0 < i-- )
      if ( op.equals(strOP[ i ]) )
      {
        m_operator = i;
        break;
      }
  }

  /**
   * Creates a new Operator object from an existing Operator (copy constructor).
   *
   * @param other The Operator to copy.
   */
  public Operator( Operator other )
  {
    m_operator = other.m_operator;
  }

  /**
   * Overloads Object.equals().
   *
   * @param other The Operator to compare.
   */
  public boolean equals( Operator other )
  {
    // This overloads equals rather than overriding Object.equals(Object). Comparisons through an
    // Object reference, including collections, still use identity.
    return m_operator == other.m_operator;
  }

  /**
   * Overloads Object.equals().
   *
   * @param op an operator identifier to compare.
   */
  public boolean equals( int op )
  {
    // Every invalid operator equals -1.
    return m_operator == op;
  }

  /**
   * Determines if this operator is equal ("=").
   * @return true if this operator is equal ("="); otherwise, false.
   */
  public boolean isEQ()
  {
    return m_operator == 0;
  }

  /**
   * Determines if this operator is not equal ("!=").
   * @return true if this operator is not equal ("!="); otherwise, false.
   */
  public boolean isNE()
  {
    return m_operator == 1;
  }

  /**
   * Determines if this operator is unary.
   * @return true if this operator is unary; otherwise, false.
   */
  public boolean isUnary()
  {
    // Only "Latest" (index 8) counts as unary, not "Latest@" (index 9).
    return m_operator == 8;
  }

  /**
   * Determines whether this operator has the appropriate identifier value.
   * @return true if this operator has identifier value in the range 0-9; otherwise, false.
   */
  public boolean isValid()
  {
    // strOP has 10 entries, so the valid range is 0-9.
    return 0 <= m_operator && m_operator < strOP.length;
  }

  /**
   * Converts this Operator to a String representation.
   *
   * @return the String representation of this Operator. If the operator identifier is out of bounds, "None" is returned.
   */
  public String toString()
  {
    String result = "None";
    if (isValid())
      result = strOP[ m_operator ];
    return result;
  }

  /**
   * Gets the resource ID of this operator.
   * @return the ID of a corresponding icon resource; otherwise, empty string.
   */
  public String getResID()
  {
    String result = "";
    if (isValid())
      result = strResID[ m_operator ];
    return result;
  }

  /**
   * This method returns an array of String representations of all possible operators.
   * @return An array of String representations.
   * @see com.lorlevik.intralink.ila.Operator#toString()
   */
  public static String[] getOperators()
  {
    // Returns the shared array itself. Writing to it changes toString for every Operator.
    return strOP;
  }

  /**
   * This method returns an array of resource IDs of all possible operators.
   * @return An array of resource IDs.
   * @see com.lorlevik.intralink.ila.Operator#getResID()
   */
  public static String[] getOperatorIconResourceIds()
  {
    // Returns the shared array itself.
    return strResID;
  }

  int m_operator;

  protected static final String[] strOP = { "=", "!=", "<", ">", "<=", ">=", "Max", "Min", "Latest", "Latest@" };
  /**
   * This array is parallel to strOP: the same index gives the same operator. Both arrays must keep
   * the same order and length.
   */
  protected static final String[] strResID =
        { "riOperatorEQ", "riOperatorNE", "riOperatorLT", "riOperatorGT", "riOperatorLE", "riOperatorGE", "riOperatorMAX", "riOperatorMIN", "riOperatorLVER", "riOperatorLVER@" };
}
