package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.abuilder.layers.performance.SceneData;
import es.nordefen.iiia.eide.abuilder.layers.performance.ScenePerf;
import es.nordefen.iiia.eide.ameli.content.ConversationAttribute;

/**
 * Bridge for AMWater (BasinAuth) scene classes.
 */
public abstract class AbstractBasinAuthAmWaterPSTask extends AbstractAmWaterPSTask {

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
		
		// A null scene is rejected here so that getName() below cannot fail with an uninformative
		// NullPointerException.
		if (scene == null)
			throw new IllegalArgumentException(
					"Unexpected exited from a 'null' scene.");

		// Dispatch uses exact, case-sensitive names. For this role only Auction, Final and Initial
		// are valid exits. Any other name, including a null one, reaches the error branch.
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

	//////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////
	
	/**
	 * Method implemented from Task to adapt for Scene classes.
	 * 
	 * @param from reference to the incoming conversation.
	 * @param to reference to the outgoing conversation.
	 * @param status reference to the status that is entered.
	 */
	@Override
    public void enteredScene(ConversationAttribute from, ConversationAttribute to, SceneData status) {
		
		// Only the target scene is checked. 'from' may be null and is passed to the handlers
		// unchanged.
		if (to == null)
			throw new IllegalArgumentException(
					"Unexpected entered to a 'null' scene.");
		
		// Initial can be exited but not entered for this role. Entering anything other than
		// Auction or Final throws.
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
		// ERROR
		//
		else {
			throw new IllegalArgumentException("Unexpected entered to the scene:" + to);
		}
	}

	//////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////
	
	/**
	 * Actions to be carried out when the statuses of the Scene are entered.
	 * 
	 * @param status the status that is entered.
	 */
	protected abstract void enteredAuction(ConversationAttribute from, ConversationAttribute to, SceneData status);

	/**
	 * Actions to be carried out when the statuses of the Scene are entered.
	 */
	protected abstract void enteredFinal(ConversationAttribute from, ConversationAttribute to);
}
