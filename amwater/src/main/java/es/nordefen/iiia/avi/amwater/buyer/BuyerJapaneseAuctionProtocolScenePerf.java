/*
 * Handles a buyer agent's side of a Japanese auction scene, passing each price to the owning
 * BuyerAgent to decide whether to bid and sending bid or quantity messages. The scene starts once
 * at least one BasinAuth and one MrktFacilit player are present; this is checked on launch and
 * whenever an agent enters. Each start-round message increments numRound, and end-round or
 * withdraw prints the buyer summary when numRound equals Summary.roundMax. At a pause, the named
 * winner waits a staggered delay and requests a quantity from the first BasinAuth player.
 */
package es.nordefen.iiia.avi.amwater.buyer;

import es.nordefen.iiia.avi.amwater.datalayer.Summary;
import es.nordefen.iiia.avi.amwater.performance.AbstractBuyerJapaneseAuctionProtocolScenePerf;
import es.nordefen.iiia.avi.amwater.performance.Agreement;
import es.nordefen.iiia.avi.amwater.performance.Ontology;
import es.nordefen.iiia.avi.amwater.performance.TWRights;
import es.nordefen.iiia.avi.amwater.util.WaitVW;
import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.List;

public class BuyerJapaneseAuctionProtocolScenePerf extends AbstractBuyerJapaneseAuctionProtocolScenePerf {

	/**
	 * Counts start-round messages. It is compared with Summary.roundMax so the buyer summary
	 * prints only in the last round.
	 */
	private Integer numRound = 0;
	
	public void launched()
	{
		// START runs the quorum check, W0 and OPEN take no action, and any other state throws.
		String currentState = getStatus().getState();

		if ("START".equals(currentState))
		{
	        if (hasQuorum())
	        {
	            sceneStarted();
	        }
		}
		else if ("W0".equals(currentState)
				|| "OPEN".equals(currentState))
		{
			// Nothing to do in these states
		}
		else
		{
			throw new IllegalStateException("The agent has entered in an unexpected state.");
		}
	}

