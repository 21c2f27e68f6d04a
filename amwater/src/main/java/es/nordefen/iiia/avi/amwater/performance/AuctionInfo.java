package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.common.model.DataTypeInstance;
import es.nordefen.iiia.eide.common.model.impl.DataTypeInstanceImpl;

import java.util.List;

/**
 * Typed view with two elements, 'identifier' and 'tWRightsList'.
 */
public class AuctionInfo extends DataTypeInstanceImpl {
	
	/** Constant for the constructor function of this class. */
	public static final String CONSTRUCTOR_IDENTIFIER = "newAuctionInfo";
	
	/** Information about the 'identifier'. */
	public static final String IDENTIFIER = "identifier";

	/** Information about the 'tWRightsList'. */
	public static final String T_WRIGHTS_LIST = "tWRightsList";
	

	/**
	* Creates a new instance of the type. 
	*/
	public AuctionInfo() {
		this(null);
	}
	
	/**
	 * Creates a new instance of the type.
	 * 
	 * @param newValues Values to initialize the fields.
	 */
	public AuctionInfo(DataTypeInstance newValues) {
		super(CONSTRUCTOR_IDENTIFIER);
		
		if (newValues != null) {
			setElementValue(IDENTIFIER, newValues.getElementValue(IDENTIFIER));
			// The list value is stored as it comes from newValues, with no check of its type or
			// contents.
			setElementValue(T_WRIGHTS_LIST, newValues.getElementValue(T_WRIGHTS_LIST));
		}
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
	
	// Element 'tWRightsList' of the type.
	/**
	 * Sets a new value for the element 'tWRightsList'.
	 *
	 *
	 * @param tWRightsList New value for the element 'tWRightsList'.
	 */
	public void setTWRightsList(List<?> tWRightsList) {
		// Accepts a list of any element type. Nothing checks that the elements are TWRights, so
		// readers must check or cast each element.
		setElementValue(T_WRIGHTS_LIST, tWRightsList);
	}
	
	/**
	 * Gets the value of the element 'tWRightsList'.
	 *
	 *
	 * @return Value of the element 'tWRightsList'.
	 */
	public List<?> getTWRightsList() {
		// Throws ClassCastException if the stored value is not a List. Element types are never
		// verified.
		return (List<?>) getElementValue(T_WRIGHTS_LIST);
	}
}
