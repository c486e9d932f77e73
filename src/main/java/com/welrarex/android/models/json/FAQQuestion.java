/*
 * One FAQ entry holding a title, its content text and an integer index.
 */
package com.welrarex.android.models.json;

public class FAQQuestion {
    public String title;
    public String content;
    public int    index;
}
