package es.nordefen.iiia.avi.assistance;

import es.nordefen.iiia.eide.MainLauncher;

import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class Main {

    /**
     * Reference to AMELI launcher.
     */
    public static final String AMELI = "ameli";
    /**
     * Reference to Islander.
     */
    public static final String ISLANDER = "islander";
    /**
     * Reference to ABuilder.
     */
    public static final String ABUILDER = "abuilder";

    /**
     * Main operation: depending on the parameters it launches
     * AMELI, ABuilder or Islander. If no parameter it offers to the user
     * a dialog to choose what to launch.
     * @param argv Arguments.
     */
    public static void main (String... argv) {
        String tool = null;
        // Only the first argument is used to pick the tool.
        if ((argv != null) && (argv.length > 0)) {
            tool = argv[0];
        } else {
            // ask via dialog.
            Object selected = JOptionPane.showInputDialog(null,
                    "Choose the EIDE tool to launch",
                    "Select tool",
                    JOptionPane.PLAIN_MESSAGE,
                    null,
                    new Object[] { ISLANDER, ABUILDER, AMELI },
                    ISLANDER);
            // The dialog returns null when cancelled, so anything that is not a String ends the
            // program with status 0.
            if (selected instanceof String) {
                tool = (String) selected;
            } else {
                // Cancel or unknown value.
                System.exit(0);
            }
        }

        if (AMELI.equals(tool)) {
            launchAMELI();
        } else if (ISLANDER.equals(tool)) {
            launchIslander();
        } else if (ABUILDER.equals(tool)) {
            launchABuilder();
        } else {
            System.err.println("It does not known how to launch '"
                    + tool + "'");
            System.err.println("\n You could call with: ameli,"
                    + "islander or abuilder.");
            // An unknown tool name ends the program with status 1.
            System.exit(1);
        }
    }

    /**
     * @return the "etc" directory beside the directory holding Assistance.jar
     * on the class path, or null if that jar is not on it.
     */
    private static File getETCDirectory () {
        StringTokenizer tokenizer =
                new StringTokenizer(
                        System.getProperty("java.class.path"),
                        System.getProperty("path.separator"),
                        false);
        String token;
        // The leading separator stops names such as "MyAssistance.jar" from matching.
        String projectLib = File.separator + "Assistance.jar";

        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
            if (token.endsWith(projectLib)) {
                // Two levels up from the jar, so "/opt/app/lib/Assistance.jar" gives
                // "/opt/app/etc".
                File baseDir = new File(token).getParentFile().getParentFile();
                return new File(baseDir, "etc");
            }
        }

        return null;
    }

    private static void launchAMELI() {
        // When the jar is not on the class path etcDir is null, and the files are then looked up
        // relative to the working directory.
        File etcDir = getETCDirectory();
        File log4jFile = new File(etcDir, "log4j.properties");
        File platformFile = new File(etcDir, "AMELIConfiguration.xml");
        // prepare arguments.
        String[] argv = new String[] {
                "ameli",
                "-log4j",
                log4jFile.getAbsolutePath(),
                platformFile.getAbsolutePath(),
                "-event" };
        // launch.
        MainLauncher.main(argv);
    }

    private static void launchIslander() {
        File eInstitutionFile = new File(getETCDirectory(), "EInstitution.xml");
        String[] argv = new String[] {
                "islander",
                eInstitutionFile.getAbsolutePath() };
        // launch.
        MainLauncher.main(argv);
    }

    private static void launchABuilder() {
        File aBuilderFile = new File(getETCDirectory(), "ABuilder.xml");
        String[] argv = new String[] {
                "abuilder",
                aBuilderFile.getAbsolutePath() };
        // launch.
        MainLauncher.main(argv);
    }
}
