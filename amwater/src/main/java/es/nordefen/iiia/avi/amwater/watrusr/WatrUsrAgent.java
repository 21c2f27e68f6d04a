package es.nordefen.iiia.avi.amwater.watrusr;

import es.nordefen.iiia.eide.abuilder.AgentInstanceConfiguration;
import es.nordefen.iiia.eide.abuilder.layers.performance.EIAgent;
import es.nordefen.iiia.eide.ameli.EInstitutionHelper;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * WaterUser agent branch of the AmWater framework.
 */
public class WatrUsrAgent extends EIAgent {

	/**
	 * WatrUser agent constructor.
	 * 
	 * @param configuration is the default configuration of the agent.
	 * @param instHelper is the injected eInstitution helper in the agent.
	 */
	public WatrUsrAgent(AgentInstanceConfiguration configuration ,	EInstitutionHelper instHelper) {
		super(configuration, instHelper);
	}

	/**
	 * When agent is invoked enter in the electronic institution WatrUsr.
	 */
	public void init() {
		// WatrUsr performative structure task.
		WatrUsrAmWaterPSTask watrUsrTask = new WatrUsrAmWaterPSTask();
		
		// try to enter in the eInstitution.
		if(!this.enterEInstitution("WatrUsr", watrUsrTask)) {
			// A refused entry is only logged at FATAL. init returns normally and does not retry,
			// so the agent stays outside the institution.
			Logger logger = Logger.getLogger(this.getClass());
			// The guard skips building the message string when FATAL is disabled.
			if (logger.isEnabledFor(Level.FATAL)) {
				logger.fatal("The WatrUsr with the name '" + this.getName() + "' could not enter in the eInstitution.");
			}
		}
	}
}
