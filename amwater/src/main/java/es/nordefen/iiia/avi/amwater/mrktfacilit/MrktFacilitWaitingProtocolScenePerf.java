/*
 * Facilitator side of the Waiting scene. It says the start when launched, exits at END and answers
 * a buyer's request for auctions. It reports finished rounds when the Japanese auction calls
 * informRoundFinished. A message in W0 gets no reply.
 */
package es.nordefen.iiia.avi.amwater.mrktfacilit;

import es.nordefen.iiia.avi.amwater.performance.AbstractMrktFacilitWaitingProtocolScenePerf;
import es.nordefen.iiia.avi.amwater.performance.Ontology;
import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.List;

public class MrktFacilitWaitingProtocolScenePerf extends AbstractMrktFacilitWaitingProtocolScenePerf
{
	public void launched()
	{
		FunctionInstance sayContent = Ontology.buildStart();
		say("inform", sayContent);
	}
	
	public void said(SceneMessage message)
	{
		String currentState = getStatus().getState();
		if("END".equals(currentState))
		{
			exit();
		}
		else if("W0".equals(currentState))
		{
			
			// The action is fixed at 0, so only the confirm branch runs. The close, opening and
			// round cases build their contents from null values.
			int actionToDo = 0;
			switch(actionToDo)
			{
				case 0: //confirm
				{
					
				}
				break;
				//close
				case 1:
				{
					FunctionInstance sayContent = Ontology.buildClose();
					say("inform", sayContent);
				}
				break;
				//auctionOpened
				case 2:
				{
					Long idAuctionToSay = null;
					FunctionInstance sayContent = Ontology.buildAuctionOpened(idAuctionToSay);
					say("inform", sayContent);
				}
				break;	
				//roundFinished
				case 3:
				{
					String idAuctionToSay = null;
					List<?> agreementListToSay = null;
					FunctionInstance sayContent = Ontology.buildRoundFinished(idAuctionToSay,
							agreementListToSay);
					say("inform", sayContent);
				}
				break;
	
				default:
				{
					throw new IllegalStateException("Undefined agent action.");
				}
			}
		}
		else
		{
			throw new IllegalStateException("The agent has entered"
					+ " in an unexpected state.");
		}
	}

	@Override
	public void receivedRequestWhichAuctions(AgentAttribute sender)
	{
		// Replies to the Buyer that asked, with a null auction list.
		AgentAttribute receiver = sender;
		// No auction list is kept in this scene, so the reply always carries null.
		List<?> auctionInfoListToSay = null;
		FunctionInstance sayContent = Ontology.buildAuctionsInfo(auctionInfoListToSay);
		say("inform", receiver, sayContent);
	}
	
	/**
	 * Called directly by the auction performance rather than from a scene message, so it speaks in
	 * whatever state the scene is in. The id is the round's number as text.
	 */
	public void informRoundFinished(String idAuctionToSay, List<?> agreementListToSay)
	{
		FunctionInstance sayContent = Ontology.buildRoundFinished(idAuctionToSay, 
				agreementListToSay);
		say("inform", sayContent);
	}
}
