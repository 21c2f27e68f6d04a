/*
 * Tests Summary's static accumulators: the buyer rows from printBuyerSummary, the TOTAL line from
 * printSummaryToString, and the files from printRunToFiles. Because the state is static, it is
 * reset before and after each test so the tests do not affect each other.
 */
package es.nordefen.iiia.avi.amwater.test.datalayer;

import static org.junit.Assert.*;

import es.nordefen.iiia.avi.amwater.buyer.BuyerAgent;
import es.nordefen.iiia.avi.amwater.datalayer.Summary;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Buyer rows and TOTAL line of the run summary. */
public class SummaryTest {

	/**
	 * Name, price, bought, desired, bids and satisfaction: 30 of 40 gives 75. Each row starts with
	 * a newline.
	 */
	private static final String ROW = "\nBuyer_A;7.5;30;40;2;75";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() {
		// Three rounds, so the per-round averages below divide by 3.
		Summary.resetSummaries(3, 2);
	}

	@After
	public void tearDown() {
		Summary.resetSummaries(-1, 0);
		Summary.tracFolder = "";
	}

	/**
	 * Builds a buyer, overwrites its counters and adds its row to the summary.
	 */
	private static void buyer(String name, String desired, double bought, int bids) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("price", "7.5");
		params.put("quantity", desired);
		BuyerAgent b = new BuyerAgent(name, null, params);
		b.boughtQuantity = bought;
		b.numBids = bids;
		Summary.printBuyerSummary(b);
	}

	/** The TOTAL values, after checking that they line up with the titles. */
	private static String[] total() {
		Summary.printSummaryToString();
		// substring(1) drops the leading newline so the first value is not empty.
		String[] values = Summary.totalSummary.substring(1).split(";");
		// Fails if a title was added without its value, or a value without its title.
		assertEquals(Summary.totalSummaryHeadTitles.split(";").length, values.length);
		return values;
	}

	@Test
	public void buyerRowFollowsItsTitles() {
		buyer("Buyer_A", "40", 30.0, 2);
		Summary.printSummaryToString();
		assertEquals(ROW, Summary.buyersSummary);
		assertEquals(Summary.buyersHeadTitles.split(";").length, ROW.split(";").length);
	}

	@Test
	public void buyerWithoutBidsGetsARowButCountsOnlyForAllBuyers() {
		buyer("Buyer_A", "40", 30.0, 2);
		buyer("Buyer_B", "10", 0.0, 0);
		String[] t = total();
		assertEquals(ROW + "\nBuyer_B;7.5;0;10;0;0", Summary.buyersSummary);
		assertEquals("1", t[10]); // numBidders
		assertEquals("2", t[11]); // numTotalBids
		assertEquals("75", t[20]); // biddersSatisfactionAverage
		// Buyer_B made no bids, so only one bidder counts and the bidders' average stays 75. The
		// all-buyer average is (75 + 0) / 2 = 37.5.
		assertEquals("37.5", t[21]); // buyerSatisfactionAverage over the 2 buyers
	}

	@Test
	public void totalAveragesArePerRoundAndPerQuantitySold() {
		Summary.sumIniPrices = 300;
		Summary.weightedSumPricesAgree = 140;
		Summary.quanSold = 40;
		String[] t = total();
		// 300 / 3 rounds = 100, 140 / 40 sold = 3.5, and 40 / 3 rounds = 13.33 to two decimals.
		assertEquals("100", t[1]); // iniPrice over 3 rounds
		assertEquals("3.5", t[12]); // weightedAveragePricesAgree
		assertEquals("13.33", t[18]); // roundQuanSoldAverage
	}

	@Test
	public void runFilesHoldTitlesThenBuyerRows() throws Exception {
		buyer("Buyer_A", "40", 30.0, 2);
		String dir = folder.getRoot().getAbsolutePath() + File.separator;
		// The trace folder is a subfolder of the temporary root, and true means both files were
		// written.
		assertTrue(Summary.printRunToFiles(dir + "summary.csv", dir + "trac" + File.separator));
		String rows = Summary.buyersHeadTitles + ROW;
		assertEquals(rows, new String(Files.readAllBytes(new File(dir + "trac/buyers.csv").toPath()), "UTF-8"));
		assertTrue(new String(Files.readAllBytes(new File(dir + "summary.csv").toPath()), "UTF-8")
				.contains("\n\nBUYER\n" + rows + "\n"));
	}

	@Test
	public void runWithoutSummaryParameterWritesNothing() {
		// A null summary path returns false and creates nothing, not even the trace folder.
		assertFalse(Summary.printRunToFiles(null, folder.getRoot().getAbsolutePath() + File.separator));
		assertEquals(0, folder.getRoot().list().length);
	}
}
