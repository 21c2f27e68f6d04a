/*
 * Checks that PAAgent's price predictor, fitted from the trace in the test folder, gives back the
 * trace's rule; setUp sets the trace folder before building the predictor, and the agent is built
 * with null name, helper and parameters.
 */
package es.nordefen.iiia.avi.assistance.test.pa;

import static org.junit.Assert.assertEquals;

import es.nordefen.iiia.avi.assistance.pa.PAAgent;

import org.junit.Before;
import org.junit.Test;

public class PAAgentPredictPriceTest {

	PAAgent pa;
	
	@Before
	public void setUp() throws Exception {
		pa = new PAAgent(null, null, null);
		PAAgent.setTraceFolder("..//amWaterExperiments//test//ini//");
		PAAgent.createPredictorPrice();
	}

	@Test
	public void test() {
		
		// In the trace each next price is 1 + 0.00001 * sold quantity + last price, so the fit
		// gives these coefficients back.
		assertEquals(1 + 150000.0 * 0.00001 + 12.2, pa.predictPrice(150000.0, 12.2), 1e-6);
		// With 250000 sold at 12.2 the expected price is 1 + 2.5 + 12.2 = 15.7, within 1e-6.
		assertEquals(1 + 250000.0 * 0.00001 + 12.2, pa.predictPrice(250000.0, 12.2), 1e-6);
		assertEquals(1 + 300000.0 * 0.00001 + 11.4, pa.predictPrice(300000.0, 11.4), 1e-6);
		assertEquals(1 + 450000.0 * 0.00001 + 11.4, pa.predictPrice(450000.0, 11.4), 1e-6);
		assertEquals(1 + 550000.0 * 0.00001 + 11.4, pa.predictPrice(550000.0, 11.4), 1e-6);

	}

}
