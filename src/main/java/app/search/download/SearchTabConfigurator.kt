package app.search.download

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Labels the tabs of a TabLayoutMediator by position: Categories, Type and Language.
 */
object SearchTabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Any position other than 0, 1 or 2 leaves the tab's text unchanged.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        if (i == 0) {
            tab.text = "Categories"
        }
        if (i == 1) {
            tab.text = "Type"
        }
        if (i == 2) {
            tab.text = "Language"
        }
    }
}
