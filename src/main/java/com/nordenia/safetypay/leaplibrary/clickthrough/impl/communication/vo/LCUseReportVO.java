/*
 * Maps one usage report between public fields and a JSON object keyed by capitalized names,
 * converting postedAt through IsoDate in both directions. The id field has no JSON key, so it is
 * never read from or written to JSON.
 */
package com.nordenia.safetypay.leaplibrary.clickthrough.impl.communication.vo;

import com.nordenia.safetypay.leaplibrary.commons.json.JSONAble;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.IsoDate;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Value object that fits service messages to report LC use.
 */
public class LCUseReportVO implements JSONAble {
	public long id;
	public Date postedAt;
	public String view;
	public String action;
	public String actionParameters;
	public String elementName;
	public String location;
	public String navigateTo;
	public String navigateFrom;

	@Override
	public void fromJSON(JSONObject jsonObject) throws JSONException {
		// Each getString throws JSONException when its key is absent, so a missing key stops
		// parsing with the earlier fields already assigned.
		this.postedAt = IsoDate.stringToDate(jsonObject.getString("PostedAt"), 3);
		this.view = jsonObject.getString("View");
		this.action = jsonObject.getString("Action");
		this.actionParameters = jsonObject.getString("ActionParameters");
		this.elementName = jsonObject.getString("ElementName");
		this.navigateTo = jsonObject.getString("NavigateTo");
		this.navigateFrom = jsonObject.getString("NavigateFrom");
		this.location = jsonObject.getString("Location");
	}

	@Override
	public JSONObject toJSON() {
		try {
			JSONObject jsonObject = new JSONObject();
			// A null field makes put drop that key rather than write a JSON null.
			jsonObject.put("PostedAt", IsoDate.dateToString(this.postedAt, 3));
			jsonObject.put("View", this.view);
			jsonObject.put("Action", this.action);
			jsonObject.put("ActionParameters", this.actionParameters);
			jsonObject.put("ElementName", this.elementName);
			jsonObject.put("NavigateTo", this.navigateTo);
			jsonObject.put("NavigateFrom", this.navigateFrom);
			jsonObject.put("Location", this.location);
			return jsonObject;
		} catch (JSONException e) {
			// The RuntimeException return type lets this line use throw, so the compiler sees the
			// method end here while the original JSONException propagates unwrapped.
			throw sneakyThrow(e);
		}
	}

	// Rethrows the checked exception unchanged without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
