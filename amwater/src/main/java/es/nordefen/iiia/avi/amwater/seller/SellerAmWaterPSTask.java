/*
 * Drives a seller through the institution's scenes: each exited hook waits and then picks the next
 * scene for goAccessScenes, and each entered hook waits and launches the matching scene
 * performance. Without WaitVW.isWaitVW the path is Initial, Registration, WaitAndInfo, Final. With
 * it, the seller goes from Initial to WaitAndInfo and then cycles between WaitAndInfo and
 * Registration. Exiting Final shuts the task down and takes the agent out of the assistance
 * service it joined in SellerAgent.init.
 */
package es.nordefen.iiia.avi.amwater.seller;

import es.nordefen.iiia.avi.amwater.performance.AbstractSellerAmWaterPSTask;
import es.nordefen.iiia.avi.amwater.util.WaitVW;
import es.nordefen.iiia.eide.abuilder.layers.performance.SceneData;
import es.nordefen.iiia.eide.abuilder.layers.performance.ScenePerf;
import es.nordefen.iiia.eide.ameli.content.ConversationAttribute;
import es.nordefen.iiia.eide.ameli.content.WayAttribute;

/**
 * AmWater Seller Scene Transitor.
 */
public class SellerAmWaterPSTask extends AbstractSellerAmWaterPSTask {

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void exitedInitial(ConversationAttribute scene) {
		// Pause before asking to move on; every exit hook in this class uses the same
		// WAIT_TIME_AFTER_EXIT_SCENE delay.
		WaitVW.waitInterval(WaitVW.WAIT_TIME_AFTER_EXIT_SCENE,
        	WaitVW.WAIT_TIME_INTERVAL);
		WayAttribute wayPattern = null;
        // Arc 2 (Registration) is the default; in wait mode arc 3 sends the seller to WaitAndInfo
        // first instead.
        int arcToFollow = 2; //default way
		if (WaitVW.isWaitVW) arcToFollow = 3;
        // Arc numbers map to target scenes under the Seller role: 1 is Final, 2 is Registration
        // and 3 is WaitAndInfo; with the values set above the default branch is not reached.
        switch (arcToFollow) {
            case 1:
                wayPattern = new WayAttribute ();
                wayPattern.setSceneName("Final");
                wayPattern.setRole("Seller");
                break;
            case 2:
                wayPattern = new WayAttribute ();
                wayPattern.setSceneName("Registration");
                wayPattern.setRole("Seller");
                break;
            case 3:
                wayPattern = new WayAttribute ();
                wayPattern.setSceneName("WaitAndInfo");
                wayPattern.setRole("Seller");
                break;
            default:
                throw new IllegalStateException(
                        "Undefined arc to follow.");
        }
        // The chosen way is requested through the sellerMove transition, starting from the scene
        // just left.
        this.goAccessScenes(scene, "sellerMove", wayPattern);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void enteredFinal(
        ConversationAttribute from,
        ConversationAttribute to) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void exitedFinal(ConversationAttribute scene) {
        // Stop this task before leaving the assistance service that SellerAgent.init entered.
        shutdown();
        ((SellerAgent) this.myAgent).exitAssistance();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void enteredRegistration(
        ConversationAttribute from,
        ConversationAttribute to,
        SceneData status) {
		// Wait before starting the scene protocol; a fresh performance object is created on every
		// entry into Registration.
		WaitVW.waitInterval(WaitVW.WAIT_TIME_BEFORE_ENTER_SCENE,
	        	WaitVW.WAIT_TIME_INTERVAL);
        SellerRegistrationProtocolScenePerf performance = 
                new SellerRegistrationProtocolScenePerf();
        this.launch(performance, to, status);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void exitedRegistration(ConversationAttribute scene,
            ScenePerf performance) {
		WaitVW.waitInterval(WaitVW.WAIT_TIME_AFTER_EXIT_SCENE,
	        	WaitVW.WAIT_TIME_INTERVAL);
        WayAttribute wayPattern = null;
        // Fixed at 3, so leaving Registration always leads to WaitAndInfo, whatever the wait mode.
        int arcToFollow = 3; //default way
        switch (arcToFollow) {
            case 1:
                wayPattern = new WayAttribute();
                wayPattern.setSceneName("Final");
                wayPattern.setRole("Seller");
                break;
            case 2:
                wayPattern = new WayAttribute();
                wayPattern.setSceneName("Registration");
                wayPattern.setRole("Seller");
                break;
            case 3:
                wayPattern = new WayAttribute();
                wayPattern.setSceneName("WaitAndInfo");
                wayPattern.setRole("Seller");
                break;
            default:
                throw new IllegalStateException(
                        "Undefined arc to follow.");
        }
        this.goAccessScenes(scene, "sellerMove", wayPattern);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void enteredWaitAndInfo(
        ConversationAttribute from,
        ConversationAttribute to,
        SceneData status) {
		WaitVW.waitInterval(WaitVW.WAIT_TIME_BEFORE_ENTER_SCENE,
	        	WaitVW.WAIT_TIME_INTERVAL);
        // Same pattern as Registration: wait, then launch a fresh WaitAndInfo performance into the
        // target scene with the current scene data.
        SellerWaitAndInfoProtocolScenePerf performance = 
                new SellerWaitAndInfoProtocolScenePerf();
        this.launch(performance, to, status);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void exitedWaitAndInfo(ConversationAttribute scene,
            ScenePerf performance) {
		WaitVW.waitInterval(WaitVW.WAIT_TIME_AFTER_EXIT_SCENE,
	        	WaitVW.WAIT_TIME_INTERVAL);
        WayAttribute wayPattern = null;
        // Without wait mode the seller ends at Final. With it the seller returns to Registration,
        // and because nextRegister then only reads the first register, the same batch is offered
        // again each round.
        int arcToFollow = 1; //default way
		if (WaitVW.isWaitVW) arcToFollow = 2;
        switch (arcToFollow) {
            case 1:
                wayPattern = new WayAttribute ();
                wayPattern.setSceneName("Final");
                wayPattern.setRole("Seller");
                break;
            case 2:
                wayPattern = new WayAttribute ();
                wayPattern.setSceneName("Registration");
                wayPattern.setRole("Seller");
                break;
            case 3:
                wayPattern = new WayAttribute ();
                wayPattern.setSceneName("WaitAndInfo");
                wayPattern.setRole("Seller");
                break;
            default:
                throw new IllegalStateException(
                        "Undefined arc to follow.");
        }
        this.goAccessScenes(scene, "sellerMove", wayPattern);
    }

}
