/*
 * Stand-in for the Masterpass checkout library's the feature flags of the global configuration (GlobalConfig.featureFlags) (the library is not served by any registry
 * here). No caller reads a member of it.
 */
package com.sylatix.mp.checkout;

class FeatureFlags {
}
