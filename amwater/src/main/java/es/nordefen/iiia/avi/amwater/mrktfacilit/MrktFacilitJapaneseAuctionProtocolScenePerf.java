package es.nordefen.iiia.avi.amwater.mrktfacilit;

import es.nordefen.iiia.avi.amwater.datalayer.Summary;
import es.nordefen.iiia.avi.amwater.performance.AbstractMrktFacilitJapaneseAuctionProtocolScenePerf;
import es.nordefen.iiia.avi.amwater.performance.AbstractWaitingProtocolScenePerf;
import es.nordefen.iiia.avi.amwater.performance.Agreement;
import es.nordefen.iiia.avi.amwater.performance.Ontology;
import es.nordefen.iiia.avi.amwater.performance.TWRRegister;
import es.nordefen.iiia.avi.amwater.performance.TWRights;
import es.nordefen.iiia.avi.amwater.performance.WRights;
import es.nordefen.iiia.avi.amwater.util.WaitVW;
import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.DataTypeInstance;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Facilitator side of the Japanese auction. It starts the scene once a BasinAuth is present, holds
 * one round per registered right, cheapest first, once the quorum of buyers is in, and reports
 * the opening, each finished round and the closing to its waiting scene.
 */
public class MrktFacilitJapaneseAuctionProtocolScenePerf extends AbstractMrktFacilitJapaneseAuctionProtocolScenePerf
{
	/** The least quantity a round sells: the basin authority shares water in whole units. */
	private static final Double MIN_QUANTITY = 1.0;

	// The auction: its id, the registers in the order of their rounds and the rounds to hold
	private String idAuction;
	private List<TWRRegister> registers;
	private int roundsToHold;

	// The round: its number (0 before the first), what is left of its right, its first and current
	// prices, its iteration, the price steps of the iteration and of the round, when it started and
	// its agreements
	private int round = 0;
	private TWRights rights;
	private Double firstPrice;
	private Double price;
	private int iteration;
	private int steps;
	private int roundSteps;
	private long roundStart;
	private List<Agreement> roundAgreements;

	// Bidders of the current price, of the price before, of the whole iteration, and its winners
	private List<String> bidders = new ArrayList<String>();
	private List<String> previousBidders = new ArrayList<String>();
	private Set<String> iterationBidders = new LinkedHashSet<String>();
	private List<String> winners = new ArrayList<String>();

	public void launched() {
		openAuction();
		// The start is checked both here and in entered, which covers a BasinAuth already present
		// at launch and one arriving later.
		if(hasQuorum()) {
			// if there is quorum, start
			this.sceneStarted();
		}
	}
	
	protected boolean hasQuorum(){

		// Quorum is at least one BasinAuth player. No other role counts.
		return getStatus().getPlayers("BasinAuth").length >= 1;
	}

	/**
	 * Orders the registers, cheapest first, and fixes the rounds: one per register, at most
	 * Summary.roundMax when an experiment set it. Records the registered rights and tells the
	 * waiting scene that the auction is open.
	 */
	private void openAuction() {
		MrktFacilitAgent facilitator = (MrktFacilitAgent) myAgent;
		facilitator.orderAscendingPriceTWRRegisterList();
		registers = new ArrayList<TWRRegister>(facilitator.getTwrrList());
		roundsToHold = registers.size();
		// A run that no experiment has set up gets its summaries reset for as many rounds as
		// registers and the buyers of the quorum
		if(Summary.roundMax < 0)
			Summary.resetSummaries(roundsToHold, facilitator.quorumBuyers);
		else
			roundsToHold = Math.min(roundsToHold, Summary.roundMax);
		if(facilitator.trac != null)
			Summary.tracFolder = facilitator.trac;
		for(int i = 0; i < registers.size(); i++) {
			TWRRegister register = registers.get(i);
			WRights wr = register.getTwr().getWr();
			Summary.printWRightsSummary(wr.getId(), register.getTwr().getQuantity(),
					(String) wr.getElementValue(WRights.DESTINATION), register.getPrice(), i + 1);
		}
		idAuction = "Auction";
		MrktFacilitAgent.auctionOpened = true;
		toSayWaiting("auctionOpened", idAuction, System.currentTimeMillis());
	}

	private boolean hasBuyersQuorum() {
		return getStatus().getPlayers("Buyer").length >= ((MrktFacilitAgent) myAgent).quorumBuyers;
	}

	protected void sceneStarted(){
		
		FunctionInstance sayContent = Ontology.buildStart();
		say("inform", sayContent);
		
	}
	
	@Override
	public void entered(AgentAttribute agent){
		
		String currentState = getStatus().getState();
		
		// An arrival triggers the start while the scene is in START, and the first round while it
		// waits in W0 for the quorum of buyers.
		if("START".equals(currentState)){
			if(hasQuorum()) {
			// if there is quorum, start
				this.sceneStarted();
			}
		}
		else if("W0".equals(currentState) && round == 0){
			actInW0();
		}
	}
	
