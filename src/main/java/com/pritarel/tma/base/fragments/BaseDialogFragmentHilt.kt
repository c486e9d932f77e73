package com.pritarel.tma.base.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.pritarel.tma.base.R
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.utils.toAnalyticsFlow
import com.pritarel.tma.base.utils.LocaleHelper
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.TMAAnalyticsProperties
import com.ralrimex.android.analytics.utils.KeyValuePair
import dagger.hilt.android.AndroidEntryPoint

/**
 * Base dialog that shows as a full-width sheet anchored at the bottom, sized by size(), and logs
 * one page-view event each time it is created.
 */
@AndroidEntryPoint
abstract class BaseDialogFragmentHilt : Hilt_BaseDialogFragmentHilt() {


    private var mListener: OnDialogFragmentDismissListener? = null
    private var mCallBackId: Int = 0
    private lateinit var windowManager: WindowManager
    private lateinit var display: Display

    interface OnDialogFragmentDismissListener {
        fun onDialogFragmentDismiss(callbackId: Int)
    }

    enum class DIALOG_SIZE{
        FULL,
        FIXED,
        DYNAMIC
    }

    /**
     * FULL fills the screen, FIXED uses 90% of the screen height, and DYNAMIC leaves the height to
     * the dialog's own layout.
     */
    abstract fun size(): DIALOG_SIZE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragment)
        if (activity == null) {
            dismiss()
        }

        // The display is cached here because setFixedSize reads it later to get the screen height.
        windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        display = windowManager.defaultDisplay

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.dialog?.window?.statusBarColor = Color.TRANSPARENT
        }

        // This runs in onCreate, so the page event is logged once per fragment creation, not on
        // every resume.
        logPageEvent()

    }

    override fun onStart() {
        super.onStart()
        // Gravity and width are applied on every start so that all sizes share the bottom,
        // full-width placement before any height change.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        val params = dialog?.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params
        when(size()) {
            DIALOG_SIZE.FULL -> {
                setFullSize()
            }
            DIALOG_SIZE.FIXED -> {
                setFixedSize()
            }
            else -> {}
        }
    }

    private fun setFixedSize() {
        // The height change is posted to the decor view, so it runs after the window has been set
        // up and replaces the height set there.
        dialog?.window?.decorView?.post {
            var height: Int
            val size = Point()

            // getRealSize includes the system bars. Before API 17, displayMetrics is used, which
            // may leave them out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(size)
                height = size.y
            } else {
                val metrics = resources.displayMetrics
                height = metrics.heightPixels
            }

            // For example, a 2400 px tall screen gives a 2160 px dialog.
            height = (height * 0.90).toInt()

            val params = dialog?.window?.attributes
            params?.height = height
            // Width is set again because a new attributes object is written back, and the width
            // must stay full.
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialog?.window?.attributes = params
        }
    }

    private fun setFullSize() {
        dialog?.window?.decorView?.post {
            val params = dialog?.window?.attributes
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            params?.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog?.window?.attributes = params
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener gets the id passed to setOnDialogFragmentDismissListener, so one listener
        // can serve several dialogs. The id is 0 if none was given.
        if (mListener != null) {
            mListener!!.onDialogFragmentDismiss(mCallBackId)
        }
    }

    open fun hideKeyboard() {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    /**
     * Only one listener is kept. A later call replaces both the listener and its id.
     */
    fun setOnDialogFragmentDismissListener(listener: OnDialogFragmentDismissListener, callbackId: Int) {
        this.mListener = listener
        this.mCallBackId = callbackId
    }

    @SuppressLint("HardwareIds")
    open fun getDefaultAnalyticsExtras(vararg extras: KeyValuePair?): Array<KeyValuePair> {
        val extraProperties = mutableListOf<KeyValuePair>()
        extraProperties.add(KeyValuePair(TMAAnalyticsProperties.TMA_PROP_SCREEN, analyticsViewName()))
        extraProperties.add(KeyValuePair(TMAAnalyticsProperties.TMA_PROP_LOCALE, LocaleHelper.getLanguage(context)))
        val shared = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        val currency = shared.getString(getString(R.string.preference_currency), getString(R.string.default_curreny))
        extraProperties.add(KeyValuePair(TMAAnalyticsProperties.TMA_PROP_CURRENCY, currency))
        // An empty string is sent when no token has been stored.
        extraProperties.add(KeyValuePair(TMAAnalyticsProperties.TMA_PROP_FCM_TOKEN, shared.getString(getString(R.string.fcm_token), "")))
        for (keyValue in this.extraKeyValuePairs()) {
            extraProperties.add(keyValue)
        }
        for (extra in extras) {
            if (extra != null) {
                extraProperties.add(extra)
            }
        }
        return extraProperties.toTypedArray()
    }

    open fun extraKeyValuePairs(): List<KeyValuePair> = mutableListOf()

    fun logPageEvent() {

        if (activity == null) {
            return
        }

        // A flow is passed only when it maps to an analytics value. Otherwise an empty flow string
        // is sent.
        if (analyticsFlow()?.toAnalyticsFlow() != null) {
            // No event is logged when analyticsViewName() is null. Subclasses must override it to
            // be tracked.
            TMAAnalytics.instance.logViewPageEvent(activity, analyticsFlow()!!.toAnalyticsFlow(), analyticsViewName() ?: return, objForAnalyticsPage(), *getDefaultAnalyticsExtras())
        } else {
            TMAAnalytics.instance.logViewPageEvent(activity, "", analyticsViewName() ?: return, objForAnalyticsPage(), *getDefaultAnalyticsExtras())
        }
    }

    open fun analyticsFlow(): TMAFlowType? = null

    open fun analyticsViewName(): String? = null

    open fun objForAnalyticsPage(): Any? = null

}
