/*
 * Displays one dashboard tab as a vertical list. onCreateView reads tabKey back from the
 * arguments, binds llmain and rv_shop_item, then starts the request through
 * SingleTabItemDetailsAPICall, passing this fragment and the key. getTabAndSliderDetailsAPIRes
 * then builds a TabCommonAdapter over the response's category data. Views must be bound before the
 * request starts, because llmain is handed to the call and the response handler uses rv_shop_item.
 */
package com.selsalix.ui.CommonFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.R
import com.selsalix.adapter.TabCommonAdapter
import com.selsalix.base.MasterFragment
import com.selsalix.interfaces.OnClickItem
import com.selsalix.objects.dashboardByCatId.CategoryDatumDetails
import com.selsalix.objects.dashboardByCatId.ObjDashBoardRes
import com.selsalix.utils.SingleTabItemDetailsAPICall

/**
 * Shows one dashboard tab whose content is fetched with tabKey. The response arrives through
 * getTabAndSliderDetailsAPIRes. The key is kept in the arguments, which the framework hands back
 * when it recreates the fragment through the no-argument constructor.
 */
class TabCommonFrag(private var tabKey:String = ""):MasterFragment(), OnClickItem {

    init {
        arguments = Bundle().apply { putString("tabKey", tabKey) }
    }

    private lateinit var tabCommonViewModel: TabCommonViewModel
    lateinit var rv_shop_item : RecyclerView
    lateinit var llmain: LinearLayout
    /**
     * Reading this or objDashbordDetailsList before the first response throws
     * UninitializedPropertyAccessException.
     */
    lateinit var objDashBoardRes: ObjDashBoardRes
    lateinit var objDashbordDetailsList:List<CategoryDatumDetails>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! throws NullPointerException if the arguments hold no "tabKey" entry.
        tabKey = requireArguments().getString("tabKey")!!
        tabCommonViewModel = ViewModelProviders.of(this).get(TabCommonViewModel::class.java)
        val root = inflater.inflate(R.layout.most_used_tab, container, false)
        llmain = root.findViewById(R.id.llmain)
        rv_shop_item = root.findViewById(R.id.rv_item)
        // Runs on every view creation, so a recreated view fetches the tab again.
        callTheTabAPI()
        return root
    }

    fun callTheTabAPI(){
        // When the fragment has no activity, no request is made.
        activity?.let { SingleTabItemDetailsAPICall(it,llmain,this,tabKey).getTabDetailsAPI() }
    }

    fun getTabAndSliderDetailsAPIRes(objDashBoardRes: ObjDashBoardRes) {
        this.objDashBoardRes = objDashBoardRes
        // The !! throws NullPointerException when either the details response or its categoryData
        // is null.
        objDashbordDetailsList = objDashBoardRes.getDashboardDetailsResponse?.categoryData!!
        rv_shop_item.layoutManager = LinearLayoutManager(activity)
        // The adapter is null without an activity, and assigning null then clears any existing
        // list.
        val itemRecyclerViewAdapter = activity?.let {
            TabCommonAdapter(it, objDashbordDetailsList, this, activity!!)
        }

        rv_shop_item.adapter = itemRecyclerViewAdapter
        rv_shop_item.adapter?.notifyDataSetChanged()
    }



    override fun onItemClick(view: View?, position: Int) {

    }
}
