package es.nordefen.iiia.avi.amwater.mrktfacilit;

import es.nordefen.iiia.eide.abuilder.AgentInstanceConfiguration;
import es.nordefen.iiia.eide.abuilder.layers.performance.EIAgent;
import es.nordefen.iiia.eide.ameli.EInstitutionHelper;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Agent playing the MrktFacilit role. It keeps the Waiting scene performance so that other scene
 * performances can reach it through myAgent.
 */
public class MrktFacilitAgent extends EIAgent
{
	// Performance of the Waiting scene
	private MrktFacilitWaitingProtocolScenePerf waitingPerformance;
	
	public MrktFacilitAgent(AgentInstanceConfiguration configuration, EInstitutionHelper helper)
	{
		super(configuration, helper);
	}
	
	public void init()
	{
		MrktFacilitAmWaterPSTask task = new MrktFacilitAmWaterPSTask();
			
		// If entering fails, the agent only logs at FATAL. init still returns normally and nothing
		// is retried.
		if(!enterEInstitution("MrktFacilit", task))
		{
			Logger logger = Logger.getLogger(this.getClass());
			if(logger.isEnabledFor(Level.FATAL))
			{
				logger.fatal("The MrktFacilit with the name '" + getName() 
						+ "' could not enter in the eInstitution.");
			}
		}
	}

	/**
	 * Returns null until enteredWaiting stores a performance, and again after it is set back to
	 * null, so callers must check.
	 */
	public MrktFacilitWaitingProtocolScenePerf getWaitingPerformance() {
		return waitingPerformance;
	}

	public void setWaitingPerformance(MrktFacilitWaitingProtocolScenePerf waitingPerformance) {
		this.waitingPerformance = waitingPerformance;
	}
	
}
