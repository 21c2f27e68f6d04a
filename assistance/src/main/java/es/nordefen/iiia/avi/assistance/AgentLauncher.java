/*
 * Starts each agent that an institution configuration yields, optionally pairing each RtAgAgent
 * with a PAAgent assistant. configure takes the single configuration path and turns assistance on
 * from it, setUp stores the federation profile, and start builds an AgentLoader from both, copies
 * trace folders into PAAgent's static state and calls launch for every loaded agent. launch runs
 * the assistant and the agent on separate threads, using sleeps and polling so an assisted agent
 * is initialised only after its assistant reports an assistance id.
 */
package es.nordefen.iiia.avi.assistance;

import es.nordefen.iiia.avi.assistance.pa.PAAgent;
import es.nordefen.iiia.avi.assistance.rtag.RtAgAgent;
import es.nordefen.iiia.eide.abuilder.layers.performance.EIAgent;
import es.nordefen.iiia.eide.ameli.FederationProfile;
import es.nordefen.iiia.eide.ameli.FederationService;
import es.nordefen.iiia.eide.ameli.ServiceProfile;
import es.nordefen.iiia.eide.ameli.configuration.Configurable;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class AgentLauncher implements FederationService, Configurable {

	private FederationProfile profile;
	private Logger logger;
		
	private AgentLoader agentLoader = null;
	private File institutionConfigFilePath = null;
	
	/**
	 * Set only by configure and read by start, launch and the agent threads, so configure must run
	 * before start.
	 */
	private boolean withAssistance = false;
	
	public AgentLauncher() {
		logger = Logger.getLogger(this.getClass().getName());
	}
		
	@Override
	public void reset() {
		profile = null;
	}

	@Override
	public ServiceProfile start() {
		try {
			
			// A new loader is built on every start; it needs the path from configure and the
			// profile from setUp, and without setUp launch fails at profile.buildHelper, which the
			// catch below only prints.
			agentLoader = AgentLoader.getInstance(institutionConfigFilePath, profile);
			
			if (withAssistance && PAAgent.getTraceFolder() == "" && agentLoader.get_previousTracPath() != null)
				PAAgent.setTraceFolder(agentLoader.get_previousTracPath());
			
			if (PAAgent.getCurrentTraceFolder() == "" && agentLoader.get_currentTracPath() != null)
				PAAgent.setCurrentTraceFolder(agentLoader.get_currentTracPath());
			
			// The PAs' Estimation needs the price predictor, fitted on the previous traces
			if (withAssistance && PAAgent.pricePredictor == null && new File(PAAgent.getTraceFolder() + "agreements.csv").exists())
				PAAgent.createPredictorPrice();
			
			// Each value is one institution's map from upper-cased agent name to wrapper; since
			// launch only starts threads, this loop never waits for an agent to initialise.
			Iterator itFederation = agentLoader.getFederation().values().iterator();
			
			while (itFederation.hasNext()) {
				HashMap agents = (HashMap) itFederation.next();
				
				Iterator it = agents.values().iterator();
				while (it.hasNext()) {
					final AgentLoader.AgentWrapper aw = (AgentLoader.AgentWrapper) it.next();
					
					this.launch(aw.getAgent());
				}
				
			}
			
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		
		return null;
	}

	@Override
	public void stop() {
	}

	@Override	
	public boolean configure(String[] args) {
		boolean configured = false;
		
		// Exactly one argument is accepted; none, or two or more, return false and leave the
		// fields unchanged.
		if (args.length < 1) {
			if (logger.isEnabledFor(Level.FATAL))
				logger.fatal("The institution-configruation file needs to be specified");
						
		} else if (args.length > 1) {
			if (logger.isEnabledFor(Level.FATAL))
				logger.fatal("Too many parameters.");
		} else {
			configured = true;
			logger.info("PassLookup initialised");
			
			// For example "conf/aLauncherAVIConfig.xml" turns assistance on and
			// "conf/institution.xml" turns it off; the test is case-sensitive and covers the whole
			// path, directories included.
			if (args[0].contains("aLauncherAVIConfig")){
				withAssistance = true;
				System.out.println("Assistance activated!");
			}
			else {
				withAssistance = false;
				System.out.println("Assistance NOT activated!");
			}
			
			this.institutionConfigFilePath = new File(args[0]);
		}
		
		return configured;
	}

	@Override
	public void setUp(FederationProfile profile) {
		this.profile = profile;
		
	}

	// Starts the assistance agent (if enabled) and then the agent itself
	protected void launch(final EIAgent agent) {

		// The assistant object is built for every agent, but init is called on it only in the
		// branch below.
		final PAAgent pa = new PAAgent("pA_"+agent.getName(), profile.buildHelper(), new HashMap<String,Object>());
        
        // Start PA agent
       	if (withAssistance && agent instanceof RtAgAgent){
       		// The assistance is launched before the agent
    		Thread assistanceThread = new Thread() {
    			public void run() {
   					try {
   						pa.init();
   					} catch (Throwable t) {
   						if (logger.isEnabledFor(Level.FATAL))
   							logger.fatal("Can't start an agents.", t);
   					}
    			}
    		};
    		assistanceThread.start();
    		try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
       	}
  	     	
    	// Start its agent after a short delay
		Thread agentThread = new Thread() {
			public void run() {
				try {
					// With the 200 ms above, an assisted agent starts at least 700 ms after its
					// assistant.
					Thread.sleep (500);
					
			        // With assistance, the id is read once the assistant has created its
			        // Assistance scene.
			        if (agent instanceof RtAgAgent)
			        {
			        	// The wait has no timeout, so the agent starts only once the assistant
			        	// sets a nonzero id; without assistance the loop is skipped and
			        	// launchAgent is set false.
			        	while (withAssistance && pa.getIdAssistance() == 0)
			        		Thread.sleep (100);
			        	((RtAgAgent) agent).setIdAssistance(pa.getIdAssistance());
			        	((RtAgAgent) agent).launchAgent = withAssistance;
			        	
			        	System.out.println("Launched "+agent.getName()+" in Assistance scene "+pa.getIdAssistance());
			        }
					agent.init();
				} catch (Throwable t) {
					if (logger.isEnabledFor(Level.FATAL))
						logger.fatal("Can't start an agents.", t);
				}
			}
		};
		agentThread.start();
	}

}
