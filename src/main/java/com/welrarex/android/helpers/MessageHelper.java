/*
 * Returns the first message whose language code matches the selected app language (es-MX for
 * Spanish, otherwise en-US), or null when none matches.
 */
package com.welrarex.android.helpers;

import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.models.messages.Message;

import java.util.List;

public class MessageHelper {
    public static Message getMessageForSelectedLanguage(List<Message> fsErrorMessages) {
        String selectedLang = WelrarexApplication.getSelectedLang().name().equals("ES") ? "es-MX" : "en-US";
        for (Message message : fsErrorMessages) {
            if (message.languageCode.equals(selectedLang)) return message;
        }
        return null;
    }
}
