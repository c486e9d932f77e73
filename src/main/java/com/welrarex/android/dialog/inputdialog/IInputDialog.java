package com.welrarex.android.dialog.inputdialog;

/**
 * Interface to be implemented by different dialogs extending {@link InputDialogFragment} class.
 */
public interface IInputDialog {

	/**
	 * Setup input type for the dialog EditText element.
	 */
	public void setupEditText();
	
	/**
	 * Validate the text inserted in the EditText element.
	 * 
	 * @param input
	 *            The text to be validated.
	 * @return if the dialog is OK to be closed.
	 */
	public boolean validateInput(String input);
}
