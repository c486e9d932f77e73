/*
 * Wraps an ActivityResultLauncher, registered when the object is built, so that results go to a
 * callback that can be swapped. The create overloads default the contract to
 * StartActivityForResult and the callback to null. launch may replace the stored callback and then
 * starts the launcher. The registered lambda passes each result through notifyCallback to
 * whichever callback is stored when the result arrives. Registration runs in a field initializer,
 * so create must be called while the caller can still register, which AndroidX requires to be
 * before the lifecycle reaches STARTED.
 */
package app.util

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

class ActivityLauncher private constructor(
        caller: ActivityResultCaller,
        contract: ActivityResultContract<Any?, Any?>,
        private var callback: ActivityResultCallback?
) {
    /**
     * Registered once per instance; because the lambda reads callback only when a result arrives,
     * the callback given to the most recent launch receives it.
     */
    private val launcher: ActivityResultLauncher<Any?> = caller.registerForActivityResult(
            contract) { result ->
        notifyCallback(result)
    }

    private fun notifyCallback(result: Any?) {
        callback?.onResult(result)
    }

    fun launch(input: Any?, callback: ActivityResultCallback?) {
        // A null argument keeps the previous callback instead of clearing it, so launch(input,
        // null) reuses the last one.
        callback?.let { this.callback = callback }

        launcher.launch(input)
    }

    fun launchWithListener(input: Any?, activityResultListener: (result: Any?) -> Unit) {
        // Wraps the lambda in CallbackWrapper, which then replaces any stored callback.
        launch(input, CallbackWrapper(activityResultListener))
    }

    fun interface ActivityResultCallback  {
        fun onResult(result: Any?)
    }

    private class CallbackWrapper(val listener : (result : Any?) -> Unit) : ActivityResultCallback {
        override fun onResult(result: Any?) {
            listener(result)
        }
    }

    companion object ActivityResultHelperCompanion {
        /**
         * The unchecked cast fits StartActivityForResult into the Any? signatures, so launch input
         * is expected to be an Intent and results arrive as ActivityResult.
         */
        fun create(caller: ActivityResultCaller): ActivityLauncher =
                create(caller, ActivityResultContracts.StartActivityForResult() as ActivityResultContract<Any?, Any?>)

        fun create(
                caller: ActivityResultCaller, contract: ActivityResultContract<Any?, Any?>
        ): ActivityLauncher = create(caller, contract, null)

        fun create(
                caller: ActivityResultCaller, contract: ActivityResultContract<Any?, Any?>,
                callback: ActivityResultCallback?
        ): ActivityLauncher = ActivityLauncher(caller, contract, callback)
    }
}
