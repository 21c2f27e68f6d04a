/*
 * Defines the scene type name and the finite-state-machine state labels that the Japanese auction
 * performers share. The type adds no behaviour to ScenePerf. Its subclasses extend it to decode
 * messages.
 */
package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.abuilder.layers.performance.ScenePerf;

/**
 * Each JapaneseAuctionProtocol Scene must have a PerformanceScene associated with it.
 */
public abstract class AbstractJapaneseAuctionProtocolScenePerf extends ScenePerf {

	/**
	 * The scene type string for this protocol.
	 */
	public static final String SCENE_TYPE_NAME = "JapaneseAuctionProtocol";
	
	////////////////////////////////////////////
	////////////////////////////////////////////
	// FSM
	////////////////////////////////////////////
	public static final String END = "END";
	
	/**
	 * START and END are plain string labels. Nothing in this type checks that the states are
	 * entered in any order.
	 */
	public static final String START = "START";

	////////////////////////////////////////////
	// W0
	public static final String W0 = "W0";

	public final static String W1 = "W1";
	
	public final static String W11 = "W11";
	
	public final static String W2 = "W2";
	
	public final static String W3 = "W3";
	
	////////////////////////////////////////////
	// W4
	public static final String W4 = "W4";

	public final static String W5 = "W5";
	
	public final static String W6 = "W6";

	public final static String W8 = "W8";
}
