/*
 * Tests MrktFacilitAgent in two parts: sorting its list of sale registers by price, and its
 * class-level lookup of water rights by id and area. setUp gives an agent built with null
 * arguments ten registers, which the sort tests read back through getTwrrList. The rights tests
 * use static methods, so rights added in one test stay visible to the others.
 */
package es.nordefen.iiia.avi.amwater.test.mrktfacilit;

import es.nordefen.iiia.avi.amwater.mrktfacilit.MrktFacilitAgent;
import es.nordefen.iiia.avi.amwater.performance.Area;
import es.nordefen.iiia.avi.amwater.performance.TWRRegister;
import es.nordefen.iiia.avi.amwater.performance.TWRights;
import es.nordefen.iiia.avi.amwater.performance.WRights;

import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class MrktFacilitAgentTest {

	MrktFacilitAgent mfa;
	
	@Before
	public void setUp() throws Exception {
		mfa = new MrktFacilitAgent(null, null, null);
		List <TWRRegister> twrrList = new ArrayList<TWRRegister>();
		Area a = new Area();
		a.setId("1");
		
		List<Double> listQuantities = new ArrayList<Double>();
		listQuantities.add(1d);
		listQuantities.add(2d);
		listQuantities.add(3d);
		listQuantities.add(4d);
		listQuantities.add(5d);
		listQuantities.add(6d);
		listQuantities.add(7d);
		listQuantities.add(8d);
		listQuantities.add(9d);
		listQuantities.add(10d);
		
		// Register i has price i*10 and volume (i+1)*1000, so prices run 0 to 90 in list order.
		for(Integer i = 0; i<10; i++) {
			//id, origin, time, maxQuantityDomestic, destination
			WRights wr = new WRights(i.toString(), a, 0L, new Double(100000), "Seller_Bot_"+i.toString());
			//id, volume, twrights 
			TWRights twr = new TWRights (i.toString(), (listQuantities.get(i)*1000), wr);
			//id, price, twrights
			TWRRegister twrr = new TWRRegister(i.toString(), i*10d, twr);
			
			twrrList.add(twrr);
		}
		
		mfa.setTwrrList(twrrList);
	}

	@Test
	public void testOrderAscendingPriceTWRRegisterList() {
		mfa.orderAscendingPriceTWRRegisterList();
		
		//Check order ascending
		System.out.println("size:\t"+mfa.getTwrrList().size());
		Assert.assertTrue("Size is not equal",mfa.getTwrrList().size()==10);
		System.out.println("price 0:\t"+mfa.getTwrrList().get(0).getPrice());
		for(Integer i=1; i<10; i++) {
			System.out.println("price "+i+":\t"+mfa.getTwrrList().get(i).getPrice());
			// Using <= lets equal neighbours pass; the loop checks nine adjacent pairs.
			Assert.assertTrue("Array elements are not ordered",
					mfa.getTwrrList().get(i-1).getPrice() <= mfa.getTwrrList().get(i).getPrice());
		}
	}

	@Test
	public void testOrderDescendingPriceTWRRegisterList() {
		mfa.orderDescendingPriceTWRRegisterList();
		//Check order descending
		System.out.println("size:\t"+mfa.getTwrrList().size());
		Assert.assertTrue("Size is not equal",mfa.getTwrrList().size()==10);
		System.out.println("price 0:\t"+mfa.getTwrrList().get(0).getPrice());
		// Prices start ascending, so this passes only if the sort reverses the list.
		for(Integer i=1; i<10; i++) {
			System.out.println("price "+i+":\t"+mfa.getTwrrList().get(i).getPrice());
			Assert.assertTrue("Array elements are not ordered",
					mfa.getTwrrList().get(i-1).getPrice() >= mfa.getTwrrList().get(i).getPrice());
		}
	}

	/**
	 * Each test uses its own id because the static registry outlives a single test.
	 */
	private static WRights knownRights(String id, String area) {
		Area a = new Area();
		a.setId(area);
		WRights wr = new WRights(id, a, 0L, 10d, "Seller");
		MrktFacilitAgent.addWRights(wr);
		return wr;
	}

	@Test
	public void testRegistrationNeedsRightsOfThatIdInThatArea() {
		WRights wr = knownRights("MF_1", "A");
		Assert.assertSame(wr, MrktFacilitAgent.getWRights("MF_1", "A"));
		// Both keys must match: the same id in another area gives null.
		Assert.assertNull(MrktFacilitAgent.getWRights("MF_1", "B"));
	}

	@Test
	public void testRightsAddedAgainReplaceEarlierOnes() {
		// assertSame shows that the second add, not the first, is what getWRights returns.
		knownRights("MF_2", "A");
		WRights latest = knownRights("MF_2", "A");
		Assert.assertSame(latest, MrktFacilitAgent.getWRights("MF_2", "A"));
	}

}