	/**
	 * Quorum needs at least one player in each of the BasinAuth and MrktFacilit roles.
	 */
	protected boolean hasQuorum() {
        if (getStatus().getPlayers("BasinAuth").length >= 1
        	&& getStatus().getPlayers("MrktFacilit").length >= 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called once quorum is met; it is empty here, so subclasses can override it.
     */
    protected void sceneStarted() {
    }
    
	/**
	 * Quorum is re-checked on every entry while in START, so the scene can start when the last
	 * needed role joins; entries in other states do nothing.
	 */
	@Override
	public void entered(AgentAttribute agent) {
        String currentState = getStatus().getState();

        if ("START".equals(currentState)) {
        	// Check quorum
        	if (hasQuorum())
            {
                sceneStarted();
            }
        }
    }
	
	/**
	 * The cast to List<Agreement> is unchecked, so a wrong element type only fails when
	 * checkAgreements reads that element.
	 */
	@Override
	public void receivedInformAgreement(AgentAttribute sender, List<?> agreements) {
		((BuyerAgent) myAgent).checkAgreements((List<Agreement>) agreements);
	}

	/**
	 * actionToDo is fixed at 0, so incoming bids are ignored and the method returns before the
	 * state check.
	 */
	@Override
	public void receivedInformBid(AgentAttribute sender) {

		String currentState = getStatus().getState();

		// Action 0 ignores the bid
		int actionToDo = 0;
		switch (actionToDo) {
			case 0:
				;
				return;
			case 1:
				;
				FunctionInstance sayContent = Ontology.buildBid();

				say("inform", sayContent);
				break;
			default:
				throw new IllegalStateException("Undefined agent action.");
		}

		if ("W1".equals(currentState)) {
		} else if ("W3".equals(currentState)) {
        } else {
            throw new IllegalStateException("The agent has entered in an unexpected state.");
        }
	}

	@Override
	public void receivedInformClose(AgentAttribute sender) {
		
	    	exit();
	}

	@Override
	public void receivedInformEndRound(AgentAttribute sender) {
		
			// Prints only when this end-round belongs to the round whose count equals
			// Summary.roundMax. When WaitVW.isWaitVW is set, the agent also leaves after each
			// round.
			if( numRound == Summary.roundMax )
				Summary.printBuyerSummary( (BuyerAgent) myAgent );
		
		if(WaitVW.isWaitVW)
	    	exit();
	}

	/**
	 * The new price and rights go to the BuyerAgent before shouldIBidJapanese runs, so the bid
	 * decision sees this iteration's values.
	 */
	@Override
	public void receivedInformNewIteration(AgentAttribute sender, TWRights twRights, Double currentPrice, Long timeRemaining) {

		((BuyerAgent) myAgent).shouldIBidThisIterationJapanese( currentPrice );
		((BuyerAgent) myAgent).setCurrentTWR( twRights );
		if( ((BuyerAgent) myAgent).shouldIBidJapanese( currentPrice ) ) {
			
			// Delay grows with the buyer's number: base plus numBuyer increments. Buyer 0 waits
			// the base, and buyer 2 waits the base plus two increments, so buyers speak at
			// different times.
			WaitVW.waitInterval( WaitVW.WAIT_TIME_BEFORE_ACTION_BUYER + (((BuyerAgent) myAgent).numBuyer * WaitVW.WAIT_TIME_ACTION_INCREMENT_BUYER), WaitVW.WAIT_TIME_INTERVAL );
			
			FunctionInstance sayContent = Ontology.buildBid();

			say("inform", sayContent);
		}
        
	}

	@Override
	public void receivedInformOffer(AgentAttribute sender, Double offer) {
		// Unlike a new iteration, an offer does not update the rights, so the decision uses
		// whatever setCurrentTWR last stored.
		if( ((BuyerAgent) myAgent).shouldIBidJapanese( offer ) ) {
			
			WaitVW.waitInterval( WaitVW.WAIT_TIME_BEFORE_ACTION_BUYER + (((BuyerAgent) myAgent).numBuyer * WaitVW.WAIT_TIME_ACTION_INCREMENT_BUYER), WaitVW.WAIT_TIME_INTERVAL );
			
			FunctionInstance sayContent = Ontology.buildBid();

			say("inform", sayContent);
		}
	}

	/**
	 * Accepted only in W8 or W5; any other state throws.
	 */
	public void receivedInformPauseRound(AgentAttribute sender, String winner) {

		String currentState = getStatus().getState();

        if ("W8".equals(currentState)
        	|| "W5".equals(currentState) ) {
        	
        	// A buyer not named as the winner, or with a null winner, is marked as not winning.
        	if( myAgent.getName().equals( winner ) ) {
        		//Estoy ganando. Solicito cantidad
        		
        		((BuyerAgent) myAgent).setWinner( true );
        		
        		WaitVW.waitInterval( WaitVW.WAIT_TIME_BEFORE_ACTION_BUYER + (((BuyerAgent) myAgent).numBuyer * WaitVW.WAIT_TIME_ACTION_INCREMENT_BUYER), WaitVW.WAIT_TIME_INTERVAL );
        		
            	// Index 0 requires at least one BasinAuth player, otherwise the array access
            	// throws.
            	AgentAttribute receiver = getStatus().getPlayers("BasinAuth")[0];
        		Double quantityToSay = ((BuyerAgent) myAgent).requestQuantityJapanese();
                // Only the amount is filled in; buildQuantity gets null for its other two
                // arguments.
                FunctionInstance sayContent = Ontology.buildQuantity(quantityToSay, null, null);

        		this.say("request", receiver, sayContent );
        	}
        	else {
        		//No soy el ganador
        		
        		((BuyerAgent) myAgent).setWinner( false );            	
        	}
        }
        else {
        	throw new IllegalStateException("The agent has entered in an unexpected state.");
        }
	}

	@Override
	public void receivedInformSelectWinner(AgentAttribute sender, List<String> winners) {
	}

	public void receivedInformOpen(AgentAttribute sender) {
	}

	@Override
	public void receivedInformStart(AgentAttribute sender) {
	}

    /**
     * numRound is incremented before the bid decision, so a round counts even if this buyer never
     * bids. timeRemaining and minimalBid are not read.
     */
    public void receivedInformStartRound(AgentAttribute sender, TWRights twRights, Double currentPrice, Long timeRemaining, Double minimalBid) {

		numRound++;
		
    	((BuyerAgent) myAgent).setCurrentTWR( twRights );
		((BuyerAgent) myAgent).shouldIBidThisIterationJapanese( currentPrice );
		if( ((BuyerAgent) myAgent).shouldIBidJapanese( currentPrice ) ) {
			
			WaitVW.waitInterval( WaitVW.WAIT_TIME_BEFORE_ACTION_BUYER + (((BuyerAgent) myAgent).numBuyer * WaitVW.WAIT_TIME_ACTION_INCREMENT_BUYER), WaitVW.WAIT_TIME_INTERVAL );
			
			FunctionInstance sayContent = Ontology.buildBid();

			say("inform", sayContent);
		}
    }

	@Override
	public void receivedInformWithdraw(AgentAttribute sender) {
		// Same last-round check as end-round, so a withdraw in the final round also prints the
		// summary.
		if( numRound == Summary.roundMax )
			Summary.printBuyerSummary( (BuyerAgent) myAgent );
	
		if(WaitVW.isWaitVW)
	    	exit();
	}

	
	
}
