/*
 * Intent subclass whose constructor only forwards the context and target class.
 */
package com.welrarex.android.push.models;

import android.content.Context;
import android.content.Intent;

public class PromoIntent extends Intent {

    public PromoIntent(Context context, Class<?> cls) {
        super(context, cls);
    }
}
