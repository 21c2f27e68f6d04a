/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.common.model;

/**
 * A function term: a name and its arguments in order.
 */
public interface FunctionInstance {

	String getName();

	void addArgument(Object argument);

	Object getArgument(int index);
}
