/*
 * Acts as a report record without fields: toJSON returns a new empty JSON object, and fromJSON
 * ignores its input.
 */
package com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;

import org.json.JSONObject;

public class LCUseReportVO implements JSONAble {

	@Override
	public JSONObject toJSON () {

		return new JSONObject ();

	}

	@Override
	public void fromJSON (JSONObject json) {

	}

}
