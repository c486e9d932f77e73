/*
 * Same data as BlackBox, but with camel-cased names (showNow, startDate, endDate) and no display
 * logic.
 */
package com.welrarex.android.models;

import java.util.Date;
import java.util.Map;

public class BlackboxModel {
    public boolean enabled;
    public Map<String, String> title;
    public Map<String, String> message;
    public boolean showNow;
    public Date startDate;
    public Date endDate;
}
