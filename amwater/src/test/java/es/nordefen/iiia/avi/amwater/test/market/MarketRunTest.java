package es.nordefen.iiia.avi.amwater.test.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.nordefen.iiia.avi.amwater.util.WaitVW;
import es.nordefen.iiia.eide.abuilder.layers.performance.Institution;
import es.nordefen.iiia.eide.ameli.Platform;
import es.nordefen.iiia.eide.ameli.configuration.PlatformProperties;
import es.nordefen.iiia.eide.ameli.onevents.EventConfigurator;

import java.io.StringWriter;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

/**
 * The market of etc/: the sellers register their rights with the facilitator, which informs the
 * buyers and sellers waiting, opens the auction with the basin authority, and every agent leaves.
 */
public class MarketRunTest {

	@Test(timeout = 60000)
	public void test() throws Exception {
		StringWriter events = new StringWriter();
		Logger logger = Logger.getLogger(Institution.class);
		logger.setLevel(Level.INFO);
		logger.addAppender(new WriterAppender(new SimpleLayout(), events));
		WaitVW.initTimesExperiments(20);

		PlatformProperties properties = new PlatformProperties();
		assertTrue(properties.load("etc/AMELIConfiguration.xml"));
		Platform platform = new EventConfigurator().build(properties);
		assertTrue(platform.start());
		assertTrue(platform.waitUntilEmpty(10000));
		platform.stop();

		String log = events.toString();
		assertEquals(log, 2, log.split("agree Registration valid! Identifier").length - 1);
		assertTrue(log, log.contains("inform newRegister"));
		assertTrue(log, log.contains("Registration#3 W0 -> END: MrktFacilit_Bot(MrktFacilit) inform close"));
		assertTrue(log, log.contains("BasinAuth_Bot(BasinAuth) entered Auction"));
		assertEquals(0, platform.getAgents().length);
	}
}
