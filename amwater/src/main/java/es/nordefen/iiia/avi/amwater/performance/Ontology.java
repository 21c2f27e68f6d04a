package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.common.model.FunctionInstance;
import es.nordefen.iiia.eide.common.model.impl.FunctionInstanceImpl;

import java.util.List;

/**
 * Names of the actions of this performance, with static builders for actions and data types. Each
 * action builder creates a FunctionInstanceImpl named by one of these constants and adds its
 * arguments in parameter order. No argument carries a name, so position is all that tells them
 * apart, and the order of the addArgument calls must not change.
 */
public  class Ontology {
	
	/** Operation agreement */
	public static final String AGREEMENT = "agreement";

	public static final String AUCTION_CLOSED = "auctionClosed";

	public static final String AUCTION_OPENED = "auctionOpened";

	public static final String AUCTIONS_INFO = "auctionsInfo";

	public static final String BID = "bid";

	public static final String CLOSE = "close";

	public static final String END_ROUND = "endRound";

	public static final String NEW_ITERATION = "newIteration";

	public static final String NEW_REGISTER = "newRegister";

	public static final String OFFER = "offer";

	public static final String PAUSE_ROUND = "pauseRound";

	public static final String QUANTITY = "quantity";

	public static final String REGISTER = "register";

	public static final String REGISTRATIONS_INFO = "registrationsInfo";

	public static final String ROUND_FINISHED = "roundFinished";

	public static final String SELECT_WINNER = "selectWinner";

	public static final String START = "start";

	public static final String START_ROUND = "startRound";

	public static final String WHICH_AUCTIONS = "whichAuctions";

	public static final String WHICH_REGISTRATIONS = "whichRegistrations";
	
	public static final String WITHDRAW = "withdraw";

	/*
	* 4.1.1 Add information about the action 'agreement'.
	* Builds a 'agreement' action instance.
	*/
	public static FunctionInstance buildAgreement(List<?> agreementParam1) {
		// The whole list is added as one argument, not one argument per element. Nothing here
		// checks for null.
		FunctionInstance agreementFunction = new FunctionInstanceImpl(AGREEMENT);
		agreementFunction.addArgument(agreementParam1);

    return agreementFunction;
	}

	/*
	* 4.1.2 Add information about the action 'auctionOpened'.
	* Builds a 'auctionOpened' action instance.
	*/
	public static FunctionInstance buildAuctionOpened(Long auctionOpenedParam1) {
		// The Waiting scene's form: one Long. The WaitAndInfo scene's form below takes the auction
		// id first, then a Long.
		FunctionInstance auctionOpenedFunction = new FunctionInstanceImpl(AUCTION_OPENED);
		auctionOpenedFunction.addArgument(auctionOpenedParam1);

    return auctionOpenedFunction;
	}

	public static FunctionInstance buildAuctionOpened(String auctionOpenedParam1, Long auctionOpenedParam2) {
		FunctionInstance auctionOpenedFunction = new FunctionInstanceImpl(AUCTION_OPENED);
		auctionOpenedFunction.addArgument(auctionOpenedParam1);
		auctionOpenedFunction.addArgument(auctionOpenedParam2);

    return auctionOpenedFunction;
	}

	/*
	* 4.1.3 Add information about the action 'auctionsInfo'.
	* Builds a 'auctionsInfo' action instance.
	*/
	public static FunctionInstance buildAuctionsInfo(List<?> auctionsInfoParam1) {
		FunctionInstance auctionsInfoFunction = new FunctionInstanceImpl(AUCTIONS_INFO);
		auctionsInfoFunction.addArgument(auctionsInfoParam1);

    return auctionsInfoFunction;
	}

	/*
	* 4.1.4 Add information about the action 'bid'.
	* Builds a 'bid' action instance.
	*/
	public static FunctionInstance buildBid() {
		// This action carries no arguments. Compare buildOffer, which carries one Double.
		FunctionInstance bidFunction = new FunctionInstanceImpl(BID);

    return bidFunction;
	}

	/*
	* 4.1.5 Add information about the action 'close'.
	* Builds a 'close' action instance.
	*/
	public static FunctionInstance buildClose() {
		FunctionInstance closeFunction = new FunctionInstanceImpl(CLOSE);

    return closeFunction;
	}

	/*
	* 4.1.6 Add information about the action 'endRound'.
	* Builds a 'endRound' action instance.
	*/
	public static FunctionInstance buildEndRound() {
		FunctionInstance endRoundFunction = new FunctionInstanceImpl(END_ROUND);

    return endRoundFunction;
	}

