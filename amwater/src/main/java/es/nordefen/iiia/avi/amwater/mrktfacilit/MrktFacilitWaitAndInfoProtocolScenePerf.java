/*
 * Facilitator side of the WaitAndInfo scene, driven by the other performances through toSay.
 * Registration forwards new registers, and the auction reports its opening, each finished round
 * and its closing; these are relayed to the whole scene while it is in W0. Messages that come
 * before launched are dropped, and those in START are ignored. While an auction is open, its id
 * and opening time are kept so that buyers who enter later are told.
 */
package es.nordefen.iiia.avi.amwater.mrktfacilit;

import es.nordefen.iiia.avi.amwater.performance.AbstractMrktFacilitWaitAndInfoProtocolScenePerf;
import es.nordefen.iiia.avi.amwater.performance.Agreement;
import es.nordefen.iiia.avi.amwater.performance.Ontology;
import es.nordefen.iiia.avi.amwater.performance.TWRights;
import es.nordefen.iiia.avi.amwater.util.WaitVW;
import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.List;

public class MrktFacilitWaitAndInfoProtocolScenePerf extends AbstractMrktFacilitWaitAndInfoProtocolScenePerf
{
	/**
	 * Guards toSay: it is false until launched has said the start, and again once the performance
	 * exits at END.
	 */
	private Boolean started = false;
	
	/**
	 * The id and the opening time of the auction while it is open, for the buyers that come later.
	 */
	private volatile List<Object> openAuction;
	
	public void launched()
	{
		FunctionInstance sayContent = Ontology.buildStart();
		say("inform", sayContent);
		started = true;
	}
		
	public void toSay(String message, List<Object> parameters)
	{
		//If didn't start yet, returns
		if(!started)
			return;
		
		//En función del mensaje, hacemos una cosa u otra
		String currentState = getStatus().getState();
		if("END".equals(currentState))
		{
			// The message that finds the scene in END is not relayed. Clearing the agent's waiting
			// performance stops Registration's null check and the auction's type check from
			// reaching this exited performance.
			exit();
			//notifica a la market facilitator
			((MrktFacilitAgent)myAgent).setWaitingPerformance(null);
			started = false;
		}
		
		else if("W0".equals(currentState))
		{
			if(message.equals("newRegister"))
			{
				FunctionInstance sayContent=null;
				TWRights tWRightsToSay = (TWRights) parameters.get(0);
				sayContent = Ontology.buildNewRegister(tWRightsToSay);
				say("inform", sayContent);
			}
			else if(message.equals("roundFinished"))
			{
				String idAuctionToSay = (String) parameters.get(0);
				List<Agreement> agreementListToSay = (List<Agreement>) parameters.get(1);
				FunctionInstance sayContent = Ontology.buildRoundFinished(idAuctionToSay,
						agreementListToSay);
				say("inform", sayContent);
			}
			else if(message.equals("auctionOpened"))
			{
				// Kept as received: the auction's id followed by its opening time in milliseconds,
				// read back by entered.
				openAuction = parameters;
				String idAuctionToSay = (String) parameters.get(0);
				Long startingTimeToSay = (Long) parameters.get(1);
				FunctionInstance sayContent = Ontology.buildAuctionOpened(idAuctionToSay,
						startingTimeToSay);
				say("inform", sayContent);
			}
			else if(message.equals("auctionClosed"))
			{
				openAuction = null;
				String idAuctionToSay = (String) parameters.get(0);
				Long endTimeToSay = (Long) parameters.get(1);
				FunctionInstance sayContent = Ontology.buildAuctionClosed(idAuctionToSay, 
						endTimeToSay);
				say("inform", sayContent);

				// Outside WaitVW mode the scene closes together with the auction; in WaitVW mode
				// it stays open.
				if(!WaitVW.isWaitVW){
					sayClose();
					exit();
				}
			}
			else
			{
				throw new IllegalStateException("Undefined agent action.");
			}
		}
		
		else if("START".equals(currentState))
		{

		}
		
	}
	
	/**
	 * A buyer that comes while the auction is open is told so.
	 */
	@Override
	public void entered(AgentAttribute agent)
	{
		if(openAuction != null && "Buyer".equals(agent.getRole()))
		{
			FunctionInstance sayContent = Ontology.buildAuctionOpened((String) openAuction.get(0),
					(Long) openAuction.get(1));
			say("inform", agent, sayContent);
		}
	}
	
	@Override
	public void receivedRequestWhichRegistrations(AgentAttribute sender)
	{
		AgentAttribute receiver = sender;
		// Built from the registers the agent holds when asked, in their current order, which is
		// ascending price once the auction has opened.
		FunctionInstance sayContent = Ontology.buildRegistrationsInfo(((MrktFacilitAgent)myAgent).getTwrList());
		say("inform", receiver, sayContent);
	}
	
	public void sayClose()
	{
		FunctionInstance sayContent = Ontology.buildClose();
		say("inform", sayContent);
		started = true;
	}

	
}
