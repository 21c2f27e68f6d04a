package es.nordefen.iiia.avi.assistance.pa;

import es.nordefen.iiia.avi.assistance.performance.AbstractPAPsAssistanceTask;
import es.nordefen.iiia.eide.abuilder.layers.performance.SceneData;
import es.nordefen.iiia.eide.abuilder.layers.performance.ScenePerf;
import es.nordefen.iiia.eide.ameli.content.ConversationAttribute;
import es.nordefen.iiia.eide.ameli.content.CreateNodeWay;
import es.nordefen.iiia.eide.ameli.content.WayAttribute;

public class PAPsAssistanceTask extends
        AbstractPAPsAssistanceTask {

    /**
     * Leaves the Initial scene, creating a new Assistance scene and
     * joining the Comm scene as PA.
     */
    @Override
    protected void exitedInitial(ConversationAttribute scene) {
        // Create a new CreateNodeWay object using the Assistance scene as destination 
        CreateNodeWay createWayPattern = new CreateNodeWay();
        createWayPattern.setSceneName("Assistance");
        createWayPattern.setRole("PA");

        // Generate a new standard transition
        WayAttribute wayPattern2 = new WayAttribute();
        wayPattern2.setSceneName("Comm");
        wayPattern2.setRole("PA");

        // Both ways are taken in one step: a new Assistance scene is created and the existing Comm
        // scene is joined, both in the PA role.
        goAccessScenes(scene, "enterPA", new WayAttribute[] { createWayPattern, wayPattern2 });
    }

    /**
     * Launches the assistance protocol in the entered Assistance scene and
     * stores its identifier in the agent.
     */
    @Override
    protected void enteredAssistance(ConversationAttribute from, ConversationAttribute to, SceneData status) {
        PAAssistanceProtocolScenePerf performance = new PAAssistanceProtocolScenePerf();
        
        launch(performance, to, status);
        ((PAAgent)myAgent).setIdAssistance(to.getIdentifier());
        System.out.println(myAgent.getName() + " have created Assistance scene with Id "+to.getIdentifier());
    }

    /** {@inheritDoc} */
    @Override
    protected void exitedAssistance(ConversationAttribute scene, ScenePerf performance) {
        // Generate a new standard transition
        WayAttribute wayPattern = new WayAttribute();
        wayPattern.setSceneName("Final");
        wayPattern.setRole("PA");

        // Also closes the Comm scene through the performance stored by enteredComm. If Comm was
        // never entered, that stored value is null.
        goAccessScenes(scene, "exit", wayPattern);
        
        ((PAAgent)myAgent).getCommunicationPerformance().exitScene();
    }

    /** {@inheritDoc} */
    @Override
    protected void enteredFinal(ConversationAttribute from, ConversationAttribute to) {
        // DO NOTHING
    }

    /** {@inheritDoc} */
    @Override
    protected void exitedFinal(ConversationAttribute scene) {
    	// Wait a second before shutting down
    	try {
    		// Ten 100 ms sleeps make roughly one second. An interrupt ends the wait early, but
    		// shutdown still runs.
    		for (int i = 0; i < 10; i++)
    		{
    			Thread.sleep(100);
    		}
    	}
    	catch(InterruptedException e) {
    		e.printStackTrace();
    	}

    	shutdown();
    }
    
    @Override
    protected void enteredComm(ConversationAttribute from, ConversationAttribute to, SceneData status) {
        PACommProtocolScenePerf performance = new PACommProtocolScenePerf();
        // Stored on the agent so that exitedAssistance can later make this scene exit.
        launch(performance, to, status);
        ((PAAgent)myAgent).setCommunicationPerformance(performance);
    }
    
    @Override
    protected void exitedComm(ConversationAttribute scene, ScenePerf performance) {
        // Generate a new standard transition
        WayAttribute wayPattern = new WayAttribute();
        wayPattern.setSceneName("Final");
        wayPattern.setRole("PA");

        goAccessScenes(scene, "exit", wayPattern);
     }

}
