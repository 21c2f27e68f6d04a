package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.common.model.DataTypeInstance;
import es.nordefen.iiia.eide.common.model.impl.DataTypeInstanceImpl;

/**
 * Typed view with 'id', 'price', 'quantity', 'twr' and 'wr'. Price and quantity are Doubles.
 */
public class TWRRegister extends DataTypeInstanceImpl {
	
	/** Constant for the constructor function of this class. */
	public static final String CONSTRUCTOR_IDENTIFIER = "newTWRRegister";
	
	/** Information about the 'id'. */
	public static final String ID = "id";
	
	/** Information about the 'price'. */
	public static final String PRICE = "price";

	/** Information about the 'quantity'. */
	public static final String QUANTITY = "quantity";

	/** Information about the 'twr'. */
	public static final String TWR = "twr";

	/** Information about the 'wr'. */
	public static final String WR = "wr";
	

	/**
	* Creates a new instance of the type. 
	*/
	public TWRRegister() {
		this(null);
	}
	
	/**
	 * Creates a new instance of the type.
	 * 
	 * @param newValues Values to initialize the fields.
	 */
	public TWRRegister(DataTypeInstance newValues) {
		super(CONSTRUCTOR_IDENTIFIER);
		
		// Copies only these five keys, without type checks. A source whose 'wr' is not a WRights
		// makes getWr throw later.
		if (newValues != null) {
			setElementValue(ID, newValues.getElementValue(ID));
			setElementValue(PRICE, newValues.getElementValue(PRICE));
			setElementValue(QUANTITY, newValues.getElementValue(QUANTITY));
			setElementValue(TWR, newValues.getElementValue(TWR));
			setElementValue(WR, newValues.getElementValue(WR));
		}
	}
	
	/**
	 * Creates a new instance of the type with its elements set.
	 * 
	 * @param id Value for the element 'id'.
	 * @param price Value for the element 'price'.
	 * @param twr Value for the element 'twr', the rights registered.
	 */
	public TWRRegister(String id, Double price, TWRights twr) {
		this(null);
		setId(id);
		setPrice(price);
		setElementValue(TWR, twr);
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
		// Throws ClassCastException if 'quantity' holds anything other than a Double.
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
		return (WRights) getElementValue(WR);
	}
	
	// Element 'twr' of the type.
	/**
	 * Gets the value of the element 'twr'.
	 *
	 *
	 * @return Value of the element 'twr'.
	 */
	public TWRights getTwr() {
		// Throws ClassCastException unless 'twr' holds a TWRights.
		return (TWRights) getElementValue(TWR);
	}
}
