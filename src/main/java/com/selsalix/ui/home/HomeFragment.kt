/*
 * Home screen that waits for a known location, asks for dashboard data, then fills an image slider
 * and a category tab strip tied to a pager. onCreateView binds the views and setView starts a
 * timer that checks every second, on the handler's thread, whether AppConstants.lattiude and
 * longitude are both non-empty. Once they are, the timer is stopped and sliderAPICall shows
 * progress and passes this fragment to DashboardApiCall. getTabAndSliderDetailsAPIRes takes the
 * parsed response, sets up the slider, builds the tabs through addTabItem and clears the progress.
 * ratetimer is the shared state: null means no polling runs.
 */
package com.selsalix.ui.home

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.selsalix.R
import com.selsalix.activities.MainActivity
import com.selsalix.adapter.ImageSliderAdapter
import com.selsalix.base.MasterFragment
import com.selsalix.objects.dashboardTabDetailObjRes.dashboard.CategoryDatum
import com.selsalix.objects.dashboardTabDetailObjRes.dashboard.ObjTabDetailsMain
import com.selsalix.utils.AppConstants
import com.selsalix.utils.DashboardApiCall
import com.selsalix.utils.SettingPrefernce
import com.selsalix.utils.Utils
import com.google.android.material.tabs.TabLayout
import com.smarteist.autoimageslider.IndicatorAnimations
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.util.Timer
import java.util.TimerTask

