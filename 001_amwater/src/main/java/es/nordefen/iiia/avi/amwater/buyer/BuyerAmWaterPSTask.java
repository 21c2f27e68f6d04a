package es.nordefen.iiia.avi.amwater.buyer;

import es.nordefen.iiia.avi.amwater.performance.AbstractBuyerAmWaterPSTask;
import es.nordefen.iiia.avi.amwater.util.WaitVW;
import es.nordefen.iiia.eide.abuilder.layers.performance.SceneData;
import es.nordefen.iiia.eide.abuilder.layers.performance.ScenePerf;
import es.nordefen.iiia.eide.ameli.content.ConversationAttribute;
import es.nordefen.iiia.eide.ameli.content.WayAttribute;

/**
 * This is the program script of the buyer agent; it decides which scenes
 * the buyer moves through and launches the scene behaviors.
 *
 */
public class BuyerAmWaterPSTask
	extends AbstractBuyerAmWaterPSTask {

	/**
	 * This constructor initialitizes Irvine Agents' Program Script. It in turn
	 * calls its superclass' constructor.
	 */
	public BuyerAmWaterPSTask() {
		// Do nothing
	}

	@Override
	protected void exitedInitial(ConversationAttribute scene) {
		
		// Test Waiting VW
		WaitVW.waitInterval(WaitVW.WAIT_TIME_AFTER_EXIT_SCENE,
												WaitVW.WAIT_TIME_INTERVAL);
			
		// Choose to which direction the Buyer must follow.
		// TODO: Make this automatically, by example, by heuristics, etc.
		int arcToFollow = 3;

		// arcToFollow is fixed at 3, so the buyer always leaves Initial for WaitAndInfo. Arc 1 is
		// Auction, 2 is Final, 3 is WaitAndInfo, and any other value throws.
		WayAttribute wayPattern = null;
		switch (arcToFollow) {
			case 1: {
				wayPattern = new WayAttribute();
				wayPattern.setSceneName("Auction");
				wayPattern.setRole("Buyer");
				break;
			}
			case 2: {
				wayPattern = new WayAttribute();
				wayPattern.setSceneName("Final");
				wayPattern.setRole("Buyer");
				break;
			}
			case 3: {
				wayPattern = new WayAttribute();
				wayPattern.setSceneName("WaitAndInfo");
				wayPattern.setRole("Buyer");
				break;
			}
			default:
				throw new IllegalStateException("Undefined arc to follow.");
		}
		// Every buyer move uses the same buyerMove arc; the pattern alone selects the target
		// scene.
		goAccessScenes(scene, "buyerMove", wayPattern);
	}

	@Override
	protected void enteredFinal(
			ConversationAttribute scene, ConversationAttribute toScene) {
		/*
		 * TODO: TO BE IMPLEMENTED!
		 */
	}

	/**
	 * The program script is shut down before leaving the assistance entered in BuyerAgent.init.
	 */
	@Override
	protected void exitedFinal(ConversationAttribute scene) {
		
		// Shut down the program script
		shutdown();
				
		// Exit assistance
		((BuyerAgent) (Object) myAgent).exitAssistance();
	}

	@Override
	protected void enteredAuction(ConversationAttribute scene,
		ConversationAttribute toScene, SceneData status) {
		
		// Test Waiting VW
		WaitVW.waitInterval(WaitVW.WAIT_TIME_BEFORE_ENTER_SCENE,
												WaitVW.WAIT_TIME_INTERVAL);
		
		// Launch the scene dialogic structure
		BuyerJapaneseAuctionProtocolScenePerf perf =
			new BuyerJapaneseAuctionProtocolScenePerf();

		// The behavior runs in toScene, the scene just entered.
		launch(perf,
			toScene,
			status);

	}

	@Override
	protected void exitedAuction(ConversationAttribute scene,
			ScenePerf perf) {
		
		// Test Waiting VW
		WaitVW.waitInterval(WaitVW.WAIT_TIME_AFTER_EXIT_SCENE,
												WaitVW.WAIT_TIME_INTERVAL);
		
		// Choose to which direction the Buyer must follow.
		// TODO: Make this automatically, by example, by heuristics, etc.
		int arcToFollow = 2;

		// After an auction the buyer goes to Final, unless isWaitVW is set; then it goes to
		// WaitAndInfo.
		if (WaitVW.isWaitVW==true){
			// It chooses to GO TO WaitAndInfo scene.
			arcToFollow = 3;	
		}
		
		WayAttribute wayPattern = null;
		switch (arcToFollow) {
			case 1: {
				wayPattern = new WayAttribute();
				wayPattern.setSceneName("Auction");
				wayPattern.setRole("Buyer");
				break;
			}
			case 2: {
				wayPattern = new WayAttribute();
				wayPattern.setSceneName("Final");
				wayPattern.setRole("Buyer");
				break;
			}
			case 3: {
				wayPattern = new WayAttribute();
				wayPattern.setSceneName("WaitAndInfo");
				wayPattern.setRole("Buyer");
				break;
			}
			default:
				throw new IllegalStateException("Undefined arc to follow.");
		}
		goAccessScenes(scene, "buyerMove", wayPattern);
	}

	@Override
	protected void enteredWaitAndInfo(
			ConversationAttribute scene,
			ConversationAttribute toScene, SceneData status) {

		// Test Waiting VW
		WaitVW.waitInterval(WaitVW.WAIT_TIME_BEFORE_ENTER_SCENE,
												WaitVW.WAIT_TIME_INTERVAL);
		
		// Launch the scene dialogic structure
		BuyerWaitAndInfoProtocolScenePerf perf =
			new BuyerWaitAndInfoProtocolScenePerf();

		launch(perf,
			toScene,
			status);
	}

	@Override
	protected void exitedWaitAndInfo(ConversationAttribute scene,
			ScenePerf perf) {
		
		// Test Waiting VW
		WaitVW.waitInterval(WaitVW.WAIT_TIME_AFTER_EXIT_SCENE,
												WaitVW.WAIT_TIME_INTERVAL);

		// Choose to which direction the Buyer must follow.
		// TODO: Make this automatically, by example, by heuristics, etc.
		int arcToFollow = 1;
		
		// WaitAndInfo always leads back to Auction, so the buyer cycles between the two while
		// isWaitVW is true. It reaches Final only after an auction ends with isWaitVW false.
		WayAttribute wayPattern = null;
		switch (arcToFollow) {
			case 1: {
				wayPattern = new WayAttribute();
				wayPattern.setSceneName("Auction");
				wayPattern.setRole("Buyer");
				break;
			}
			case 2: {
				wayPattern = new WayAttribute();
				wayPattern.setSceneName("Final");
				wayPattern.setRole("Buyer");
				break;
			}
			case 3: {
				wayPattern = new WayAttribute();
				wayPattern.setSceneName("WaitAndInfo");
				wayPattern.setRole("Buyer");
				break;
			}
			default:
				throw new IllegalStateException("Undefined arc to follow.");
		}
		goAccessScenes(scene, "buyerMove", wayPattern);
	}
}
