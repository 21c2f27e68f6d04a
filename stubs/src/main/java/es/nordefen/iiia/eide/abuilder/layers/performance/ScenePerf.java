/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.abuilder.layers.performance;

import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;

/**
 * A behaviour in a scene. Its callbacks run in order on a thread of its own.
 */
public class ScenePerf {

	/** The agent that runs this behaviour. */
	protected EIAgent myAgent;

	Institution.Player player;

	public SceneData getStatus() {
		return player == null ? null : new SceneData(player);
	}

	/** Says the message to every other player; false when the protocol does not allow it now. */
	public boolean say(String particle, Object content) {
		return player.scene.institution.say(player, particle, null, null, content);
	}

	/** Says the message to the players of the role. */
	public boolean say(String particle, String role, Object content) {
		return player.scene.institution.say(player, particle, role, null, content);
	}

	/** Says the message to one player. */
	public boolean say(String particle, AgentAttribute receiver, Object content) {
		return player.scene.institution.say(player, particle, null, receiver, content);
	}

	/** Leaves the scene. */
	public void exit() {
		player.scene.institution.exit(player);
	}

	/** Stays in the scene and lets the task go on as if it had left. */
	public void stayAndGo() {
		player.scene.institution.stayAndGo(player);
	}

	public void launched() {
	}

	public void entered(AgentAttribute agent) {
	}

	public void received(SceneMessage message) {
	}

	public void said(SceneMessage message) {
	}

	public void timeout() {
	}
}
