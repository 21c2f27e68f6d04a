package es.nordefen.iiia.avi.amwater;

import es.nordefen.iiia.avi.amwater.util.WaitVW;
import es.nordefen.iiia.eide.MainLauncher;

import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * This class houses the main class which is used to launch amELI alone, or
 * amELI+Island to visualize the institution.
 *
 */
public class Main {

	/**
	 * Use this key to launch only amELI.
	 */
	public final static String AMELI = "ameli";
	/**
	 * Use this key to launch amELI and Islander.
	 */
	public final static String ISLANDER = "islander";
	/**
	 * Use this key to launch a builder, so you create agents that
	 * actually enter in the institution.
	 */
	public final static String ABUILDER = "abuilder";

	/**
	 * Creates a main launcher with the default file paths.
	 *
	 * @param argv The arguments passed to the launcher.
	 */
	public static void main(String... argv) {

		// The first argument, when given, picks the tool; with no arguments a dialog asks instead.
		String tool = null;
		if (argv != null && argv.length > 0) {
			tool = argv[0];
		} else {
			// Ask what to launch the user
			Object selected = JOptionPane.showInputDialog(
				null, "Choose the EIDE tool to launch", "Select tool",
					JOptionPane.PLAIN_MESSAGE, null,
					new Object[] { ISLANDER, ABUILDER, AMELI },
					ISLANDER);

			// showInputDialog returns null on cancel or close, and null fails instanceof, so any
			// dismissal exits with status 0.
			if (selected instanceof String) {
				// The user selected the dialog
				tool = (String) selected;
			} else {
				// User pressed cancel
				System.exit(0);
			}
		}

		// The agents' waiting times are set as the experiments set them before a run
		WaitVW.initTimesExperiments(20);

		// Launch the appropriate tool
		if (AMELI.equals(tool)) {
			launchAMELI();
		} else if (ISLANDER.equals(tool)) {
			launchIslander();
		} else if (ABUILDER.equals(tool)) {
			launchABuilder();
		} else {
			// Unknown keys, including a null first argument, print the accepted keys and exit with
			// status 1.
			System.err.println(
				"It does not known how to launch '" + tool + "'");
			System.err.println("\n You could call with: " + AMELI
					+ "," + ISLANDER + " or " + ABUILDER +".");
			System.exit(1);
		}
	}

	/**
	 * Retrieves the ETC directory.
	 * It does this by inspecting the classpath looking for one of the jars in
	 * this project.
	 * Once found, the ETC folder is assumed to be two directories up.
	 *
	 * @return The File corresponding to the resources.
	 */
	private static File getETCDirectory() {
		// The false flag keeps separators out of the tokens, and empty classpath entries are
		// skipped.
		StringTokenizer tokenizer = new StringTokenizer(System.getProperty(
				"java.class.path"), System.getProperty("path.separator"),
				false);
		// The leading separator stops a jar whose name merely ends in amWater.jar, such as
		// xamWater.jar, from matching.
		String projectLib = File.separator + "amWater.jar";
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			if (token.endsWith(projectLib)) {
				// For /opt/app/lib/amWater.jar the base is /opt/app and the result is
				// /opt/app/etc.
				File baseDir = new File(token).getParentFile().getParentFile();
				return new File(baseDir, "etc");
			}
		}
		// With no matching jar this returns null, and new File(null, name) then resolves name
		// against the working directory.
		return null;
	}

	/**
	 * Launches the amELI components.
	 */
	private static void launchAMELI() {
		File etcDir = getETCDirectory();
		File log4jFile = new File(etcDir, "log4j.properties");
		File platformFile = new File(etcDir, "AMELIConfiguration.xml");

		// The tool key goes first, as in every launcher call here; the log4j path follows its
		// -log4j flag.
		String[] argv = new String[] { AMELI, "-log4j",
				log4jFile.getAbsolutePath(),
				platformFile.getAbsolutePath(),
				"-event"
		};
		MainLauncher.main(argv);
	}

	/**
	 * Launches the Islander componentes.
	 */
	private static void launchIslander() {
		File eInstitutionFile = new File(getETCDirectory(), "amWater.xml");
		String[] argv = new String[] { ISLANDER, eInstitutionFile.getAbsolutePath() };
		MainLauncher.main(argv);
	}

	/**
	 * Launches Agent Builder.
	 */
	private static void launchABuilder() {
		File aBuilderFile = new File(getETCDirectory(), "ABuilder.xml");
		String[] argv = new String[] { ABUILDER, aBuilderFile.getAbsolutePath() };
		MainLauncher.main(argv);
	}
}
