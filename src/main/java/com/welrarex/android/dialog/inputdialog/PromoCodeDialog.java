package com.welrarex.android.dialog.inputdialog;

import android.text.InputType;

/**
 * Defines the different behavior of the {@link InputDialogFragment} to work as a
 * PromoCode dialog.
 */
public class PromoCodeDialog extends InputDialogFragment {

	@Override
	public void setupEditText() {
		// Plain single-line text; any code is accepted since validateInput() always returns true.
		mEdtInput.setInputType(InputType.TYPE_CLASS_TEXT);
	}

	@Override
	public boolean validateInput(String input) {
		return true;
	}

}
