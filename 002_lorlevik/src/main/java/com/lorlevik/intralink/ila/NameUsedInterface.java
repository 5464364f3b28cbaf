package com.lorlevik.intralink.ila;

/**
 * The is a callback interface to establish a name generation mechanism that allows for the
 * customer to do a uniqueness check.
 */
public interface NameUsedInterface
{
    /**
     * @param integrationName Internal name in CAD system
     * @param caseSensitiv Make case Sensitive Check
     * @return true If Name already exists
     * @throws ILAppException
     */
    public boolean isNameUsed(String integrationName, boolean caseSensitiv) throws ILAppException;
}
