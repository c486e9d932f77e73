/*
 * Serves a set of localized text fields from one CBXValuesModel read lazily from
 * json/cross_border_xpress_localized_values.json. Every getter takes the same path: load if sModel
 * is null, pick one per-language map from the model and look up Helpers.getLanguageCode(), or fall
 * back when the model or that field is missing. All getters share the static sModel; a failed load
 * leaves it null and the next getter tries again.
 */
package com.welrarex.android.dao;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.CBXValuesModel;

import java.io.IOException;
import java.io.InputStream;

public class CBXLocalizedDAO {

	public static CBXValuesModel sModel;

	public static String getCBXSelectFlightBottomB1() {
		if (sModel == null) {
			loadValues();
		}

		// The two fallbacks differ: a missing model or field gives "", but a map without the
		// current language code gives null from Map.get.
		if (sModel != null && sModel.cbxBullet1 != null) {
			return sModel.cbxBullet1.get(Helpers.getLanguageCode());
		}

		return "";
	}

	public static String getCBXSelectFlightBottomB2() {
		if (sModel == null) {
			loadValues();
		}

		if (sModel != null && sModel.cbxBullet2 != null) {
			return sModel.cbxBullet2.get(Helpers.getLanguageCode());
		}

		return "";
	}

	public static String getCBXSelectFlightBottomB3() {
		if (sModel == null) {
			loadValues();
		}

		if (sModel != null && sModel.cbxBullet3 != null) {
			return sModel.cbxBullet3.get(Helpers.getLanguageCode());
		}

		return "";
	}

	public static String getCBXSelectFlightBottomDesc() {
		if (sModel == null) {
			loadValues();
		}

		if (sModel != null && sModel.cbxText1 != null) {
			return sModel.cbxText1.get(Helpers.getLanguageCode());
		}

		return "";
	}

	public static String getCBXSelectFlightBottomTerms() {
		if (sModel == null) {
			loadValues();
		}

		if (sModel != null && sModel.termsCbx != null) {
			return sModel.termsCbx.get(Helpers.getLanguageCode());
		}

		// This getter alone falls back to a fixed web address instead of the empty string.
		return "http://www.crossborderexpress.com/";
	}

	public static String getCBXSelectFlightTopDetails() {
		if (sModel == null) {
			loadValues();
		}

		if (sModel != null && sModel.cbxSelFlightTopDetails != null) {
			return sModel.cbxSelFlightTopDetails.get(Helpers.getLanguageCode());
		}

		return "";
	}

	public static String getCBXSelectFlightTopDesc() {
		if (sModel == null) {
			loadValues();
		}

		if (sModel != null && sModel.cbxSelFlightTopText1 != null) {
			return sModel.cbxSelFlightTopText1.get(Helpers.getLanguageCode());
		}

		return "";
	}

	public static String getCBXSelectFlightTopBullet1() {
		if (sModel == null) {
			loadValues();
		}

		if (sModel != null && sModel.cbxSelFlightTopBullet1 != null) {
			return sModel.cbxSelFlightTopBullet1.get(Helpers.getLanguageCode());
		}

		return "";
	}

	public static String getCBXBPTopSub() {
		if (sModel == null) {
			loadValues();
		}

		if (sModel != null && sModel.cbxBoardingPassTopSub != null) {
			return sModel.cbxBoardingPassTopSub.get(Helpers.getLanguageCode());
		}

		return "";
	}

	public static String getCBXBPTopDesc() {
		if (sModel == null) {
			loadValues();
		}

		if (sModel != null && sModel.cbxBoardingPassTopDetails != null) {
			return sModel.cbxBoardingPassTopDetails.get(Helpers.getLanguageCode());
		}

		return "";
	}

	public static void loadValues() {

		InputStream is = null;
		try {
			is = TMAS3FileProvider.openFile("json/cross_border_xpress_localized_values.json", WelrarexApplication.getAppContext());

			ObjectMapper mapper = new ObjectMapper();
			mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			// Unknown properties are ignored, so extra fields in the JSON do not fail the parse;
			// on any exception the stack trace is printed and sModel stays as it was.
			sModel = mapper.readValue(is, CBXValuesModel.class);

			is.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing here as well keeps the stream from staying open when the parse throws.
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
