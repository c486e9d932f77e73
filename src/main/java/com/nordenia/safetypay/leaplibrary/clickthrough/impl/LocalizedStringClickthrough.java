/*
 * Resolves clickthrough module error codes to localized messages stored as Android string
 * resources in the host application's package. The shared instance sets its domain to
 * DOMAIN_CLICK_THROUGH_MODULE and is passed to ServiceBase by ClickthroughServiceImpl, whose
 * processException codes resolve here.
 */
package com.nordenia.safetypay.leaplibrary.clickthrough.impl;

import android.content.Context;

import com.nordenia.safetypay.leaplibrary.impl.LocalizedString;
import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryFactory;
import com.nordenia.safetypay.util.SafetyPayUtils;

public class LocalizedStringClickthrough extends LocalizedString {

	/**
	 * Created lazily by getInstance on first use and kept for the life of the process.
	 */
	private static LocalizedStringClickthrough instance;

	public static final String DOMAIN_CLICK_THROUGH_MODULE = "LeapClickthroughModule";

	private LocalizedStringClickthrough() {
		super();
		domain = DOMAIN_CLICK_THROUGH_MODULE;
	}

	public static LocalizedStringClickthrough getInstance() {
		if(instance == null) {
			instance = new LocalizedStringClickthrough();
		}
		return instance;
	}

	/**
	 * Requests for other domains are passed to LocalizedString; within this domain only codes 0
	 * and 700 to 708 have messages, and any other code returns the empty string.
	 */
	public String valueForCode(int code, String domain) {
		String message = "";
		if(domain.equals(DOMAIN_CLICK_THROUGH_MODULE)) {

			// The Context comes from MobileLibraryFactory, so it must be set there before a
			// message for this domain is looked up.
			Context context = MobileLibraryFactory.getInstance().getContext();

			switch(code) {
				case 0:
					// Each case looks up a string resource by its name and type "string" in the
					// app package and reads its text from the resources.
					message = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__UNKWNOW_ERROR"));
					break;
				case 700:
					message = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__LOGIN_NEEDED"));
					break;
				case 701:
					message = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__CURRENTACCOUNT_REQUIRED"));
					break;
				case 702:
					message = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__CURRENTACCOUNT_NOT_ACTIVATED"));
					break;
				case 703:
					message = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__APPLICATIONCODE_REQUIRED"));
					break;
				case 704:
					message = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__REPORTQUEUESIZE_REQUIRED"));
					break;
				case 705:
					message = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__REPORTBATCHSIZE_REQUIRED"));
					break;
				case 706:
					message = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__REPORT_NOT_NULL"));
					break;
				case 707:
					message = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__REPORT_ACTION_NOT_EMPTY"));
					break;
				case 708:
					message = context.getResources().getString(SafetyPayUtils.getResourseIdByName(context.getPackageName(), "string", "LFDK_ERROR__NOT_CONNECT_SERVER"));
					break;
			}
		} else {
			message = super.valueForCode(code, domain);
		}
		return message;
	}

}
