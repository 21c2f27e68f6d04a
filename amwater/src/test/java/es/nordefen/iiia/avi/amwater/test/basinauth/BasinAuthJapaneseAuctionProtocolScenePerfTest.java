/*
 * Checks how BasinAuthJapaneseAuctionProtocolScenePerf.distributeWaterInteger splits a whole
 * quantity of water among demands and returns them with an assigned amount. setUp builds five
 * buyer demands for one large case. The assigned helper builds bare demands so small cases can be
 * compared value by value.
 */
package es.nordefen.iiia.avi.amwater.test.basinauth;

import es.nordefen.iiia.avi.amwater.basinauth.BasinAuthJapaneseAuctionProtocolScenePerf;
import es.nordefen.iiia.avi.amwater.performance.Ontology;
import es.nordefen.iiia.avi.amwater.performance.TWRDemand;
import es.nordefen.iiia.avi.amwater.performance.WRights;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class BasinAuthJapaneseAuctionProtocolScenePerfTest {

	List<TWRDemand> twrdList;
	List<Double> quantityRequired;
	Integer quantity;
	
	@Before
	public void setUp() throws Exception {
		twrdList = new ArrayList<TWRDemand>();
		quantityRequired = new ArrayList<Double>();
		
		// These demands total 300000, three times the 100000 to share, so this split has to ration
		// rather than fill every demand.
		quantityRequired.add(80000d);
		quantityRequired.add(17500d);
		quantityRequired.add(67500d);
		quantityRequired.add(67500d);
		quantityRequired.add(67500d);
		
		quantity = 100000;
		
		for(int i=0; i<5; i++) {
			TWRDemand twrd = Ontology.buildTWRDemand();
			twrd.setBuyer("Buyer_"+i);
			twrd.setQuantity(quantityRequired.get(i));
			twrd.setRightsDestination(new WRights());
			twrdList.add(twrd);
			
			System.out.println("Buyer_"+i+" required: "+quantityRequired.get(i)+"");
		}
		
	}

	@Test
	public void testDistributeWaterInteger() {
		BasinAuthJapaneseAuctionProtocolScenePerf bajapsp = new BasinAuthJapaneseAuctionProtocolScenePerf();
		List<TWRDemand> twrdListDist = bajapsp.distributeWaterInteger(twrdList, quantity);
		
		// Each assigned value is cut to int before summing, and the assert then needs the total to
		// equal quantity exactly, so no unit may be lost to rounding.
		Integer sumAssigned = 0;
		int i=0;
		for (Iterator<TWRDemand> iter = twrdListDist.iterator(); iter.hasNext();) {
			TWRDemand twrd = iter.next();
			System.out.println("Buyer_"+i+" assigned: "+twrd.getAssigned().toString()+"");
			sumAssigned += twrd.getAssigned().intValue();
			i++;
		}
		
		Assert.assertTrue("Total assigned is not equal to quantity to distribute: "+sumAssigned+"!="+quantity,
				sumAssigned.intValue() == quantity.intValue());
	}

	/**
	 * Demands here carry only a quantity, with no buyer or rights destination; the assigned
	 * amounts come back in the order of the returned list.
	 */
	private static List<Double> assigned(int quantity, double... demands) {
		List<TWRDemand> list = new ArrayList<TWRDemand>();
		for (double d : demands) {
			TWRDemand twrd = Ontology.buildTWRDemand();
			twrd.setQuantity(d);
			list.add(twrd);
		}
		List<Double> result = new ArrayList<Double>();
		for (TWRDemand twrd : new BasinAuthJapaneseAuctionProtocolScenePerf().distributeWaterInteger(list, quantity))
			result.add(twrd.getAssigned());
		return result;
	}

	@Test
	public void testDemandsThatFitGetTheirWholeUnits() {
		// Total demand 50.7 fits within 100, so 30.7 drops to its whole 30 units, 20 stays 20, and
		// the other 50 units go unassigned.
		Assert.assertEquals(Arrays.asList(30d, 20d), assigned(100, 30.7, 20));
	}

	@Test
	public void testRationingIsProportionalAndLeftoverGoesToLargestRemainder() {
		// Shares of 10 are 3.33, 1.67 and 5: the unit left over goes to the second demand.
		Assert.assertEquals(Arrays.asList(3d, 2d, 5d), assigned(10, 20, 10, 30));
	}

}
