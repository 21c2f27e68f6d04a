/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.ameli.content;

/**
 * An agent as a player of a scene: its name and role.
 */
public class AgentAttribute {

	private final String name;
	private final String role;

	public AgentAttribute(String name, String role) {
		this.name = name;
		this.role = role;
	}

	public String getName() {
		return name;
	}

	public String getRole() {
		return role;
	}

	public String toString() {
		return name + "(" + role + ")";
	}
}
