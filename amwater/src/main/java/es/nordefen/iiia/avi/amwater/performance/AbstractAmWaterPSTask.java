/*
 * Holds the scene names and event names that the AMWater role tasks share. The role subclasses
 * compare scene names from ConversationAttribute.getName() against AUCTION, FINAL, INITIAL,
 * REGISTER and WAITING to pick their handlers. A timeout in any scene shuts the whole task down.
 */
package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.abuilder.layers.performance.DefaultTask;
import es.nordefen.iiia.eide.ameli.content.ConversationAttribute;

/**
 * Bridge for AMWater performance scene classes.
 */
public abstract class AbstractAmWaterPSTask extends DefaultTask {

	/**
	 * Name of the performance structure these tasks belong to.
	 */
	public final static String PS_NAME = "amWaterPS";
	
    /**
     * Scene names are compared with equals, so they must match getName() exactly, including case.
     */
    public final static String AUCTION = "Auction";
    public final static String FINAL = "Final";
    public final static String INITIAL = "Initial";
    public final static String REGISTER = "Register";
    public final static String WAITING = "Waiting";
    
	/**
	 * Event identifiers. They are plain strings with mixed initial case, and nothing converts
	 * their case.
	 */
	public static final String WATER_USER_ENTER = "WaterUserEnter";
	public static final String BASIN_AUTH_ENTER = "basinAuthEnter";
	public static final String BASIN_AUTH_EXIT = "basinAuthExit";
	public static final String BUYER_AUCTION_ENTER = "buyerAuctionEnter";
	public static final String MKT_FACILIT_AUCTION_ENTER = "mktFacilitAuctionEnter";
	public static final String MKT_FACILIT_ENTER = "mktFacilitEnter";
	public static final String MKT_FACILIT_EXIT = "mktFacilitExit";
	public static final String REGISTER_ENTER = "registerEnter";
	public static final String WATER_USER_EXIT = "waterUserExit";

    // ONLY TERMINATES!!!!!
	//////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////

	/**
	 * Method implemented from Task to adapt for Scene classes.
	 * 
	 * @param scene reference to the conversation.
	 */
	@Override
    public void finishedByTimeout(ConversationAttribute scene, String role) {
    	// Both scene and role are ignored, so a timeout in any scene, for any role, ends the task.
    	shutdown();
    }
}
