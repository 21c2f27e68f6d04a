package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.common.model.DataTypeInstance;
import es.nordefen.iiia.eide.common.model.impl.DataTypeInstanceImpl;

/**
 * Typed view with 'assigned', 'buyer', 'quantity' and 'rightsDestination'. Its quantity is a
 * Double, as in Agreement, TWRRegister, TWRights and WRights under the same key, and so is the
 * quantity assigned to the demand.
 */
public class TWRDemand extends DataTypeInstanceImpl {
	
	/** Constant for the constructor function of this class. */
	public static final String CONSTRUCTOR_IDENTIFIER = "newTWRDemand";
	
	/** Information about the 'assigned'. */
	public static final String ASSIGNED = "assigned";
	
	/** Information about the 'buyer'. */
	public static final String BUYER = "buyer";
	
	/** Information about the 'quantity'. */
	public static final String QUANTITY = "quantity";
	
	/** Information about the 'rightsDestination'. */
	public static final String RIGHTS_DESTINATION = "rightsDestination";
	

	/**
	* Creates a new instance of the type. 
	*/
	public TWRDemand() {
		this(null);
	}
	
	/**
	 * Creates a new instance of the type.
	 * 
	 * @param newValues Values to initialize the fields.
	 */
	public TWRDemand(DataTypeInstance newValues) {
		super(CONSTRUCTOR_IDENTIFIER);
		
		if (newValues != null) {
			setElementValue(ASSIGNED, newValues.getElementValue(ASSIGNED));
			setElementValue(BUYER, newValues.getElementValue(BUYER));
			setElementValue(QUANTITY, newValues.getElementValue(QUANTITY));
			setElementValue(RIGHTS_DESTINATION, newValues.getElementValue(RIGHTS_DESTINATION));
		}
	}
	
	// Element 'assigned' of the type.
	/**
	 * Sets a new value for the element 'assigned'.
	 *
	 *
	 * @param assigned New value for the element 'assigned'.
	 */
	public void setAssigned(Double assigned) {
		setElementValue(ASSIGNED, assigned);
	}
	
	/**
	 * Gets the value of the element 'assigned'.
	 *
	 *
	 * @return Value of the element 'assigned'.
	 */
	public Double getAssigned() {
		return (Double) getElementValue(ASSIGNED);
	}
	
	// Element 'buyer' of the type.
	/**
	 * Sets a new value for the element 'buyer'.
	 *
	 *
	 * @param buyer New value for the element 'buyer'.
	 */
	public void setBuyer(String buyer) {
		setElementValue(BUYER, buyer);
	}
	
	/**
	 * Gets the value of the element 'buyer'.
	 *
	 *
	 * @return Value of the element 'buyer'.
	 */
	public String getBuyer() {
		return (String) getElementValue(BUYER);
	}
	
	// Element 'quantity' of the type.
	/**
	 * Sets a new value for the element 'quantity'.
	 *
	 *
	 * @param quantity New value for the element 'quantity'.
	 */
	public void setQuantity(Double quantity) {
		setElementValue(QUANTITY, quantity);
	}
	
	/**
	 * Gets the value of the element 'quantity'.
	 *
	 *
	 * @return Value of the element 'quantity'.
	 */
	public Double getQuantity() {
		// Copying from an instance whose 'quantity' is not a Double stores it as it is, and this
		// cast then throws ClassCastException.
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
}
