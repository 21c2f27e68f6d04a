/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.ameli.content;

import java.util.ArrayList;
import java.util.List;

/**
 * A way to a scene: joins its live instance (the one with one of the conversation ids, when any is
 * given) in a role.
 */
public class WayAttribute {

	private String sceneName;
	private String role;
	private final List<Long> conversationIds = new ArrayList<Long>();

	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

	public String getSceneName() {
		return sceneName;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getRole() {
		return role;
	}

	public void addConversationId(long id) {
		conversationIds.add(id);
	}

	public List<Long> getConversationIds() {
		return conversationIds;
	}
}
