package onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.welrarex.android.ui.onboarding.OnBoardingPageFragment

/**
 * The onboarding pages, in order.
 */
class OnBoardingPagerAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Reassigning this does not notify the pager. A changed size without notifyDataSetChanged
     * makes ViewPager throw.
     */
    var pages: List<OnBoardingPageFragment> = emptyList()

    override fun getItem(position: Int): Fragment = pages[position]

    override fun getCount(): Int = pages.size
}
