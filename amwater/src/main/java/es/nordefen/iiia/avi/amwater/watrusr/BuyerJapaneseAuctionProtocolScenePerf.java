package es.nordefen.iiia.avi.amwater.watrusr;

import es.nordefen.iiia.avi.amwater.performance.AbstractBuyerJapaneseAuctionProtocolScenePerf;
import es.nordefen.iiia.avi.amwater.performance.Ontology;
import es.nordefen.iiia.avi.amwater.performance.TWRDemand;
import es.nordefen.iiia.avi.amwater.performance.TWRights;
import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.List;

/**
 * Buyer side of the auction scene. Each hook does one of three things, depending on the scene
 * state or the message: it bids, it requests a quantity from the first BasinAuth, or it leaves.
 */
public class BuyerJapaneseAuctionProtocolScenePerf extends AbstractBuyerJapaneseAuctionProtocolScenePerf {
	
	/**
	 * In START the scene begins only once hasQuorum holds. In W0 the agent leaves. Any other state
	 * throws IllegalStateException.
	 */
	public void launched() {
		String currentState = this.getStatus().getState();
		
		if("START".equals(currentState)) {
			if(this.hasQuorum()) {
				this.sceneStarted();
			}
		}
		else if ("W0".equals(currentState)) {
			this.exit();
		}
		else {
			throw new IllegalStateException("The agent has entered in an unexpected state.");
		}
	}
	
	/**
	 * Checks whether the players needed to start the scene are present.
	 * 
	 * @return true if there is at least one BasinAuth and one MrktFacilit.
	 */
	protected boolean hasQuorum() {
		return this.getStatus().getPlayers("BasinAuth").length >= 1 && this.getStatus().getPlayers("MrktFacilit").length >= 1;
	}
	
	/**
	 * Left empty.
	 */
	protected void sceneStarted() {
		
	}
	
	/**
	 * Quorum is checked again on each arrival, so a START scene still waiting for players starts
	 * when the last one enters. Arrivals in other states are ignored, not rejected.
	 */
	@Override
	public void entered(AgentAttribute agent) {
		String currentState = this.getStatus().getState();
		
		if("START".equals(currentState)) {
			if(this.hasQuorum()) {
				this.sceneStarted();
			}
		}
	}
	
	/**
	 * W1 and W3 both answer with a bid. W8 sends a quantity request. Any other state throws.
	 */
	public void said(SceneMessage message) {
		String currentState = this.getStatus().getState();
		
		if ("W1".equals(currentState)) {
			// set what to say.
			FunctionInstance sayContent = Ontology.buildBid();
			
			say("inform", sayContent);
		}
		else if ("W3".equals(currentState)) {
			// set what to say.
			FunctionInstance sayContent = Ontology.buildBid();
			
			say("inform", sayContent);
		}
		else if ("W8".equals(currentState)) {
			// set to whom send the message.
			AgentAttribute receiver = this.getStatus().getPlayers("BasinAuth")[0];
			
			// set what to say.
			TWRDemand tWRDemandToSay = Ontology.buildTWRDemand();
			FunctionInstance sayContent = Ontology.buildQuantity(tWRDemandToSay);
			
			// The request goes to the first BasinAuth listed. If none is present, the [0] lookup
			// throws ArrayIndexOutOfBoundsException before anything is said.
			say("request", receiver, sayContent);
		}
		else {
			throw new IllegalStateException("The agent has entered in an unexpected state.");
		}
	}
	
	@Override
	public void receivedInformAgreement(AgentAttribute sender, List<?> arguments) {
		// do nothing.
	}

	/**
	 * This follows the same W1/W3 bidding rule as said, but here W8 is not accepted and throws.
	 */
	@Override
	public void receivedInformBid(AgentAttribute sender) {
		String currentState = this.getStatus().getState();
		
		if ("W1".equals(currentState)) {
			// set what to say.
			FunctionInstance sayContent = Ontology.buildBid();
			
			say("inform", sayContent);
		}
		else if ("W3".equals(currentState)) {
			// set what to say.
			FunctionInstance sayContent = Ontology.buildBid();
			
			say("inform", sayContent);
		}
		else {
			throw new IllegalStateException("The agent has entered in an unexpected state.");
		}	
	}

	/**
	 * Close, end round, start and withdraw all make the buyer leave the scene.
	 */
	@Override
	public void receivedInformClose(AgentAttribute sender) {
		// set next scene.
		this.exit();
	}

	@Override
	public void receivedInformEndRound(AgentAttribute sender) {
		// set next scene.
		this.exit();
	}

	/**
	 * The bid built does not depend on the rights, best offer or iteration passed in.
	 */
	@Override
	public void receivedInformNewIteration(AgentAttribute sender, TWRights rights,
			Double bestOffer, Long iteration) {
		// set what to say.
		FunctionInstance sayContent = Ontology.buildBid();
		
		say("inform", sayContent);
	}

	@Override
	public void receivedInformOffer(AgentAttribute sender, Double offer) {
		// set what to say.
		FunctionInstance sayContent = Ontology.buildBid();
		
		say("inform", sayContent);
	}

	/**
	 * Pause round and select winner both send the quantity request to the first BasinAuth, with
	 * the same [0] rule as in said.
	 */
	@Override
	public void receivedInformPauseRound(AgentAttribute sender, String reason) {
		// set to whom send the message.
		AgentAttribute receiver = this.getStatus().getPlayers("BasinAuth")[0];
		
		// set what to say.
		TWRDemand tWRDemandToSay = Ontology.buildTWRDemand();
		FunctionInstance sayContent = Ontology.buildQuantity(tWRDemandToSay);
		
		say("request", receiver, sayContent);
	}

	@Override
	public void receivedInformSelectWinner(AgentAttribute sender, List<String> winners) {
		// set to whom send the message.
		AgentAttribute receiver = this.getStatus().getPlayers("BasinAuth")[0];
		
		// set what to say.
		TWRDemand tWRDemandToSay = Ontology.buildTWRDemand();
		FunctionInstance sayContent = Ontology.buildQuantity(tWRDemandToSay);
		
		say("request", receiver, sayContent);
	}

	@Override
	public void receivedInformStart(AgentAttribute sender) {
		// set next scene.
		this.exit();
	}

	@Override
	public void receivedInformStartRound(AgentAttribute sender, TWRights rights,
			Double bestOffer, Long iteration, Double minimumOffer) {
		// set what to say.
		FunctionInstance sayContent = Ontology.buildBid();
		
		say("inform", sayContent);
	}

	@Override
	public void receivedInformWithdraw(AgentAttribute sender) {
		// set next scene.
		this.exit();
	}

}
