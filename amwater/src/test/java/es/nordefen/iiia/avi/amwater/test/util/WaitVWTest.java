/*
 * Checks that WaitVW sleeps only in whole steps, and that each of the four timing-mode
 * initialisers resets the buyer and seller counters to zero. tearDown restores experiments mode
 * after each test.
 */
package es.nordefen.iiia.avi.amwater.test.util;

import static org.junit.Assert.*;

import es.nordefen.iiia.avi.amwater.buyer.BuyerAgent;
import es.nordefen.iiia.avi.amwater.seller.SellerAgent;
import es.nordefen.iiia.avi.amwater.util.WaitVW;

import org.junit.After;
import org.junit.Test;

/** The waiting step, and the timing modes restarting the agents' numbering. */
public class WaitVWTest {

	@After
	public void tearDown() {
		WaitVW.initTimesExperiments(20);
	}

	@Test(timeout = 5000)
	public void waitSleepsWholeStepsOnly() {
		long start = System.currentTimeMillis();
		WaitVW.waitInterval(590, 200);
		long elapsed = System.currentTimeMillis() - start;
		// With an interval of 590 and a step of 200, two whole steps run, about 400 ms, and the
		// partial third is skipped, so the wait stays below 590.
		assertTrue("" + elapsed, elapsed >= 400 && elapsed < 590);
	}

	@Test(timeout = 5000)
	public void waitWithUnsetStepReturnsAtOnce() {
		// A step of 0 must return without sleeping; the 5 s timeout fails the test if it hangs.
		WaitVW.waitInterval(1000, 0);
	}

	@Test
	public void everyModeRestartsAgentNumbering() {
		for (int mode = 0; mode < 4; mode++) {
			// Both counters are set to 5 before each mode, so reading zero proves that this mode
			// reset them.
			BuyerAgent.NUM_BUYERS = 5;
			SellerAgent.NUM_SELLERS = 5;
			switch (mode) {
			case 0: WaitVW.initTimesExperiments(20); break;
			case 1: WaitVW.initTimesVirtualWorld(4, 2, 1000); break;
			case 2: WaitVW.initTimesVIXEE(4, 2, 1000); break;
			default: WaitVW.initTimesTest(4, 2, 1000);
			}
			assertEquals(0, BuyerAgent.NUM_BUYERS);
			assertEquals(0, SellerAgent.NUM_SELLERS);
		}
	}
}
