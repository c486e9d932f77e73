/*
 * Shows one FAQ answer of a category in a WebView and lets the user step through that category's
 * questions in a loop. onCreate reads the category and start index from the arguments and loads
 * the category's questions. onCreateView wires the views, adding the next/previous bar only when
 * the category has more than one question. Each step in onClick moves mQuestionId with
 * wrap-around; prepBottomBar then recomputes the neighbours, and refreshText redraws the page and
 * the bar's label from mQuestion and mNextQuestion.
 */
package com.welrarex.android.fragments.faq.detail;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.dao.content.FaqDAO;
import com.welrarex.android.fragments.DetailsFragment;
import com.welrarex.android.fragments.faq.FaqDialogFragment;
import com.welrarex.android.models.json.FAQQuestion;

import java.util.List;

public class FaqDetailsFragment extends DetailsFragment implements View.OnClickListener {
    public static final String TAG = "faqdetails";
    public static final String FAQ_CATEGORY_KEY = "category";
    public static final String FAQ_QUESTION_KEY = "question";

    private static String TEMPLATE_START = "<html><head><link rel='stylesheet' href='css/style.css'></head><body>";
    private static String TEMPLATE_END = "</body></html>";

    /**
     * Index of mQuestion within mQuestionsForCategory, kept between 0 and size-1 by onClick.
     */
    private int mQuestionId;
    private List<FAQQuestion> mQuestionsForCategory;

    private View mBottomBar;
    private TextView mContent;
    private TextView mBottomText;

    private FAQQuestion mQuestion;
    private FAQQuestion mNextQuestion;
    private FAQQuestion mPreviousQuestion;

    private WebView mWebView;
    private TextView mTitle;
    private ImageView mNextQ;
    private ImageView mPrevQ;
    private String mCategoryId;

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_FAQ_DETAILS();
    }

    @Override
    public void onClick(View view) {
        // Both ends wrap: with 5 questions, next from index 4 gives 5, which is reset to 0;
        // previous from index 0 gives -1, which is set to 4.
        switch (view.getId()) {
            case R.id.faq_next:
                mQuestionId++;
                if (mQuestionId == mQuestionsForCategory.size()) mQuestionId = 0;
                break;
            case R.id.faq_prev:
                mQuestionId--;
                if (mQuestionId < 0) mQuestionId = mQuestionsForCategory.size() - 1;
                break;
        }

        // Any other view id leaves the index unchanged and just redraws the same question.
        mQuestion = mQuestionsForCategory.get(mQuestionId);
        prepBottomBar();
        refreshText();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are required here, and a missing question key reads as 0. The index must be
        // valid for the category's list, or the get below throws.
        mCategoryId = getArguments().getString(FAQ_CATEGORY_KEY);
        mQuestionId = getArguments().getInt(FAQ_QUESTION_KEY);

        List<FAQQuestion> questionList = FaqDAO.getQuestionsForCategory(mCategoryId);

        mQuestion = questionList.get(mQuestionId);
        mQuestionsForCategory = FaqDAO.getQuestionsForCategory(mCategoryId);

        setPageTitle(mCategoryId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_detail_faq, container, false);
        mWebView = root.findViewById(R.id.webview);
        mBottomBar = root.findViewById(R.id.faq_bottom_bar);

        // If only 1 question in this category do not show the navbar at the bottom
        if (mQuestionsForCategory.size() != 1) {
            // Must run before the label is set, because it fills mNextQuestion.
            prepBottomBar();

            mBottomText = (TextView) root.findViewById(R.id.faq_bottom_bar_text);
            mBottomText.setText(Html.fromHtml(mNextQuestion.title));

            mNextQ = (ImageView) root.findViewById(R.id.faq_next);
            mPrevQ = (ImageView) root.findViewById(R.id.faq_prev);

            mNextQ.setOnClickListener(this);
            mPrevQ.setOnClickListener(this);
        } else {
            root.findViewById(R.id.faq_bottom_bar).setVisibility(View.GONE);
        }

        // With a single question prepBottomBar never ran, so mNextQuestion stays null and
        // refreshText hides the bar again without touching mBottomText.
        refreshText();
        return root;
    }

    /**
     * Both neighbours wrap: with 3 questions at index 2, the next is index 0 and the previous is
     * index 1; at index 0, the previous is index 2.
     */
    public void prepBottomBar() {
        if (mQuestionId == mQuestionsForCategory.size() - 1) {
            mNextQuestion = mQuestionsForCategory.get(0);
        } else {
            mNextQuestion = mQuestionsForCategory.get(mQuestionId + 1);
        }

        if (mQuestionId == 0) {
            mPreviousQuestion = mQuestionsForCategory.get(mQuestionsForCategory.size() - 1);
        } else {
            List<FAQQuestion> questionsForCategory = mQuestionsForCategory;
            mPreviousQuestion = questionsForCategory.get(mQuestionId - 1);
        }
    }

    public void refreshText() {
        String rawHtml = TEMPLATE_START + "<h2>" + mQuestion.title + "</h2><div class='answer'>" + mQuestion.content + "</div>" + TEMPLATE_END;
        mWebView.loadDataWithBaseURL("file:///android_asset/", rawHtml, "text/html", "UTF-8", null);

        // The listener is registered again on each refresh, and the lambda reads mQuestion at
        // touch time. For the two menu questions, a finger lift opens FaqDialogFragment and
        // consumes the event; otherwise returning false leaves the touch to the WebView.
        mWebView.setOnTouchListener((v, event) -> {
            if((mQuestion.title.equals("On board menu") || mQuestion.title.equals("Menú entre nubes")) && event.getAction() == MotionEvent.ACTION_UP) {
                new FaqDialogFragment().show(getFragmentManager(), "");
                return true;
            }
            return false;
        });

        if (mNextQuestion == null) {
            mBottomBar.setVisibility(View.GONE);
        } else {
            mBottomText.setText(Html.fromHtml(mNextQuestion.title));
        }
    }
}
