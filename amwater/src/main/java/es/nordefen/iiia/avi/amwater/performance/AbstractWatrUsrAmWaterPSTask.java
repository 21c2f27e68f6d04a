package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.abuilder.layers.performance.SceneData;
import es.nordefen.iiia.eide.abuilder.layers.performance.ScenePerf;
import es.nordefen.iiia.eide.ameli.content.ConversationAttribute;

/**
 * Simple super class for all Water User tasks
 * Add something here if you want
 * him to do automatically every time a scene is entered/exited.
 * 
 *
 */
public abstract class AbstractWatrUsrAmWaterPSTask 
extends AbstractAmWaterPSTask {

	/**
	 * According to the exited scene,
	 * executes a function or another. 
	 * 
	 * @param scene Scene exited
	 * @param currentSituation Performance situation
	 */
	public void exitedScene(ConversationAttribute scene,
			ScenePerf currentSituation) {
		
		// Checked first so a null scene fails with this message instead of a NullPointerException
		// from getName below.
		if (scene == null) {
			throw new IllegalArgumentException("Unexpected exited from a 'null' scene.");
		}
		
		String sceneName = scene.getName();
		// Names are compared exactly and case-sensitively. A scene with a null name matches no
		// branch and ends in the exception below.
		if ("Auction".equals(sceneName)) {
			exitedAuction(scene, currentSituation);
		} else if ("Final".equals(sceneName)) {
			exitedFinal(scene);
		} else if ("Initial".equals(sceneName)) {
			exitedInitial(scene);
		} else if ("Register".equals(sceneName)) {
			exitedRegister(scene, currentSituation);
		} else if ("Waiting".equals(sceneName)) {
			exitedWaiting(scene, currentSituation);
		} else {
			// Each scene name needs its own branch here and a matching abstract hook. Any other
			// name throws instead of being ignored.
			throw new IllegalArgumentException("Unexpected exited from the scene:"+scene);
		}
		
	}
	
	/**
	 * The Final and Initial exit hooks get only the scene, with no performance situation.
	 */
	protected abstract void exitedFinal(ConversationAttribute scene);

	protected abstract void exitedInitial(ConversationAttribute scene);

	protected abstract void exitedWaiting(ConversationAttribute waiting,
			ScenePerf currentSituation);

	protected abstract void exitedRegister(ConversationAttribute register,
			ScenePerf currentSituation);

	protected abstract void exitedAuction(ConversationAttribute auction,
			ScenePerf currentSituation);

	/**
	 * According to the entered scene,
	 * executes a function or another.
	 * 
	 * @param from Scene already entered
	 * @param scene Scene entered
	 * @param situation Performance situation
	 */
	public void enteredScene(ConversationAttribute from,
			ConversationAttribute scene, SceneData situation) {
		
		if (scene == null) {
			throw new IllegalArgumentException("Unexpected entered to a 'null' scene.");
		}
		
		// Unlike exitedScene, this has no "Initial" branch, so entering a scene named "Initial"
		// throws below. The from argument is never checked and is passed to the hooks as given,
		// including null.
		String sceneName = scene.getName();
		if ("Auction".equals(sceneName)) {
			enteredAuction(from, scene, situation);
		} else if ("Final".equals(sceneName)) {
			enteredFinal(from, scene);
		} else if ("Register".equals(sceneName)) {
			enteredRegister(from, scene, situation);
		} else if ("Waiting".equals(sceneName)) {
			enteredWaiting(from, scene, situation);
		} else {
			throw new IllegalArgumentException("Unexpected entered to the scene:"+scene);
		}
		
	}

	protected abstract void enteredFinal(ConversationAttribute previous,
			ConversationAttribute current);

	protected abstract void enteredWaiting(ConversationAttribute previous,
			ConversationAttribute waiting, SceneData currentSituation);

	protected abstract void enteredRegister(ConversationAttribute previous,
			ConversationAttribute currentScene, SceneData currentSituation);

	protected abstract void enteredAuction(ConversationAttribute previous,
			ConversationAttribute auction, SceneData currentSituation);

}
