/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.abuilder.layers.performance;

import es.nordefen.iiia.eide.ameli.content.AgentAttribute;

/**
 * What an agent sees of a scene it is in: the protocol state and the players.
 */
public class SceneData {

	final Institution.Player player;

	SceneData(Institution.Player player) {
		this.player = player;
	}

	/** @return the state as the player sees it (see Institution.Player.view). */
	public String getState() {
		synchronized (player.scene.institution) {
			return player.view != null ? player.view : player.scene.state;
		}
	}

	public AgentAttribute[] getPlayers() {
		return getPlayers(null);
	}

	public AgentAttribute[] getPlayers(String role) {
		return player.scene.institution.players(player.scene, role);
	}

	/** @return this agent as a player of the scene. */
	public AgentAttribute getAgent() {
		return player.attribute;
	}
}
