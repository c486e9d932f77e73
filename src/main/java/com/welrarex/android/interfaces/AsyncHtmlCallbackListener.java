/*
 * Callback interface whose single method receives an HTML string.
 */
package com.welrarex.android.interfaces;

public interface AsyncHtmlCallbackListener {
    void OnHtmlParsed(String html);
}