class HomeFragment : MasterFragment() {
    private lateinit var homeViewModel: HomeViewModel
    lateinit var textView: TextView
    lateinit var llmain: CoordinatorLayout
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    lateinit var objTabDetailsMain: ObjTabDetailsMain
    lateinit var tabCategoryDetailsObj: List<CategoryDatum>
    lateinit var contextRef: Context
    lateinit var frag: FragmentManager
    lateinit var img_listOfBusiness: ImageView
    lateinit var img_SerachShops: ImageView
    lateinit var sliderView: SliderView
    val catList = ArrayList<String>()
    /**
     * Null whenever polling is off; startRateTimer only creates a timer while it is null, and
     * stopRateTimer sets it back to null.
     */
    internal var ratetimer: Timer? = null
    internal lateinit var updateSyncTimer: TimerTask
    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment, so the
     * timer's checks and the API call run there rather than on the Timer thread.
     */
    internal val handler = Handler()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_home, container, false)
        textView = root.findViewById(R.id.text_home)
        // Observed with the view's lifecycle owner, so updates stop once this view is destroyed.
        homeViewModel.text.observe(viewLifecycleOwner, Observer<String> {
            textView.text = it
        })
        setView(root)
        return root
    }

    private fun setView(view: View) {
        llmain = view.findViewById(R.id.llmain)
        tabLayout = view.findViewById(R.id.tabLayout)
        viewPager = view.findViewById(R.id.viewPager)
        sliderView = view.findViewById(R.id.imageSlider)

        // The first location check comes one second after the view is built.
        startRateTimer(1000)

    }

    // Polls on the main thread until a location is known, then loads the dashboard once.
    private fun initializeTimerTask() {

        updateSyncTimer = object : TimerTask() {
            override fun run() {
                handler.post(object : Runnable {
                    override fun run() {
                        // A post may already be queued when stopRateTimer runs; this check stops
                        // such a queued run from starting a second API call.
                        if (ratetimer != null) {
                            if (!TextUtils.isEmpty(AppConstants.lattiude) && !TextUtils.isEmpty(AppConstants.longitude)) {
                                stopRateTimer()
                                sliderAPICall()
                            }
                        }
                    }
                })
            }
        }
    }

    fun startRateTimer(
        delay: Int
    ) {
        if (ratetimer == null) {
            ratetimer = Timer()
            initializeTimerTask()
            // First run after delay, then every 1000 ms; with delay 1000 and coordinates set at
            // 3.5 s, the request is sent on the 4 s run.
            ratetimer!!.schedule(updateSyncTimer, delay.toLong(), 1000L)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The polling belongs to this view: a new view starts it again in setView.
        stopRateTimer()
    }

    fun stopRateTimer() {
        // A second call while already stopped does nothing.
        if (ratetimer != null) {
            ratetimer!!.cancel()
            ratetimer = null
        }
    }

    fun sliderAPICall() {
        // The progress shown here is cleared at the end of getTabAndSliderDetailsAPIRes, and only
        // when the host is MainActivity.
        showProgress(activity!!)
        activity?.let {
            DashboardApiCall(it, llmain, this).getTabDetailsAPI()
        }
    }

    /**
     * Reads the whole images.json asset into one buffer sized by available() and decodes it as
     * UTF-8.
     */
    fun loadJSONFromAsset(): String? {
        return try {
            val inputStream: InputStream = activity!!.assets.open("images.json")
            val size: Int = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            val charset: Charset = Charset.forName("UTF-8")
            String(buffer,charset)
        } catch (ex: IOException) {
            ex.printStackTrace()
            throw NullPointerException()
        }
    }


    fun addTabItem(objTabDetailsMain: ObjTabDetailsMain) {

        // A response with null categoryDetails or null categoryData throws here through !!.
        tabCategoryDetailsObj = objTabDetailsMain.categoryDetails?.categoryData!!

        // One tab for each category, in the answer's order.
        for (category in tabCategoryDetailsObj) {
            tabLayout.addTab(
                tabLayout.newTab().setText("${category.categoryName}")
            )
        }

        changeTabsFont()

        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        // Captured for the pager adapter; frag is the activity's fragment manager, not this
        // fragment's child manager.
        contextRef = context!!
        frag = activity?.supportFragmentManager!!

        // Filled only on the first call, so a later response does not append duplicates.
        if (catList.size == 0) {
            for(catListItem in tabCategoryDetailsObj){
                catList.add("${catListItem.categoryName}")
            }
            SettingPrefernce.setList(activity,"catList",catList)
        }

        // The pager gets exactly as many pages as there are tabs, one for each category.
        val tabCount = tabLayout.tabCount
        val adapter = fragPagerAdapter(this, frag, tabCount, tabCategoryDetailsObj)
        viewPager.adapter = adapter
        // Together with the tab listener below this keeps both in step: swiping a page selects its
        // tab, and picking a tab moves the pager.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // get current tab position.
                val position: Int = tab!!.position
                viewPager.setCurrentItem(position)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })

    }

    private fun changeTabsFont() {
        // Assumes the TabLayout's first child is the strip holding one ViewGroup per tab, and runs
        // after the tabs are added so every new tab is styled. On each tab TextView the second
        // setTypeface replaces the first, leaving the home text view's typeface in bold.
        val vg = tabLayout.getChildAt(0) as ViewGroup

        val tabsCount = vg.childCount

        for (j in 0 until tabsCount) {
            val vgTab = vg.getChildAt(j) as ViewGroup

            val tabChildsCount = vgTab.childCount

            for (i in 0 until tabChildsCount) {
                val tabViewChild = vgTab.getChildAt(i)
                if (tabViewChild is TextView) {
                    tabViewChild.setTypeface(Utils.gothamLight)
                    tabViewChild.setTypeface(textView.typeface, Typeface.BOLD)
                }
            }
        }
    }

    fun getTabAndSliderDetailsAPIRes(objTabDetailsMain: ObjTabDetailsMain) {
        this.objTabDetailsMain = objTabDetailsMain
        // Slider setup and the tab strip both depend on sliderData; when it is null, no tabs are
        // added, but the indicator listener and the progress handling below still run.
        objTabDetailsMain.categoryDetails?.sliderData?.let {
            val adapter = ImageSliderAdapter(this, it)

            sliderView.setSliderAdapter(adapter)

            sliderView.setIndicatorAnimation(IndicatorAnimations.DROP) //set indicator animation
            sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)
            sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR)
            sliderView.setIndicatorSelectedColor(Color.WHITE)
            sliderView.setIndicatorUnselectedColor(Color.GRAY)
            sliderView.startAutoCycle()
            addTabItem(objTabDetailsMain)


        }
        // Tapping indicator dot n jumps the slider to page n.
        sliderView.setOnIndicatorClickListener(object : DrawController.ClickListener {
            override fun onIndicatorClicked(position: Int) {
                sliderView.setCurrentPagePosition(position)
            }
        })
       // Progress is stopped only when the host activity is MainActivity.
       val obj = activity
        if(obj is MainActivity){
            obj.stopProgress()
        }
    }

}
