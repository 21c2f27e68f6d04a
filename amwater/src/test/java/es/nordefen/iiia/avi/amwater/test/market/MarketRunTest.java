/*
 * Runs whole markets on the platform and checks both the log and Summary's static totals. run
 * captures INFO-and-above log output into a string, resets the timing and Summary, and starts a
 * platform from the given configuration. It then waits for the platform to empty and fails on any
 * WARN or ERROR. The first test uses the configuration in etc/. The others use market, which
 * writes a one-seller launcher and a platform file into the temporary folder that point to each
 * other and to etc/amWater.xml.
 */
package es.nordefen.iiia.avi.amwater.test.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.nordefen.iiia.avi.amwater.datalayer.Summary;
import es.nordefen.iiia.avi.amwater.util.WaitVW;
import es.nordefen.iiia.eide.abuilder.layers.performance.Institution;
import es.nordefen.iiia.eide.ameli.Platform;
import es.nordefen.iiia.eide.ameli.configuration.PlatformProperties;
import es.nordefen.iiia.eide.ameli.onevents.EventConfigurator;

import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Markets run on the platform: the sellers register their rights with the facilitator, which
 * informs the buyers and sellers waiting and opens the auction; the facilitator and the basin
 * authority hold a round per right with the buyers, and every agent leaves.
 */
public class MarketRunTest {

	/**
	 * Holds the launcher and platform files that market writes.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The market of etc/: each right goes to the unsatisfied buyer with the highest maximum price. */
	@Test(timeout = 60000)
	public void test() throws Exception {
		String log = run("etc/AMELIConfiguration.xml");
		// The number of split pieces minus one is the number of occurrences, here two
		// registrations.
		assertEquals(log, 2, log.split("agree Registration valid! Identifier").length - 1);
		// Each register has its own identifier, dated with the month counted from 1
		Matcher ids = Pattern.compile("Identifier: #\\d+/(\\d+)/\\S+").matcher(log);
		assertTrue(log, ids.find());
		String first = ids.group();
		// Calendar.MONTH counts from 0, hence the + 1.
		assertEquals(log, Calendar.getInstance().get(Calendar.MONTH) + 1, Integer.parseInt(ids.group(1)));
		assertTrue(log, ids.find());
		// The second identifier must differ from the first.
		assertFalse(log, first.equals(ids.group()));
		assertTrue(log, log.contains("inform newRegister"));
		// The parentheses are escaped because they are regex metacharacters.
		assertTrue(log, Pattern.compile("Registration#\\d+ W0 -> END: MrktFacilit_Bot\\(MrktFacilit\\) inform close")
				.matcher(log).find());
		assertTrue(log, log.contains("inform auctionOpened"));
		assertTrue(log, log.contains("inform offer[12.3]"));
		assertTrue(log, log.contains("inform pauseRound[Buyer_Bot_3]"));
		assertTrue(log, log.contains("inform pauseRound[Buyer_Bot_1]"));
		// One endRound and one roundFinished per round, with two rounds for the two registered
		// rights.
		assertEquals(log, 2, log.split("inform endRound").length - 1);
		assertEquals(log, 2, log.split("inform roundFinished").length - 1);
		assertTrue(log, Pattern.compile("Auction#\\d+ W0 -> END: MrktFacilit_Bot\\(MrktFacilit\\) inform close")
				.matcher(log).find());
		assertTrue(log, log.contains("inform auctionClosed"));
		// The exact rows in round order: Buyer_Bot_3 in the first and Buyer_Bot_1 in the second.
		assertEquals(Summary.agreementsSummary, "\n2;1;1;12.5;100000;Buyer_Bot_3;28;1\n1;2;1;11.3;100000;Buyer_Bot_1;19;2",
				Summary.agreementsSummary);
		assertTrue(Summary.buyersSummary, Summary.buyersSummary.contains("\nBuyer_Bot_3;13.7;100000;100000;"));
		assertTrue(Summary.buyersSummary, Summary.buyersSummary.contains("\nBuyer_Bot_1;12.3;100000;100000;"));
		// Buyer_Bot_2, with the lowest maximum of 11.1, buys 0 of its 100000.
		assertTrue(Summary.buyersSummary, Summary.buyersSummary.contains("\nBuyer_Bot_2;11.1;0;100000;"));
		assertEquals(2, Summary.roundMax);
		assertEquals(2, Summary.numAgree);
		assertEquals(0, Summary.numWithdraws);
		assertEquals(200000.0, Summary.quanSold, 0.0);
		// 12.5 × 100000 + 11.3 × 100000 = 2380000, the same figure checked in the summary line
		// below.
		assertEquals(12.5 * 100000 + 11.3 * 100000, Summary.totalRevenue, 1e-6);
		String summary = Summary.printSummaryToString();
		assertTrue(summary, summary.contains("\n2;7.2;11.3;12.5;2380000;47;"));
	}

	/** No buyer pays the seller's price: the round is withdrawn and nobody buys. */
	@Test(timeout = 60000)
	public void testNoBuyerPaysThePrice() throws Exception {
		String log = run(market(1, "9.0", "8.0"));
		// The seller's 9.0 is above the buyers' 8.0, so the round goes back with a withdraw and no
		// agreement.
		assertTrue(log, log.contains("W2 -> W0: MrktFacilit_Bot(MrktFacilit) inform withdraw"));
		assertFalse(log, log.contains("inform agreement"));
		assertEquals(1, Summary.numWithdraws);
		assertEquals(0, Summary.numAgree);
		assertEquals("\n1;1;9;100;0;1", Summary.withdrawsSummary);
		// The only buyer bought 0 of 100 with 0 bids.
		assertEquals("\nBuyer_1;8;0;100;0;0", Summary.buyersSummary);
	}

