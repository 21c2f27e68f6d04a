/*
 * Unit tests of BuyerAgent's Japanese-auction rules: whether it bids at a price, whether it joins
 * an iteration, how much it requests, and how it books agreements. Each test builds a fresh agent
 * from a parameter map. Tests set and read the public fields numBids and boughtQuantity directly.
 * The nested PA registers itself on the buyer and answers each request at once through
 * receivedResponseVal, so the estimation exchange finishes inside a single
 * shouldIBidThisIterationJapanese call.
 */
package es.nordefen.iiia.avi.amwater.test.buyer;

import static org.junit.Assert.*;

import es.nordefen.iiia.avi.amwater.buyer.BuyerAgent;
import es.nordefen.iiia.avi.amwater.performance.Agreement;
import es.nordefen.iiia.avi.amwater.performance.TWRights;
import es.nordefen.iiia.avi.assistance.rtag.RtAgAssistanceProtocolScenePerf;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/** The buyer's bidding rules, with agents built as the loader builds them. */
public class BuyerAgentTest {

	/** Stands for the PA: answers every request at once and keeps what was asked. */
	static class PA extends RtAgAssistanceProtocolScenePerf {
		final BuyerAgent buyer;
		final String answer;
		/**
		 * The last request sent; null until the buyer calls sayRequest.
		 */
		String type;
		List<String> values;

		PA(BuyerAgent buyer, String answer) {
			this.buyer = buyer;
			this.answer = answer;
			// Registering here, before any test call, lets the buyer's requests reach sayRequest
			// on this object.
			buyer.setAssPerform(this);
		}

		@Override
		public void sayRequest(String type, List<String> values) {
			this.type = type;
			this.values = values;
			// Answers inside the request call itself, so the buyer has its reply before the call
			// returns.
			buyer.receivedResponseVal(null, "val", Collections.singletonList(answer));
		}
	}

	private static BuyerAgent buyer(String price, String quantity, String bidestimation) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("price", price);
		params.put("quantity", quantity);
		if (bidestimation != null) params.put("bidestimation", bidestimation);
		// The key is left out when there is no estimation, so no bidestimation entry exists at
		// all. The name must match the winner names used by agreement().
		return new BuyerAgent("Buyer_Bot_1", null, params);
	}

	private static Agreement agreement(String winner, double quantity) {
		Agreement a = new Agreement();
		a.setWinner(winner);
		a.setQuantity(quantity);
		return a;
	}

	@Test
	public void bidsAtItsMaximumPriceAndCountsTheBid() {
		BuyerAgent b = buyer("12.3", "100", null);
		// A price equal to the maximum of 12.3 is accepted, and each accepted bid adds one to
		// numBids.
		assertTrue(b.shouldIBidJapanese(12.3));
		assertEquals(1, b.numBids);
	}

	@Test
	public void doesNotBidAboveItsMaximumPrice() {
		BuyerAgent b = buyer("12.3", "100", null);
		assertFalse(b.shouldIBidJapanese(12.4));
		assertEquals(0, b.numBids);
	}

	@Test
	public void satisfiedBuyerDoesNotBid() {
		BuyerAgent b = buyer("12.3", "100", null);
		// Bought 100 of the desired 100, so even a price of 1.0 gets no bid and no iteration.
		b.boughtQuantity = 100.0;
		assertFalse(b.shouldIBidJapanese(1.0));
		assertFalse(b.shouldIBidThisIterationJapanese(1.0));
	}

	@Test
	public void iterationStartingAboveMaximumBlocksBidsUntilOneWithinIt() {
		BuyerAgent b = buyer("12.3", "100", null);
		// Once an iteration check refuses at 13.0, bids are refused even at 10.0 until a later
		// iteration check passes at 12.0.
		assertFalse(b.shouldIBidThisIterationJapanese(13.0));
		assertFalse(b.shouldIBidJapanese(10.0));
		assertTrue(b.shouldIBidThisIterationJapanese(12.0));
		assertTrue(b.shouldIBidJapanese(12.0));
		assertEquals(1, b.numBids);
	}

	@Test
	public void estimationWinJoinsIterationAfterAskingWithMaximumPrice() {
		BuyerAgent b = buyer("12.3", "100", "Estimation,Bid");
		PA pa = new PA(b, "win");
		assertTrue(b.shouldIBidThisIterationJapanese(10.0));
		assertEquals("Estimation", pa.type);
		// "Estimation,Bid" is split on the comma: the first part becomes the request type, and the
		// second is sent with the maximum price as ["Bid", "12.3"].
		assertEquals(Arrays.asList("Bid", "12.3"), pa.values);
		assertTrue(b.shouldIBidJapanese(10.0));
	}

	@Test
	public void estimationOtherThanWinSkipsIteration() {
		BuyerAgent b = buyer("12.3", "100", "Estimation,Bid");
		// Any answer but "win" refuses the iteration, and the bid at 10.0 after it.
		new PA(b, "lose");
		assertFalse(b.shouldIBidThisIterationJapanese(10.0));
		assertFalse(b.shouldIBidJapanese(10.0));
	}

	@Test
	public void requestsNothingWithoutRights() {
		// With no rights set, the request is 0.
		assertEquals(0.0, buyer("12.3", "10", null).requestQuantityJapanese(), 0.0);
	}

	@Test
	public void requestCappedByRights() {
		BuyerAgent b = buyer("12.3", "10", null);
		b.boughtQuantity = 4.0;
		// Need 10 − 4 = 6, rights 5, so the request is min(6, 5) = 5. With rights 50 in the next
		// test it is 6.
		b.setCurrentTWR(new TWRights("-", 5.0, null));
		assertEquals(5.0, b.requestQuantityJapanese(), 0.0);
	}

	@Test
	public void requestIsRemainingNeedWithinRights() {
		BuyerAgent b = buyer("12.3", "10", null);
		b.boughtQuantity = 4.0;
		b.setCurrentTWR(new TWRights("-", 50.0, null));
		assertEquals(6.0, b.requestQuantityJapanese(), 0.0);
	}

	@Test
	public void loserBuysNothingFromAgreements() {
		BuyerAgent b = buyer("12.3", "100", null);
		// Not a winner, so an agreement naming this buyer adds nothing.
		b.setWinner(false);
		b.checkAgreements(Arrays.asList(agreement("Buyer_Bot_1", 4.0)));
		assertEquals(0.0, b.boughtQuantity, 0.0);
	}

	@Test
	public void winnerAddsOnlyItsFirstAgreement() {
		BuyerAgent b = buyer("12.3", "100", null);
		b.boughtQuantity = 1.0;
		b.setWinner(true);
		// 1 + 4 = 5: the Buyer_Bot_2 agreement is skipped and the second own agreement of 5 is not
		// added.
		b.checkAgreements(Arrays.asList(agreement("Buyer_Bot_2", 3.0),
				agreement("Buyer_Bot_1", 4.0), agreement("Buyer_Bot_1", 5.0)));
		assertEquals(5.0, b.boughtQuantity, 0.0);
	}
}
