/*
 * Storage contract for MoreContentItem with a suspending bulk insert, a Flow of all stored items,
 * and a plain (non-suspending) delete by a list of ids.
 */
package com.pritarel.tma.base.models.content

import kotlinx.coroutines.flow.Flow

interface MoreContentDao {
    suspend fun insertAll(items: List<MoreContentItem>)

    fun getAll(): Flow<List<MoreContentItem>>

    fun deleteByIds(ids: List<String>)
}
