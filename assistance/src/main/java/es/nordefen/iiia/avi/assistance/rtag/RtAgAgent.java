package es.nordefen.iiia.avi.assistance.rtag;

import es.nordefen.iiia.eide.abuilder.AgentInstanceConfiguration;
import es.nordefen.iiia.eide.abuilder.layers.performance.EIAgent;
import es.nordefen.iiia.eide.ameli.FederationHelper;
import es.nordefen.iiia.eide.ameli.content.AgentAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Agent that plays the "RtAg" role in the Assistance institution and blocks on requests to a PA
 * until the answer comes back.
 */
public class RtAgAgent extends EIAgent {
	

	protected HashMap _parameters = new HashMap();
	protected Logger logger;
	private RtAgAssistanceProtocolScenePerf assPerform = null; 
	private long idAssistance = 0;

	protected boolean exitedEI = false;
	public boolean launchAgent = false;
	private boolean exitedAssistance = false;
	

	public volatile boolean receivedResponse;
	public String typeResp;
	public List<String> valuesResp;

	public RtAgAgent(String agentName, FederationHelper helper,
			HashMap parameters) {
		this(new AgentInstanceConfiguration(agentName), helper, parameters);


	}


	
	protected RtAgAgent(AgentInstanceConfiguration config,
			FederationHelper helper, HashMap parameters) {

		super(config, helper);
		_parameters = parameters;
		logger = Logger.getLogger(getClass().getName());


	}



	public RtAgAssistanceProtocolScenePerf getAssPerform() {
		return assPerform;
	}

	public void setAssPerform(RtAgAssistanceProtocolScenePerf assPerf) {
		this.assPerform = assPerf;
	}

	public long getIdAssistance() {
		return idAssistance;
	}

	public void setIdAssistance(long idAssistance) {
		this.idAssistance = idAssistance;
	}

	/**
	 * Enter the eInstitution Assistance with the RtAg role
	 */
	public void init() {
		
		try {
			
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}		
		
		RtAgPsAssistanceTask enterRtAgPsAssistance = new RtAgPsAssistanceTask();

		if (!enterEInstitution("RtAg", enterRtAgPsAssistance)) {
			// Error
			Logger logger = Logger.getLogger(this.getClass());
			if (logger.isEnabledFor(Level.FATAL)) {
				logger.fatal("The RtAg with the name '" + getName()
						+ "' could " + "not enter in the eInstitution "
						+ "Assistance.");
			}
		}

	}

	/**
	 * Enter the eInstitution Assistance if the agent is launched
	 */
	public void enterAssistance() {
		
		// Entry happens only when launchAgent is set; otherwise the call does nothing.
		if (launchAgent) {
			RtAgPsAssistanceTask enterRtAgPsAssistance = new RtAgPsAssistanceTask();

			if (!enterEInstitution("RtAg", enterRtAgPsAssistance)) {
				// Error
				Logger logger = Logger.getLogger(this.getClass());
				if (logger.isEnabledFor(Level.FATAL)) {
					logger.fatal("The RtAg with the name '" + getName()
							+ "' could " + "not enter in the eInstitution "
							+ "Assistance.");
				}
			}
		}
	}

	
	/**
	 * Exit the Assistance scene once, in a separate thread
	 */
	public void exitAssistance() {


		// The flag makes sure only one exit thread is ever started, even if this is called several
		// times.
		if (!exitedAssistance) {
			// Copied to a final local so the thread uses the performer set at call time, even if
			// setAssPerform replaces it later.
			final RtAgAssistanceProtocolScenePerf assPerform = this.assPerform; 
			Thread thread = new Thread() {				
				public void run() {
					try {
						// launchAgent is read when the thread runs, not when exitAssistance is
						// called.
						if (launchAgent) {
							assPerform.exitScene();
						}
					} catch (Throwable t) {
						if (logger.isEnabledFor(Level.FATAL)) {
							logger.fatal("Can't exit an agents.", t);
						}
					}
				}
			};
			thread.start();

			exitedAssistance = true;
		}
		
	}
	
	protected boolean exitFederation(String ei) {
		// Locks on the class, so exits are serialised across all RtAg agents; a second call
		// returns false.
		synchronized (RtAgAgent.class) {
			if (exitedEI) {
				return false;
			} else {

				
				// The superclass is told about leaving the institution before exit() is called.
				super.exitedEInstitution(ei);

				exitedEI = exit();
				

				System.out.println(getName() + " exited: " + exitedEI);
				return exitedEI;
			}
		}
	}

	/**
	 * Say a request and wait until the response is received
	 * @param type
	 * @param values
	 */
	public void sayRequest(String type, List<String> values) {
		// Blocks the caller and polls every 100 ms until receivedResponseVal sets the flag; there
		// is no timeout.
		
		//while not received response
		typeResp = "";
		valuesResp = null;
		receivedResponse = false;
		assPerform.sayRequest(type,values);
		while (! receivedResponse) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}			
		}
		// The response must carry at least one value, or get(0) throws.
		System.out.println(getName() + " received response " + typeResp + ": " + valuesResp.get(0));		
		
	}
	
	/**
	 * Say the requests that the parameters request1, request2... list (the service and its
	 * parameters, comma separated, e.g. InfoRt,Trans.medPrice,1,100), then exit the Assistance
	 * scene. They are said in a separate thread, since sayRequest waits for the response that
	 * arrives on the scene's thread. Without request1 nothing is done.
	 */
	public void sayRequests() {
		if (_parameters.get("request1") == null) {
			return;
		}
		Thread thread = new Thread() {
			public void run() {
				for (int i = 1; _parameters.get("request" + i) != null; i++) {
					String[] request = ((String) _parameters.get("request" + i)).split(",");
					List<String> parToSay = new ArrayList<String>();
					for (int j = 1; j < request.length; j++) {
						parToSay.add(request[j]);
					}
					sayRequest(request[0], parToSay);
				}
				exitAssistance();
			}
		};
		thread.start();
	}
	
	/**
	 * Store the received response
	 * @param sender
	 * @param type
	 * @param values
	 */
	public void receivedResponseVal(AgentAttribute sender, String type, List<String> values) {

		
		this.typeResp = type;
		this.valuesResp = values;
		// Set after the type and values are stored; sayRequest stops polling on this flag.
		receivedResponse= true;
		
	}
	
}