	public void said(SceneMessage message)
	{
		String currentState = getStatus().getState();
		// END exits, and W0 is the only other state handled here. The states that its other
		// messages lead to need nothing; any other state throws.
		if("END".equals(currentState))
		{
			exit();
		}
		
		else if("W0".equals(currentState))
		{
			actInW0();
		}
		else if(!Arrays.asList(W1, W3, W5, W8).contains(currentState))
		{
			throw new IllegalStateException("The agent has entered"
					+ " in an unexpected state.");
		}
	}

	/**
	 * In W0, once the quorum of buyers is in, starts the next round, or closes the auction after
	 * the last one.
	 */
	private void actInW0()
	{
		int actionToDo = 0;
		if(round >= roundsToHold)
			actionToDo = 2;
		else if(round > 0 || hasBuyersQuorum())
			actionToDo = 1;
		switch(actionToDo)
		{
			case 0: ;//on confirm
				break;
			case 1:
			{
				TWRRegister register = registers.get(round);
				round++;
				rights = register.getTwr();
				firstPrice = register.getPrice();
				iteration = 1;
				roundSteps = 0;
				roundStart = System.currentTimeMillis();
				roundAgreements = new ArrayList<Agreement>();
				startIteration();
				TWRights tWRightsToSay = rights;
				Double initialPriceToSay = firstPrice;
				Long waitTimeToSay = WaitVW.TIME_OUT;
				Double minQuantityToSay = MIN_QUANTITY;
				FunctionInstance sayContent = Ontology.buildStartRound(tWRightsToSay,
						initialPriceToSay, waitTimeToSay, minQuantityToSay);
				say("inform", sayContent);
			}
			break;
			case 2:
			{
				FunctionInstance sayContent = Ontology.buildClose();
				say("inform", sayContent);
				MrktFacilitAgent.auctionOpened = false;
				toSayWaiting("auctionClosed", idAuction, System.currentTimeMillis());
			}
			break;

			default:
			{
				throw new IllegalStateException("Undefined agent action.");
			}
		}
	}

	/** An iteration bids from the round's first price. */
	private void startIteration()
	{
		price = firstPrice;
		steps = 0;
		bidders = new ArrayList<String>();
		previousBidders = new ArrayList<String>();
		iterationBidders = new LinkedHashSet<String>();
		winners = new ArrayList<String>();
	}

	/**
	 * Raises the price by the increment for the next bidding window. The price is counted from the
	 * first price in whole steps and kept to a millionth, so that it does not drift past a buyer's
	 * exact maximum.
	 */
	private Double raise()
	{
		steps++;
		roundSteps++;
		price = Math.round((firstPrice + steps * ((MrktFacilitAgent) myAgent).increment) * 1e6) / 1e6;
		previousBidders = bidders;
		bidders = new ArrayList<String>();
		return price;
	}
	
