/*
 * Leads the RtAg agent through the institution's scenes: on leaving the initial scene it asks to
 * go to Assistance with the agent's stored conversation id, on entering Assistance it launches a
 * new protocol performance and gives it to the agent, on leaving Assistance it asks to go to
 * Final, and on leaving Final it shuts the agent down.
 */
package es.nordefen.iiia.avi.assistance.rtag;

import es.nordefen.iiia.avi.assistance.performance.AbstractRtAgPsAssistanceTask;
import es.nordefen.iiia.eide.abuilder.layers.performance.SceneData;
import es.nordefen.iiia.eide.abuilder.layers.performance.ScenePerf;
import es.nordefen.iiia.eide.ameli.content.ConversationAttribute;
import es.nordefen.iiia.eide.ameli.content.WayAttribute;

public class RtAgPsAssistanceTask extends AbstractRtAgPsAssistanceTask {

	/**
	 * Go to the "Assistance" scene
	 */
	protected void exitedInitial(ConversationAttribute sceneState) {

		WayAttribute goingScene = new WayAttribute();

		goingScene.setSceneName("Assistance");
		goingScene.setRole("RtAg");
		// The id is 0 unless setIdAssistance was called before the agent entered.
		goingScene.addConversationId(((RtAgAgent)myAgent).getIdAssistance());

		goAccessScenes(sceneState, "enterRtAg", goingScene);

	}

	/**
	 * Launch the performance of the Assistance scene
	 */
	protected void enteredAssistance(ConversationAttribute lastSceneState,
			ConversationAttribute curSceneState, SceneData status) {

		// Launch performance
		RtAgAssistanceProtocolScenePerf pap = new RtAgAssistanceProtocolScenePerf();
		// The agent's sayRequest and exitAssistance call this performance, so it is stored here
		// right after launch.
		launch(pap, curSceneState, status);
		
		((RtAgAgent)myAgent).setAssPerform(pap);
	}
	
	/**
	 *  Go to the "Final" scene
	 */
	protected void exitedAssistance(ConversationAttribute sceneState,
			ScenePerf scenePerf) {

		WayAttribute goingScene = new WayAttribute();

		goingScene.setSceneName("Final");
		goingScene.setRole("RtAg");

		goAccessScenes(sceneState, "exit", goingScene);
	}

	/**
	 * Nothing to do on entering the "Final" scene
	 */
	protected void enteredFinal(ConversationAttribute lastSceneState,
			ConversationAttribute curSceneState) {
	}

	/**
	 * Shutdown the agent
	 */
	protected void exitedFinal(ConversationAttribute sceneState) {

		shutdown();
	}

}
