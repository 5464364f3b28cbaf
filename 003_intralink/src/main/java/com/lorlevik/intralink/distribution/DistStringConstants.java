/*
 * Holds the string constants that distribution code shares: labels for the publish, subscribe,
 * modify and conflict actions, and names for package and object kinds. As interface fields, they
 * are implicitly public, static and final.
 */
package com.lorlevik.intralink.distribution;

public interface DistStringConstants
{
    /**
     * These action labels contain spaces and capitals, so comparisons against them must use the
     * exact text.
     */
    static final String PUBLISH              = "Publish";
    static final String SUBSCRIBE            = "Subscribe";
    static final String MODIFY               = "Modify";
    static final String SHOW_CONFLICTS       = "Show Conflicts";
    static final String RESOLVE_CONFLICTS    = "Resolve Conflicts"; 

    /**
     * These names are single CamelCase words with no spaces.
     */
    static final String OUTBOX_PACKAGE       = "OutboxPackage";
    static final String INBOX_PACKAGE        = "InboxPackage";
    static final String COMPLETED_PACKAGE    = "CompletedPackage";
    static final String REGISTERED_OBJECT    = "RegisteredObject";
    static final String TREENODE_CONTENTS    = "TreeNodeContents";
    static final String DIST_OBJECTS         = "DistObjects";
}
