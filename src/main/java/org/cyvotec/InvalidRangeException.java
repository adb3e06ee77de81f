package org.cyvotec;

/**
 * Thrown by the MortgageCalculatorData setters when a value is out of its range; the message is
 * shown to the user on the edited field.
 */
public class InvalidRangeException extends Exception {

	/**
	 * Exceptions are Serializable, and a fixed version keeps the serialized form stable.
	 */
	private static final long serialVersionUID = 1L;

	public InvalidRangeException(String message) {
		super(message);
	}
}
