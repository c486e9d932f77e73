/*
 * An enabled flag plus four lists of channel type strings, one list each for iOS, Android, web and
 * other.
 */
package com.welrarex.android.models.json;

import java.util.ArrayList;

public class PushTransactions {

    public boolean enabled;
    public ArrayList<String> iosChannelTypes;
    public ArrayList<String> androidChannelTypes;
    public ArrayList<String> webChannelTypes;
    public ArrayList<String> otherChannelTypes;
}
