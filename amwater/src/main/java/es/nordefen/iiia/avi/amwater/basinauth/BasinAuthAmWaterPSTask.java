package es.nordefen.iiia.avi.amwater.basinauth;

import es.nordefen.iiia.avi.amwater.performance.AbstractBasinAuthAmWaterPSTask;
import es.nordefen.iiia.eide.abuilder.layers.performance.SceneData;
import es.nordefen.iiia.eide.abuilder.layers.performance.ScenePerf;
import es.nordefen.iiia.eide.ameli.content.ConversationAttribute;
import es.nordefen.iiia.eide.ameli.content.WayAttribute;

/**
 * This is a class that specifies the performative structures of
 * the agent and provides implementations for the handle methods
 * provided by the abstract class that is being extended.
 *
 */
public class BasinAuthAmWaterPSTask
		extends AbstractBasinAuthAmWaterPSTask {

	/**
	 * Create a basin authority program script.
	 */
	public BasinAuthAmWaterPSTask() {
		// Nothing to be done in this constructor!
	}

	@Override
	protected void enteredFinal(
			ConversationAttribute scene, ConversationAttribute toScene) {
		// Do nothing special
	}

	@Override
	protected void exitedFinal(ConversationAttribute scene) {
		// Exit the eInstitution once no scene threads remain active.
		if (activedThreads == 0) {
			// Shutting down while scene threads remain would cut those scenes short.
			shutdown();
		}
	}

	@Override
	protected void exitedInitial(ConversationAttribute scene) {
		// Enter in the Auction scene
		WayAttribute wayPattern = new WayAttribute();
		wayPattern.setSceneName("Auction");
		// BasinAuth is the same role name the agent used to enter the eInstitution.
		wayPattern.setRole("BasinAuth");

		// The arc name and the scene named in the pattern must agree, or no way is found.
		goAccessScenes(scene, "basinAuthEnter", wayPattern);
	}

	@Override
	protected void enteredAuction(ConversationAttribute scene,
			ConversationAttribute toScene, SceneData status) {

		// Launch the scene dialogic structure
		BasinAuthJapaneseAuctionProtocolScenePerf perf =
				new BasinAuthJapaneseAuctionProtocolScenePerf();
		// The behavior runs in toScene, the scene just entered, not in the scene being left.
		launch(perf,toScene,status);

	}

	@Override
	protected void exitedAuction(ConversationAttribute scene,
			ScenePerf perf) {
		// Enter in the Final scene
		WayAttribute wayPattern = new WayAttribute();
		wayPattern.setSceneName("Final");
		wayPattern.setRole("BasinAuth");

		// The exit path takes a different arc, basinAuthExit, and leads to Final, where
		// exitedFinal may shut down.
		goAccessScenes(scene, "basinAuthExit", wayPattern);
	}
}
