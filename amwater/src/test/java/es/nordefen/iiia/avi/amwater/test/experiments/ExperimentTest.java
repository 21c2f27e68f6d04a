/*
 * Tests each Experiment constructor variant by calling generate into a fresh temporary folder.
 * check then reopens both generated files. It confirms that the file names carry the parameters
 * with dots written as dashes, that the template tokens are replaced by the experiment's own
 * paths, and that the launcher lists the facilitator, the basin authority, the sellers and then
 * the buyers with their parameters. The assistance flag chooses between the AVI-named files and
 * the plain ones. The price-service and bid-estimation variants are checked as assisted.
 */
package es.nordefen.iiia.avi.amwater.test.experiments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import es.nordefen.iiia.avi.amwater.experiments.Experiment;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Generation of each variant of the four Experiment constructors. The generator reads templates/
 * from the working folder, so these tests run in the runner's folder, amwater/experiments.
 */
public class ExperimentTest {

	/**
	 * A new folder per test lets check require exactly the two generated files.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void testWithoutAssistance() throws Exception {
		String path = folder.getRoot().getAbsolutePath() + File.separator;
		// Seller count 2 and seller quantity 100 sit in the 1st and 4th places; buyer count 3 and
		// buyer quantity 50 sit in the 5th and 8th places. Each appears in the suffix in that
		// order, ending with the increment 0.2 written as 0-2.
		assertTrue(new Experiment(2, 7.0, 1.0, 100, 3, 12.0, 2.0, 50, 0.2, path).generate());
		check(path, "2_7-0_1-0_100_3_12-0_2-0_50_0-2", false, 2, "100", 3, "50", null);
	}

	@Test
	public void testAssistanceOff() throws Exception {
		String path = folder.getRoot().getAbsolutePath() + File.separator;
		// An explicit false must give the same files as leaving the flag out.
		assertTrue(new Experiment(2, 7.0, 1.0, 100, 3, 12.0, 2.0, 50, 0.2, path, false).generate());
		check(path, "2_7-0_1-0_100_3_12-0_2-0_50_0-2", false, 2, "100", 3, "50", null);
	}

	@Test
	public void testAssistanceOn() throws Exception {
		String path = folder.getRoot().getAbsolutePath() + File.separator;
		assertTrue(new Experiment(2, 7.0, 1.0, 100, 3, 12.0, 2.0, 50, 0.2, path, true).generate());
		check(path, "2_7-0_1-0_100_3_12-0_2-0_50_0-2", true, 2, "100", 3, "50", null);
	}

	@Test
	public void testSellersPriceService() throws Exception {
		String path = folder.getRoot().getAbsolutePath() + File.separator;
		// The price is a service string: the file name shows it with the dot as a dash, but both
		// sellers, at agents 2 and 3, keep it unchanged.
		assertTrue(new Experiment(2, "InfoRt,Trans.medPrice,1,100", 100, 3, 12.0, 2.0, 50, 0.2, path).generate());
		List<Element> agents = check(path, "2_InfoRt,Trans-medPrice,1,100_100_3_12-0_2-0_50_0-2", true, 2, "100", 3,
				"50", null);
		assertEquals("InfoRt,Trans.medPrice,1,100", parameters(agents.get(2)).get("price"));
		assertEquals("InfoRt,Trans.medPrice,1,100", parameters(agents.get(3)).get("price"));
	}

	@Test
	public void testBuyersBidEstimation() throws Exception {
		String path = folder.getRoot().getAbsolutePath() + File.separator;
		// The estimation string goes into the name between the buyer quantity and the increment,
		// and keeps its comma.
		assertTrue(new Experiment(2, 7.0, 1.0, 100, 3, 12.0, 2.0, 50, "Estimation,Bid", 0.2, path).generate());
		check(path, "2_7-0_1-0_100_3_12-0_2-0_50_Estimation,Bid_0-2", true, 2, "100", 3, "50", "Estimation,Bid");
	}

	/**
	 * Checks the files named as the generator names them, the agents and parameters of the
	 * launcher file and the tokens of the configuration file.
	 *
	 * @return the agents of the launcher file
	 */
	@SuppressWarnings("unchecked")
	private List<Element> check(String path, String suffix, boolean assistance, int sellers, String sellersQuantity,
			int buyers, String buyersQuantity, String bidEstimation) throws Exception {
		String launcher = path + (assistance ? "aLauncherAVIConfig_" : "aLauncherConfig_") + suffix + ".xml";
		String configuration = path + (assistance ? "AMELIAVIConfiguration_" : "AMELIVIConfiguration_") + suffix + ".xml";
		// These are only paths written into the files; the count below shows that neither file is
		// created by generate.
		String summary = path + "summary_" + suffix + ".csv";
		String log = path + "xmlLogging_" + suffix + ".xml";
		assertTrue(launcher, new File(launcher).isFile());
		assertTrue(configuration, new File(configuration).isFile());
		assertEquals(2, folder.getRoot().list().length);

		// The configuration: the tokens replaced by the experiment's files
		String text = new Scanner(new File(configuration), "UTF-8").useDelimiter("\\A").next();
		// Both template tokens must be gone, replaced by the launcher path as an argument and the
		// log path as a quoted value.
		assertFalse(text, text.contains("FILE_FOR_LOGGING"));
		assertFalse(text, text.contains("FILE_AGENT_LAUNCHER"));
		assertTrue(text, text.contains("<argument>" + launcher + "</argument>"));
		assertTrue(text, text.contains("\"" + log + "\""));
		assertTrue(text, text.contains("amWater.xml"));
		// EInstitution.xml appears exactly when assistance is on.
		assertEquals(assistance, text.contains("EInstitution.xml"));

		// The launcher: the agent types and the agents with their parameters
		Element root = new SAXBuilder().build(new File(launcher)).getRootElement();
		assertEquals(4, root.getChild("agent-types").getChildren().size());
		List<Element> agents = root.getChild("federation").getChild("amwater-ei").getChild("agents").getChildren();
		// Two fixed agents plus each seller and each buyer, in this order, which the indexing
		// below depends on.
		assertEquals(2 + sellers + buyers, agents.size());

		Element facilitator = agents.get(0);
		assertEquals("mrktfacilitagent", facilitator.getName());
		assertEquals("MrktFacilit_Bot", facilitator.getChildText("name"));
		Map<String, String> parameters = parameters(facilitator);
		// The facilitator gets the summary path and the output folder as trac. Its registers is
		// the seller count and its quorumbuyers is the buyer count.
		assertEquals(summary, parameters.get("summary"));
		assertEquals(path, parameters.get("trac"));
		assertEquals(String.valueOf(sellers), parameters.get("registers"));
		assertEquals(String.valueOf(buyers), parameters.get("quorumbuyers"));
		assertEquals("0.2", parameters.get("increment"));

		assertEquals("basinauthagent", agents.get(1).getName());
		assertEquals("BasinAuth_Bot", agents.get(1).getChildText("name"));

		for (int i = 1; i <= sellers; i++) {
			// Seller i sits at index 1 + i, after the facilitator and the basin authority.
			Element seller = agents.get(1 + i);
			assertEquals("selleragent", seller.getName());
			assertEquals("Seller_Bot_" + i, seller.getChildText("name"));
			parameters = parameters(seller);
			assertEquals(String.valueOf(i), parameters.get("id"));
			assertEquals("1", parameters.get("area"));
			assertEquals(sellersQuantity, parameters.get("quantity"));
			// Only non-null, since the price may be a number or a service string.
			assertNotNull(parameters.get("price"));
		}
		for (int i = 1; i <= buyers; i++) {
			Element buyer = agents.get(1 + sellers + i);
			assertEquals("buyeragent", buyer.getName());
			assertEquals("Buyer_Bot_" + i, buyer.getChildText("name"));
			parameters = parameters(buyer);
			assertEquals(buyersQuantity, parameters.get("quantity"));
			// Fails with NumberFormatException unless each buyer's price is a plain number.
			Double.parseDouble(parameters.get("price"));
			assertEquals(summary, parameters.get("summary"));
			// Null is expected when there is no estimation, meaning the key is absent.
			assertEquals(bidEstimation, parameters.get("bidestimation"));
		}
		return agents;
	}

	@SuppressWarnings("unchecked")
	private Map<String, String> parameters(Element agent) {
		Map<String, String> parameters = new HashMap<String, String>();
		// Collects key/value pairs; a repeated key keeps its last value.
		for (Element parameter : (List<Element>) agent.getChild("parameters").getChildren("parameter")) {
			parameters.put(parameter.getChildText("key"), parameter.getChildText("value"));
		}
		return parameters;
	}
}
