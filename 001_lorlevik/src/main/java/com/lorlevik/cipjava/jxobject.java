package com.lorlevik.cipjava;

/**
 * Marks the cipjava interfaces whose objects live in native code.
 */
public interface jxobject {
}