	/*
	* 4.1.7 Add information about the action 'newIteration'.
	* Builds a 'newIteration' action instance.
	*/
	public static FunctionInstance buildNewIteration(TWRights newIterationParam1, Double newIterationParam2, Long newIterationParam3) {
		// Argument order is TWRights, Double, Long. buildStartRound uses the same first three and
		// adds a fourth Double.
		FunctionInstance newIterationFunction = new FunctionInstanceImpl(NEW_ITERATION);
		newIterationFunction.addArgument(newIterationParam1);
		newIterationFunction.addArgument(newIterationParam2);
		newIterationFunction.addArgument(newIterationParam3);

    return newIterationFunction;
	}

	/*
	* 4.1.8 Add information about the action 'offer'.
	* Builds a 'offer' action instance.
	*/
	public static FunctionInstance buildOffer(Double offerParam1) {
		FunctionInstance offerFunction = new FunctionInstanceImpl(OFFER);
		offerFunction.addArgument(offerParam1);

    return offerFunction;
	}

	/*
	* 4.1.9 Add information about the action 'pauseRound'.
	* Builds a 'pauseRound' action instance.
	*/
	public static FunctionInstance buildPauseRound(String pauseRoundParam1) {
		FunctionInstance pauseRoundFunction = new FunctionInstanceImpl(PAUSE_ROUND);
		pauseRoundFunction.addArgument(pauseRoundParam1);

    return pauseRoundFunction;
	}

	/*
	* 4.1.10 Add information about the action 'quantity'.
	* Builds a 'quantity' action instance.
	*/
	public static FunctionInstance buildQuantity(TWRDemand quantityParam1) {
		// The action name "quantity" has the same value as the QUANTITY element key of the data
		// types. They are distinct constants that happen to share a string.
		FunctionInstance quantityFunction = new FunctionInstanceImpl(QUANTITY);
		quantityFunction.addArgument(quantityParam1);

    return quantityFunction;
	}

	public static FunctionInstance buildQuantity(Double quantityParam1, String quantityParam2, WRights quantityParam3) {
		// The quantity, buyer and rights destination travel as one TWRDemand, as above.
		TWRDemand demand = buildTWRDemand();
		demand.setQuantity(quantityParam1);
		demand.setBuyer(quantityParam2);
		demand.setRightsDestination(quantityParam3);

    return buildQuantity(demand);
	}

	/*
	* 4.1.11 Add information about the action 'register'.
	* Builds a 'register' action instance.
	*/
	public static FunctionInstance buildRegister(TWRRegister registerParam1) {
		FunctionInstance registerFunction = new FunctionInstanceImpl(REGISTER);
		registerFunction.addArgument(registerParam1);

    return registerFunction;
	}

	public static FunctionInstance buildRegister(Double registerParam1, String registerParam2, String registerParam3, Double registerParam4) {
		// The Registration scene's form: quantity, rights id, area id and price, in that order.
		// The Register scene's form above carries one TWRRegister.
		FunctionInstance registerFunction = new FunctionInstanceImpl(REGISTER);
		registerFunction.addArgument(registerParam1);
		registerFunction.addArgument(registerParam2);
		registerFunction.addArgument(registerParam3);
		registerFunction.addArgument(registerParam4);

    return registerFunction;
	}

	/*
	* 4.1.12 Add information about the action 'roundFinished'.
	* Builds a 'roundFinished' action instance.
	*/
	public static FunctionInstance buildRoundFinished(String roundFinishedParam1, List<?> roundFinishedParam2) {
		// Argument order is the String first, then the list.
		FunctionInstance roundFinishedFunction = new FunctionInstanceImpl(ROUND_FINISHED);
		roundFinishedFunction.addArgument(roundFinishedParam1);
		roundFinishedFunction.addArgument(roundFinishedParam2);

    return roundFinishedFunction;
	}

	/*
	* 4.1.13 Add information about the action 'selectWinner'.
	* Builds a 'selectWinner' action instance.
	*/
	public static FunctionInstance buildSelectWinner(List<String> selectWinnerParam1) {
		// Only this builder fixes the list element type. buildAgreement and buildAuctionsInfo
		// accept List<?>.
		FunctionInstance selectWinnerFunction = new FunctionInstanceImpl(SELECT_WINNER);
		selectWinnerFunction.addArgument(selectWinnerParam1);

    return selectWinnerFunction;
	}

	/*
	* 4.1.14 Add information about the action 'start'.
	* Builds a 'start' action instance.
	*/
	public static FunctionInstance buildStart() {
		FunctionInstance startFunction = new FunctionInstanceImpl(START);

    return startFunction;
	}

