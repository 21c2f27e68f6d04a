package es.nordefen.iiia.avi.amwater.mrktfacilit;

import es.nordefen.iiia.avi.amwater.performance.AbstractWaitingProtocolScenePerf;
import es.nordefen.iiia.avi.amwater.performance.TWRRegister;
import es.nordefen.iiia.avi.amwater.performance.TWRights;
import es.nordefen.iiia.avi.amwater.performance.WRights;
import es.nordefen.iiia.eide.abuilder.AgentInstanceConfiguration;
import es.nordefen.iiia.eide.abuilder.layers.performance.EIAgent;
import es.nordefen.iiia.eide.ameli.EInstitutionHelper;
import es.nordefen.iiia.eide.ameli.FederationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Agent playing the MrktFacilit role. It keeps the performance of its waiting scene (Waiting or
 * WaitAndInfo) so that other scene performances can reach it through myAgent, and the registers
 * received.
 */
public class MrktFacilitAgent extends EIAgent
{
	// Whether an auction is open; in WaitVW mode the Registration scene stays and goes while not
	public static boolean auctionOpened = false;
	
	// Water rights known to the facilitator, added by the sellers that hold them
	private static List<WRights> wrList = new ArrayList<WRights>();
	
	// Performance of the Waiting or the WaitAndInfo scene
	private AbstractWaitingProtocolScenePerf waitingPerformance;
	
	// Registers received, in order of arrival until sorted
	private List<TWRRegister> twrrList = new ArrayList<TWRRegister>();
	
	// Parameters: registers that close the registration, summary file, trac folder, buyers'
	// messages that make the quorum and its increment
	public int numRegisters;
	public String summary;
	public String trac;
	public int quorumBuyers;
	public Double increment;
	
	public MrktFacilitAgent(AgentInstanceConfiguration configuration, EInstitutionHelper helper)
	{
		super(configuration, helper);
	}
	
	/**
	 * Constructor that the agent loader calls. The parameters are strings; a null map leaves them
	 * unset.
	 */
	public MrktFacilitAgent(String name, FederationHelper helper, @SuppressWarnings("rawtypes") HashMap parameters)
	{
		this(new AgentInstanceConfiguration(name), helper);
		if(parameters != null)
		{
			numRegisters = Integer.parseInt((String) parameters.get("registers"));
			summary = (String) parameters.get("summary");
			trac = (String) parameters.get("trac");
			quorumBuyers = Integer.parseInt((String) parameters.get("quorumbuyers"));
			increment = new Double((String) parameters.get("increment"));
		}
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
	public AbstractWaitingProtocolScenePerf getWaitingPerformance() {
		return waitingPerformance;
	}

	public void setWaitingPerformance(AbstractWaitingProtocolScenePerf waitingPerformance) {
		this.waitingPerformance = waitingPerformance;
	}
	
	public List<TWRRegister> getTwrrList() {
		return twrrList;
	}

	public void setTwrrList(List<TWRRegister> twrrList) {
		this.twrrList = twrrList;
	}
	
	/**
	 * The rights of the registers received, in the order of the registers.
	 */
	public List<TWRights> getTwrList() {
		List<TWRights> twrList = new ArrayList<TWRights>();
		for(TWRRegister twrr : twrrList)
			twrList.add(twrr.getTwr());
		return twrList;
	}
	
	public void orderAscendingPriceTWRRegisterList() {
		Collections.sort(twrrList, new Comparator<TWRRegister>() {
			public int compare(TWRRegister a, TWRRegister b) {
				return a.getPrice().compareTo(b.getPrice());
			}
		});
	}
	
	public void orderDescendingPriceTWRRegisterList() {
		Collections.sort(twrrList, new Comparator<TWRRegister>() {
			public int compare(TWRRegister a, TWRRegister b) {
				return b.getPrice().compareTo(a.getPrice());
			}
		});
	}
	
	/**
	 * Makes the water rights known to the facilitator.
	 */
	public static synchronized void addWRights(WRights wr) {
		wrList.add(wr);
	}
	
	/**
	 * Returns the known water rights with this id in this area, or null when none is known. The
	 * latest added is searched first, so rights added again replace the earlier ones.
	 */
	public static synchronized WRights getWRights(String idWR, String idArea) {
		for(int i = wrList.size() - 1; i >= 0; i--)
		{
			WRights wr = wrList.get(i);
			if(wr.getId().equals(idWR) && wr.getA().getId().equals(idArea))
				return wr;
		}
		return null;
	}
	
}
