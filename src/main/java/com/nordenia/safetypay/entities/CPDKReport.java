package com.nordenia.safetypay.entities;

import java.util.HashMap;

/**
 * Entity to report C>PDK has a lot of optional parameters.
 * The constructor has the mandatory information to report
 */
public class CPDKReport {

    /**
     * Action to report. It depends on your implementation
     */
    private String action;

    /**
     * Action parameters to report. It depends on your implementation
     */
    private HashMap<String, String> actionParameters;

    /**
     * Name of element is ExtProp in our product names.
     * Feel free to define your own ExtProp. like:
     * The ExtProp View Catalog
     */
    private String elementName;

    /**
     * Text that describe the location of the user.
     * Examples: Germany/Berlin/Bayern. Gulf of Mexico/Mars
     */
    private String location;

    /**
     * Screen name, activity name or any kind of context name where the user is from
     * Examples: Home, Store, CartView, CPDKProductViewActivity
     */
    private String navigateFrom;

    /**
     * Screen name, activity name or any kind of context name where the user is going to
     * Examples: Home, Store, CartView, CPDKProductViewActivity
     */
    private String navigateTo;

    /**
     * Stored for callers, but CPDKAnalyticsService always reports position 0, not this value.
     */
    private int position;

    /**
     * Screen name, activity name or any kind of context name where the user is
     * Examples: Home, Store, CartView, CPDKProductViewActivity
     */
    private String view;

    /**
     * Constructor with mandatory information to report
     *
     * @param action Action to report
     * @param actionParameters Parameters to report
     */
    public CPDKReport(String action, HashMap<String, String> actionParameters) {
        // All optional fields start as null, and position starts at 0.
        this.action = action;
        // The map is stored as given, so later changes to it show up when the report is sent. Null
        // is allowed and becomes an empty parameter string.
        this.actionParameters = actionParameters;
    }

    /**
     * Get action
     * @return 
     */
    public String getAction() {
        return action;
    }

    /**
     * Get hash action parameters
     * @return 
     */
    public HashMap<String, String> getActionParameters() {
        // Returns the stored map itself, not a copy.
        return actionParameters;
    }

    /**
     * Get element name 
     * @return 
     */
    public String getElementName() {
        return elementName;
    }

    /**
     * Get location
     * @return 
     */
    public String getLocation() {
        return location;
    }

    /**
     * Get navigating from
     * @return 
     */
    public String getNavigateFrom() {
        return navigateFrom;
    }

    /**
     * Get navigating to
     * @return 
     */
    public String getNavigateTo() {
        return navigateTo;
    }

    /**
     * Get position
     * @return 
     */
    public int getPosition() {
        return position;
    }

    /**
     * Get view
     * @return 
     */
    public String getView() {
        return view;
    }

    /**
     * Set action
     * @param action 
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Set action parameters in hash format
     * @param actionParameters 
     */
    public void setActionParameters(HashMap<String, String> actionParameters) {
        this.actionParameters = actionParameters;
    }

    /**
     * Set element name
     * @param elementName 
     */
    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    /**
     * Set location
     * @param location 
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Set navigate from
     * @param navigateFrom 
     */
    public void setNavigateFrom(String navigateFrom) {
        this.navigateFrom = navigateFrom;
    }

    /**
     * Set navigate to
     * @param navigateTo 
     */
    public void setNavigateTo(String navigateTo) {
        this.navigateTo = navigateTo;
    }

    /**
     * Set position
     * @param position 
     */
    public void setPosition(int position) {
        // Has no effect on what CPDKAnalyticsService sends.
        this.position = position;
    }

    /**
     * Set view
     * @param view 
     */
    public void setView(String view) {
        this.view = view;
    }

    /**
     * Constructor to use to created this entity to report
     * @param view View where the user is located. It can be screen name, activity name 
     * and any kind of context name where the user is --Example: Home, Store, CartView, CPDKProductViewActivity
     * @param action Action to report
     * @param actionParameters Parameters to report
     */
    public CPDKReport(String view, String action, HashMap<String, String> actionParameters) {
        // Same as the two-argument constructor, but also sets the view.
        this.view = view;
        this.action = action;
        this.actionParameters = actionParameters;
    }
}
