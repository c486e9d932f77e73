/*
 * Converts an ordered list of use reports to and from a JSON array, one element per report.
 */
package com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class LCUseReportVOList extends ArrayList<LCUseReportVO> {

	private static final long serialVersionUID = -1;

	public void fromJSON (JSONArray ml) throws JSONException {

		int cant;

		// Clears the list first, so a repeated call replaces the contents.
		this.removeAll (this);
		cant = ml.length ();
		// Each element must be a JSON object, or getJSONObject throws. Since LCUseReportVO ignores
		// content, three objects read in give three empty objects back from toJSON.
		for (int i = 0; i < cant; i ++) {

			LCUseReportVO nuevo = new LCUseReportVO ();
			nuevo.fromJSON (ml.getJSONObject (i));
			this.add (nuevo);

		}

	}

	public JSONArray toJSON () {

		JSONArray retorno;
		LCUseReportVO actual;

		retorno = new JSONArray ();
		for (int i = 0; i < this.size (); i ++) {

			actual = this.get (i);
			retorno.put (actual.toJSON ());

		}

		return retorno;

	}

}
