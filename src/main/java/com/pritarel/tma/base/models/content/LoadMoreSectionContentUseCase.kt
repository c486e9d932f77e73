/*
 * Use-case contract that returns a Flow emitting lists of MoreContentItem for the caller to
 * collect.
 */
package com.pritarel.tma.base.models.content

import kotlinx.coroutines.flow.Flow

interface LoadMoreSectionContentUseCase {
    fun loadMoreContent(): Flow<List<MoreContentItem>>
}
