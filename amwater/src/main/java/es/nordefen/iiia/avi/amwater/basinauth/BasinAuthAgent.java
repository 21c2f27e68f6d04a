package es.nordefen.iiia.avi.amwater.basinauth;

import es.nordefen.iiia.eide.abuilder.AgentInstanceConfiguration;
import es.nordefen.iiia.eide.abuilder.layers.performance.EIAgent;
import es.nordefen.iiia.eide.ameli.EInstitutionHelper;
import es.nordefen.iiia.eide.ameli.FederationHelper;

import java.util.HashMap;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The basin authority agent.
 *
 */
public class BasinAuthAgent extends EIAgent {

	/**
	 * Create a basin authority agent.
	 *
	 * @param configuration The configuration of this agent instance.
	 * @param helper The eInstitution helper.
	 */
	public BasinAuthAgent(AgentInstanceConfiguration configuration,
			EInstitutionHelper helper) {
		super(configuration, helper);
	}

	/**
	 * Create a basin authority agent, as the agent loader does. It takes no parameters.
	 *
	 * @param name The agent identifier.
	 * @param helper The federation helper.
	 * @param parameters The agent parameters.
	 */
	public BasinAuthAgent(String name, FederationHelper helper,
			@SuppressWarnings("rawtypes") HashMap parameters) {
		this(new AgentInstanceConfiguration(name), helper);
	}

	@Override
	public void init() {
		BasinAuthAmWaterPSTask task = new BasinAuthAmWaterPSTask();
		// A failed entry is only logged; the agent is not stopped here.
		if (!enterEInstitution("BasinAuth", task)) {
			Logger logger = Logger.getLogger(getClass());
			// The message is built only when FATAL is enabled for this class.
			if (logger.isEnabledFor(Level.FATAL)) {
				logger.fatal("The BasinAuth with the name '" + getName()
						+ "' could not enter in the eInstitution.");
			}
		}
	}
}
