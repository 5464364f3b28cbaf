package com.lorlevik.cipjava;

/**
 * The jxthrowable class is the base of every cipjava-related error.
 */
public class jxthrowable extends Exception {
}
