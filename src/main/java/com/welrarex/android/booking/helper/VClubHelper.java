package com.welrarex.android.booking.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.VClubSession;
import com.welrarex.android.models.booking.FareType;
import com.welrarex.android.models.vclub.VClubProfile;
import com.welrarex.android.models.vclub.VClubUser;

/**
 * The logged-in account of the V Club session (VClubSession). Any account logged in has a
 * profile; a V Club member's account also has a membership type: an individual membership
 * covers its holder, a group membership up to seven passengers, and a special account (the
 * airline's own) books at member prices without membership upsell.
 */
public class VClubHelper {

    public static final String ACCOUNT_TYPE_INDIVIDUAL = "INDIVIDUAL";
    public static final String ACCOUNT_TYPE_GROUP = "GROUP";
    public static final String ACCOUNT_TYPE_SPECIAL = "SPECIAL";

    private static VClubUser getUser() {
        return VClubSession.wrapper != null ? VClubSession.wrapper.user : null;
    }

    /** The account type of the logged-in account, or null with nobody logged in. */
    public static String getAccountType() {
        // With no session or no user, the type is null, and every account-type check below returns
        // false.
        VClubUser user = getUser();
        return user != null ? user.accountType : null;
    }

    /** A logged-in account with a V Club membership. */
    public static boolean isVClubLoggedIn() {
        return isIndividual() || isGroup() || isSpecialUser();
    }

    public static boolean isIndividual() {
        // Account types are compared case-insensitively, so "group" and "GROUP" are the same.
        return ACCOUNT_TYPE_INDIVIDUAL.equalsIgnoreCase(getAccountType());
    }

    public static boolean isGroup() {
        return ACCOUNT_TYPE_GROUP.equalsIgnoreCase(getAccountType());
    }

    public static boolean isSpecialUser() {
        return ACCOUNT_TYPE_SPECIAL.equalsIgnoreCase(getAccountType());
    }

    /** A logged-in account with its traveller profile, member or not. */
    public static boolean doesProfileExist() {
        VClubUser user = getUser();
        return user != null && user.profiles != null && !user.profiles.isEmpty();
    }

    /** The account holder's traveller profile. */
    public static VClubProfile getProfile() {
        // The first profile is taken as the account holder's.
        return doesProfileExist() ? getUser().profiles.get(0) : null;
    }

    public static String getCustomerNumber() {
        VClubUser user = getUser();
        return user != null ? user.customerNumber : null;
    }

    public static String getUserShortName() {
        VClubUser user = getUser();
        return user != null && user.firstName != null ? user.firstName : "";
    }

    /** The membership's name as the profile shows it. */
    public static String getAccountTypeName() {
        if (isGroup()) {
            return WelrarexApplication.getAppContext().getString(R.string.vclub_group_membership_short);
        } else if (isIndividual() || isSpecialUser()) {
            return WelrarexApplication.getAppContext().getString(R.string.vclub_individual_membership_short);
        }
        return "";
    }

    /** True when the passenger's name is that of the holder's profile. */
    public static boolean isVClubProfile(String firstName, String lastName) {
        VClubProfile profile = getProfile();
        // Names are trimmed and compared case-insensitively, e.g. " ana " matches "Ana". An empty
        // first or last name never matches.
        return profile != null && !TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)
                && firstName.trim().equalsIgnoreCase(profile.firstName != null ? profile.firstName.trim() : "")
                && lastName.trim().equalsIgnoreCase(profile.lastName != null ? profile.lastName.trim() : "");
    }

    /**
     * A V Club fare is sold with a membership when the passenger isn't a member yet, or when an
     * individual member books for more than one passenger (upgrade to the group membership).
     */
    public static boolean shouldUpsell(int passengerCount, FareType fareType) {
        // Only a V Club fare is ever upsold, whoever is logged in.
        if (!FareHelper.isVClub(fareType)) {
            return false;
        }
        if (!isVClubLoggedIn()) {
            // This also covers a logged-in account with a profile but no membership type.
            return true;
        }
        // A group or special account never gets an upsell. An individual member is upsold only
        // when booking for more than one passenger, e.g. 2 passengers gives true and 1 gives
        // false.
        return isIndividual() && !isSpecialUser() && passengerCount > 1;
    }

    /** The colour the screens are drawn in: V Club's while a member is logged in. */
    public static int getColor() {
        return isVClubLoggedIn() ? R.color.welrarex_purple : R.color.colorPrimary;
    }

    public static void showWelcomeBanner(Activity activity, String text) {
        // Skipped for a finishing activity, so the toast is not shown over a screen that is
        // closing.
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Drops the stored e-mail and password along with the user, so nothing is left to log in again
     * with.
     */
    public static void clearSession() {
        VClubSession.wrapper = null;
        VClubSession.loggedEmail = null;
        VClubSession.loggedPassword = null;
    }
}
