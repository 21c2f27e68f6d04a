/*
 * Facilitator side of the Register scene. It opens the scene for the sellers, stays at W0 through
 * stayAndGo and leaves at END. It answers each register request with an agree that carries a
 * TWRRegister built by Ontology.
 */
package es.nordefen.iiia.avi.amwater.mrktfacilit;

import es.nordefen.iiia.avi.amwater.performance.AbstractMrktFacilitRegisterProtocolScenePerf;
import es.nordefen.iiia.avi.amwater.performance.Ontology;
import es.nordefen.iiia.avi.amwater.performance.TWRRegister;
import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

public class MrktFacilitRegisterProtocolScenePerf extends AbstractMrktFacilitRegisterProtocolScenePerf
{

	public void launched()
	{
		FunctionInstance sayContent = Ontology.buildStart();
		// Only agents in the Seller role hear the start.
		say("inform", "Seller", sayContent);
	}
	
	public void said(SceneMessage message)
	{
		String currentState = getStatus().getState();
		// Any state but END and W0 throws, so a new state that follows a message needs its own
		// branch here or the performance fails.
		if("END".equals(currentState))
		{
			exit();
		}
		else if("W0".equals(currentState))
		{
			stayAndGo();
		}
		else
		{
			throw new IllegalStateException("The agent has entered"
					+ " in an unexpected state.");
		}
	}

	@Override
	public void receivedRequestRegister(AgentAttribute sender, TWRRegister argument0)
	{
		// With the action fixed at 1, every request gets an agree. The register received in
		// argument0 is neither checked nor stored.
		int actionToDo = 1;
		switch(actionToDo)
		{
			case 2:
			{
				AgentAttribute receiver = sender;
				TWRRegister sayContent = Ontology.buildTWRRegister();
				say("failure", receiver, sayContent);
			}
			break;
			case 1:
			{
				// The reply goes to the Seller that sent the request.
				AgentAttribute receiver = sender;
				TWRRegister sayContent = Ontology.buildTWRRegister();
				say("agree", receiver, sayContent);
			}
			break;

			default:
			{
				throw new IllegalStateException("Undefined agent action.");
			}
		}
	}
}
