/*
 * Holds per-key text for the update and dismiss buttons of an alert.
 */
package com.pritarel.android.shared.models;

import java.util.Map;

public class AlertButtonText {

    public Map<String, String> update;
    public Map<String, String> dismiss;

}
