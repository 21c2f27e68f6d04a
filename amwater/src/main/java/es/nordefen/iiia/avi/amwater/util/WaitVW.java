/*
 * Holds process-wide timing settings as mutable static fields, all in milliseconds, that agents
 * and scenes read during a run. One of the four init methods must run before any of them is read:
 * each one sets isWaitVW, resets the buyer and seller counters to zero, and then sets every wait
 * as a multiple of the given multiplicator. The seller scene reads isWaitVW to decide whether to
 * leave when an auction or the scene closes, and whether "SampleUser" players leave as soon as
 * they enter. waitInterval turns one of these waits into a series of sleeps.
 */
package es.nordefen.iiia.avi.amwater.util;

import es.nordefen.iiia.avi.amwater.buyer.BuyerAgent;
import es.nordefen.iiia.avi.amwater.seller.SellerAgent;

/**
 * Constants for time management
 * 
 * This class contains the public constants that specify waiting times.
 * The total time between two iterations determines the time allowed for interaction between agents. 
 * 
 * Different parametrization is available for testing, experiments, VIXEE or VW 
 * 
 */
public class WaitVW {


	//******* EXPERIMENT TIMES AND NUMBERS *****
	
	public static boolean isWaitVW;
	
	//This variable specifies the time unity, in milliseconds. All other times are specified as mutiples of this.
	public static long WAIT_TIME_MULTIPLICATOR_FOR_VW;
	
	//Incremental breakup for loops to check stop conditions that don't block the execution. Better if short
	public static long WAIT_TIME_INTERVAL;
	
	//Wait time after exiting the scene, before accessing any facility is allowed. This avoids interactions from previous scenes. 
	public static long WAIT_TIME_AFTER_EXIT_SCENE;
	
	//Wait time after exiting the scene, before entering any other scene is allowed. This avoids interactions from previous scenes. 
	public static long WAIT_TIME_BEFORE_ENTER_SCENE;
	
	/**
	 * Like TIME_OUT and PAUSE_TIME_OUT, this is a boxed Long, so it stays null, not zero, until an
	 * init method runs.
	 */
	public static Long TIME_BEFORE_START_ITERATION;//Wait time before sending inform start
	public static Long TIME_OUT;
	
	//Time to wait for main pause in the scenario, supposing all the agents are already in the scene
	public static Long PAUSE_TIME_OUT;  
	
	/**
	 * The _MF, _BA, _BUYER and _SELLER groups hold separate entry delays for each kind of agent,
	 * so the modes can stagger when each kind joins the institution.
	 */
	public static long WAIT_TIME_BEFORE_ENTER_INSTITUTION_MF;
	public static long WAIT_TIME_AFTER_ENTER_INSTITUTION_MF;
	
	public static long WAIT_TIME_BEFORE_ENTER_INSTITUTION_BA;
	public static long WAIT_TIME_AFTER_ENTER_INSTITUTION_BA;
	
	public static long WAIT_TIME_BEFORE_ENTER_INSTITUTION_BUYER;
	public static long WAIT_TIME_AFTER_ENTER_INSTITUTION_BUYER;
	/**
	 * The action and increment waits are only set to values here; how they are spaced out is up to
	 * the agents that read them.
	 */
	public static long WAIT_TIME_BEFORE_ACTION_BUYER;
	public static long WAIT_TIME_ACTION_INCREMENT_BUYER;
	public static long WAIT_TIME_BEFORE_ENTER_INCREMENT_BUYER;
	

	public static long WAIT_TIME_BEFORE_ENTER_INSTITUTION_SELLER;
	public static long WAIT_TIME_AFTER_ENTER_INSTITUTION_SELLER;
	public static long WAIT_TIME_BEFORE_ACTION_SELLER;
	public static long WAIT_TIME_ACTION_INCREMENT_SELLER;
	public static long WAIT_TIME_BEFORE_ENTER_INCREMENT_SELLER;
	
	
    /**
     * Blocks the calling thread for about waitTime by sleeping in chunks of waitInterval. Callers
     * can pass WAIT_TIME_INTERVAL as the chunk size.
     */
    public static void waitInterval(long waitTime, long waitInterval) {
    	
    	// If the chunk is longer than the total wait, or the times are not set (zero), no sleep
    	// happens at all.
    	if(waitInterval > waitTime || waitInterval == 0) {
    		// The early return also covers a negative waitTime, because any positive chunk is then
    		// larger than it.
    		return;
    	}
    	
    	try {
    		// Integer division drops the remainder. For example, waitTime 2500 with waitInterval
    		// 1000 gives two sleeps, or 2000 ms, not 2500.
    		for(int i = 0; i < waitTime/waitInterval ; i++) {
    			Thread.sleep(waitInterval); 
    		}
    		
    	} catch (InterruptedException e) {
    		// Thread.sleep clears the interrupt flag when it throws. The loop is left at this
    		// point, so the remaining chunks are skipped and the method returns early.
    		e.printStackTrace();
    	}

    }
    
