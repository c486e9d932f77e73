/*
 * Holds a notice with a title and message keyed by language code, and shows it in a
 * WelrarexAlertDialog. shouldShow requires enabled plus texts for the current language. shownow
 * skips the date window; otherwise both dates must be set and must surround the current time. show
 * reads both maps without null checks, so it belongs after a true shouldShow.
 */
package com.welrarex.android.models;

import android.app.Activity;

import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.helpers.Helpers;

import java.util.Date;
import java.util.Map;

public class BlackBox {
    public boolean enabled;
    public Map<String, String> title;
    public Map<String, String> message;
    public boolean shownow;
    public Date startdate;
    public Date enddate;

    public boolean shouldShow()
    {
        if (!enabled) { return false; }
        if (title == null || title.get(Helpers.getLanguageCode()) == null){ return false; }
        if (message == null || message.get(Helpers.getLanguageCode()) == null) { return false; }

        if (shownow)
            return true;

        // Example: with a startdate of yesterday and an enddate of tomorrow the notice shows; once
        // enddate is past it does not.
        if (startdate == null || startdate.after(new Date())) { return false; }
        if (enddate == null || enddate.before(new Date()))     { return false; }

        return true;
    }

    public void show(Activity ctx)
    {
        WelrarexAlertDialog dialog = new WelrarexAlertDialog(ctx, title.get(Helpers.getLanguageCode()), message.get(Helpers.getLanguageCode()), null);
        dialog.show();
    }
}
