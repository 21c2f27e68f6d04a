package es.nordefen.iiia.avi.amwater.basinauth;

import es.nordefen.iiia.avi.amwater.performance.AbstractBasinAuthJapaneseAuctionProtocolScenePerf;
import es.nordefen.iiia.avi.amwater.performance.Agreement;
import es.nordefen.iiia.avi.amwater.performance.Ontology;
import es.nordefen.iiia.avi.amwater.performance.TWRDemand;
import es.nordefen.iiia.avi.amwater.performance.TWRights;
import es.nordefen.iiia.avi.amwater.performance.WRights;
import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This class specifies the performative structures of the agent
 * that enacts the role BasinAuth within the scene Auction.
 *
 */
public class BasinAuthJapaneseAuctionProtocolScenePerf
extends AbstractBasinAuthJapaneseAuctionProtocolScenePerf {

	// What is left of the right auctioned, and the prices: the current one and the one before
	private TWRights rights;
	private Double price;
	private Double previousPrice;

	// Demands of the winners selected together, collected until the timeout
	private List<TWRDemand> demands = new ArrayList<TWRDemand>();

	public BasinAuthJapaneseAuctionProtocolScenePerf() {
		// Nothing to be done in this constructor!
	}

	/**
	 * The scene may launch before any MrktFacilit is present; entered covers quorum reached later.
	 */
	@Override
	public void launched() {
		// It only should begin the scene if there is quorum.
		if (hasQuorum()) {
			sceneStarted();
		}
	}

	/**
	 * This method checks if there is quorum.
	 * In this case, quorum is achieved when
	 * we have at least one MrktFacilit.
	 *
	 * @return true if there is quorum,
	 *         false otherwise.
	 */
	protected boolean hasQuorum() {
		// An empty player list means no quorum, so the scene waits.
		return getStatus().getPlayers("MrktFacilit").length >= 1;
	}

	@Override
	public void entered(AgentAttribute agent) {
		// Obtain the current state
		String currentState = getStatus().getState();

		// If it is in the START state and there is quorum, then begin.
		if ("START".equals(currentState) && hasQuorum()) {
			// This runs on every entry while the state is still START and quorum holds, so
			// sceneStarted may be called more than once before the state moves on.
			sceneStarted();
		}
	}

	/**
	 * This method is called when the scene starts and there is
	 * quorum.
	 */
	protected void sceneStarted() {
		/*
		 * TODO: TO BE IMPLEMENTED!
		 */
	}

	/**
	 * An inform bid is accepted only in W1 or W3.
	 */
	@Override
	public void receivedInformBid(AgentAttribute sender) {
		// Obtain the current state
		String currentState = getStatus().getState();

		if ("W1".equals(currentState)) {
			/*
			 * TODO: TO BE IMPLEMENTED!
			 */
		} else if ("W3".equals(currentState)) {
			/*
			 * TODO: TO BE IMPLEMENTED!
			 */
		} else {
			// Any other state means the protocol and this behavior disagree, so the error stops
			// processing instead of guessing.
			throw new IllegalStateException(
				"The agent has entered in an unexpected state.");
		}
	}

	@Override
	public void receivedRequestQuantity(AgentAttribute sender, TWRDemand quantity) {
		// Obtain the current state
		String currentState = getStatus().getState();

		// Only W6 and W8 accept a quantity request; W6 answers with the agreement.
		if ("W6".equals(currentState)) {
			// Inform the agreement: the quantity asked for, up to what is left of the right
			List<Agreement> agreemListToSay = new ArrayList<Agreement>();
			agreemListToSay.add(agreement(sender.getName(),
					Math.min(quantity.getQuantity(), rights.getQuantity())));
			FunctionInstance sayContent = Ontology.buildAgreement(agreemListToSay);
			say("inform", sayContent);
		} else if ("W8".equals(currentState)) {
			// One of the winners selected together: its demand waits for the others
			quantity.setBuyer(sender.getName());
			demands.add(quantity);
		} else {
			throw new IllegalStateException(
				"The agent has entered in an unexpected state.");
		}
	}

	/**
	 * Unlike receivedRequestQuantity, a timeout informs the agreement without checking the state:
	 * the only timeout told to the basin authority ends the collection of the selected winners'
	 * demands, which share what is left of the right, one agreement each.
	 */
	@Override
	public void timeout() {
		// Inform the agreement
		List<Agreement> agreemListToSay = new ArrayList<Agreement>();
		for (TWRDemand twrd : distributeWaterInteger(demands, rights.getQuantity().intValue())) {
			agreemListToSay.add(agreement(twrd.getBuyer(), twrd.getAssigned()));
		}
		demands = new ArrayList<TWRDemand>();
		FunctionInstance sayContent = Ontology.buildAgreement(agreemListToSay);
		say("inform", sayContent);
	}

	/**
	 * The agreement of a winner: the right, the price, the quantity, the winner and the rights'
	 * destination, the rights of that quantity that pass to the winner.
	 */
	private Agreement agreement(String winner, Double quantity) {
		Agreement agreem = Ontology.buildAgreement();
		agreem.setTr(rights);
		agreem.setPrice(price);
		agreem.setQuantity(quantity);
		agreem.setWinner(winner);
		WRights wr = rights.getWr();
		agreem.setRightsDestination(new WRights(wr.getId(), wr.getA(), wr.getExpiration(), quantity, winner));
		return agreem;
	}

	@Override
	public void receivedInformClose(AgentAttribute sender) {
		// A close message always ends this agent's part in the scene.
		exit();
	}

	@Override
	public void receivedInformEndRound(AgentAttribute sender) {
		/*
		 * TODO: TO BE IMPLEMENTED!
		 */
	}

	@Override
	public void receivedInformNewIteration(AgentAttribute sender,
			TWRights rights, Double price, Long waitTime) {
		// The rest of the right, from the round's first price
		this.rights = rights;
		this.price = price;
		previousPrice = price;
	}

	@Override
	public void receivedInformOffer(AgentAttribute sender, Double offer) {
		previousPrice = price;
		price = offer;
	}

	@Override
	public void receivedInformPauseRound(AgentAttribute sender, String reason) {
		/*
		 * TODO: TO BE IMPLEMENTED!
		 */
	}

	@Override
	public void receivedInformSelectWinner(AgentAttribute sender, List<String> winner) {
		// The winners are the bidders of the price before the last offer, which nobody took
		price = previousPrice;
		demands = new ArrayList<TWRDemand>();
	}

	@Override
	public void receivedInformStart(AgentAttribute sender) {
		/*
		 * TODO: TO BE IMPLEMENTED!
		 */
	}

	@Override
	public void receivedInformStartRound(AgentAttribute sender,
			TWRights rights, Double initialPrice, Long waitTime, Double minQuantity) {
		this.rights = rights;
		price = initialPrice;
		previousPrice = initialPrice;
	}

	@Override
	public void receivedInformWithdraw(AgentAttribute sender) {
		/*
		 * TODO: TO BE IMPLEMENTED!
		 */
	}

	/**
	 * Distributes a quantity of water, in whole units, among the demands and sets what each is
	 * assigned. When the demands together ask for no more than the quantity, each is assigned the
	 * whole units it asked for. Otherwise the quantity is rationed in proportion to the demands:
	 * each gets the whole part of its share, and the units left over go one each to the demands
	 * with the largest fractional parts, so the assigned units add up to the quantity.
	 *
	 * @param twrdList The demands.
	 * @param quantity The quantity to distribute.
	 * @return The same demands, with their assigned quantities set.
	 */
	public List<TWRDemand> distributeWaterInteger(List<TWRDemand> twrdList, Integer quantity) {
		double demanded = 0.0;
		for (TWRDemand twrd : twrdList) {
			demanded += twrd.getQuantity();
		}
		// Each share is demand * quantity / total; the total is the quantity when all demands fit.
		final double total = Math.max(demanded, quantity);
		int left = quantity;
		for (TWRDemand twrd : twrdList) {
			twrd.setAssigned(Math.floor(twrd.getQuantity() * quantity / total));
			left -= twrd.getAssigned().intValue();
		}
		if (demanded > quantity) {
			List<TWRDemand> byRemainder = new ArrayList<TWRDemand>(twrdList);
			Collections.sort(byRemainder, new Comparator<TWRDemand>() {
				public int compare(TWRDemand a, TWRDemand b) {
					return Double.compare(b.getQuantity() * quantity / total - b.getAssigned(),
							a.getQuantity() * quantity / total - a.getAssigned());
				}
			});
			for (int i = 0; i < left; i++) {
				byRemainder.get(i).setAssigned(byRemainder.get(i).getAssigned() + 1);
			}
		}
		return twrdList;
	}
}