	public void timeout()
	{
		String currentState = getStatus().getState();
		// Timeouts are handled only in W2 and W4, at the end of a bidding window. Any other state
		// throws.
		if("W2".equals(currentState))
		{
			// At the iteration's first price: several bidders raise it, a single one is paused to
			// ask for its quantity, and with none the round ends unsold.
			int actionToDo = bidders.size() > 1 ? 2 : bidders.size() == 1 ? 1 : 3;
			switch(actionToDo)
			{
				case 2:
				{
					// Everyone hears the offer: the basin authority prices the agreement by it
					Double priceToSay = raise();
					FunctionInstance sayContent = Ontology.buildOffer(priceToSay);
					say("inform", sayContent);
				}
				break;
				case 1:
				{
					String winnerToSay = bidders.get(0);
					winners.add(winnerToSay);
					FunctionInstance sayContent = Ontology.buildPauseRound(winnerToSay);
					say("inform", sayContent);
				}
				break;
				case 3:
				{
					Summary.printWithdrawSummary(round, rights.getWr().getId(), price, rights.getQuantity(),
							roundSteps);
					informWaitingSceneFinishedRound();
					FunctionInstance sayContent = Ontology.buildWithdraw();
					say("inform", sayContent);
				}
				break;
	
				default:
				{
					throw new IllegalStateException("Undefined agent action.");
				}
			}
		}
		else if("W4".equals(currentState))
		{
			// After a raise: several bidders raise it again, a single one is paused, and with none
			// the bidders of the price before are the winners, each paused to ask for its quantity.
			int actionToDo = bidders.size() > 1 ? 1 : bidders.size() == 1 ? 2 : 3;
			switch(actionToDo)
			{
				case 1:
				{
					Double priceToSay = raise();
					FunctionInstance sayContent = Ontology.buildOffer(priceToSay);
					say("inform", sayContent);
				}
				break;
				case 2:
				{
					String winnerToSay = bidders.get(0);
					winners.add(winnerToSay);
					FunctionInstance sayContent = Ontology.buildPauseRound(winnerToSay);
					say("inform", sayContent);
				}
				break;
				case 3:
				{
					List<String> winnersListToSay = previousBidders;
					winners.addAll(winnersListToSay);
					FunctionInstance sayContent = Ontology.buildSelectWinner(winnersListToSay);
					say("inform", sayContent);
					// Each winner alone hears its pause, so that the others stay winners
					for(AgentAttribute buyer : getStatus().getPlayers("Buyer"))
					{
						if(winnersListToSay.contains(buyer.getName()))
							say("inform", buyer, Ontology.buildPauseRound(buyer.getName()));
					}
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
	public void receivedInformAgreement(AgentAttribute sender, List<?> argument0)
	{
		// The agreements are recorded, and the agreements trace written for the PAs that read it
		double sold = 0.0;
		for(Object data : argument0)
		{
			Agreement agreem = new Agreement((DataTypeInstance) data);
			Summary.printAgreementSummary(rights.getWr().getId(), round, iteration, agreem.getPrice(),
					agreem.getQuantity(), agreem.getWinner(), steps);
			roundAgreements.add(agreem);
			sold += agreem.getQuantity();
		}
		if(((MrktFacilitAgent) myAgent).trac != null)
			Summary.printTracAgreementToFile();
		rights = new TWRights((String) rights.getElementValue(TWRights.ID), rights.getQuantity() - sold,
				rights.getWr());
		// Another iteration sells the rest while a bidder of this one has not won
		iterationBidders.removeAll(winners);
		int actionToDo = rights.getQuantity() > 0 && !iterationBidders.isEmpty() ? 2 : 1;
		switch(actionToDo)
		{
			case 1:
			{
				informWaitingSceneFinishedRound();
				FunctionInstance sayContent = Ontology.buildEndRound();
				say("inform", sayContent);
			}
			break;
			case 2:
			{
				iteration++;
				startIteration();
				TWRights tWRightsToSay = rights;
				Double priceToSay = firstPrice;
				Long waitTimeToSay = WaitVW.TIME_OUT;
				FunctionInstance sayContent = Ontology.buildNewIteration(tWRightsToSay, 
						priceToSay, waitTimeToSay);
				say("inform", sayContent);
			}
			break;

			default:
			{
				throw new IllegalStateException("Undefined agent action.");
			}
		}
	}
	

	@Override
	public void receivedInformBid(AgentAttribute sender)
	{
		String currentState = getStatus().getState();
		// Bids are counted without a reply only in W1 or W3. Other states throw.
		if("W1".equals(currentState) || "W3".equals(currentState))
		{
			if(!bidders.contains(sender.getName()))
				bidders.add(sender.getName());
			iterationBidders.add(sender.getName());
		}
		else
		{
			throw new IllegalStateException("The agent has entered"
					+ " in an unexpected state.");
		}
	}
	
	/**
	 * Records the round that ends and tells the waiting scene that the facilitator is in (Waiting
	 * or WaitAndInfo) that it has finished, with its number as its id and its agreements.
	 */
	private void informWaitingSceneFinishedRound()
	{
		double revenue = 0.0;
		for(Agreement agreem : roundAgreements)
			revenue += agreem.getPrice() * agreem.getQuantity();
		Summary.printRoundSummary(round, rights.getWr().getId(), firstPrice, rights.getQuantity(), iteration,
				roundSteps, System.currentTimeMillis() - roundStart, revenue, !roundAgreements.isEmpty());
		String idAuctionToSay = String.valueOf(round);
		List<?> agreementListToSay = roundAgreements;
		
		AbstractWaitingProtocolScenePerf waitingPerformance = ((MrktFacilitAgent)myAgent).getWaitingPerformance();
		if(waitingPerformance instanceof MrktFacilitWaitingProtocolScenePerf)
			((MrktFacilitWaitingProtocolScenePerf)waitingPerformance).informRoundFinished(idAuctionToSay, agreementListToSay);
		else
			toSayWaiting("roundFinished", idAuctionToSay, agreementListToSay);
	}

	/** Says the message in WaitAndInfo, when that is the scene the facilitator waits in. */
	private void toSayWaiting(String message, Object... parameters)
	{
		AbstractWaitingProtocolScenePerf waitingPerformance = ((MrktFacilitAgent)myAgent).getWaitingPerformance();
		if(waitingPerformance instanceof MrktFacilitWaitAndInfoProtocolScenePerf)
			((MrktFacilitWaitAndInfoProtocolScenePerf)waitingPerformance).toSay(message,
					new ArrayList<Object>(Arrays.asList(parameters)));
	}
}