	/*
	* 4.1.15 Add information about the action 'startRound'.
	* Builds a 'startRound' action instance.
	*/
	public static FunctionInstance buildStartRound(TWRights startRoundParam1, Double startRoundParam2, Long startRoundParam3, Double startRoundParam4) {
		FunctionInstance startRoundFunction = new FunctionInstanceImpl(START_ROUND);
		startRoundFunction.addArgument(startRoundParam1);
		startRoundFunction.addArgument(startRoundParam2);
		startRoundFunction.addArgument(startRoundParam3);
		startRoundFunction.addArgument(startRoundParam4);

    return startRoundFunction;
	}

	/*
	* 4.1.16 Add information about the action 'whichAuctions'.
	* Builds a 'whichAuctions' action instance.
	*/
	public static FunctionInstance buildWhichAuctions() {
		FunctionInstance whichAuctionsFunction = new FunctionInstanceImpl(WHICH_AUCTIONS);

    return whichAuctionsFunction;
	}

	/*
	* 4.1.17 Add information about the action 'withdraw'.
	* Builds a 'withdraw' action instance.
	*/
	public static FunctionInstance buildWithdraw() {
		FunctionInstance withdrawFunction = new FunctionInstanceImpl(WITHDRAW);

    return withdrawFunction;
	}

	/*
	* 4.1.18 Add information about the action 'auctionClosed'.
	* Builds a 'auctionClosed' action instance.
	*/
	public static FunctionInstance buildAuctionClosed(String auctionClosedParam1, Long auctionClosedParam2) {
		FunctionInstance auctionClosedFunction = new FunctionInstanceImpl(AUCTION_CLOSED);
		auctionClosedFunction.addArgument(auctionClosedParam1);
		auctionClosedFunction.addArgument(auctionClosedParam2);

    return auctionClosedFunction;
	}

	/*
	* 4.1.19 Add information about the action 'newRegister'.
	* Builds a 'newRegister' action instance.
	*/
	public static FunctionInstance buildNewRegister(TWRights newRegisterParam1) {
		FunctionInstance newRegisterFunction = new FunctionInstanceImpl(NEW_REGISTER);
		newRegisterFunction.addArgument(newRegisterParam1);

    return newRegisterFunction;
	}

	/*
	* 4.1.20 Add information about the action 'registrationsInfo'.
	* Builds a 'registrationsInfo' action instance.
	*/
	public static FunctionInstance buildRegistrationsInfo(List<?> registrationsInfoParam1) {
		// As in buildAgreement, the whole list is added as one argument.
		FunctionInstance registrationsInfoFunction = new FunctionInstanceImpl(REGISTRATIONS_INFO);
		registrationsInfoFunction.addArgument(registrationsInfoParam1);

    return registrationsInfoFunction;
	}

	/*
	* 4.1.21 Add information about the action 'whichRegistrations'.
	* Builds a 'whichRegistrations' action instance.
	*/
	public static FunctionInstance buildWhichRegistrations() {
		FunctionInstance whichRegistrationsFunction = new FunctionInstanceImpl(WHICH_REGISTRATIONS);

    return whichRegistrationsFunction;
	}

	/*
	* 5.1 Builds an instance of the type 'Agreement'.
	* @return An instance of the type 'Agreement'.
	*/
	public static Agreement buildAgreement() {
		// Overloads buildAgreement(List). This one returns an empty Agreement data type, while the
		// other returns an 'agreement' action, so the argument count picks a different kind of
		// object. Each of these data-type builders returns a new instance with no elements set, to
		// be filled through its setters.
		return new Agreement();
	}

	/*
	* 5.2 Builds an instance of the type 'TWRights'.
	* @return An instance of the type 'TWRights'.
	*/
	public static TWRights buildTWRights() {
		return new TWRights();
	}

	/*
	* 5.3 Builds an instance of the type 'WRights'.
	* @return An instance of the type 'WRights'.
	*/
	public static WRights buildWRights() {
		return new WRights();
	}

	/*
	* 5.4 Builds an instance of the type 'Area'.
	* @return An instance of the type 'Area'.
	*/
	public static Area buildArea() {
		return new Area();
	}

	/*
	* 5.5 Builds an instance of the type 'AuctionInfo'.
	* @return An instance of the type 'AuctionInfo'.
	*/
	public static AuctionInfo buildAuctionInfo() {
		return new AuctionInfo();
	}

	/*
	* 5.6 Builds an instance of the type 'Land'.
	* @return An instance of the type 'Land'.
	*/
	public static Land buildLand() {
		return new Land();
	}

	/*
	* 5.7 Builds an instance of the type 'TWRDemand'.
	* @return An instance of the type 'TWRDemand'.
	*/
	public static TWRDemand buildTWRDemand() {
		return new TWRDemand();
	}

	/*
	* 5.8 Builds an instance of the type 'TWRRegister'.
	* @return An instance of the type 'TWRRegister'.
	*/
	public static TWRRegister buildTWRRegister() {
		return new TWRRegister();
	}




}
