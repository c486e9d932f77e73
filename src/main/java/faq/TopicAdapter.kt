/*
 * Shows one expandable row per FAQ topic, and each row holds a nested list of that topic's
 * questions. bind sets the title, loads an image into the arrow view and gives the nested list a
 * new QuestionAdapter with the same callback, so question taps reach the fragment unchanged.
 * Tapping the title switches the expandable layout between two states.
 */
package faq

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.ImageLoader
import app.res.DrawableRes
import app.ui.binding.ExpandableListBinding3
import com.pritarel.tma.base.models.content.ContentFirestoreBase
import kotlin.collections.p_2

internal class TopicAdapter(
    private val topicsList: List<FAQsTopicModel>,
    private val questionClicked: (question: ContentFirestoreBase) -> Unit,
) :
    RecyclerView.Adapter<TopicAdapter.TopicViewHolder>() {

    internal class TopicViewHolder(private val binding: ExpandableListBinding3) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            topic: FAQsTopicModel,
            questionClicked: (question: ContentFirestoreBase) -> Unit
        ) {
            binding.titleView.text = topic.topic

            // Calls c() when g() returns true and e() otherwise.
            fun toggleExpanded(binding: ExpandableListBinding3, view: View) {
                if (binding.expandableLayout.g()) {
                    binding.expandableLayout.c()
                } else {
                    binding.expandableLayout.e()
                }
            }

            itemView.run {
                // The chained safe calls make the load argument null when either p_2.V call
                // returns null or the entry has no images. The placeholder drawable is set in
                // every case.
                ImageLoader.with(context)
                    .load(p_2.V(topic.questionList)?.images?.let { p_2.V(it) })
                    .placeholder(DrawableRes.faq_topic_placeholder)
                    .into(binding.arrowView)

                // A decoration is added only on the first bind, so a recycled row that is bound
                // again keeps a single divider decoration.
                if (binding.recyclerView.itemDecorationCount == 0) {
                    binding.recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                }
                // The layout manager and adapter are replaced on every bind. A recycled topic row
                // therefore lists the questions of the topic it is now bound to.
                binding.recyclerView.setLayoutManager(LinearLayoutManager(context))
                binding.recyclerView.adapter = QuestionAdapter(topic.questionList, questionClicked)

                // A new click listener replaces the previous one on each bind, so the toggle
                // always acts on this holder's own binding.
                binding.titleView.setOnClickListener {
                    toggleExpanded(binding, it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
        val from = LayoutInflater.from(parent.context)
        val dataBinding = ExpandableListBinding3.inflate(from, parent, false)
        return TopicViewHolder(dataBinding)
    }

    /**
     * The row count equals the number of topics. An empty topic list renders an empty list.
     */
    override fun getItemCount() = topicsList.size

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        holder.bind(topicsList[position], questionClicked)
    }
}
