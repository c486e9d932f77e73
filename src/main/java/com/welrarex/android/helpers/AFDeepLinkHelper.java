/*
 * Turns an incoming deep-link URI into Intent extras. The first path segment chooses an action
 * (promo, mmb or book), and each action copies its own query parameters into the intent under
 * fixed keys. A null intent, a null URI or a URI with no path segments leaves the intent
 * unchanged. Any other URI gets the "isdeeplink" flag, even when its first segment matches no
 * action.
 */
package com.welrarex.android.helpers;

import android.content.Intent;
import android.net.Uri;

public class AFDeepLinkHelper {

    private static final String TAG = "AFDeepLinkHelper";

    public static final String AFDEEPLINK_ARG_ACTION = "af_arg_action";
    public static final String AFDEEPLINK_ARG_PNR = "af_arg_pnr";
    public static final String AFDEEPLINK_ARG_LN = "af_arg_lastname";
    public static final String AFDEEPLINK_ACTION_PROMO = "promo";
    public static final String AFDEEPLINK_ACTION_MMB = "mmb";
    public static final String AFDEEPLINK_ACTION_BOOK = "book";


    /**
     * Example: a path of /mmb with query pnr=ABC123&lastname=X stores action "mmb", pnr "ABC123"
     * and lastname "X". For string parameters, a missing query parameter is stored as a null
     * extra.
     */
    public static void parseURIandLoadToIntent(Intent intent, Uri data) {

        if (intent == null || data == null) {
            return;
        }

        if (data.getPathSegments() == null || data.getPathSegments().size() <= 0) {
            return;
        }

        String path = data.getPathSegments().get(0);
        data.toString();

        intent.putExtra("isdeeplink", true);

        if (AFDEEPLINK_ACTION_PROMO.equals(path)) {
            intent.putExtra(AFDEEPLINK_ARG_ACTION, path);
        } else if (AFDEEPLINK_ACTION_MMB.equals(path)) {
            String pnr = data.getQueryParameter("pnr");
            String ln = data.getQueryParameter("lastname");

            intent.putExtra(AFDEEPLINK_ARG_ACTION, path);
            intent.putExtra(AFDEEPLINK_ARG_PNR, pnr);
            intent.putExtra(AFDEEPLINK_ARG_LN, ln);
        } else if (AFDEEPLINK_ACTION_BOOK.equals(path)) {
            String promoCode = data.getQueryParameter("promocode");
            String depstation = data.getQueryParameter("depstation");
            String arrstation = data.getQueryParameter("arrstation");
            String depdateS = data.getQueryParameter("depdate");
            String returndateS = data.getQueryParameter("returndate");

            intent.putExtra(AFDEEPLINK_ARG_ACTION, path);
            intent.putExtra("depstation", depstation);

            // Long.parseLong throws NumberFormatException both for a missing (null) parameter and
            // for non-numeric text. In either case that date extra is simply not added, so readers
            // must check for its presence or supply a default.
            try {
                long depdate = Long.parseLong(depdateS);
                intent.putExtra("depdate", depdate);
            } catch (NumberFormatException ignored) {
            }
            try {
                long returndate = Long.parseLong(returndateS);
                intent.putExtra("returndate", returndate);
            } catch (NumberFormatException ignored) {
            }

            intent.putExtra("arrstation", arrstation);
            intent.putExtra("promocode", promoCode);

        }


    }
}
