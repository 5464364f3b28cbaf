package com.lorlevik.intralink.client.admin.role;

/**
 * Custom exception class used with RolesDataModel class.
 */
public class ILAdminRolesDataModelException extends Exception {
    /**
     * With this form getMessage() returns null.
     */
    public ILAdminRolesDataModelException() {
    }

    public ILAdminRolesDataModelException(String message) {
        super(message);
    }
}
