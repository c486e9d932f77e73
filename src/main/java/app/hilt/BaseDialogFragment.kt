/*
 * Base dialog fragment that anchors its window to the bottom at full width and logs a page view
 * when it is created. onCreate applies the dialog theme and caches the window manager and default
 * display. It then requests a transparent status bar and tracks the screen. onStart sets gravity
 * and width, then posts a height change chosen by getDialogSizeMode onto the decor view. The
 * posted FIXED resize reads the display cached in onCreate, so onCreate must run before onStart.
 * Tracking follows the same screen-name and flow rules as the analytics fragment base.
 */
package app.hilt

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.preference.PreferenceManager
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.utils.toAnalyticsFlow
import com.ralrimex.android.analytics.TMAAnalytics
import analytics.ExcludedParams
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import app.analytics.Analytics
import com.pritarel.tma.base.utils.LocaleHelper
import com.welrarex.android.R

abstract class BaseDialogFragment : HiltAppCompatFragment() {

    /**
     * FULL makes the window match the parent in both directions. FIXED sets the height to 90% of
     * the real display height. DYNAMIC leaves the height unchanged.
     */
    enum class DialogSizeMode {
        FULL,
        FIXED,
        DYNAMIC
    }

    /**
     * Both are set in onCreate, and applyFixedLayout reads display, so it would throw if read
     * before onCreate.
     */
    private lateinit var windowManager: WindowManager
    private lateinit var display: Display

    open fun getFlowType(): TMAFlowType? = null
    open fun getScreenName(): String? = null
    open fun getExtraItems(): List<AnalyticsParam> = ArrayList()

    open fun getAnalyticsData(): Any? = null

    abstract fun getDialogSizeMode(): DialogSizeMode
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialogTheme)
        // inject runs only when no context is attached. requireContext on the next line throws if
        // one is still missing.
        if (context == null){
            inject()
        }
        windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        display = windowManager.defaultDisplay

        // draw a transparent status bar
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog?.window?.setStatusBarColor(Color.TRANSPARENT)
        // Because tracking is called from onCreate, a dialog logs once per creation, not on every
        // resume.
        trackScreen()

    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.BOTTOM)
        val params = dialog?.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params

        // DYNAMIC falls through to the empty else, so only the gravity and width set above apply.
        when (getDialogSizeMode()) {
            DialogSizeMode.FULL -> postFullLayout()
            DialogSizeMode.FIXED -> postFixedLayout()
            else -> {}
        }
    }

    /**
     * Works like the fragment version, but it has no extra-param slot. The order is screen name,
     * language, currency (default resource fallback), setting ("" fallback), getExtraItems, then
     * non-null varargs.
     */
    open fun buildTrackingParams(vararg extras: AnalyticsParam?): Array<AnalyticsParam> {
        val params = mutableListOf<AnalyticsParam>()
        params.add(AnalyticsParam(ExcludedParams.screenName(), getScreenName()))
        params.add(AnalyticsParam(ExcludedParams.language(), LocaleHelper.getLanguage(context)))

        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())

        val currency = prefs.getString(
            getString(R.string.currencyKey), getString(
                R.string.defaultCurrency
            )
        )
        params.add(AnalyticsParam(ExcludedParams.currency(), currency))
        params.add(AnalyticsParam(ExcludedParams.setting(), prefs.getString(getString(R.string.settingKey), "")))
        params.addAll(getExtraItems())
        for (extra in extras) {
            if (extra != null) {
                params.add(extra)
            }
        }
        return params.toTypedArray()
    }

    fun hideKeyboard() {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Throws if the fragment has no activity or no view yet, because both lookups use the
        // require variants.
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    private fun postFullLayout() {
        // post queues the resize to run later on the UI thread, after onStart has returned.
        dialog?.window?.decorView?.post {
            applyFullLayout(this)
        }
    }

    private fun postFixedLayout() {
        dialog?.window?.decorView?.post {
            applyFixedLayout(this)
        }
    }

    fun trackScreen(){
        if (context == null) return
        try {
            Analytics.setScreenName(getScreenName())
        } catch (e: Exception){
            // ignored
        }
        val flow = getFlowType()
        // A null flow type or null toAnalyticsFlow result logs with flow "". A null screen name
        // returns before any event is logged.
        if (flow?.let { it.toAnalyticsFlow() } != null){
            TMAAnalytics.getInstance().logViewPageEvent(
                activity = activity,
                flow = getFlowType()!!.toAnalyticsFlow(),
                page = getScreenName()?: return,
                obj = getAnalyticsData(),
                *buildTrackingParams()
            )
        }else {
            TMAAnalytics.getInstance().logViewPageEvent(
                activity,
                flow = "",
                page = getScreenName()?:return,
                obj = getAnalyticsData(),
                *buildTrackingParams()
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    companion object {
        private fun applyFullLayout(fragment: BaseDialogFragment){
            val params = fragment.dialog?.window?.attributes
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params?.height = WindowManager.LayoutParams.MATCH_PARENT
            fragment.dialog?.window?.attributes = params
        }

        /**
         * Uses the real display size, not the window size, so the height is measured against the
         * full screen.
         */
        private fun applyFixedLayout(fragment: BaseDialogFragment){
            val size = Point()
            val display = fragment.display
            display.getRealSize(size)
            // For example, a real height of 2401 px gives 2160.9, and toInt truncates this to
            // 2160.
            val percentage = size.y * 0.9
            val params = fragment.dialog?.window?.attributes
            params?.height = percentage.toInt()
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            fragment.dialog?.window?.attributes  = params
        }
    }
}
