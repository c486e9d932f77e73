/*
 * Lists FAQ questions as rows showing each question's summary, and passes the tapped question to
 * the callback given at construction. onCreateViewHolder inflates a row, and onBindViewHolder
 * hands the holder the item at that position together with the callback.
 */
package com.welrarex.android.ui.home.support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pritarel.tma.base.models.content.ContentFirestoreBase
import com.welrarex.android.R

class FAQsQuestionAdapter(private val questionList: List<ContentFirestoreBase>, private val questionClicked: (ContentFirestoreBase) -> Unit)
    : RecyclerView.Adapter<FAQsQuestionAdapter.FAQsQuestionsViewHolder>() {
    class FAQsQuestionsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Sets the listener anew on every bind, so a recycled row reports the question it shows
         * now rather than one it showed before.
         */
        fun onBind(question: ContentFirestoreBase, questionClicked: (ContentFirestoreBase) -> Unit) {
            itemView.findViewById<TextView>(R.id.faq_question).text = question.summary
            itemView.setOnClickListener {
                questionClicked(question)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FAQsQuestionsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.faq_question_item, parent, false)
        return FAQsQuestionsViewHolder(view)
    }

    override fun onBindViewHolder(holder: FAQsQuestionsViewHolder, position: Int) {
        holder.onBind(questionList[position], questionClicked)
    }

    override fun getItemCount(): Int {
        return questionList.size
    }
}
