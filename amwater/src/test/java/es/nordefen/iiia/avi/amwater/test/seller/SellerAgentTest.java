/*
 * Builds a SellerAgent from a parameter map shaped like the launcher config, then checks the offer
 * it derives: the rights entry, the price register linked to it, a -1 price for a comma-separated
 * service spec, the rights being visible to the facilitator, and nextTwrr handing out the
 * register. Every test goes through seller() and uses its own id, S1 to S5.
 */
package es.nordefen.iiia.avi.amwater.test.seller;

import static org.junit.Assert.*;

import es.nordefen.iiia.avi.amwater.mrktfacilit.MrktFacilitAgent;
import es.nordefen.iiia.avi.amwater.performance.TWRRegister;
import es.nordefen.iiia.avi.amwater.performance.WRights;
import es.nordefen.iiia.avi.amwater.seller.SellerAgent;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

/** The seller's offer built from its parameters, as in etc/aLauncherConfig.xml. */
public class SellerAgentTest {

	/**
	 * Area is fixed at "1" and quantity at 100000. A null owner leaves the "owner" key out of the
	 * map, which is the case that test withoutOwner checks.
	 */
	private static SellerAgent seller(String id, String price, String owner) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("area", "1");
		params.put("quantity", "100000");
		params.put("price", price);
		if (owner != null) params.put("owner", owner);
		return new SellerAgent("Seller_Bot_1", null, params);
	}

	@Test
	public void offerTakesRightsAndPriceFromParameters() {
		SellerAgent s = seller("S1", "7.5", "Owner_1");
		WRights wr = s.getWrList().get(0);
		assertEquals("S1", wr.getId());
		assertEquals("1", wr.getA().getId());
		assertEquals(100000.0, wr.getQuantity(), 0.0);
		assertEquals("Owner_1", wr.getElementValue(WRights.DESTINATION));
		TWRRegister twrr = s.getTwrrList().get(0);
		assertEquals(7.5, twrr.getPrice(), 0.0);
		assertEquals(100000.0, twrr.getTwr().getQuantity(), 0.0);
		assertSame(wr, twrr.getTwr().getWr());
		// A plain numeric price leaves no service parameters behind.
		assertNull(s.paramInfoPriceService);
	}

	@Test
	public void withoutOwnerTheSellerOwnsTheRights() {
		assertEquals("Seller_Bot_1", seller("S2", "7.5", null).getWrList().get(0).getElementValue(WRights.DESTINATION));
	}

	@Test
	public void servicePriceIsMarkedMinusOneAndKeptAsServiceParameters() {
		SellerAgent s = seller("S3", "InfoRt,Trans.medPrice,1,100", null);
		assertEquals(-1.0, s.getTwrrList().get(0).getPrice(), 0.0);
		// The price string is split on commas into four parts, kept in their original order.
		assertEquals(Arrays.asList("InfoRt", "Trans.medPrice", "1", "100"), Arrays.asList(s.paramInfoPriceService));
	}

	@Test
	public void rightsBecomeKnownToTheFacilitator() {
		SellerAgent s = seller("S4", "7.5", null);
		// The facilitator lookup by id and area must return the very same rights object, not an
		// equal copy.
		assertSame(s.getWrList().get(0), MrktFacilitAgent.getWRights("S4", "1"));
	}

	@Test
	public void nextTwrrHandsOutTheOfferOnceThenNull() {
		SellerAgent s = seller("S5", "7.5", null);
		TWRRegister first = s.getTwrrList().get(0);
		// The first call returns the register at index 0, and the second returns null.
		assertSame(first, s.nextTwrr());
		assertNull(s.nextTwrr());
	}
}
