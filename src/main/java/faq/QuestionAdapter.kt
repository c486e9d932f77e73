/*
 * Binds a flat list of question entries to label rows that show each entry's summary. A tap on a
 * row is passed to the callback given at construction.
 */
package faq

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LabelBinding
import com.pritarel.tma.base.models.content.ContentFirestoreBase

internal class QuestionAdapter(
    private val questionList: List<ContentFirestoreBase>,
    private val questionClicked: (question: ContentFirestoreBase) -> Unit,
) :
    RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder>() {

    internal class QuestionViewHolder(private val binding: LabelBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            question: ContentFirestoreBase,
            questionClicked: ((question: ContentFirestoreBase) -> Unit)
        ) {
            binding.titleText.text = question.summary

            fun handleClick(
                questionClicked: (question: ContentFirestoreBase) -> Unit,
                question: ContentFirestoreBase,
                view: View
            ) {
                questionClicked(question)
            }

            // A new listener is set on every bind and replaces the old one. A recycled row
            // therefore reports the question it was most recently bound to, not the one it first
            // showed.
            binding.root.setOnClickListener {
                handleClick(questionClicked, question, it)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val from = LayoutInflater.from(parent.context)
        val binding = LabelBinding.inflate(from, parent, false)
        return QuestionViewHolder(binding)
    }

    /**
     * The row count equals the list size, so an empty list shows no rows and every position passed
     * to onBindViewHolder is a valid index.
     */
    override fun getItemCount() = questionList.size

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        holder.bind(questionList[position], questionClicked)
    }
}
