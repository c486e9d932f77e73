/*
 * Holds an ordered list of string identifiers and converts it to and from a JSON array, one string
 * per array element.
 */
package com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo;

import java.util.ArrayList;

import org.json.JSONArray;

public class LCStagedMessageIdVOList extends ArrayList<String> {

	private static final long serialVersionUID = -1;

	public void fromJSON (JSONArray ml) {

		int cant;

		try {

			// Empties the list before refilling it, so calling fromJSON twice replaces the
			// contents instead of appending.
			this.removeAll (this);
			cant = ml.length ();
			for (int i = 0; i < cant; i ++) {

				this.add (ml.getString (i));

			}

		}
		catch (Exception e) {

			// Any failure is rethrown unchecked, and identifiers added before it stay in the list.
			throw rethrow (e);

		}

	}

	public JSONArray toJSON () {

		JSONArray retorno;

		retorno = new JSONArray ();
		for (int i = 0; i < this.size (); i ++) {

			retorno.put (this.get (i));

		}

		return retorno;

	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings ("unchecked")
	private static <T extends Throwable> RuntimeException rethrow (Throwable thrown) throws T {

		throw (T) thrown;

	}

}
