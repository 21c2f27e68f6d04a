/*
 * Handles a buyer's stay in a wait-and-information scene. Each handler picks an action number: 0
 * does nothing, 1 leaves the scene and 2 asks the first MrktFacilit player for registrations.
 * Launch resets the BuyerAgent. With the values set here, an auction-opened message makes the
 * buyer wait a staggered delay and leave when WaitVW.isWaitVW is false. A new-registration message
 * does the same when isWaitVW is true, and a close message makes the buyer leave; every other
 * handler takes action 0.
 */
package es.nordefen.iiia.avi.amwater.buyer;

import es.nordefen.iiia.avi.amwater.performance.AbstractBuyerWaitAndInfoProtocolScenePerf;
import es.nordefen.iiia.avi.amwater.performance.Agreement;
import es.nordefen.iiia.avi.amwater.performance.Ontology;
import es.nordefen.iiia.avi.amwater.performance.TWRights;
import es.nordefen.iiia.avi.amwater.util.WaitVW;
import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.List;

public class BuyerWaitAndInfoProtocolScenePerf extends AbstractBuyerWaitAndInfoProtocolScenePerf {

	/**
	 * Action 0 calls BuyerAgent.reset on every launch of this scene.
	 */
	public void launched()
	{
		int actionToDo = 0;
		switch (actionToDo) {
			case 0:
				((BuyerAgent) myAgent).reset();
				;
				break;
			case 1:
				exit();
				break;
			case 2:
				// Index 0 requires at least one MrktFacilit player, otherwise the array access
				// throws; the same holds for every case 2 below.
				AgentAttribute receiver = getStatus().getPlayers("MrktFacilit")[0];
				FunctionInstance sayContent = Ontology.buildWhichRegistrations();

				say("request", receiver, sayContent);
				break;
			default:
				throw new IllegalStateException("Undefined agent action.");
		}
	}


	/**
	 * With action 0, being ready to speak sends nothing.
	 */
	public void readyToSay() {
		int actionToDo = 0;
		switch (actionToDo) {
			case 0:
				break;
			case 1:
				exit();
				break;
			case 2:
				AgentAttribute receiver = getStatus().getPlayers("MrktFacilit")[0];
				FunctionInstance sayContent = Ontology.buildWhichRegistrations();

				say("request", receiver, sayContent);
				break;
			default:
				throw new IllegalStateException("Undefined agent action.");
		}
	}

	@Override
	public void receivedInformAuctionOpened(AgentAttribute sender, String auctionName, Long startingTime) {
		// isWaitVW false selects action 1, so the buyer leaves as soon as an auction opens. When
		// it is true, the buyer stays until a new-registration message arrives.
		int actionToDo = 0;
		if( !WaitVW.isWaitVW )
			actionToDo = 1;
		switch (actionToDo) {
			case 0:
				break;
			case 1:
				// The delay is base plus numBuyer increments; buyer 3 waits three increments
				// longer than buyer 0, so exits are staggered.
				WaitVW.waitInterval( WaitVW.WAIT_TIME_BEFORE_ACTION_BUYER + (((BuyerAgent) myAgent).numBuyer * WaitVW.WAIT_TIME_ACTION_INCREMENT_BUYER), WaitVW.WAIT_TIME_INTERVAL );
				exit();
				break;
			case 2:
				AgentAttribute receiver = getStatus().getPlayers("MrktFacilit")[0];
				FunctionInstance sayContent = Ontology.buildWhichRegistrations();
	
				say("request", receiver, sayContent);
				break;
			default:
				throw new IllegalStateException("Undefined agent action.");
		}
	}

	@Override
	public void receivedInformAuctionClosed(AgentAttribute sender, String auctionName, Long endTime) {
		// Action 0 ignores closed-auction notices.
		int actionToDo = 0;
		switch (actionToDo) {
			case 0:
				break;
			case 1:
				WaitVW.waitInterval( WaitVW.WAIT_TIME_BEFORE_ACTION_BUYER + (((BuyerAgent) myAgent).numBuyer * WaitVW.WAIT_TIME_ACTION_INCREMENT_BUYER), WaitVW.WAIT_TIME_INTERVAL );
				exit();
				break;
			case 2:
				AgentAttribute receiver = getStatus().getPlayers("MrktFacilit")[0];
				FunctionInstance sayContent = Ontology.buildWhichRegistrations();
	
				say("request", receiver, sayContent);
				break;
			default:
				throw new IllegalStateException("Undefined agent action.");
		}
	}

	@Override
	public void receivedInformRegistrationsInfo(AgentAttribute sender, List<TWRights> twrList) {
		// Action 0 discards the registration list.
		int actionToDo = 0;
		switch (actionToDo) {
			case 0:
				break;
			case 1:
				WaitVW.waitInterval( WaitVW.WAIT_TIME_BEFORE_ACTION_BUYER + (((BuyerAgent) myAgent).numBuyer * WaitVW.WAIT_TIME_ACTION_INCREMENT_BUYER), WaitVW.WAIT_TIME_INTERVAL );
				exit();
				break;
			case 2:
				AgentAttribute receiver = getStatus().getPlayers("MrktFacilit")[0];
				FunctionInstance sayContent = Ontology.buildWhichRegistrations();
	
				say("request", receiver, sayContent);
				break;
			default:
				throw new IllegalStateException("Undefined agent action.");
		}
	}
	
	@Override
	public void receivedInformClose(AgentAttribute sender) {
    	exit();
	}

	@Override
	public void receivedInformNewRegister(AgentAttribute sender, TWRights twr) {
		// This is the reverse of the auction-opened test: here isWaitVW true selects the
		// wait-then-leave action.
		int actionToDo = 0;
		
		if( WaitVW.isWaitVW )
			actionToDo = 1;
		
		switch (actionToDo) {
			case 0:
				break;
			case 1:
				WaitVW.waitInterval( WaitVW.WAIT_TIME_BEFORE_ACTION_BUYER + (((BuyerAgent) myAgent).numBuyer * WaitVW.WAIT_TIME_ACTION_INCREMENT_BUYER), WaitVW.WAIT_TIME_INTERVAL );
				exit();
				break;
			case 2:
				AgentAttribute receiver = getStatus().getPlayers("MrktFacilit")[0];
				FunctionInstance sayContent = Ontology.buildWhichRegistrations();
	
				say("request", receiver, sayContent);
				break;
			default:
				throw new IllegalStateException("Undefined agent action.");
		}
	}

	@Override
	public void receivedInformRoundFinished(AgentAttribute sender, String auctionName, List<Agreement> twrInfo) {
		// Action 0 ignores round results and their agreements.
		int actionToDo = 0;
		switch (actionToDo) {
			case 0:
				break;
			case 1:
				exit();
				break;
			case 2:
				AgentAttribute receiver = getStatus().getPlayers("MrktFacilit")[0];
				FunctionInstance sayContent = Ontology.buildWhichRegistrations();
	
				say("request", receiver, sayContent);
				break;
			default:
				throw new IllegalStateException("Undefined agent action.");
		}
	}

	@Override
	public void receivedInformStart(AgentAttribute sender) {
		// Action 0 ignores the start message.
		int actionToDo = 0;
		switch (actionToDo) {
			case 0:
				break;
			case 1:
				exit();
				break;
			case 2:
				AgentAttribute receiver = getStatus().getPlayers("MrktFacilit")[0];
				FunctionInstance sayContent = Ontology.buildWhichRegistrations();
	
				say("request", receiver, sayContent);
				break;
			default:
				throw new IllegalStateException("Undefined agent action.");
		}
	}

}
