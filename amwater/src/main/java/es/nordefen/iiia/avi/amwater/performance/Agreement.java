package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.common.model.DataTypeInstance;
import es.nordefen.iiia.eide.common.model.impl.DataTypeInstanceImpl;

/**
 * Typed view over a generic instance. Each field is an element keyed by one of the string
 * constants below, and each getter casts the stored value back to its Java type.
 */
public class Agreement extends DataTypeInstanceImpl {
	
	/** Constant for the constructor function of this class. */
	public static final String CONSTRUCTOR_IDENTIFIER = "newAgreement";
	
	/** Information about the 'price'. */
	public static final String PRICE = "price";
	
	/** Information about the 'quantity'. */
	public static final String QUANTITY = "quantity";
	
	/** Information about the 'rightsDestination'. */
	public static final String RIGHTS_DESTINATION = "rightsDestination";
	
	/** Information about the 'tr'. */
	public static final String TR = "tr";

	/** Information about the 'winner'. */
	public static final String WINNER = "winner";
	

	/**
	* Creates a new instance of the type. 
	*/
	public Agreement() {
		// Copies nothing, so every element keeps its initial state.
		this(null);
	}
	
	/**
	 * Creates a new instance of the type.
	 * 
	 * @param newValues Values to initialize the fields.
	 */
	public Agreement(DataTypeInstance newValues) {
		super(CONSTRUCTOR_IDENTIFIER);
		
		// Only the five listed keys are copied, and other elements of newValues are dropped.
		// Values are copied without type checks, so a mismatch shows up only later, as a
		// ClassCastException in a getter.
		if (newValues != null) {
			setElementValue(PRICE, newValues.getElementValue(PRICE));
			setElementValue(QUANTITY, newValues.getElementValue(QUANTITY));
			setElementValue(RIGHTS_DESTINATION, newValues.getElementValue(RIGHTS_DESTINATION));
			setElementValue(TR, newValues.getElementValue(TR));
			setElementValue(WINNER, newValues.getElementValue(WINNER));
		}
	}
	
	// Element 'price' of the type.
	/**
	 * Sets a new value for the element 'price'.
	 *
	 *
	 * @param price New value for the element 'price'.
	 */
	public void setPrice(Double price) {
		setElementValue(PRICE, price);
	}
	
	/**
	 * Gets the value of the element 'price'.
	 *
	 *
	 * @return Value of the element 'price'.
	 */
	public Double getPrice() {
		// Throws ClassCastException if the element holds anything other than a Double.
		return (Double) getElementValue(PRICE);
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
		// Throws ClassCastException if the element holds anything other than a Double.
		return (Double) getElementValue(QUANTITY);
	}
	
	// Element 'rightsDestination' of the type.
	/**
	 * Sets a new value for the element 'rightsDestination'.
	 *
	 *
	 * @param rightsDestination New value for the element 'rightsDestination'.
	 */
	public void setRightsDestination(WRights rightsDestination) {
		setElementValue(RIGHTS_DESTINATION, rightsDestination);
	}
	
	/**
	 * Gets the value of the element 'rightsDestination'.
	 *
	 *
	 * @return Value of the element 'rightsDestination'.
	 */
	public WRights getRightsDestination() {
		return (WRights) getElementValue(RIGHTS_DESTINATION);
	}
	
	// Element 'tr' of the type.
	/**
	 * Sets a new value for the element 'tr'.
	 *
	 *
	 * @param tr New value for the element 'tr'.
	 */
	public void setTr(TWRights tr) {
		setElementValue(TR, tr);
	}
	
	/**
	 * Gets the value of the element 'tr'.
	 *
	 *
	 * @return Value of the element 'tr'.
	 */
	public TWRights getTr() {
		return (TWRights) getElementValue(TR);
	}

	// Element 'winner' of the type.
	/**
	 * Sets a new value for the element 'winner'.
	 *
	 *
	 * @param winner New value for the element 'winner'.
	 */
	public void setWinner(String winner) {
		setElementValue(WINNER, winner);
	}
	
	/**
	 * Gets the value of the element 'winner'.
	 *
	 *
	 * @return Value of the element 'winner'.
	 */
	public String getWinner() {
		return (String) getElementValue(WINNER);
	}
}
