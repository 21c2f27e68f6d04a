/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide;

import es.nordefen.iiia.eide.abuilder.AgentInstanceConfiguration;
import es.nordefen.iiia.eide.abuilder.layers.performance.EIAgent;
import es.nordefen.iiia.eide.ameli.EInstitutionHelper;
import es.nordefen.iiia.eide.ameli.Platform;
import es.nordefen.iiia.eide.ameli.configuration.PlatformProperties;
import es.nordefen.iiia.eide.ameli.onevents.EventConfigurator;
import es.nordefen.iiia.eide.islander.Specification;

import java.io.File;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PropertyConfigurator;

/**
 * Starts the host tools:
 * <ul>
 * <li>{@code ameli [-log4j <log4j.properties>] <platform configuration> [-event]}: runs the platform
 * until it has emptied;</li>
 * <li>{@code islander <institution specification>}: prints the specification;</li>
 * <li>{@code abuilder <agents file>}: runs the agents the file lists (a platform configuration with
 * {@code <agent name="..." class="..."/>} elements) through their
 * {@code (AgentInstanceConfiguration, EInstitutionHelper)} constructors in a platform built from it.</li>
 * </ul>
 */
public class MainLauncher {

	/** How long a platform may stay without agents before it counts as emptied. */
	private static final long FIRST_AGENT_MILLIS = 30000;

	public static void main(String[] argv) {
		try {
			String tool = argv[0];
			if ("islander".equals(tool)) {
				configureLog4j(new File(new File(argv[1]).getAbsoluteFile().getParentFile(), "log4j.properties"));
				Specification.load(new File(argv[1])).print(System.out);
				return;
			}
			String configuration = null;
			for (int i = 1; i < argv.length; i++) {
				if ("-log4j".equals(argv[i])) {
					configureLog4j(new File(argv[++i]));
				} else if (!argv[i].startsWith("-")) {
					configuration = argv[i];
				}
			}
			if ("abuilder".equals(tool)) {
				configureLog4j(new File(new File(configuration).getAbsoluteFile().getParentFile(), "log4j.properties"));
			}
			PlatformProperties properties = new PlatformProperties();
			if (!properties.load(configuration)) {
				System.err.println("Cannot load " + configuration);
				System.exit(1);
			}
			Platform platform = new EventConfigurator().build(properties);
			if (!platform.start()) {
				System.err.println("Cannot start the platform");
				System.exit(1);
			}
			if ("abuilder".equals(tool)) {
				for (String[] agent : properties.getAgents()) {
					final EIAgent instance = (EIAgent) Class.forName(agent[1])
							.getConstructor(AgentInstanceConfiguration.class, EInstitutionHelper.class)
							.newInstance(new AgentInstanceConfiguration(agent[0]), new EInstitutionHelper(platform));
					new Thread(agent[0]) {
						public void run() {
							instance.init();
						}
					}.start();
				}
			}
			// A platform that abuilder starts with no agents is empty from the start
			boolean noAgents = "abuilder".equals(tool) && properties.getAgents().isEmpty();
			platform.waitUntilEmpty(noAgents ? 0 : FIRST_AGENT_MILLIS);
			platform.stop();
			System.out.println("The platform has emptied.");
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	private static void configureLog4j(File file) {
		if (file.exists()) {
			PropertyConfigurator.configure(file.getAbsolutePath());
		} else {
			BasicConfigurator.configure();
		}
	}
}
