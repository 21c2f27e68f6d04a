/*
 * Drives the PA side of the Assistance scene. Once at least one RtAg player is present, it sends a
 * start inform to the first RtAg; this is checked at launch and again on each entry while the
 * scene is in START. Each request it receives is answered by the PA agent's infoRt or Estimation
 * and sent back as a response to that first RtAg. A close inform makes it leave the scene.
 */
package es.nordefen.iiia.avi.assistance.pa;

import es.nordefen.iiia.avi.assistance.performance.AbstractPAAssistanceProtocolScenePerf;
import es.nordefen.iiia.avi.assistance.performance.Ontology;
import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.ArrayList;
import java.util.List;

public class PAAssistanceProtocolScenePerf extends AbstractPAAssistanceProtocolScenePerf {
	
	/**
	 * Initially the assistance starts to put in contact the PA and the RtAgent. 
	 * This procedure will test if there are enough agents to start the assistance.
	 */
    public void launched() {
    	if (hasQuorum()) {
    		sceneStarted();
    	}
    }
    
    protected boolean hasQuorum() {
    	AgentAttribute[] presentRtAgs = getStatus().getPlayers("RtAg");
        int numberRtAgents = presentRtAgs.length;
        // Quorum is a single RtAg; an empty player array yields false and nothing is sent.
        if (numberRtAgents >= 1) {
        	return true;
        }
        return false;
    }
    
    protected void sceneStarted() {
    	AgentAttribute receiver = (AgentAttribute) getStatus().getPlayers("RtAg")[0];
    	FunctionInstance sayContent = Ontology.buildStart();
        say("inform", receiver, sayContent);
    }
    
    public void entered(AgentAttribute agent) {
    	String currentState = getStatus().getState();
		if ("START".equals(currentState)) {
    		if (hasQuorum()) {
    			sceneStarted();
    		}
    	}
    }

	public void said(SceneMessage message) {}
    
    @Override
	public void receivedRequestPar(AgentAttribute sender, String requestType, List<String> requestParams) {
		AgentAttribute receiver = (AgentAttribute) getStatus().getPlayers("RtAg")[0];
		String typeToSay = requestType;
		List<String> valToSay = new ArrayList<String>();
		// "InfoRt" reads the first three parameters, so the list must hold at least three. Any
		// type other than the two handled gets a one-item error list, sent under the original
		// request type.
		if (requestType.compareTo("InfoRt") == 0)
			valToSay = ((PAAgent)myAgent).infoRt(requestParams.get(0),requestParams.get(1),requestParams.get(2));
		else if (requestType.compareTo("Estimation") == 0) 
			valToSay = ((PAAgent) myAgent).Estimation(requestParams);
		else valToSay.add("ERROR: Request not implemented");
        FunctionInstance sayContent = Ontology.buildVal(typeToSay, valToSay);
        say("response", receiver, sayContent);
	}

	@Override
	public void receivedInformClose(AgentAttribute sender) {
		exit();
	}
    
}
