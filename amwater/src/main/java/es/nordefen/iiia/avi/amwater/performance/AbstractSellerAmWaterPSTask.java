/*
 * Routes the seller's scene exit and entry events to one abstract hook per scene, chosen by the
 * scene's name. Exits are accepted from Final, Initial, Registration and WaitAndInfo, but entries
 * only into Final, Registration and WaitAndInfo, so entering Initial throws. Only the Registration
 * and WaitAndInfo hooks receive the performance or status data.
 */
package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.abuilder.layers.performance.SceneData;
import es.nordefen.iiia.eide.abuilder.layers.performance.ScenePerf;
import es.nordefen.iiia.eide.ameli.content.ConversationAttribute;

@SuppressWarnings("all")
public abstract class AbstractSellerAmWaterPSTask extends AbstractAmWaterPSTask {
	@Override
	public void exitedScene(ConversationAttribute scene, ScenePerf performance) {
		if (scene==null) {
			throw new IllegalArgumentException("Unexpected exited from a 'null' scene.");
		}
		String sceneName = scene.getName();
		// Names are matched exactly and case-sensitively, so a null name matches nothing and
		// reaches the final throw.
		if ("Final".equals(sceneName)) {
			exitedFinal(scene);
		}
		else if ("Initial".equals(sceneName)) {
			exitedInitial(scene);
		}
		else if ("Registration".equals(sceneName)) {
			exitedRegistration(scene,performance);
		}
		else if ("WaitAndInfo".equals(sceneName)) {
			exitedWaitAndInfo(scene,performance);
		}
		else {
			// Unknown scene names throw instead of being ignored, so a new scene needs both a
			// branch here and a hook.
			throw new IllegalArgumentException("Unexpected exited from the scene:" + scene );
		}
	}

	 abstract protected void exitedFinal(ConversationAttribute scene);

	 abstract protected void exitedInitial(ConversationAttribute scene);

	 abstract protected void exitedRegistration(ConversationAttribute scene, ScenePerf performance);

	 abstract protected void exitedWaitAndInfo(ConversationAttribute scene, ScenePerf performance);

	@Override
	public void enteredScene(ConversationAttribute from, ConversationAttribute to, SceneData status) {
		// Only the target scene is checked, and from may be null when it is passed to the hooks.
		if (to==null) {
			throw new IllegalArgumentException("Unexpected entered to a 'null' scene.");
		}
		String sceneName = to.getName();
		if ("Final".equals(sceneName)) {
			enteredFinal(from,to);
		}
		else if ("Registration".equals(sceneName)) {
			enteredRegistration(from,to, status);
		}
		else if ("WaitAndInfo".equals(sceneName)) {
			enteredWaitAndInfo(from,to, status);
		}
		else {
			throw new IllegalArgumentException("Unexpected entered to the scene:" + to );
		}
	}

	abstract protected void enteredFinal(ConversationAttribute from, ConversationAttribute to);

	abstract protected void enteredRegistration(ConversationAttribute from, ConversationAttribute to, SceneData status);

	abstract protected void enteredWaitAndInfo(ConversationAttribute from, ConversationAttribute to, SceneData status);
}
