package es.nordefen.iiia.avi.assistance.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.nordefen.iiia.avi.assistance.pa.PAAgent;
import es.nordefen.iiia.eide.ameli.Platform;
import es.nordefen.iiia.eide.ameli.configuration.PlatformProperties;
import es.nordefen.iiia.eide.ameli.onevents.EventConfigurator;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The standalone run from etc/: each RtAg asks its PA the requests it lists and gets the answers
 * computed from etc/trac/agreements.csv, then every agent leaves.
 */
public class AssistanceRunTest {

	@Test(timeout = 60000)
	public void test() throws Exception {
		// The agent configuration's trace paths hold from the repository root, the test runs in
		// assistance/
		PAAgent.setTraceFolder("etc/trac/");
		PAAgent.setCurrentTraceFolder("etc/trac/");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		Platform platform;
		try {
			PlatformProperties properties = new PlatformProperties();
			assertTrue(properties.load("etc/AMELIConfiguration.xml"));
			platform = new EventConfigurator().build(properties);
			assertTrue(platform.start());
			assertTrue(platform.waitUntilEmpty(10000));
			platform.stop();
		} finally {
			System.setOut(out);
		}
		String output = printed.toString();
		assertTrue(output, output.contains("RtAg_0 received response InfoRt: 13.0"));
		assertTrue(output, output.contains("RtAg_0 received response Estimation: win"));
		assertTrue(output, output.contains("RtAg_1 received response InfoRt: 10.0"));
		assertTrue(output, output.contains("RtAg_1 received response InfoRt: 23.0"));
		assertTrue(output, output.contains("RtAg_1 received response Estimation: loose"));
		assertEquals(0, platform.getAgents().length);
	}
}
