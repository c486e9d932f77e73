/*
 * Holds staged messages in order and converts the whole list to and from a JSON array, delegating
 * each element to LCStagedMessageVO.
 */
package com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class LCStagedMessageVOList extends ArrayList<LCStagedMessageVO> {

	private static final long serialVersionUID = -1;

	public void fromJSON (JSONArray ml) {

		LCStagedMessageVO nuevo;
		int cant;

		try {

			// Clears the list first, so the result holds only the elements of the given array.
			this.removeAll (this);
			cant = ml.length ();
			for (int i = 0; i < cant; i ++) {

				nuevo = new LCStagedMessageVO ();
				// Each element must be a JSON object. If element i fails, elements 0 to i-1 stay
				// in the list and the exception is rethrown unchecked.
				nuevo.fromJSON (ml.getJSONObject (i));
				this.add (nuevo);

			}

		}
		catch (Exception e) {

			throw rethrow (e);

		}

	}

	public JSONArray toJSON () throws JSONException {

		JSONArray retorno;
		LCStagedMessageVO actual;

		retorno = new JSONArray ();
		for (int i = 0; i < this.size (); i ++) {

			actual = this.get (i);
			retorno.put (actual.toJSON ());

		}

		return retorno;

	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings ("unchecked")
	private static <T extends Throwable> RuntimeException rethrow (Throwable thrown) throws T {

		throw (T) thrown;

	}

}
