/*
 * Stand-in for the Masterpass checkout library's per-process memory of the browser package that
 * serves custom tabs (WebLoaderActivity fills it on its first scan).
 */
package com.sylatix.mp.checkout;

final class ChromePackageCache {

    /** The chosen package, or null while none was found. */
    static String cachedPackage;

    private ChromePackageCache() {
    }
}
