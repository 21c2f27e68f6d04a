package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.common.model.DataTypeInstance;
import es.nordefen.iiia.eide.common.model.impl.DataTypeInstanceImpl;

/**
 * Typed view with four elements: 'extension', 'identifier', 'owner' and 'wr'. It has no quantity
 * element and no setQuantity override.
 */
public class Land extends DataTypeInstanceImpl {
	
	/** Constant for the constructor function of this class. */
	public static final String CONSTRUCTOR_IDENTIFIER = "newLand";
	
	/** Information about the 'extension'. */
	public static final String EXTENSION = "extension";
	
	/** Information about the 'identifier'. */
	public static final String IDENTIFIER = "identifier";
	
	/** Information about the 'owner'. */
	public static final String OWNER = "owner";
	
	/** Information about the 'wr'. */
	public static final String WR = "wr";
	

	/**
	* Creates a new instance of the type. 
	*/
	public Land() {
		this(null);
	}
	
	/**
	 * Creates a new instance of the type.
	 * 
	 * @param newValues Values to initialize the fields.
	 */
	public Land(DataTypeInstance newValues) {
		super(CONSTRUCTOR_IDENTIFIER);
		
		if (newValues != null) {
			// Keys are matched by name only. Copying from an AuctionInfo, which also uses the key
			// "identifier", carries its identifier over.
			setElementValue(EXTENSION, newValues.getElementValue(EXTENSION));
			setElementValue(IDENTIFIER, newValues.getElementValue(IDENTIFIER));
			setElementValue(OWNER, newValues.getElementValue(OWNER));
			setElementValue(WR, newValues.getElementValue(WR));
		}
	}
	
	// Element 'extension' of the type.
	/**
	 * Sets a new value for the element 'extension'.
	 *
	 *
	 * @param extension New value for the element 'extension'.
	 */
	public void setExtension(Double extension) {
		setElementValue(EXTENSION, extension);
	}
	
	/**
	 * Gets the value of the element 'extension'.
	 *
	 *
	 * @return Value of the element 'extension'.
	 */
	public Double getExtension() {
		// Throws ClassCastException unless 'extension' holds a Double. A Long set through the
		// generic element API fails here.
		return (Double) getElementValue(EXTENSION);
	}
	
	// Element 'identifier' of the type.
	/**
	 * Sets a new value for the element 'identifier'.
	 *
	 *
	 * @param identifier New value for the element 'identifier'.
	 */
	public void setIdentifier(String identifier) {
		setElementValue(IDENTIFIER, identifier);
	}
	
	/**
	 * Gets the value of the element 'identifier'.
	 *
	 *
	 * @return Value of the element 'identifier'.
	 */
	public String getIdentifier() {
		return (String) getElementValue(IDENTIFIER);
	}
	
	// Element 'owner' of the type.
	/**
	 * Sets a new value for the element 'owner'.
	 *
	 *
	 * @param owner New value for the element 'owner'.
	 */
	public void setOwner(String owner) {
		setElementValue(OWNER, owner);
	}
	
	/**
	 * Gets the value of the element 'owner'.
	 *
	 *
	 * @return Value of the element 'owner'.
	 */
	public String getOwner() {
		return (String) getElementValue(OWNER);
	}

	// Element 'wr' of the type.
	/**
	 * Sets a new value for the element 'wr'.
	 *
	 *
	 * @param wr New value for the element 'wr'.
	 */
	public void setWr(WRights wr) {
		setElementValue(WR, wr);
	}
	
	/**
	 * Gets the value of the element 'wr'.
	 *
	 *
	 * @return Value of the element 'wr'.
	 */
	public WRights getWr() {
		// 'wr' must hold a WRights instance. A DataTypeInstance that is not a WRights, copied in
		// through the constructor, makes this cast throw.
		return (WRights) getElementValue(WR);
	}
}
