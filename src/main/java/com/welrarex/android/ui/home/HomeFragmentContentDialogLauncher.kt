/*
 * Opens a promotions dialog for one content item in the home fragment's child fragment manager,
 * unless one is already registered under the same tag.
 */
package com.welrarex.android.ui.home

import com.pritarel.tma.base.models.content.ContentFirestoreBase
import com.welrarex.android.ui.more.PromotionsFragmentDialog

class HomeFragmentContentDialogLauncher(private val homeFragment: HomeFragment) :
    ((ContentFirestoreBase) -> Unit) {
    override fun invoke(it: ContentFirestoreBase) {
        // The tag lookup skips showing when a fragment tagged ContentFragmentDialog is already
        // present.
        if (homeFragment.childFragmentManager
                .findFragmentByTag("ContentFragmentDialog") == null
        ) {
            PromotionsFragmentDialog.build(
                listOf(it), homeFragment
            ).show(homeFragment.childFragmentManager, "ContentFragmentDialog")
        }
    }
}
