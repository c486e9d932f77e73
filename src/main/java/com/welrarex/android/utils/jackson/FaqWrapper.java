package com.welrarex.android.utils.jackson;

import com.welrarex.android.models.json.FAQCategory;

import java.util.List;

/**
 * Class that wraps the JSON for the FAQ
 */
public class FaqWrapper {

    /**
     * Filled in by Jackson; null if the JSON has no categories field.
     */
    public List<FAQCategory> categories;

}
