/*
 * Shows a full-size support dialog with an FAQ topic list and a contact entry that opens a
 * configured WhatsApp link. build stores the topic list and the question callback in fields, and
 * onViewCreated hands both to FAQsTopicAdapter, so a tap on a question goes through both adapters
 * to that callback. Clicks on the back control and the contact entry both reach onClick, which
 * tells them apart by view id. The WhatsApp click and getDefaultAnalyticsExtras send the same four
 * analytics pairs, read from the shared HomeViewModel and the context.
 */
package com.welrarex.android.ui.home.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.pritarel.tma.base.models.content.ContentFirestoreBase
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.R
import app.ui.binding.BaseDialogBinding as SupportLayoutFragmentBinding
import com.welrarex.android.ui.home.HomeViewModel
import com.welrarex.android.utils.getLanguageCode
import com.welrarex.android.utils.goToBrowser

class SupportFragment : BaseDialogFragmentHilt() , View.OnClickListener {
    private val homeViewModel: HomeViewModel by activityViewModels()
    private var isWhatsappPage  = false

    /**
     * Must be set before any question is tapped; build sets it.
     */
    lateinit var questionClicked: (ContentFirestoreBase) -> Unit

    companion object {
        const val tag = "FAQsFragment"
        fun build(
            questionList: List<FAQsTopicModel>,
            listener: (ContentFirestoreBase) -> Unit
        ) =
            SupportFragment().apply {
                // Keeps this fragment object across configuration changes, so the list and
                // callback held in plain fields are not lost with a recreated instance.
                retainInstance = true
                isCancelable = true
                questionClicked = listener
                questions = questionList
            }

    }

    /**
     * Stays empty unless build sets it; in that case the topic list shows no rows.
     */
    private var questions : List<FAQsTopicModel> = listOf()
    /**
     * Null until onCreateView; the safe calls below skip their work while it is null.
     */
    private var binding: SupportLayoutFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.support_layout_fragment, container, false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view?.findViewById<RelativeLayout>(R.id.dialog_left_control)?.setOnClickListener(this)
        // INVISIBLE rather than GONE keeps the control's space, so the rest of the header stays
        // where it is.
        view?.findViewById<ConstraintLayout>(R.id.dialog_right_control)?.visibility = View.INVISIBLE
        view?.findViewById<TextView>(R.id.dialog_title)?.text = getString(R.string.support)

        binding?.chatBootContainer?.setOnClickListener(this)
        binding?.faqTopicList?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding?.faqTopicList?.layoutManager = LinearLayoutManager(context)
        binding?.faqTopicList?.adapter = FAQsTopicAdapter(questions){item-> questionClicked(item) }
    }

    override fun size(): DIALOG_SIZE = DIALOG_SIZE.FULL


    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            // Branches compare the clicked id with each control's id in order, and the first match
            // wins.
            view!!.findViewById<RelativeLayout>(R.id.dialog_left_control).id -> {
                dismiss()
            }
            binding?.chatBootContainer?.id -> {
                isWhatsappPage = true
                TMAAnalytics.getInstance().logViewPageEvent(activity, "" ,"Whatsapp" ,null,
                    KeyValuePair("customer_type", homeViewModel.getUserTypeLabel()),
                    KeyValuePair("language_code", getLanguageCode(requireContext()) ),
                    KeyValuePair("currency_code", homeViewModel.getCurrency()),
                    KeyValuePair("locale", getLanguageCode(requireContext()) )
                )
             val url =   homeViewModel.getArbitraryValue("vane_whatsapp", this.requireContext())
                // With no configured value, the click only logs the page view and opens nothing.
                if (url.isNotEmpty())
                    goToBrowser(url, null, requireActivity() )
            }
        }
    }

    /**
     * Builds a new array on each call from the view model and context, so requireContext needs the
     * fragment to be attached; language_code and locale carry the same value.
     */
    override fun getDefaultAnalyticsExtras(vararg extras: KeyValuePair?) : Array<KeyValuePair> {
        return arrayOf(
            KeyValuePair("customer_type",  homeViewModel.getUserTypeLabel()),
            KeyValuePair("language_code",  getLanguageCode(requireContext())),
            KeyValuePair("currency_code",  homeViewModel.getCurrency()),
            KeyValuePair("locale",  getLanguageCode(requireContext()))
        )
    }

    override fun analyticsViewName() = TMAAnalyticsPage.TMA_VIEW_FAQ


}
