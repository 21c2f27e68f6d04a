/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.common.model.impl;

import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.ArrayList;
import java.util.List;

public class FunctionInstanceImpl implements FunctionInstance {

	private final String name;
	private final List<Object> arguments = new ArrayList<Object>();

	public FunctionInstanceImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addArgument(Object argument) {
		arguments.add(argument);
	}

	public Object getArgument(int index) {
		return arguments.get(index);
	}

	public String toString() {
		return name + arguments;
	}
}