	/** Two buyers with the same maximum price are selected together and share the right. */
	@Test(timeout = 60000)
	public void testBuyersWithTheSameMaximumShareTheRight() throws Exception {
		// The seller asks 7.0 and both buyers top out at 7.2.
		String log = run(market(2, "7.0", "7.2"));
		// The open bracket after "Buyer_" shows a list of winners, not a single one.
		assertTrue(log, log.contains("W4 -> W8: MrktFacilit_Bot(MrktFacilit) inform selectWinner[[Buyer_"));
		assertTrue(log, log.contains("W8 -> W11: BasinAuth_Bot(BasinAuth) inform agreement"));
		assertEquals(2, Summary.numAgree);
		// The 100 units split as 50 each at 7.2.
		assertTrue(Summary.agreementsSummary, Summary.agreementsSummary.contains("\n1;1;1;7.2;50;Buyer_1;2;1"));
		assertTrue(Summary.agreementsSummary, Summary.agreementsSummary.contains("\n1;1;1;7.2;50;Buyer_2;2;1"));
		assertTrue(Summary.buyersSummary, Summary.buyersSummary.contains("\nBuyer_1;7.2;50;100;"));
		assertTrue(Summary.buyersSummary, Summary.buyersSummary.contains("\nBuyer_2;7.2;50;100;"));
	}

	/**
	 * A market of one seller of 100 units at its price and buyers of 100 units at the same
	 * maximum price, written as a platform configuration.
	 */
	private String market(int buyers, String sellerPrice, String buyersPrice) throws Exception {
		// One register for the single seller, and the quorum equals the number of buyers so the
		// auction waits for all of them.
		String agents = agent("mrktfacilitagent", "MrktFacilit_Bot", "MrktFacilit",
				"registers", "1", "quorumbuyers", String.valueOf(buyers), "increment", "0.2")
				+ agent("basinauthagent", "BasinAuth_Bot", "BasinAuth")
				+ agent("selleragent", "Seller_1", "Seller", "id", "1", "area", "1", "quantity", "100", "price",
						sellerPrice);
		// Every buyer wants 100 at the same maximum price.
		for (int i = 1; i <= buyers; i++) {
			agents += agent("buyeragent", "Buyer_" + i, "Buyer", "quantity", "100", "price", buyersPrice);
		}
		File launcher = write("aLauncherConfig.xml", "<configuration><agent-types>"
				+ type("mrktfacilitagent", "mrktfacilit.MrktFacilitAgent")
				+ type("basinauthagent", "basinauth.BasinAuthAgent") + type("selleragent", "seller.SellerAgent")
				+ type("buyeragent", "buyer.BuyerAgent")
				+ "</agent-types><federation><amwater-ei><agents>" + agents
				+ "</agents></amwater-ei></federation></configuration>");
		// The institution path is made absolute so it resolves from the temporary folder. The
		// launcher File is concatenated as its path.
		return write("AMELIConfiguration.xml", "<platform><institution file=\""
				+ new File("etc/amWater.xml").getAbsolutePath() + "\"/>"
				+ "<service class=\"es.nordefen.iiia.avi.assistance.AgentLauncher\"><argument>" + launcher
				+ "</argument></service></platform>").getPath();
	}

	private static String type(String name, String className) {
		// Prefixes the amwater package to the short class name.
		return "<type><typename>" + name + "</typename><classname>es.nordefen.iiia.avi.amwater." + className
				+ "</classname></type>";
	}

	private static String agent(String type, String name, String role, String... parameters) {
		String xml = "<" + type + "><name>" + name + "</name><role>" + role + "</role><parameters>";
		// The varargs must come in key, value pairs.
		for (int i = 0; i < parameters.length; i += 2) {
			xml += "<parameter><key>" + parameters[i] + "</key><value>" + parameters[i + 1] + "</value></parameter>";
		}
		return xml + "</parameters></" + type + ">";
	}

	private File write(String name, String content) throws Exception {
		File file = new File(folder.getRoot(), name);
		FileWriter writer = new FileWriter(file);
		writer.write(content);
		writer.close();
		return file;
	}

	/**
	 * Runs the platform configuration until the platform has emptied, with the experiments'
	 * timing and summaries that no experiment has set up.
	 *
	 * @return the platform's log
	 */
	private String run(String configuration) throws Exception {
		StringWriter events = new StringWriter();
		// Lowers the Institution logger to INFO so its events reach the appender.
		Logger.getLogger(Institution.class).setLevel(Level.INFO);
		WriterAppender appender = new WriterAppender(new SimpleLayout(), events);
		appender.setThreshold(Level.INFO);
		Logger.getRootLogger().addAppender(appender);
		WaitVW.initTimesExperiments(20);
		// Resets Summary the same way SummaryTest's tearDown does, so totals from earlier runs do
		// not carry over.
		Summary.resetSummaries(-1, 0);

		PlatformProperties properties = new PlatformProperties();
		assertTrue(properties.load(configuration));
		Platform platform = new EventConfigurator().build(properties);
		assertTrue(platform.start());
		// Allows 10 seconds for every agent to leave, within the test's 60-second timeout.
		assertTrue(platform.waitUntilEmpty(10000));
		platform.stop();
		Logger.getRootLogger().removeAppender(appender);

		String log = events.toString();
		// Every agent must have left, and nothing logged at WARN or ERROR.
		assertEquals(0, platform.getAgents().length);
		assertFalse(log, log.contains("WARN") || log.contains("ERROR"));
		return log;
	}
}
