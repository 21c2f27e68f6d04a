package es.nordefen.iiia.avi.assistance.rtag;

import es.nordefen.iiia.avi.assistance.performance.AbstractRtAgAssistanceProtocolScenePerf;
import es.nordefen.iiia.avi.assistance.performance.Ontology;
import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.List;

/**
 * Scene performer for the RtAg; every request and inform goes to the first player with role "PA".
 */
public class RtAgAssistanceProtocolScenePerf extends
		AbstractRtAgAssistanceProtocolScenePerf {

	/**
	 * Start the scene if it has quorum
	 */
	public void launched() {
		if (hasQuorum()) {
			sceneStarted();
		}
	}

	/**
	 * Checks if the scene has quorum
	 * 
	 * @return true if there is at least one PA
	 */
	protected boolean hasQuorum() {

		// Quorum means at least one "PA" player is in the scene.
		if (getStatus().getPlayers("PA").length >= 1)
			return true;
		return false;
	}

	/**
	 * Events on started scene.
	 */
	protected void sceneStarted() {
	}

	/**
	 * Events on entered agent.
	 */
	public void entered(AgentAttribute agent) {

		String currentState = getStatus().getState();
		// Starts only from the "START" state, so agents entering later do not start the scene
		// again.
		if ("START".equals(currentState) && hasQuorum()) {
			sceneStarted();
		}
	}

	/**
	 * Events on said message.
	 */
	public void said(SceneMessage sMsg) {
	}

	/**
	 * Events on received inform from a PA before requesting.
	 */
	public void receivedInformStart(AgentAttribute sender) {
		// The agent says the requests its parameters list, if any
		((RtAgAgent) myAgent).setAssPerform(this);
		((RtAgAgent) myAgent).sayRequests();
	}

	
	/**
	 * Events on received response by a PA.
	 */
	public void receivedResponseVal(AgentAttribute sender, 
			String typeRsp, List<String> valuesRsp) {

		((RtAgAgent) myAgent).receivedResponseVal(sender, typeRsp, valuesRsp);
	}
	
	public void receivedResponseSubs(AgentAttribute sender, 
			String typeRsp, List<String> valuesRsp) {
		
		int actionToDo = 0;
		
		switch(actionToDo) {
		case 0:
			// Say a request
			AgentAttribute receiver = getStatus().getPlayers("PA")[0];
			String typeToSay = null;
			List<String> parToSay = null;
			FunctionInstance sayContent = Ontology.buildPar(typeToSay, parToSay);
			say("request", receiver, sayContent);
			break;
		case 1:
			// Say a request
			receiver = getStatus().getPlayers("PA")[0];
			typeToSay = null;
			parToSay = null;
			sayContent = Ontology.buildPar(typeToSay, parToSay);
			say("request", receiver, sayContent);
			
			break;
		case 2:
			// Inform the PA
			receiver = getStatus().getPlayers("PA")[0];
			typeToSay = null;
			parToSay = null;
			sayContent = Ontology.buildPar(typeToSay, parToSay);
			say("inform", receiver, sayContent);

			break;
		default:
			throw new IllegalStateException("Undefined agent action.");
		}		
		
	}


	/**
	 * Say message request
	 * @param type
	 * @param values
	 */
	public void sayRequest(String type, List<String> values) {


			// Throws if no "PA" player is present, since index 0 is read without a check.
			AgentAttribute receiver = getStatus().getPlayers("PA")[0];
			FunctionInstance sayContent = Ontology.buildPar(type, values);
			say("request", receiver, sayContent);

	}
	
	/**
	 * Inform the PA of the close and exit the scene
	 */
	public void exitScene() {
		
		// The PA is informed of the close before exit(), while this agent is still in the scene.
		AgentAttribute receiver = getStatus().getPlayers("PA")[0];
		FunctionInstance sayContent = Ontology.buildClose();
		say("inform", receiver, sayContent);		

		exit();
		 
	}

}
