/*
 * Gives a ViewPager2 three pages, each a BottomSheetFragment built by newInstance from its
 * position, 0 to 2.
 */
package language.selection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.n.pkw_245304.uiView.bottm_sheet_view.BottomSheetFragment

class SheetPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        return BottomSheetFragment.newInstance(position)
    }

    override fun getItemCount(): Int {
        return 3
    }

}
