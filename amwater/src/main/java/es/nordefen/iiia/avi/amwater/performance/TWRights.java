package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.common.model.DataTypeInstance;
import es.nordefen.iiia.eide.common.model.impl.DataTypeInstanceImpl;

/**
 * Typed view with a String 'id', a Double 'quantity' and a WRights 'wr'.
 */
public class TWRights extends DataTypeInstanceImpl {
	
	/** Constant for the constructor function of this class. */
	public static final String CONSTRUCTOR_IDENTIFIER = "newTWRights";
	
	/** Information about the 'id'. */
	public static final String ID = "id";
	
	/** Information about the 'quantity'. */
	public static final String QUANTITY = "quantity";
	
	/** Information about the 'wr'. */
	public static final String WR = "wr";
	

	/**
	* Creates a new instance of the type. 
	*/
	public TWRights() {
		this(null);
	}
	
	/**
	 * Creates a new instance of the type.
	 * 
	 * @param newValues Values to initialize the fields.
	 */
	public TWRights(DataTypeInstance newValues) {
		super(CONSTRUCTOR_IDENTIFIER);
		
		if (newValues != null) {
			// Copies only 'id', 'quantity' and 'wr', without checking their types.
			setElementValue(ID, newValues.getElementValue(ID));
			setElementValue(QUANTITY, newValues.getElementValue(QUANTITY));
			setElementValue(WR, newValues.getElementValue(WR));
		}
	}
	
	/**
	 * Creates a new instance of the type with its elements set.
	 * 
	 * @param id Value for the element 'id'.
	 * @param quantity Value for the element 'quantity', the volume of the rights.
	 * @param wr Value for the element 'wr'.
	 */
	public TWRights(String id, Double quantity, WRights wr) {
		this(null);
		setElementValue(ID, id);
		setQuantity(quantity);
		setWr(wr);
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
		// Throws ClassCastException unless 'wr' holds a WRights.
		return (WRights) getElementValue(WR);
	}
}
