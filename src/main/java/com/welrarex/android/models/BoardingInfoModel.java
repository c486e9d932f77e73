/*
 * Wraps a two-level boarding pass map whose outer and inner keys are strings.
 */
package com.welrarex.android.models;

import com.welrarex.android.models.json.BoardingPassEntry;

import java.util.Map;

public class BoardingInfoModel {
    public Map<String, Map<String, BoardingPassEntry>> boardingPass;
}
