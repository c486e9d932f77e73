/*
 * Keeps one process-wide mutable set of feature keys: enable adds a Feature's key, disable removes
 * it and isEnabled tests whether it is in the set.
 */
package app.features

import app.featureconfig.Feature

object FeatureRegistry {

    @JvmField
    var enabledFeatures: MutableSet<Any> = HashSet()

    @JvmStatic
    fun enable(feature: Feature) {
        enabledFeatures.add(feature.key())
    }

    @JvmStatic
    fun disable(feature: Feature) {
        enabledFeatures.remove(feature.key())
    }

    @JvmStatic
    fun isEnabled(feature: Feature): Boolean {
        return enabledFeatures.contains(feature.key())
    }

}
