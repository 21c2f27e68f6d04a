package es.nordefen.iiia.avi.assistance.test.pa;

import es.nordefen.iiia.avi.assistance.pa.PAAgent;

import org.junit.Before;
import org.junit.Test;

public class PAAgentPredictPriceTest {

	PAAgent pa;
	
	@Before
	public void setUp() throws Exception {
		// Built with null name, helper and parameters; only predictPrice is used.
		pa = new PAAgent(null, null, null);
		PAAgent.setTraceFolder("..//amWaterExperiments//test//ini//");
		// The trace folder is set before the price predictor is created.
		PAAgent.createPredictorPrice();
	}

	@Test
	public void test() {
		
		// Results are only printed; nothing is asserted.
		System.out.println(pa.predictPrice(150000.0, 12.2));
		System.out.println(pa.predictPrice(250000.0, 12.2));
		System.out.println(pa.predictPrice(300000.0, 11.4));
		System.out.println(pa.predictPrice(450000.0, 11.4));
		System.out.println(pa.predictPrice(550000.0, 11.4));

	}

}
