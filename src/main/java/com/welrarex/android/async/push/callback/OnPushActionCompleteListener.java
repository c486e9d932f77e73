/*
 * Callback that receives whether a push register or unregister task succeeded.
 */
package com.welrarex.android.async.push.callback;

public interface OnPushActionCompleteListener {
    void onPushActionComplete(boolean actionCompleteMessage);
}
