/*
 * Looks up fare texts for a FareType in a list of FareInfoDTO read lazily from
 * json/fare_texts.json. Each lookup scans the list in file order and takes the first entry whose
 * code is contained in the enum constant's name, then asks that entry for the name, disclaimer,
 * included bags, baggage text or description. formatBagText turns a list of add-ons into one
 * newline-joined SpannableString with some lines colored. A failed load stores an empty list, so
 * loading is not retried.
 */
package com.welrarex.android.dao;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.booking.FareType;
import com.welrarex.android.models.fares.FareAddonsDTO;
import com.welrarex.android.models.fares.FareInfoDTO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FareTextDAO {

	public static List<FareInfoDTO> sFareInfos;

	public static String getFareName(FareType fareType) {
		if (sFareInfos == null)
			loadValues();

		// A failed load leaves sFareInfos empty, so no entry matches and "" is returned.
		for (FareInfoDTO item : sFareInfos) {
            // Matching is by substring, so the first listed code found anywhere in the name wins:
            // a code "X" listed before "XY" also claims a fare named "XY".
            if (fareType.name().contains(item.code)) {
				return item.getName();
			}
		}
		return "";
	}

	public static String getFareDisclaimer(FareType fareType) {
		if (sFareInfos == null)
			loadValues();

		for (FareInfoDTO item : sFareInfos) {
            if (fareType.name().contains(item.code)) {
				return item.getDisclaimer();
			}
		}
		return "";
	}

	public static List<FareAddonsDTO> getFareIncludedBagText(FareType fareType, boolean withSuffix) {
		if (sFareInfos == null)
			loadValues();

		for (FareInfoDTO item : sFareInfos) {
            if (fareType.name().contains(item.code)) {
				return item.getFareIncludedBags(withSuffix);
			}
		}
		// A new empty list on each miss, so a caller adding to it affects no other caller.
		return new ArrayList<>();
	}

	public static String getFareBaggageText(FareType fareType, boolean withSuffix, boolean priorityBoarding) {
		if (sFareInfos == null)
			loadValues();

		for (FareInfoDTO item : sFareInfos) {
            if (fareType.name().contains(item.code)) {
				return item.getFareBaggageText(withSuffix, priorityBoarding);
			}
		}

		return "";
	}

	public static SpannableString formatBagText(List<FareAddonsDTO> items) {
		String baggageText = "";

		// Texts are joined with "\n" in list order; an empty list gives an empty span.
		for (FareAddonsDTO item : items) {
			if (baggageText.isEmpty()) {
				baggageText = item.text.get(Helpers.getLanguageCode());
			} else {
				baggageText += "\n" + item.text.get(Helpers.getLanguageCode());
			}
		}

		SpannableString spanText = new SpannableString(baggageText);

		for (FareAddonsDTO item : items) {
			if (item.hasColor()) {
				// Pattern.quote makes the text match literally, so regex characters in it have no
				// effect. Only the first occurrence is colored: items "A" and "B" give "A\nB", and
				// a colored "B" spans 2 to 3.
				Pattern p = Pattern.compile(Pattern.quote(item.text.get(Helpers.getLanguageCode())));
				Matcher m = p.matcher(baggageText);

				if (m.find()) {
					spanText.setSpan(new ForegroundColorSpan(item.getLightColor()), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}

		return spanText;
	}

	public static String getFareDescription(FareType fareType, boolean withBundle) {
		if (sFareInfos == null)
			loadValues();

		for (FareInfoDTO item : sFareInfos) {
            if (fareType.name().contains(item.code)) {
				return item.getFareDescription(withBundle);
			}
		}
		return "";
	}

	public static void loadValues() {

		InputStream is = null;
		try {
			is = TMAS3FileProvider.openFile("json/fare_texts.json", WelrarexApplication.getAppContext());

			ObjectMapper mapper = new ObjectMapper();
			mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			sFareInfos = mapper.readValue(is, new TypeReference<List<FareInfoDTO>>() {
			});

			is.close();

		} catch (Exception e) {
			e.printStackTrace();
			// The empty list marks the load as done, so later lookups return their fallbacks
			// without reading the file again.
			sFareInfos = new ArrayList<>();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