    /**
     * Experiment mode uses no virtual-world waits: nearly every delay is zero, and only the
     * timeouts and the seller and buyer increments are positive.
     */
    public static void initTimesExperiments(long multiplicator) {
    	
	    // With isWaitVW false, the seller scene exits on receiving inform close or auction closed
	    // instead of staying.
	    isWaitVW = false;
	    BuyerAgent.NUM_BUYERS = 0;
	    SellerAgent.NUM_SELLERS = 0;
		WAIT_TIME_MULTIPLICATOR_FOR_VW = multiplicator;
		// Unlike the other modes, the chunk size here is the full unit and not a tenth of it.
		WAIT_TIME_INTERVAL = WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_AFTER_EXIT_SCENE = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_SCENE = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		TIME_BEFORE_START_ITERATION = new Long(0 * WAIT_TIME_MULTIPLICATOR_FOR_VW);
		TIME_OUT = new Long(20 * WAIT_TIME_MULTIPLICATOR_FOR_VW);
		PAUSE_TIME_OUT = new Long(20 * WAIT_TIME_MULTIPLICATOR_FOR_VW);
		WAIT_TIME_AFTER_ENTER_INSTITUTION_MF = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_INSTITUTION_MF = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_INSTITUTION_BA = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_AFTER_ENTER_INSTITUTION_BA = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_INSTITUTION_SELLER = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_AFTER_ENTER_INSTITUTION_SELLER = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ACTION_SELLER = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		// With multiplicator 100, sellers wait 3000 ms between actions, while buyers wait 0 ms.
		WAIT_TIME_ACTION_INCREMENT_SELLER = 30 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_INCREMENT_SELLER = 20 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_INSTITUTION_BUYER = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_AFTER_ENTER_INSTITUTION_BUYER = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ACTION_BUYER = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_ACTION_INCREMENT_BUYER = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_INCREMENT_BUYER = 20 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
    	
    }
    
    /**
     * Virtual-world mode staggers entry into the institution: first MF, then BA after 45 units,
     * then buyers after 60 units, and sellers only after every buyer has had its slot.
     */
    public static void initTimesVirtualWorld(Integer numBuyers, Integer numSellers, long multiplicator) {
    	
	    isWaitVW = true;
	    BuyerAgent.NUM_BUYERS = 0;
	    SellerAgent.NUM_SELLERS = 0;

	    // Global parameter controls all times
		WAIT_TIME_MULTIPLICATOR_FOR_VW = multiplicator;
		
		// Integer division: a multiplicator of 1000 gives 100 ms chunks, but any multiplicator
		// below 10 gives 0, and waitInterval then returns without sleeping.
		WAIT_TIME_INTERVAL = WAIT_TIME_MULTIPLICATOR_FOR_VW / 10;
		WAIT_TIME_AFTER_EXIT_SCENE = 1 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_SCENE = 1 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		TIME_BEFORE_START_ITERATION = new Long(25 * WAIT_TIME_MULTIPLICATOR_FOR_VW);
		TIME_OUT = new Long(10 * WAIT_TIME_MULTIPLICATOR_FOR_VW);
		PAUSE_TIME_OUT = new Long(10 * WAIT_TIME_MULTIPLICATOR_FOR_VW);

		WAIT_TIME_BEFORE_ENTER_INSTITUTION_MF = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_AFTER_ENTER_INSTITUTION_MF = 45 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_INSTITUTION_BA = 45 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_AFTER_ENTER_INSTITUTION_BA = 15 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_INSTITUTION_BUYER = 60 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_AFTER_ENTER_INSTITUTION_BUYER = 15 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ACTION_BUYER = 2 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_ACTION_INCREMENT_BUYER = 2 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_INCREMENT_BUYER = 15 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		// numBuyers must be non-null, because it is unboxed here. The 60 and 15 match the buyer
		// start delay and buyer increment. For example, 4 buyers with multiplicator 1000 give (60
		// + 4*15)*1000 = 120000 ms.
		WAIT_TIME_BEFORE_ENTER_INSTITUTION_SELLER = (60 + numBuyers * 15) * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_AFTER_ENTER_INSTITUTION_SELLER = 15 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ACTION_SELLER = 4 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_ACTION_INCREMENT_SELLER = 1 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_INCREMENT_SELLER = 15 * WAIT_TIME_MULTIPLICATOR_FOR_VW;

    }
    
