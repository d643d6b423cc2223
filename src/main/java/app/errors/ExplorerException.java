/*
 * A checked exception with an optional message and no added state.
 */
package app.errors;

public class ExplorerException extends Exception {

	public ExplorerException() {
		super();
	}

	public ExplorerException(String message) {
		super(message);
	}
}
