package es.nordefen.iiia.avi.amwater.test.experiments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.nordefen.iiia.avi.amwater.experiments.Experiment;
import es.nordefen.iiia.avi.amwater.experiments.Main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Short runs of small generated experiments through the runner's own calls (Main.runExperiment).
 * They run in the runner's folder, amwater/experiments, where the templates and the relative paths
 * of the generated configurations hold.
 */
public class ExperimentRunTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test(timeout = 120000)
	public void testRun() throws Exception {
		String path = folder.getRoot().getAbsolutePath() + File.separator;
		String suffix = "2_7-0_1-0_100_2_12-0_2-0_100_0-2";
		assertTrue(new Experiment(2, 7.0, 1.0, 100, 2, 12.0, 2.0, 100, 0.2, path).generate());
		String output = run(2, 2, path + "AMELIVIConfiguration_" + suffix + ".xml", path, "");
		assertTrue(output, output.contains("Assistance NOT activated!"));
		assertTrue(output, output.contains("Experiment finished in "));
		checkFiles(path, "summary_" + suffix + ".csv");
		// A round per right, and a row per buyer at the last round
		assertEquals(3, Files.readAllLines(new File(path + "rounds.csv").toPath()).size());
		assertEquals(3, Files.readAllLines(new File(path + "buyers.csv").toPath()).size());
	}

	@Test(timeout = 120000)
	public void testRunBidEstimation() throws Exception {
		// The previous run's trace, read for the price predictor
		String path = folder.getRoot().getAbsolutePath() + File.separator;
		Files.copy(new File("../../amWaterExperiments/test/ini/agreements.csv").toPath(),
				new File(path + "agreements.csv").toPath());
		String current = path + "bidestimation" + File.separator;
		String suffix = "2_7-0_1-0_100_2_12-0_2-0_100_Estimation,Bid_0-2";
		assertTrue(new Experiment(2, 7.0, 1.0, 100, 2, 12.0, 2.0, 100, "Estimation,Bid", 0.2, current).generate());
		String output = run(2, 2, current + "AMELIAVIConfiguration_" + suffix + ".xml", path, current);
		assertTrue(output, output.contains("Assistance activated!"));
		assertTrue(output, output.contains("Launched Buyer_Bot_1 in Assistance scene"));
		assertTrue(output, output.contains("Experiment finished in "));
		checkFiles(current, "summary_" + suffix + ".csv");
	}

	@Test(timeout = 60000)
	public void testMissingConfiguration() throws Exception {
		String path = folder.getRoot().getAbsolutePath() + File.separator;
		String output = run(2, 2, path + "AMELIVIConfiguration_missing.xml", path, "");
		assertTrue(output, output.contains("Cannot load the specification!!!"));
	}

	/**
	 * Runs the configuration through the runner's own method.
	 *
	 * @return what the run printed
	 */
	private String run(int rounds, int buyers, String configuration, String traces, String currentTraces)
			throws Exception {
		Method runExperiment = Main.class.getDeclaredMethod("runExperiment", int.class, int.class, String.class,
				String.class, String.class);
		runExperiment.setAccessible(true);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			runExperiment.invoke(null, rounds, buyers, configuration, traces, currentTraces);
		} finally {
			System.setOut(out);
		}
		out.print(printed);
		return printed.toString();
	}

	/** The summary file and the trace files that the run leaves in its trace folder. */
	private void checkFiles(String path, String summary) throws Exception {
		File summaryFile = new File(path + summary);
		assertTrue(summaryFile.toString(), summaryFile.isFile());
		String text = new Scanner(summaryFile, "UTF-8").useDelimiter("\\A").next();
		assertTrue(text, text.contains("SUMMARY"));
		assertTrue(text, text.contains(summaryFile.toString()));
		for (String trace : new String[] { "buyers.csv", "wrights.csv", "rounds.csv", "withdraws.csv", "agreements.csv" }) {
			assertTrue(trace, new File(path + trace).isFile());
		}
	}
}
