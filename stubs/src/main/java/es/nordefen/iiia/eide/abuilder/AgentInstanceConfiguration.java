/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.abuilder;

/**
 * The configuration of one agent instance: its name.
 */
public class AgentInstanceConfiguration {

	private final String name;

	public AgentInstanceConfiguration(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
