/*
 * Stand-in for the Masterpass checkout library's locale wrapper of its screens' context (the
 * library is not served by any registry here). No checkout locale can be chosen here, so the
 * screens keep the device's locale.
 */
package com.sylatix.mp.checkout;

import android.content.Context;
import android.content.ContextWrapper;

final class LocaleContextWrapper {

    private LocaleContextWrapper() {
    }

    static Context wrap(Context base) {
        return new ContextWrapper(base);
    }
}
