/*
 * Shows one row per FAQ topic, with a title, an icon and a collapsible nested list of that topic's
 * questions. Each bind builds a fresh FAQsQuestionAdapter over the topic's questions and forwards
 * the outer callback to it, so a tap on any nested question reaches the callback given to this
 * adapter. Tapping the title expands or collapses the nested list.
 */
package com.welrarex.android.ui.home.support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pritarel.tma.base.models.content.ContentFirestoreBase
import com.welrarex.android.R
import com.welrarex.android.di.GlideApp

import net.cachapa.expandablelayout.ExpandableLayout

class FAQsTopicAdapter(
  private val topicsList: List<FAQsTopicModel>,
  private val questionClicked: (ContentFirestoreBase) -> Unit
) :
    RecyclerView.Adapter<FAQsTopicAdapter.FAQsTopicViewHolder>() {
    class FAQsTopicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Runs on every bind, including when a recycled holder gets a new topic, so each step here
         * repeats per bind unless it is guarded.
         */
        fun onBind(topic: FAQsTopicModel, questionClicked: (ContentFirestoreBase) -> Unit) {
            itemView.findViewById<TextView>(R.id.faq_topic).text = topic.topic
            // The icon is the first image of the topic's first question; with no questions or no
            // images the model is null and the placeholder stays in view.
            GlideApp.with(itemView.context)
                .load(topic.questionList.firstOrNull()?.images?.firstOrNull())
                .placeholder(R.drawable.ic_home_icon_disabled)
                .into(itemView.findViewById<AppCompatImageView>(R.id.topic_icon))
            // A divider is added only when the list has none yet, so a recycled holder keeps a
            // single decoration every time it is rebound.
            if (itemView.findViewById<RecyclerView>(R.id.faq_question_list).itemDecorationCount == 0) {
                itemView.findViewById<RecyclerView>(R.id.faq_question_list)
                    .addItemDecoration(
                        DividerItemDecoration(
                            itemView.context,
                            DividerItemDecoration.VERTICAL
                        )
                    )
            }
            // Layout manager and adapter are replaced on every bind, so a recycled row drops the
            // question list of its previous topic.
            itemView.findViewById<RecyclerView>(R.id.faq_question_list).layoutManager =
                LinearLayoutManager(itemView.context)
            itemView.findViewById<RecyclerView>(R.id.faq_question_list).adapter =
                FAQsQuestionAdapter(topic.questionList) { item ->
                    questionClicked(
                        item
                    )
                }

            itemView.findViewById<TextView>(R.id.faq_topic).setOnClickListener {
                // Reads the current state on each tap, so the title toggles between the two states
                // however the row was left.
                if (itemView.findViewById<ExpandableLayout>(R.id.expandable_questions).isExpanded) {
                    itemView.findViewById<ExpandableLayout>(R.id.expandable_questions).collapse()
                } else {
                    itemView.findViewById<ExpandableLayout>(R.id.expandable_questions).expand()
                }
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FAQsTopicViewHolder {
        // Not attached to the parent here, since the RecyclerView adds the row itself; the parent
        // only supplies layout parameters.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.faq_topic_list_item, parent, false)
        return FAQsTopicViewHolder(view)
    }

    override fun onBindViewHolder(holder: FAQsTopicViewHolder, position: Int) {
        holder.onBind(topicsList[position], questionClicked)
    }

    override fun getItemCount(): Int {
        return topicsList.size
    }
}
