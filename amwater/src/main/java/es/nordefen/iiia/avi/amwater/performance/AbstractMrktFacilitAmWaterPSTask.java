package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.abuilder.layers.performance.SceneData;
import es.nordefen.iiia.eide.abuilder.layers.performance.ScenePerf;
import es.nordefen.iiia.eide.ameli.content.ConversationAttribute;

/**
 * Bridge for AMWater (MrktFacilit) scene classes.
 */
public abstract class AbstractMrktFacilitAmWaterPSTask extends AbstractAmWaterPSTask {

	//////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////

	/**
	 * Method implemented from Task to adapt for Scene classes.
	 * 
	 * @param scene reference to the conversation.
	 * @param performance reference to the scene performance.
	 */
	@Override
    public void exitedScene(ConversationAttribute scene, ScenePerf performance) {
		
		// A null scene is rejected before getName() is called on it.
		if (scene == null)
			throw new IllegalArgumentException(
					"Unexpected exited from a 'null' scene.");

		// Names are matched exactly and case-sensitively. This role handles the most exits:
		// Auction, Final, Initial, Register and Waiting, or their Registration and WaitAndInfo
		// counterparts where sellers and buyers meet. Anything else throws.
		String sceneName = scene.getName();
		//
		// Auction SCENE
		//
		if (AUCTION.equals(sceneName)) {
			exitedAuction(scene, performance);
		}
		//
		// Final SCENE
		//
		else if (FINAL.equals(sceneName)) {
			exitedFinal(scene);
		}
		//
		// Initial SCENE
		//
		else if (INITIAL.equals(sceneName)) {
			exitedInitial(scene);
		} 
		//
		// Register SCENE
		//
		else if (REGISTER.equals(sceneName) || "Registration".equals(sceneName)) {
			// Register and Waiting exits receive the scene performance. Final and Initial do not.
			exitedRegister(scene, performance);
		}
		//
		// Waiting SCENE
		//
		else if (WAITING.equals(sceneName) || "WaitAndInfo".equals(sceneName)) {
			exitedWaiting(scene, performance);
		}
		//
		// ERROR
		//
		else {
			throw new IllegalArgumentException("Unexpected exited from the scene:" + scene);
		}
	}
	
	//////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////
	
	/**
	 * Actions to be carried out when AuctionScene was exited.
	 * 
	 * @param performance reference to the scene performance.
	 */
	protected abstract void exitedAuction(
			ConversationAttribute scene, 
			ScenePerf performance);
	
	/**
	 * Actions to be carried out when FinalScene was exited.
	 */
	protected abstract void exitedFinal(ConversationAttribute scene);
	
	/**
	 * Actions to be carried out when InitialScene was exited.
	 */
	protected abstract void exitedInitial(ConversationAttribute scene);
	
	/**
	 * Actions to be carried out when RegisterScene was exited.
	 * 
	 * @param performance reference to the scene performance.
	 */
	protected abstract void exitedRegister(
			ConversationAttribute scene, 
			ScenePerf performance);
	
	/**
	 * Actions to be carried out when WaitScene was exited.
	 * 
	 * @param performance reference to the scene performance.
	 */
	protected abstract void exitedWaiting(
			ConversationAttribute scene, 
			ScenePerf performance);

	//////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////
	
	/**
	 * Method implemented from Task to adapt for Scene classes.
	 * 
	 * @param from reference to the incoming conversation.
	 * @param to reference to the outgoing conversation.
	 * @param status reference to the entry status.
	 */
	@Override
    public void enteredScene(ConversationAttribute from, ConversationAttribute to, SceneData status) {
		
		// Only the target scene is checked. 'from' may be null and is passed through unchanged.
		if (to == null)
			throw new IllegalArgumentException(
					"Unexpected entered to a 'null' scene.");
		
		// Initial can be exited but not entered. Only Auction, Final, Register (or Registration) and
		// Waiting (or WaitAndInfo) are
		// valid entries.
		String sceneName = to.getName();
		//
		// Auction SCENE
		//
		if (AUCTION.equals(sceneName)) {
			enteredAuction(from, to, status);
		}
		//
		// Final SCENE
		//
		else if (FINAL.equals(sceneName)) {
			// Final is the only entry that does not receive the entry status.
			enteredFinal(from, to);
		}
		//
		// Register SCENE
		//
		else if (REGISTER.equals(sceneName) || "Registration".equals(sceneName)) {
			enteredRegister(from, to, status);
		}
		//
		// Waiting SCENE
		//
		else if (WAITING.equals(sceneName) || "WaitAndInfo".equals(sceneName)) {
			enteredWaiting(from, to, status);
		}
		//
		// ERROR
		//
		else {
			// An unlisted scene name reaches here. Adding a scene means adding a branch in both
			// enteredScene and exitedScene, plus the matching abstract handlers.
			throw new IllegalArgumentException("Unexpected entered to the scene:" + to);
		}
	}

	//////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////
	
	/**
	 * Actions to be carried out when the statuses of the Scene are entered.
	 * 
	 * @param from reference to the incoming conversation.
	 * @param status reference to the entry status.
	 */
	protected abstract void enteredAuction(ConversationAttribute from, ConversationAttribute to, SceneData status);

	/**
	 * Actions to be carried out when the statuses of the Scene are entered.
	 * 
	 * @param from reference to the incoming conversation.
	 */
	protected abstract void enteredFinal(ConversationAttribute from, ConversationAttribute to);
	
	/**
	 * Actions to be carried out when the statuses of the Scene are entered.
	 * 
	 * @param from reference to the incoming conversation.
	 * @param status reference to the entry status.
	 */
	protected abstract void enteredRegister(ConversationAttribute from, ConversationAttribute to, SceneData status);
	
	/**
	 * Actions to be carried out when the statuses of the Scene are entered.
	 * 
	 * @param from reference to the incoming conversation.
	 * @param status reference to the entry status.
	 */
	protected abstract void enteredWaiting(ConversationAttribute from, ConversationAttribute to, SceneData status);
	
}
