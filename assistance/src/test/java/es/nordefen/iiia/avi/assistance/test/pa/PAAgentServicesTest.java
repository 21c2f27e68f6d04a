/*
 * Each test runs on a new PAAgent built with no configuration, whose trace folders are set before
 * createPredictorPrice is called; the tests then check the strings that infoRt, medPrice,
 * lowPrice, highPrice and Estimation return for chosen time ranges and bids.
 */
package es.nordefen.iiia.avi.assistance.test.pa;

import static org.junit.Assert.assertEquals;

import es.nordefen.iiia.avi.assistance.pa.PAAgent;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * The PA's services on the trace agreements.csv: prices 10, 12, 11, 14, 18 and 23 with quantities
 * 100000, 50000, 50000, 100000, 100000 and 50000 at times 1 to 6.
 */
public class PAAgentServicesTest {

	PAAgent pa;

	@Before
	public void setUp() throws Exception {
		pa = new PAAgent(null, null, null);
		PAAgent.setTraceFolder("..//amWaterExperiments//test//ini//");
		PAAgent.setCurrentTraceFolder("..//amWaterExperiments//test//ini//");
		PAAgent.createPredictorPrice();
	}

	@Test
	public void medPrice() {
		// (10 * 100000 + 12 * 50000 + 11 * 50000) / 200000 = 10.75, less 10%
		assertEquals(9.675, Double.parseDouble(pa.infoRt("Trans.medPrice", "1", "3").get(0)), 1e-9);
	}

	@Test
	public void lowAndHighPrice() {
		// Times 1 to 3 hold prices 10, 12 and 11, so the lowest is 10; times 4 to 6 hold 14, 18
		// and 23, so the highest is 23.
		assertEquals("10.0", pa.infoRt("Trans.lowPrice", "1", "3").get(0));
		assertEquals("23.0", pa.infoRt("Trans.highPrice", "4", "6").get(0));
	}

	@Test
	public void emptyRange() {
		// No agreement falls at times 7 to 9. Double.MIN_VALUE is the smallest positive double,
		// not the most negative one.
		assertEquals("NaN", pa.medPrice("7", "9"));
		assertEquals(String.valueOf(Double.MAX_VALUE), pa.lowPrice("7", "9"));
		assertEquals(String.valueOf(Double.MIN_VALUE), pa.highPrice("7", "9"));
	}

	@Test
	public void estimation() {
		// The current price is predicted as 1 + 0.00001 * 450000 + 23 = 28.5, and R2 is 1
		assertEquals(Arrays.asList("win"), pa.Estimation(Arrays.asList("Bid", "30")));
		// A bid of 30 is above the predicted 28.5 and gives win; a bid of 20 is below it and gives
		// loose.
		assertEquals(Arrays.asList("loose"), pa.Estimation(Arrays.asList("Bid", "20")));
	}
}
