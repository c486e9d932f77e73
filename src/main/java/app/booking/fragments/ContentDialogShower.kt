/*
 * Opens a promo detail dialog for a content item, but skips this when a fragment tagged
 * ContentFragmentDialog is already found.
 */
package app.booking.fragments

import com.pritarel.tma.base.models.content.ContentFirestoreBase
import kotlin.jvm.internal.Lambda
import promo.PromoDetailFragment

internal class ContentDialogShower(private val homeFragment: HomeFragment) : Lambda<Unit>(1),
    Function1<ContentFirestoreBase, Unit> {
    private fun showContentDialog(content: ContentFirestoreBase) {
        // The lookup and show use the same tag string, so changing one without the other lets
        // duplicate dialogs stack up.
        if (homeFragment.l0().findFragmentByTag("ContentFragmentDialog") == null) {
            PromoDetailFragment.newInstance(
                homeFragment.bookingViewModel,
                content,
                homeFragment
            ).show(homeFragment.l0(), "ContentFragmentDialog")
        }
    }

    override fun invoke(content: ContentFirestoreBase) {
        showContentDialog(content)
    }
}
