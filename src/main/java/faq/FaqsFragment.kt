/*
 * Shows a full-size dialog that lists FAQ topics, each of which expands into its questions, plus a
 * button that opens a configured link. Callers build it through newInstance, which stores the
 * topic list and the question callback before any view exists. onViewCreated then passes both to a
 * TopicAdapter, so a question tap travels from QuestionAdapter through TopicAdapter back to the
 * caller's callback. A single onClick handler serves both the header container and the button,
 * telling them apart by view id.
 */
package faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.booking.fragments.ValmeLioViewModel
import app.hilt.BaseDialogFragment
import app.res.R
import app.ui.binding.BaseDialogBinding
import app.util.AppHelpers
import com.ralrimex.android.analytics.TMAAnalytics
import analytics.PageNames
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import app.analytics.Analytics
import com.pritarel.tma.base.models.content.ContentFirestoreBase
import kotlin.text.h_2

class FaqsFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Set in onCreateView. Every later use goes through safe calls, so when no view has been
     * inflated those calls do nothing.
     */
    private var binding: BaseDialogBinding? = null

    private val viewModel: ValmeLioViewModel by activityViewModels()

    /**
     * Defaults to an empty list, which gives a dialog with no topic rows if newInstance did not
     * replace it.
     */
    private var questions = listOf<FAQsTopicModel>()
    /**
     * Must be assigned before a question row is tapped, because reading an unset lateinit property
     * throws UninitializedPropertyAccessException. newInstance assigns it.
     */
    lateinit var questionClicked: (question: ContentFirestoreBase) -> Unit

    companion object {
        /**
         * Sets the callback and the topic list on the new instance right away, so both are in
         * place when onViewCreated builds the adapter.
         */
        fun newInstance(
            questionList: List<FAQsTopicModel>,
            listener: (question: ContentFirestoreBase) -> Unit,
        ): FaqsFragment {
            val faqsFragment = FaqsFragment()
            faqsFragment.I2(true)
            faqsFragment.d3(true)
            faqsFragment.questionClicked = listener
            faqsFragment.questions = questionList
            return faqsFragment
        }
    }

    override fun getDialogSizeMode(): DialogSizeMode {
        return DialogSizeMode.FULL
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_faqs,
            container,
            false
        )

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.itinerary?.relativeContainer?.setOnClickListener(this)
        binding?.itinerary?.statusContainer?.setVisibility(View.INVISIBLE)
        binding?.itinerary?.detailContainer?.text = P0(R.string.faqs_title)

        binding?.whatsappButton?.setOnClickListener(this)

        binding?.questionsList?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding?.questionsList?.setLayoutManager(LinearLayoutManager(context))
        // The lambda reads questionClicked at tap time rather than capturing it here, so the
        // adapter always calls whatever callback the field holds when a row is tapped.
        binding?.questionsList?.adapter =
            TopicAdapter(questions) { question -> questionClicked(question) }
    }

    override fun M1() {
        super.M1()
        val str = FaqsFragment::class.java.simpleName
        Analytics.logScreen(h_2.P0(str, 255))
    }

    private var whatsappOpened = false
    override fun onClick(view: View?) {
        if (view == null) return

        // The branch values are nullable ids. If binding is null, each one is null and cannot
        // equal the non-null view.id, so the call falls through to else and returns.
        when (view.id) {
            binding?.itinerary?.relativeContainer?.id -> T2()

            binding?.whatsappButton?.id -> {
                // Set to true on every button tap. Nothing else in this class reads or resets it.
                whatsappOpened = true

                TMAAnalytics.getInstance().logViewPageEvent(
                    activity,
                    "",
                    "Whatsapp",
                    null,
                    AnalyticsParam("customer_type", viewModel.getUserLabel()),
                    AnalyticsParam("language_code", AppHelpers.getLocaleCode(requireContext())),
                    AnalyticsParam("currency_code", viewModel.getCurrency()),
                    AnalyticsParam("locale", AppHelpers.getLocaleCode(requireContext())),
                )

                // The link comes from a configuration value looked up by the key "vane_whatsapp".
                val whatsappLink = viewModel.getArbitraryValue(
                    "vane_whatsapp",
                    requireContext()
                )

                // A blank configured value skips opening the link. The analytics event above has
                // still been logged by this point.
                if (whatsappLink.length > 0) {
                    AppHelpers.openLink(whatsappLink, null, requireActivity())
                }
            }
            else -> return
        }
    }

    override fun getScreenName() = PageNames.getFaqs()

    /**
     * Builds the same four key/value pairs that the button event sends, from the view model and
     * the current locale. The extras passed in are not added.
     */
    override fun buildTrackingParams(vararg extras: AnalyticsParam?): Array<AnalyticsParam?> {
        return arrayOf(
            AnalyticsParam("customer_type", viewModel.getUserLabel()),
            AnalyticsParam("language_code", AppHelpers.getLocaleCode(requireContext())),
            AnalyticsParam("currency_code", viewModel.getCurrency()),
            AnalyticsParam("locale", AppHelpers.getLocaleCode(requireContext()))
        )
    }
}
