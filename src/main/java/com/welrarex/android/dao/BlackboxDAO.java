/*
 * Lazily loads a single BlackboxModel from json/settings_blackbox.json into the shared static
 * sModel and answers questions about it, with each getter calling loadValues while sModel is still
 * null. showBlackBoxIfAvailable combines the enabled flag, the showNow override and a UTC date
 * window to decide whether to show a WelrarexAlertDialog with the localized title and message. A
 * failed load leaves sModel null, so the next call tries loading again.
 */
package com.welrarex.android.dao;

import android.app.Activity;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.BlackboxModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

public class BlackboxDAO {

	/**
	 * Null until a load succeeds; being public, other code can also read or replace it directly.
	 */
	public static BlackboxModel sModel;

    public static boolean isEnabled() {
        if (sModel == null) {
            loadValues();
        }

        return sModel.enabled;
	}

	public static Date getStartDate() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.startDate != null)
            return sModel.startDate;

		return new Date();
	}

	public static Date getEndDate() {
        if (sModel == null) {
            loadValues();
        }

		// The branch is keyed on startDate, not endDate: with no startDate the current time comes
		// back, otherwise endDate as stored, which may itself be null.
		if (sModel.startDate == null)
			return new Date();

		return sModel.endDate;
	}

	public static String getTitle() {
        if (sModel == null) {
            loadValues();
        }

        // title holds one string per language code; a code with no entry gives null from Map.get,
        // not the empty-string fallback below.
        if (sModel.title != null)
            return sModel.title.get(Helpers.getLanguageCode());

		return "";
	}

	public static String getMessage() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.message != null)
            return sModel.message.get(Helpers.getLanguageCode());

		return "";
	}

	public static boolean showBlackBoxIfAvailable(Activity activity) {
		if (sModel == null)
			loadValues();

		// Unlike the getters, this checks sModel after loading, so a failed load or a null
		// activity just returns false.
		if (activity != null && sModel != null && sModel.enabled) {
			Calendar now = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);

			// The window is exclusive at both ends, a missing endDate leaves it open, and showNow
			// bypasses it entirely; when showNow is true, startDate and endDate are never dereferenced.
			if (sModel.showNow || now.getTimeInMillis() > sModel.startDate.getTime() && (sModel.endDate == null || now.getTimeInMillis() < sModel.endDate.getTime())) {
				// Title and message are looked up for the current language when the dialog is
				// built, and the button label comes from the string resources.
				WelrarexAlertDialog dialog = new WelrarexAlertDialog(activity, sModel.title.get(Helpers.getLanguageCode()),
						sModel.message.get(Helpers.getLanguageCode()), activity.getString(R.string.error_dismiss), null);

				dialog.show();
				return true;
			}
		}

		return false;
	}

    public static boolean showNow() {
        if (sModel == null)
            loadValues();


        return sModel.showNow;
    }

	public static void loadValues() {

		InputStream is = null;
		try {
			is = TMAS3FileProvider.openFile("json/settings_blackbox.json", WelrarexApplication.getAppContext());

			ObjectMapper mapper = new ObjectMapper();
			mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			// Unknown JSON properties are ignored; any exception is printed in the catch below and
			// leaves sModel as it was.
			sModel = mapper.readValue(is, BlackboxModel.class);

			is.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs also when opening or parsing throws, so the stream is closed on that path too.
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
