/*
 * Titled FAQ group with an integer sort order and its list of questions.
 */
package com.welrarex.android.models.json;

import java.util.List;

public class FAQCategory {
    public String title;
    public int sortOrder;
    public List<FAQQuestion> questions;
}
