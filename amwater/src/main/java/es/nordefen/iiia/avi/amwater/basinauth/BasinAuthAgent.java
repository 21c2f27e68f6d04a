package es.nordefen.iiia.avi.amwater.basinauth;

import es.nordefen.iiia.eide.abuilder.AgentInstanceConfiguration;
import es.nordefen.iiia.eide.abuilder.layers.performance.EIAgent;
import es.nordefen.iiia.eide.ameli.EInstitutionHelper;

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
