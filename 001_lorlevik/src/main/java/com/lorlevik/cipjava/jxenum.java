package com.lorlevik.cipjava;

/**
 * Marks the cipjava enumeration classes.
 */
public interface jxenum {
}
