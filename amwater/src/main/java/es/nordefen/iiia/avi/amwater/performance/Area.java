package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.common.model.DataTypeInstance;
import es.nordefen.iiia.eide.common.model.impl.DataTypeInstanceImpl;

/**
 * Typed view with a single element, 'id', stored under the key ID.
 */
public class Area extends DataTypeInstanceImpl {
	
	/** Constant for the constructor function of this class. */
	public static final String CONSTRUCTOR_IDENTIFIER = "newArea";
	
	/** Information about the 'id'. */
	public static final String ID = "id";
	

	/**
	* Creates a new instance of the type. 
	*/
	public Area() {
		this(null);
	}
	
	/**
	 * Creates a new instance of the type.
	 * 
	 * @param newValues Values to initialize the fields.
	 */
	public Area(DataTypeInstance newValues) {
		super(CONSTRUCTOR_IDENTIFIER);
		
		if (newValues != null) {
			// Only 'id' is copied, and anything else in newValues is ignored.
			setElementValue(ID, newValues.getElementValue(ID));
		}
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
		// Throws ClassCastException if 'id' holds a value that is not a String.
		return (String) getElementValue(ID);
	}
}
