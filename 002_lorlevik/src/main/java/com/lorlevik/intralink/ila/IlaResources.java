/*
 * Registers four string resource bundles with the application layer, one under each index from 0
 * to 3, in a single static call that keeps no state of its own.
 */
package com.lorlevik.intralink.ila;

public class IlaResources {
  public static void initApplLayer() {
    Application.loadApplLayerResource(
        0,
        "com.lorlevik.intralink.client.res.tkErrStrings");
    Application.loadApplLayerResource(
        1, 
        "com.lorlevik.intralink.client.res.applErrStrings");
    Application.loadApplLayerResource(
        2, 
        "com.lorlevik.intralink.client.res.colNamesStrings");
    Application.loadApplLayerResource(
        3, 
        "com.lorlevik.intralink.client.res.miscStrings");
  }
}
