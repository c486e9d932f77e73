/*
 * Dialog fragment base that anchors its window to the bottom of the screen and sizes it according
 * to the subclass's size() choice. onCreate applies the dialog style, caches the default display
 * and logs a page view. onStart then sets bottom gravity and full width before the FULL or FIXED
 * resize is posted. Subclasses override the analytics hooks, which logPageEvent and
 * getDefaultAnalyticsExtras merge into one event. One dismiss listener can be registered together
 * with an integer id, which is passed back to it on dismiss.
 */
package com.pritarel.tma.base.fragments

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.pritarel.tma.base.R
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.utils.toAnalyticsFlow
import com.pritarel.tma.base.utils.LocaleHelper
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.TMAAnalyticsProperties
import com.ralrimex.android.analytics.utils.KeyValuePair
import dagger.android.support.DaggerAppCompatDialogFragment
import java.util.ArrayList
import javax.inject.Inject

@Deprecated(message = "This class is deprecated because is using dagger2, use BaseDialogFragmentHilt instead.")
abstract class BaseDialogFragment : DaggerAppCompatDialogFragment() {

    /**
     * Picked by size() on every onStart: FULL fills both axes, FIXED sets height to 90% of the
     * screen, and DYNAMIC makes no height change.
     */
    enum class DIALOGSIZE {
        FULL,
        FIXED,
        DYNAMIC
    }

    /**
     * The callbackId lets one listener tell apart several dialogs it registered with.
     */
    interface OnDialogFragmentDismissListener {
        fun onDialogFragmentDismiss(callbackId: Int)
    }

    /**
     * Defaults to 0 until setOnDialogFragmentDismissListener supplies an id.
     */
    private var mCallBackId: Int = 0
    private var mListener: OnDialogFragmentDismissListener? = null

    /**
     * Filled by the Dagger base class during onAttach, so it is usable from onCreate on.
     */
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    /**
     * Set in onCreate; setFixedSize reads display, so it must not run before onCreate.
     */
    private lateinit var windowManager: WindowManager
    private lateinit var display: Display

    abstract fun size(): DIALOGSIZE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Calling setStyle before the dialog is built is what lets the style take effect.
        setStyle(STYLE_NORMAL, R.style.DialogFragment)