    /**
     * VIXEE mode keeps isWaitVW true like the virtual world, but uses much shorter entry delays of
     * a few units each.
     */
    public static void initTimesVIXEE(Integer numBuyers, Integer numSellers, long multiplicator) {
    	
	    isWaitVW = true;
	    BuyerAgent.NUM_BUYERS = 0;
	    SellerAgent.NUM_SELLERS = 0;

	    // Global parameter controls all times
	   
		WAIT_TIME_MULTIPLICATOR_FOR_VW = multiplicator;
		
		WAIT_TIME_INTERVAL = WAIT_TIME_MULTIPLICATOR_FOR_VW / 10;
		WAIT_TIME_AFTER_EXIT_SCENE = 1 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_SCENE = 1 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		TIME_BEFORE_START_ITERATION = new Long(15 * WAIT_TIME_MULTIPLICATOR_FOR_VW);
		TIME_OUT = new Long(10 * WAIT_TIME_MULTIPLICATOR_FOR_VW);
		PAUSE_TIME_OUT = new Long(10 * WAIT_TIME_MULTIPLICATOR_FOR_VW);

		WAIT_TIME_BEFORE_ENTER_INSTITUTION_MF = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_AFTER_ENTER_INSTITUTION_MF = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_INSTITUTION_BA = 1 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_AFTER_ENTER_INSTITUTION_BA = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_INSTITUTION_BUYER = 2 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_AFTER_ENTER_INSTITUTION_BUYER = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ACTION_BUYER = 2 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_ACTION_INCREMENT_BUYER = 2 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_INCREMENT_BUYER = 1 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		// Each buyer adds one unit, matching WAIT_TIME_BEFORE_ENTER_INCREMENT_BUYER. For example,
		// 4 buyers with multiplicator 500 give (3 + 4)*500 = 3500 ms.
		WAIT_TIME_BEFORE_ENTER_INSTITUTION_SELLER = (3 + numBuyers * 1) * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_AFTER_ENTER_INSTITUTION_SELLER = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ACTION_SELLER = 4 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_ACTION_INCREMENT_SELLER = 1 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_INCREMENT_SELLER = 15 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
    }

    /**
     * Test mode uses the virtual-world delays but sets isWaitVW false. It also makes the start
     * wait and both timeouts ten times longer than in the virtual world.
     */
    public static void initTimesTest(Integer numBuyers, Integer numSellers, long multiplicator) {
    	
	    isWaitVW = false;
	    BuyerAgent.NUM_BUYERS = 0;
	    SellerAgent.NUM_SELLERS = 0;

	    // Global parameter controls all times
	   
		WAIT_TIME_MULTIPLICATOR_FOR_VW = multiplicator;
		
		WAIT_TIME_INTERVAL = WAIT_TIME_MULTIPLICATOR_FOR_VW / 10;
		WAIT_TIME_AFTER_EXIT_SCENE = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_SCENE = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		// With multiplicator 100, the wait before sending inform start is 25000 ms, against 2500
		// ms in virtual-world mode.
		TIME_BEFORE_START_ITERATION = new Long(250 * WAIT_TIME_MULTIPLICATOR_FOR_VW);
		TIME_OUT = new Long(100 * WAIT_TIME_MULTIPLICATOR_FOR_VW);
		PAUSE_TIME_OUT = new Long(100 * WAIT_TIME_MULTIPLICATOR_FOR_VW);

		WAIT_TIME_BEFORE_ENTER_INSTITUTION_MF = 0 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_AFTER_ENTER_INSTITUTION_MF = 45 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_INSTITUTION_BA = 45 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_AFTER_ENTER_INSTITUTION_BA = 15 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_INSTITUTION_BUYER = 60 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_AFTER_ENTER_INSTITUTION_BUYER = 15 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ACTION_BUYER = 2 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_ACTION_INCREMENT_BUYER = 2 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_INCREMENT_BUYER = 15 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		// This uses the same buyer-based formula as the virtual-world mode, so the seller entry
		// delay still grows by 15 units for each buyer.
		WAIT_TIME_BEFORE_ENTER_INSTITUTION_SELLER = (60 + numBuyers * 15) * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_AFTER_ENTER_INSTITUTION_SELLER = 15 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ACTION_SELLER = 4 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_ACTION_INCREMENT_SELLER = 1 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
		WAIT_TIME_BEFORE_ENTER_INCREMENT_SELLER = 15 * WAIT_TIME_MULTIPLICATOR_FOR_VW;
    }
  

}
