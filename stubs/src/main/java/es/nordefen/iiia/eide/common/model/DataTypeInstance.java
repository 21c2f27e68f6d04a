/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.common.model;

/**
 * A value of a data type: named elements.
 */
public interface DataTypeInstance {

	/** @return the name of the type's constructor. */
	String getName();

	Object getElementValue(String element);

	void setElementValue(String element, Object value);
}
