/*
 * Holds a list of usage report objects and converts it to and from a JSON array, one element per
 * object, in list order.
 */
package com.nordenia.safetypay.leaplibrary.clickthrough.impl.communication.vo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Wrapper to make easier manage list of use report value objects.
 */
public class LCUseReportVOList extends ArrayList<LCUseReportVO> {

	private static final long serialVersionUID = 7101877559364684295L;

	public void fromJSON(JSONArray jsonArray) throws JSONException {
		int i;

		// Passing the list itself removes every element, so parsing replaces any earlier contents;
		// a bad element stops the loop with only the earlier ones added.
		removeAll(this);
		int size = jsonArray.length();

		for (i = 0; i < size; i++) {
			LCUseReportVO vo = new LCUseReportVO();
			vo.fromJSON(jsonArray.getJSONObject(i));
			add(vo);
		}
	}

	public JSONArray toJSON() {
		JSONArray jsonArray = new JSONArray();
		int size = size();

		for (int i = 0; i < size; i++) {
			jsonArray.put(get(i).toJSON());
		}

		return jsonArray;
	}

}
