package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

/**
 * Error entry from a check-in response; load only, never serialized.
 */
public class CheckInError {

	public String errorMessage;

	/**
	 * Returns null for a missing element; unlike the other loaders there is no nil-attribute
	 * check.
	 */
	public static CheckInError loadFrom(Element reader) {
		if (reader == null) {
			return null;
		}
		CheckInError obj = new CheckInError();
		obj.load(reader);
		return obj;
	}

	protected void load(Element reader) {

		errorMessage = WSHelper.getString(reader, "ErrorMessage", false);
	}


}
