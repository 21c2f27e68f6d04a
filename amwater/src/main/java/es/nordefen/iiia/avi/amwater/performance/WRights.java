package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.common.model.DataTypeInstance;
import es.nordefen.iiia.eide.common.model.impl.DataTypeInstanceImpl;

/**
 * Typed view with 'a' (an Area), a String 'destination', a Long 'expiration', a String 'id' and a
 * Double 'quantity'.
 */
public class WRights extends DataTypeInstanceImpl {
	
	/** Constant for the constructor function of this class. */
	public static final String CONSTRUCTOR_IDENTIFIER = "newWRights";
	
	/** Information about the 'a'. */
	public static final String A = "a";
	
	/** Information about the 'destination'. */
	public static final String DESTINATION = "destination";
	
	/** Information about the 'expiration'. */
	public static final String EXPIRATION = "expiration";

	/** Information about the 'id'. */
	public static final String ID = "id";
	
	/** Information about the 'quantity'. */
	public static final String QUANTITY = "quantity";
	

	/**
	* Creates a new instance of the type. 
	*/
	public WRights() {
		this(null);
	}
	
	/**
	 * Creates a new instance of the type.
	 * 
	 * @param newValues Values to initialize the fields.
	 */
	public WRights(DataTypeInstance newValues) {
		super(CONSTRUCTOR_IDENTIFIER);
		
		if (newValues != null) {
			// Copies five keys without type checks. 'a' must be an Area for getA to work.
			setElementValue(A, newValues.getElementValue(A));
			setElementValue(DESTINATION, newValues.getElementValue(DESTINATION));
			setElementValue(EXPIRATION, newValues.getElementValue(EXPIRATION));
			setElementValue(ID, newValues.getElementValue(ID));
			setElementValue(QUANTITY, newValues.getElementValue(QUANTITY));
		}
	}
	
	/**
	 * Creates a new instance of the type with its elements set.
	 * 
	 * @param id Value for the element 'id'.
	 * @param a Value for the element 'a', the origin of the rights.
	 * @param expiration Value for the element 'expiration', stored as a Long.
	 * @param quantity Value for the element 'quantity'.
	 * @param destination Value for the element 'destination'.
	 */
	public WRights(String id, Area a, long expiration, Double quantity, String destination) {
		this(null);
		setId(id);
		setA(a);
		setExpiration(expiration);
		setQuantity(quantity);
		setElementValue(DESTINATION, destination);
	}
	
	// Element 'a' of the type.
	/**
	 * Sets a new value for the element 'a'.
	 *
	 *
	 * @param a New value for the element 'a'.
	 */
	public void setA(Area a) {
		setElementValue(A, a);
	}
	
	/**
	 * Gets the value of the element 'a'.
	 *
	 *
	 * @return Value of the element 'a'.
	 */
	public Area getA() {
		// Throws ClassCastException unless 'a' holds an Area. A DataTypeInstance that is not an
		// Area, copied in through the constructor, fails here.
		return (Area) getElementValue(A);
	}
	
	// Element 'expiration' of the type.
	/**
	 * Sets a new value for the element 'expiration'.
	 *
	 *
	 * @param expiration New value for the element 'expiration'.
	 */
	public void setExpiration(Long expiration) {
		setElementValue(EXPIRATION, expiration);
	}
	
	/**
	 * Gets the value of the element 'expiration'.
	 *
	 *
	 * @return Value of the element 'expiration'.
	 */
	public Long getExpiration() {
		// The expiration is a Long, not a Double. Storing 5.0 here through the generic element API
		// makes this cast throw.
		return (Long) getElementValue(EXPIRATION);
	}

	// Element 'id' of the type.
	/**
	 * Sets a new value for the element 'id'.
	 *
	 *
	 * @param id New value for the element 'id'.
	 */
	public void setId(String id) {
		setElementValue(ID, id);
	}
	
	/**
	 * Gets the value of the element 'id'.
	 *
	 *
	 * @return Value of the element 'id'.
	 */
	public String getId() {
		return (String) getElementValue(ID);
	}
	
	// Element 'quantity' of the type.
	/**
	 * Sets a new value for the element 'quantity'.
	 *
	 *
	 * @param quantity New value for the element 'quantity'.
	 */
	public void setQuantity(Double quantity) {
		// DataTypeInstanceImpl has no setQuantity, so this overrides nothing.
		setElementValue(QUANTITY, quantity);
	}
	
	/**
	 * Gets the value of the element 'quantity'.
	 *
	 *
	 * @return Value of the element 'quantity'.
	 */
	public Double getQuantity() {
		return (Double) getElementValue(QUANTITY);
	}
}
