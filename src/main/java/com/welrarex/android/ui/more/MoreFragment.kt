package com.welrarex.android.ui.more

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.content.ContentFirestoreBase
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.welrarex.android.R
import com.welrarex.android.databinding.FragmentMoreBinding
import com.welrarex.android.databinding.MoreItemBinding
import com.welrarex.android.ui.home.destinations.DestinationAndRouteFragment
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.ui.settings.SettingsActivity

/**
 * The More tab (fragment_more): promotions, hotel and flight, destinations and route map, group
 * service and the in-flight menu, the legal pages, and the settings icon in its toolbar.
 */
class MoreFragment : BaseFragmentHilt() {

    companion object {
        const val tag = "MoreFragment"

        fun newInstance(): MoreFragment = MoreFragment()
    }

    /**
     * Nulled in onDestroyView so the fragment holds no views after they are destroyed;
     * onViewCreated returns early when it is null.
     */
    private var binding: FragmentMoreBinding? = null
    private val mainViewModel by activityViewModels<MainViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMoreBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        // The content the launcher loaded (promotions, destination pages) reaches this screen's view model.
        mainViewModel.loadContent2()
        b.toolbarSettingsIcon.setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }
        // The first profile's first name; empty text when there is no user, profile or name.
        b.userName.text = mainViewModel.getCurrentUser()?.profiles?.firstOrNull()?.name?.first ?: ""

        item(b.promotionItem, R.string.promotions) {
            // A null or non-list value opens the dialog with an empty list.
            PromotionsFragmentDialog.build(mainViewModel.checkInState.value?.data as? List<ContentFirestoreBase> ?: listOf(), null)
                .show(childFragmentManager, PromotionsFragmentDialog.tag)
        }
        item(b.bookFlightHotelItem, R.string.book_flight_hotel) {
            openWeb(R.string.book_flight_hotel, "hotels")
        }
        item(b.destinationRouteItem, R.string.destinations_and_route_map_destinaions) {
            // The destination pages loaded since this view was made reach the list that the page shows.
            mainViewModel.loadContent2()
            DestinationAndRouteFragment.build(mainViewModel) {
                (activity as? MainActivity)?.selectBookingTab(it.code)
            }.show(childFragmentManager, DestinationAndRouteFragment.tag)
        }
        item(b.groupServiceItem, R.string.group_service) {
            openWeb(R.string.group_service, "group_service")
        }
        item(b.menuOnboardItem, R.string.in_flight_menu) {
            InValmeLioFragment.build(mainViewModel).show(childFragmentManager, InValmeLioFragment.tag)
        }
        b.termsAndConditions.setOnClickListener {
            openWeb(R.string.terms_and_conditions, "terms_and_conditions")
        }
        b.privacyNotice.setOnClickListener {
            openWeb(R.string.privacy_notice, "privacy_notice")
        }
    }

    /**
     * title is a string resource id, used here as the row's header.
     */
    private fun item(item: MoreItemBinding, title: Int, onClick: () -> Unit) {
        item.textHeader.setText(title)
        item.root.setOnClickListener { onClick() }
    }

    /**
     * The dialog's analytics name is matched against the same string resource used as its title.
     */
    private fun openWeb(title: Int, key: String) {
        // Found by tag, so a second tap while the dialog is shown does not open another one.
        if (childFragmentManager.findFragmentByTag(WebviewFragmentDialog.tag) == null) {
            // The key names a localized string holding the page's URL.
            WebviewFragmentDialog.build(getString(title), mainViewModel.getLocalizedString(key, requireContext()))
                .show(childFragmentManager, WebviewFragmentDialog.tag)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun analyticsViewName(): String = TMAAnalyticsPage.TMA_VIEW_MORE
}
