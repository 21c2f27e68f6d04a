package es.nordefen.iiia.avi.amwater.seller;

import es.nordefen.iiia.avi.amwater.mrktfacilit.MrktFacilitAgent;
import es.nordefen.iiia.avi.amwater.performance.Area;
import es.nordefen.iiia.avi.amwater.performance.TWRRegister;
import es.nordefen.iiia.avi.amwater.performance.TWRights;
import es.nordefen.iiia.avi.amwater.performance.WRights;
import es.nordefen.iiia.avi.amwater.util.WaitVW;
import es.nordefen.iiia.avi.assistance.rtag.RtAgAgent;
import es.nordefen.iiia.eide.abuilder.AgentInstanceConfiguration;
import es.nordefen.iiia.eide.ameli.FederationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * AmWater Seller Agent.
 */
public class SellerAgent extends RtAgAgent {

	/**
	 * Number of offers built per agent; the constructor creates one WRights and one TWRRegister
	 * for each.
	 */
	private static int NUM_REGISTERS = 1; 
	/**
	 * Shared across all sellers in the JVM; each init() takes the current value as its own index
	 * and then increments it.
	 */
	public static int NUM_SELLERS = 0; 

	// Names of resources (batches of rights) offered by the agent to the eI.
	List<WRights> wrList = null;

	// Resources (batches of rights) offered by the agent to the eI and the
	// corresponding registers for self-registering in the MarketFacilit.
	List<TWRRegister> twrrList = null;

	/**
	 * Index assigned in init(), not in the constructor. The scene code reads it to stagger waits,
	 * so init() must run before any scene is launched.
	 */
	public int numSeller;
	/**
	 * Set only when "price" is not a number: element 0 is the price service name and the rest are
	 * its arguments.
	 */
	public String[] paramInfoPriceService;

	/**
	 * Constructor.
	 * @param name The agent identifier.
	 * @param helper The IComm Federation Helper.
	 * @param parameters The AMELI agent parameters.
	 */
	public SellerAgent(String name, FederationHelper helper,
			@SuppressWarnings("rawtypes") HashMap parameters) {
		this(new AgentInstanceConfiguration(name), helper, parameters);
	}

	/**
	 * Constructor.
	 * @param aic The agent instance configuration.
	 * @param helper The IComm Federation Helper.
	 * @param parameters The AMELI agent parameters.
	 */
	protected SellerAgent(AgentInstanceConfiguration aic,
			FederationHelper helper,
			@SuppressWarnings("rawtypes") HashMap parameters) {

		super(aic, helper, parameters);
		wrList = new ArrayList<WRights>();
		twrrList = new ArrayList<TWRRegister>();

		for (int i=0; i<NUM_REGISTERS; i++){
			Area a = new Area();
			// Every offer takes "area", "id", "quantity" and "price" from the agent parameters.
			// "quantity" must be a numeric string.
			a.setId((String)_parameters.get("area"));
			String owner = (String)_parameters.get("owner");
			// Without an "owner" parameter, the agent itself owns the rights.
			if (owner == null) {
				owner = this.getName();
			}

			WRights wr = new WRights(
					(String)_parameters.get("id"),
					a,
					0l,
					new Double((String)_parameters.get("quantity")),
					owner);
			wrList.add(wr);
			// The rights become known to the market facilitator, which checks registrations against them.
			MrktFacilitAgent.addWRights(wr);

			TWRights twr = new TWRights(
					"-", //number of the auction it is assigned
					new Double((String)_parameters.get("quantity")),
					wr);

			String sprice = (String)_parameters.get("price");
			// -1 marks a price still to be fetched from the price service; the registration scene
			// checks for exactly this value.
			Double dprice = -1.0;
			try {
				dprice = Double.parseDouble(sprice);
			} catch (NumberFormatException e) {
				// A non-numeric price such as "svc,a,b" yields the service name "svc" and the
				// arguments "a" and "b".
				paramInfoPriceService = sprice.split(",");			
			}

			TWRRegister twrr = new TWRRegister(
					"1", //round
					dprice,
					twr);
			twrrList.add(twrr);
		}
	}
	
	public void init() {
		// With three sellers initialised in turn, they get indices 0, 1 and 2. Seller 2 waits the
		// base time plus two increments before entering.
		numSeller = NUM_SELLERS;
		NUM_SELLERS++;
		WaitVW.waitInterval(
				WaitVW.WAIT_TIME_BEFORE_ENTER_INSTITUTION_SELLER +
				numSeller*WaitVW.WAIT_TIME_BEFORE_ENTER_INCREMENT_SELLER,
				WaitVW.WAIT_TIME_INTERVAL);
		enter();
		SellerAmWaterPSTask task = new SellerAmWaterPSTask();
		if (!enterEInstitution("WatrUsr", task)){
			final Logger logger = Logger.getLogger(this.getClass());
			if (logger.isEnabledFor(Level.FATAL)) {
				logger.fatal("The Seller with the name '" + this.getName()
						+ "' could not enter in the eInstitution.");
			}
		}
		enterAssistance();
		WaitVW.waitInterval(WaitVW.WAIT_TIME_AFTER_ENTER_INSTITUTION_SELLER,
				WaitVW.WAIT_TIME_INTERVAL);
	}

	public void exitedEInstitution(String eInstitution) {
		// Waits 2000 with step 100 before leaving the federation.
		WaitVW.waitInterval(2000, 100);

		exitFederation(eInstitution);
		// After exit both lists are null: nextTwrr() then returns null, and the getters return
		// null.
		wrList = null;
		twrrList = null;
	}

	/**
	 * Gets the list of resources (batches of rights) offered by the agent to
	 * the eI.
	 * @return The list of resources (batches of rights).
	 */
	public List<WRights> getWrList() {
		return wrList;
	}

	/**
	 * Sets the list of resources (batches of rights) offered by the agent to
	 * the eI.
	 * @param wrList The list of resources (batches of rights).
	 */
	public void setWrList(List<WRights> wrList) {
		this.wrList = wrList;
	}

	/**
	 * Gets the resources (batches of rights) offered by the agent to the eI
	 * and the corresponding registers for self-registering in the
	 * MarketFacilit.
	 * @return The resources and corresponding registers.
	 */
	public List<TWRRegister> getTwrrList() {
		return twrrList;
	}

	/**
	 * Sets the resources (batches of rights) offered by the agent to the eI
	 * and the corresponding registers for self-registering in the
	 * MarketFacilit.
	 * @param twrrList The resources and corresponding registers.
	 */
	public void setTwrrList(List<TWRRegister> twrrList) {
		this.twrrList = twrrList;
	}

	/**
	 * Gets and removes next resource (batch of rights) and its corresponding
	 * register for self-registering in the MarketFacilit pending to offer to
	 * the eI.
	 * @return next resource and its corresponding register.
	 */
	public TWRRegister nextTwrr() {
		// Returns null when the list is null or empty. Otherwise it consumes the head, so offers
		// are registered in construction order.
		if (twrrList!=null && twrrList.size()!=0) {
			TWRRegister twrr = twrrList.get(0);		
			twrrList.remove(0);
			return twrr;			
		}
		else return null;
	}
	
	
}
