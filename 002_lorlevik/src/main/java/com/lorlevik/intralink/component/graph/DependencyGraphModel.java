package com.lorlevik.intralink.component.graph;

import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.DependencyCriteria;

import java.util.Vector;

/**
 * A common interface to come very close to hierarchical (dependencies across
 * levels) graphical frameworks, which need Browser (in order to unexpand
 * dependency graph) and other services, provided by Browser
 */
public interface DependencyGraphModel {
	public HashableGraphNode getRoot();

	public DefaultDependencyEdge[] getDependencies( HashableGraphNode root_node );

	public Browser getBrowser();

	/**
	 * This is a raw Vector, so the element type is set by the implementation.
	 */
	public Vector getDependencyTypes();

	public void setDependencyCriteria( DependencyCriteria depCriteria );
}
