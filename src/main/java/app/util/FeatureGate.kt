/*
 * Feature check whose isEnabled always returns false, ignoring the context.
 */
package app.util

import android.content.Context

class FeatureGate {
  fun isEnabled(context: Context): Boolean = false
}
