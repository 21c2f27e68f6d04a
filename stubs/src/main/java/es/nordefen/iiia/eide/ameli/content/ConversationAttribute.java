/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.ameli.content;

/**
 * A scene instance: the scene's name and the instance's identifier.
 */
public class ConversationAttribute {

	private final String name;
	private final long identifier;

	public ConversationAttribute(String name, long identifier) {
		this.name = name;
		this.identifier = identifier;
	}

	public String getName() {
		return name;
	}

	public long getIdentifier() {
		return identifier;
	}

	public String toString() {
		return name + "#" + identifier;
	}
}
