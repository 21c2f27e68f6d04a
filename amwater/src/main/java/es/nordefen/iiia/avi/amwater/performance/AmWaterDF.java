/*
 * Holds plain string constants, role names and communicative act names, and has no state or
 * methods.
 */
package es.nordefen.iiia.avi.amwater.performance;

public class AmWaterDF {
	
	// 1) Constants of Roles FIPA components
	public final static String BASIN_AUTH	= "BasinAuth";
	public final static String BUYER		= "Buyer";
	public final static String WATR_USR		= "WatrUsr";
	public final static String MRKT_FACILIT	= "MrktFacilit";
	public final static String SELLER		= "Seller";

	// 2) Constants of Communicative Acts
	public final static String AGREE		= "agree";
	/**
	 * Act names are lower case, while the role names above are capitalised.
	 */
	public final static String FAILURE		= "failure";
	public final static String INFORM		= "inform";
	public final static String REQUEST		= "request";

}
