/*
 * Groups FAQ questions under one topic title for FAQsTopicAdapter rows.
 */
package com.welrarex.android.ui.home.support

import com.pritarel.tma.base.models.content.ContentFirestoreBase

data class FAQsTopicModel(
    val topic: String,
    val questionList: List<ContentFirestoreBase>
)
