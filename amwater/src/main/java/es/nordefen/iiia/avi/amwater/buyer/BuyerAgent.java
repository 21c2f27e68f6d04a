package es.nordefen.iiia.avi.amwater.buyer;

import es.nordefen.iiia.avi.amwater.performance.Agreement;
import es.nordefen.iiia.avi.amwater.performance.TWRights;
import es.nordefen.iiia.avi.amwater.util.WaitVW;
import es.nordefen.iiia.avi.assistance.rtag.RtAgAgent;
import es.nordefen.iiia.eide.abuilder.AgentInstanceConfiguration;
import es.nordefen.iiia.eide.ameli.FederationHelper;
import es.nordefen.iiia.eide.common.model.DataTypeInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Basic behaviour for the amWater Irvine Water Network buyer agents.
 *
 */
public class BuyerAgent extends RtAgAgent {

	/**
	 * Shared by all buyers and incremented only inside buyersCounter, so buyers are numbered 0, 1,
	 * 2... in creation order.
	 */
	public static int NUM_BUYERS=0;

	// This is the price which the buyer is willing to pay at most.
	public Double maxPriceToPay;
	// This is the quantity of water that the buyer desires to bid.
	public Double desiredQuantity;
	// This is the quantity that the buyer has succesfully bought.
	public Double boughtQuantity;
	// Parameters of estimation bid service
	public String[] paramEstimationBidService;
	// This is the current TWRights
	private TWRights currentTWR = null;
	// This is number of buyer as initialized
	public int numBuyer = 0;
	// This is the number of bids that the buyer has placed.
	public int numBids = 0;
	// Is the agent bidding?
	private boolean bidding;
	// Is the agent winning?
	private boolean winner;

	public BuyerAgent(String name, FederationHelper helper, HashMap parameters) {
		this(new AgentInstanceConfiguration(name),helper,parameters);
		numBids = 0 ;
		// The number is taken before parameters are parsed, so a buyer that fails on a bad price
		// still uses up a number.
		buyersCounter(this);
		// price and quantity must be present and parse as decimals; new Double throws otherwise.
		maxPriceToPay = new Double((String) _parameters.get("price"));
		desiredQuantity = new Double((String) _parameters.get("quantity"));
		try {	
			// bidestimation is a comma list: the first item names the service and the rest are its
			// parameters. If the key is absent, the null array turns estimation off.
			paramEstimationBidService = ((String) _parameters.get("bidestimation")).split(",");
		} catch (Exception e) {
			paramEstimationBidService = null; 
		}
		boughtQuantity = 0.0;

		// By default it is bidding
		bidding = true;
	}

	/**
	 * Assigns the next buyer number to the given buyer.
	 *
	 * @param myself Buyer agent which calls the method.
	 */
	private static synchronized void buyersCounter(BuyerAgent myself) {
		myself.numBuyer = NUM_BUYERS;
		NUM_BUYERS++;
	}

	/**
	 * @param aic The configuration of this agent instance.
	 * @param fh The federation helper.
	 * @param parameters The parameters of the agent.
	 */
	protected BuyerAgent(AgentInstanceConfiguration aic, FederationHelper fh, HashMap parameters) {
		super(aic, fh, parameters);
	}

	/**
	 * Entry is staggered by buyer number: buyer 3 waits the base delay plus three increments.
	 * Order is exchange and assistance, then the eInstitution, then Assistance.
	 */
	@Override
	public void init() {
	
		// Test Waiting VW
		WaitVW.waitInterval(WaitVW.WAIT_TIME_BEFORE_ENTER_INSTITUTION_BUYER +
												numBuyer*WaitVW.WAIT_TIME_BEFORE_ENTER_INCREMENT_BUYER,
												WaitVW.WAIT_TIME_INTERVAL);
		
		// Enter in exchange and assistance;
		enter();
		
		BuyerAmWaterPSTask task = new BuyerAmWaterPSTask();
		// A failed entry is logged and init still goes on to enterAssistance.
		if (!enterEInstitution("WatrUsr", task)) {
			Logger logger = Logger.getLogger(getClass());
			if (logger.isEnabledFor(Level.FATAL)) {
				logger.fatal(
					"The Buyer with the name '" +
					getName() + "' could not enter in the eInstitution.");
			}
		}
		
		// Enter in Assistance
		enterAssistance();
				
		// Test Waiting VW
		WaitVW.waitInterval(WaitVW.WAIT_TIME_AFTER_ENTER_INSTITUTION_BUYER,
												WaitVW.WAIT_TIME_INTERVAL);
	}

	/**
	 * @param eInstitution The eInstitution that has been exited.
	 */
	@Override
	public void exitedEInstitution(String eInstitution) {
		// Test Waiting VW
		WaitVW.waitInterval(2000L, 100L);
		
		// Exit exchange and assistance
		exitFederation(eInstitution); 
		
		// Reset currentTWR
		currentTWR = null;
	}

