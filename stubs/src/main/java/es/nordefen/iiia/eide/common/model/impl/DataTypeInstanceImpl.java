/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.common.model.impl;

import es.nordefen.iiia.eide.common.model.DataTypeInstance;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataTypeInstanceImpl implements DataTypeInstance {

	private final String constructorName;
	private final Map<String, Object> elements = new LinkedHashMap<String, Object>();

	public DataTypeInstanceImpl(String constructorName) {
		this.constructorName = constructorName;
	}

	public String getName() {
		return constructorName;
	}

	public Object getElementValue(String element) {
		return elements.get(element);
	}

	public void setElementValue(String element, Object value) {
		elements.put(element, value);
	}

	public String toString() {
		return constructorName + elements;
	}
}
