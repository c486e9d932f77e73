/*
 * Contract with one suspending call that updates more-section content and returns nothing.
 */
package com.pritarel.tma.base.models.content

interface UpdateMoreSectionContentUseCase {
    suspend fun updateMoreSectionContent()
}