        if (activity == null) {
            dismiss()
        }
        // The display is cached here so the posted FIXED resize does not have to look it up again.
        windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        display = windowManager.defaultDisplay
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            dialog?.window?.statusBarColor = Color.TRANSPARENT
        }
        // Runs once per creation, so a recreated fragment logs another page view.
        logPageEvent()
    }

    override fun onStart() {
        super.onStart()

        // Width is forced to MATCH_PARENT for every size mode; only height depends on size().
        dialog?.window?.setGravity(Gravity.BOTTOM)
        val params = dialog?.window?.attributes
        params?.width = MATCH_PARENT
        dialog?.window?.attributes = params

        when(size()) {
            DIALOGSIZE.FULL -> {
                setFullSize()
            }
            DIALOGSIZE.FIXED -> {
                setFixedSize()
            }
            DIALOGSIZE.DYNAMIC -> { }
        }
    }

    /**
     * Posting to decorView defers the resize until the window has been attached and laid out, so
     * onStart's values are overwritten afterwards.
     */
    private fun setFixedSize() {
        dialog?.window?.decorView?.post {
            var height: Int
            // On API 17+, getRealSize includes system bar areas; older devices fall back to
            // displayMetrics height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                val size = Point()
                display.getRealSize(size)
                height = size.y
            } else {
                height = resources.displayMetrics.heightPixels
            }
            // Example: a 2000 px tall screen gives a 1800 px dialog, truncated toward zero.
            height = (height * 0.9).toInt()
            val params = dialog?.window?.attributes
            params?.height = height
            params?.width = MATCH_PARENT
            dialog?.window?.attributes = params
        }
    }

    private fun setFullSize() {
        dialog?.window?.decorView?.post {
            val params = dialog?.window?.attributes
            params?.width = MATCH_PARENT
            params?.height = MATCH_PARENT
            dialog?.window?.attributes = params
        }
    }

    /**
     * The listener is told only after the framework dismissal completes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (mListener != null) {
            mListener!!.onDialogFragmentDismiss(mCallBackId)
        }
    }

    /**
     * requireActivity and requireView throw IllegalStateException if called while the fragment is
     * detached or has no view.
     */
    open fun hideKeyboard(){
        val inputMethodManager = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    /**
     * A later call replaces the earlier listener and id; only one is held.
     */
    fun setOnDialogFragmentDismissListener(listener: OnDialogFragmentDismissListener, callbackId: Int) {
        mListener = listener
        mCallBackId = callbackId
    }

    /**
     * Identify the current screen/page of the user. ex - schedule screen, price details screen , etc..
     *
     * @return the screen name, or null to skip the page event
     */
    open fun analyticsViewName(): String? {
        return null
    }

    /**
     * Identify the current flow in the app. ex- rescheduling, standby. By default it is null
     *
     * @return the current flow, or null
     */
    open fun analyticsFlow(): TMAFlowType? {
        return null
    }

    /**
     * Optional object.
     *
     * @return non-null object in case for some screens analytics data is needed in metadata
     */
    open fun objForAnalyticsPage(): Any? {
        return null
    }

    /**
     * Fixed order: screen, locale, currency, FCM token, subclass extras, then non-null arguments.
     * Duplicates are not merged. Example: one extra plus arguments (a, null, b) yield 4+1+2 = 7
     * pairs.
     */
    open fun getDefaultAnalyticsExtras(vararg additionalKeyValuePairs: KeyValuePair?): Array<KeyValuePair> {

        val keyValuePairs: MutableList<KeyValuePair> = ArrayList()

        // The screen value may be null when the subclass sets no view name.
        keyValuePairs.add(KeyValuePair(TMAAnalyticsProperties.TMA_PROP_SCREEN, analyticsViewName()))

        keyValuePairs.add(
            KeyValuePair(
                TMAAnalyticsProperties.TMA_PROP_LOCALE,
                LocaleHelper.getLanguage(context)
            )
        )

        // requireActivity throws when the fragment is detached; logPageEvent checks activity
        // before reaching here.
        val prefManager = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        val keyValuePair =
            KeyValuePair(
                TMAAnalyticsProperties.TMA_PROP_CURRENCY,
                prefManager.getString(
                    getString(R.string.preference_currency),
                    getString(R.string.default_curreny)
                )
            )

        keyValuePairs.add(keyValuePair)

        // Falls back to an empty string when no token has been stored.
        keyValuePairs.add(
            KeyValuePair(
                TMAAnalyticsProperties.TMA_PROP_FCM_TOKEN,
                prefManager.getString(
                    getString(R.string.fcm_token),
                    ""
                )
            )
        )

        // for any extra kv needs for particular flow
        for (extraPair in extraKeyValuePairs()) {
            keyValuePairs.add(extraPair)
        }

        // for any passed explicitly/duplicate
        for (addPair in additionalKeyValuePairs) {
            // Null varargs are skipped, so callers can pass optional pairs directly.
            if (addPair == null) {
                continue
            }
            keyValuePairs.add(addPair)
        }

        return keyValuePairs.toTypedArray()
    }

    /**
     * Hook for subclasses; the default adds nothing.
     */
    open fun extraKeyValuePairs(): List<KeyValuePair> {
        return ArrayList()
    }

    fun logPageEvent() {
        // Skipped silently when detached, so no event is queued for later.
        if (activity == null) { //skip analytics if activity is not present
            return
        }
        // analyticsFlow is called again in the argument list, so overrides should return the same
        // value both times. A null mapped flow falls to the branch below with an empty flow
        // string.
        if (analyticsFlow()?.toAnalyticsFlow() != null) { //if flow & page tags are set, use it
            TMAAnalytics.getInstance().logViewPageEvent(
                activity,
                analyticsFlow()!!.toAnalyticsFlow(),
                analyticsViewName() ?: return,
                objForAnalyticsPage(),
                *getDefaultAnalyticsExtras()
            )
        } else {
            // Arguments are evaluated in order, so a null view name returns before
            // getDefaultAnalyticsExtras reads preferences, and nothing is logged.
            TMAAnalytics.getInstance().logViewPageEvent(
                activity,
                "",
                analyticsViewName() ?: return,
                objForAnalyticsPage(),
                *getDefaultAnalyticsExtras()
            )
        }
    }
}
