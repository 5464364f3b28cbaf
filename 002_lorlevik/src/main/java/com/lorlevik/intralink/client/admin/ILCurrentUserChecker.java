/*
 * Declares one query: whether the table row at a given index belongs to the current user.
 */
package com.lorlevik.intralink.client.admin;

public interface ILCurrentUserChecker {
    boolean isRowOfCurrentUser(int rowIndex);
}
