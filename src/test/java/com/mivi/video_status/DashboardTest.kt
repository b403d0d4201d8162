package com.mivi.video_status

import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import app.databinding.layout.ActivityMainBinding
import com.n.pkw_245304.uiView.ui.dashboard.activity.DashBoardActivity
import com.n.pkw_245304.uiView.ui.dashboard.activity.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @get:Rule
    val run = AppRun()

    @Test
    fun startShowsTheDataBoundDashboardWithItsViewModel() {
        val activity = run.launch<DashBoardActivity>()
        val binding = activity.viewDataBinding as ActivityMainBinding
        assertTrue(activity.viewModel is MainViewModel)
        assertSame(activity.viewModel, binding.mViewModel)
        assertTrue(run.idleUntil { activity.findViewById<ViewPager2>(R.id.dashboard_viewPager).adapter!!.itemCount == 5 })

        val categories = activity.findViewById<LinearLayout>(R.id.show_categories)
        assertEquals(View.VISIBLE, categories.visibility)
        categories.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<LinearLayout>(R.id.bottom_navigation_layout).visibility)
    }
}