	public TWRights getCurrentTWR() {
		return currentTWR;
	}

	/**
	 * Sets the time window rights.
	 * 
	 * 
	 * @param currentTWR The time window rights that the buyer got as initial rights.
	 */
	public void setCurrentTWR(TWRights currentTWR) {
		// While this is null, requestQuantityJapanese asks for nothing.
		this.currentTWR = currentTWR;
	}

	public boolean isWinner() {
		return winner;
	}

	public void setWinner(boolean winner) {
		this.winner = winner;
	}

	/**
	 * This method determines if the agent should place a bid. This method is
	 * used in auctions that apply the Japanese protocol.
	 * 
	 * @param currentPrice The current price in the auction that will be
	 *            tentatively bid.
	 * @return true if the agent should bid, false otherwise.
	 */
	public boolean shouldIBidJapanese(Double currentPrice) {
	
		// If the buyer still needs quantity of water and
		// the desired price has not been reached, then bid.
		if (!this.isSatisfied() && currentPrice <= maxPriceToPay && bidding == true) {
			// numBids counts every positive decision. Bidding is false after a declined iteration,
			// so no bids follow until a later iteration sets it again.
			numBids++;
			return true;
		}
		return false;
	}

	/**
	 * This method determines if the agent should concur a new iteration.
	 * used in auctions that apply the Japanese protocol.
	 * 
	 * @param startingPrice The starting price of the iteration.
	 * @return true if the agent should bid, false otherwise.
	 */
	public boolean shouldIBidThisIterationJapanese(Double startingPrice){
		
		// If the buyer still needs quantity of water and
		// the desired price has not been reached, then bid.
		if (!this.isSatisfied() && startingPrice <= maxPriceToPay ) {
			
			// Estimate the bid if the estimation bid service is available
			if (paramEstimationBidService!=null){
				
				// Build the value to say
				List<String> parToSay = new ArrayList<String>();
				// Index 0 is the service name. For "svc,a,b" the request goes to svc with [a, b,
				// maxPriceToPay].
				for(int i=1;i<paramEstimationBidService.length;i++){
					parToSay.add(paramEstimationBidService[i]);
				}
				parToSay.add(maxPriceToPay.toString());
								
				sayRequest(paramEstimationBidService[0],parToSay);
				
				// Only a first response value of exactly "win" keeps bidding on; any other value
				// turns it off for this iteration.
				if (valuesResp.get(0).compareTo("win")==0){
					bidding=true;
					return true;
				}
				else{
					bidding=false;
					return false;
				}			
			}else{
				// Without an estimation service, every iteration whose starting price is within
				// the limit is joined.
				bidding=true;
				return true;
			}
		}
		// A satisfied buyer, or a price above the limit, also clears bidding, which blocks
		// shouldIBidJapanese.
		bidding=false;
		return false;
	}
	
	/**
	 * This method chooses the quantity of water that the agent wants
	 * to buy.
	 * 
	 * @return The quantity that the agent wants to buy at most.
	 */
	public Double requestQuantityJapanese() {
		// Remaining need, capped by the current rights: desired 10, bought 4 and rights of 5 give
		// 5.
		Double quantityToSay = desiredQuantity - boughtQuantity;
		if (currentTWR==null) return 0.0;
		if (quantityToSay>currentTWR.getQuantity()) quantityToSay=currentTWR.getQuantity();
		return quantityToSay;
	}

	/**
	 * This method determines if the buyer has the agreement signed, hence it is
	 * winning the auction. If it is the case, it should add the quantity from
	 * the agreement to the total quantity in boughtQuantity.
	 * 
	 * @param agreemList The list of agreements that the buyer has achieved.
	 */
	public void checkAgreements(List<Agreement> agreemList) {
		
		// Losers skip the list, so their boughtQuantity never changes here.
		if (!isWinner())
			return;
	
		for (DataTypeInstance data : agreemList) {
			Agreement agreem = new Agreement(data);
			// Only the first agreement naming this buyer is added; later ones are ignored.
			if (agreem.getWinner().equals(getName())) {
				boughtQuantity = boughtQuantity + agreem.getQuantity();
				break;
			}
		}
	}

	public void reset() {
		// Only boughtQuantity is cleared; numBids, winner and bidding keep their values.
		boughtQuantity = 0.0;
	}

	public boolean isSatisfied() {
		// Satisfied once bought reaches or passes desired; a desired quantity of 0 makes a new
		// buyer satisfied at once.
		if (boughtQuantity.compareTo(desiredQuantity)>=0)
			return true;
		else
			return false;
	}
}
