package com.welrarex.android.models;

import java.util.Map;

/**
 * Model for the {@code cbxValues} configuration field.
 */

public class CBXValuesModel {

    /**
     * This key is associated with text in the Applications itineraries tab.
     */
    public Map<String, String> cbxBoardingPassTopDetails;

    /**
     * This key is associated with text in the Applications itineraries tab.
     */
    public Map<String, String> cbxBoardingPassTopSub;

    /**
     * This key is used to show the First bullet in the Select Flight View.
     */
    public Map<String, String> cbxBullet1;


    /**
     * This key is used to show the Second bullet in the Select Flight View.
     */
    public Map<String, String> cbxBullet2;

    /**
     * This key is used to show the Third bullet in the Select Flight View.
     */
    public Map<String, String> cbxBullet3;


    /**
     * This key is used to show the Notch Bullet in the Select Flight View.
     */
    public Map<String, String> cbxSelFlightTopBullet1;


    /**
     * This key is used to show the Top Bullet Detail in the Select Flight View.
     */
    public Map<String, String> cbxSelFlightTopDetails;


    /**
     * This key is used to show the Top Bullet in the Select Flight View.
     */
    public Map<String, String> cbxSelFlightTopText1;


    /**
     * This key is used to show the First Bullet Text in the Seat Map View.
     */
    public Map<String, String> cbxText1;


    /**
     * Holds localized terms text, keyed by language code.
     */
    public Map<String, String> termsCbx;


}
