/*
 * Pairs a topic title with the question entries listed under it.
 */
package faq

import com.pritarel.tma.base.models.content.ContentFirestoreBase

data class FAQsTopicModel(
    val topic: String,
    val questionList: List<ContentFirestoreBase>
)
