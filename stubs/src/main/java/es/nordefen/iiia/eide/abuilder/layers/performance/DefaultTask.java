/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.abuilder.layers.performance;

import es.nordefen.iiia.eide.ameli.content.ConversationAttribute;
import es.nordefen.iiia.eide.ameli.content.WayAttribute;

/**
 * A program script: the platform calls it on its agent's own thread whenever the agent enters or
 * exits a scene, and it moves the agent on.
 */
public class DefaultTask {

	/** The agent that runs this task. */
	protected EIAgent myAgent;
	/** How many scenes, besides Initial and Final, the agent is in. */
	protected int activedThreads;

	Institution institution;
	Mailbox mailbox;
	boolean ended;

	public void enteredScene(ConversationAttribute from, ConversationAttribute to, SceneData status) {
	}

	public void exitedScene(ConversationAttribute scene, ScenePerf performance) {
	}

	public void finishedByTimeout(ConversationAttribute scene, String role) {
	}

	/** Moves the agent from the scene along the transition to each way's scene. */
	protected void goAccessScenes(ConversationAttribute scene, String transition, WayAttribute way) {
		goAccessScenes(scene, transition, new WayAttribute[] { way });
	}

	protected void goAccessScenes(ConversationAttribute scene, String transition, WayAttribute[] ways) {
		institution.go(this, scene, transition, ways);
	}

	/** Starts the behaviour in the scene the agent has entered. */
	protected void launch(ScenePerf performance, ConversationAttribute scene, SceneData status) {
		institution.launch(this, performance, scene, status);
	}

	/** Ends the task: the agent leaves the institution. */
	protected void shutdown() {
		institution.shutdown(this);
	}
}
