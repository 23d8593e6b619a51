/*
 * The screen lets a user type a shop name and lists matching shops returned by a search request.
 * initViews wires the toolbar, recycler and search view, and search attaches a listener that
 * stores each new text in mSearch and calls loadSearchShops. That method sends objSearchReq
 * through a Retrofit client it builds on every call. The callback drops replies whose query no
 * longer equals mSearch, then builds a fresh SearchShopAdapter, filters it by mSearch and attaches
 * it. Tapping a row opens SearchShopDetailsActivity with the tapped item.
 */
package com.selsalix.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selsalix.R
import com.selsalix.adapter.SearchShopAdapter
import com.selsalix.base.MasterActivity
import com.selsalix.fragments.LoginFragment
import com.selsalix.interfaces.OnClickItem
import com.selsalix.objects.search.CategoryDatum
import com.selsalix.objects.search.ObjSearchReq
import com.selsalix.objects.search.SearchByResponse
import com.selsalix.utils.APIInterface
import com.selsalix.utils.CommonMethod
import com.selsalix.utils.StatusCodes

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.net.HttpURLConnection

class SearchCategoryShopActivity : MasterActivity(){

    private var mToolBar: Toolbar? = null

    private var mSearch_shops: SearchView? = null
    private var mListCategoryDatumDetailsList: List<CategoryDatum>? = null

    var llMain: LinearLayout? = null
    private var mrecycler_searchItems: RecyclerView? = null

    /**
     * One request object is shared by all searches; each call overwrites shopName before sending
     * it.
     */
    val objSearchReq = ObjSearchReq()

    /**
     * Holds the latest text from onQueryTextChange; response callbacks compare their own query
     * against it to detect stale replies.
     */
    var mSearch = ""

    private var mSearchShopAdapter: SearchShopAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_searchcategoryshop)

        initViews()
    }

    private fun initViews() {
        mToolBar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(mToolBar)
        mToolBar!!.setNavigationIcon(R.drawable.ic_back)
        mSearch_shops = findViewById<SearchView>(R.id.search_shops)
        llMain = findViewById<LinearLayout>(R.id.lLMain)
        this.mrecycler_searchItems = findViewById<RecyclerView>(R.id.search_recycler)
        this.mrecycler_searchItems!!.setHasFixedSize(true)
        val manager = LinearLayoutManager(this)
        this.mrecycler_searchItems!!.layoutManager = manager

        // The view is expanded and not iconified, so the search field shows open as soon as the
        // screen appears.
        mSearch_shops!!.isActivated = true
        mSearch_shops!!.onActionViewExpanded()
        mSearch_shops!!.isIconified = false
        mSearch_shops!!.clearFocus()
        mSearch_shops!!.isFocusable = true
        mSearch_shops!!.requestFocusFromTouch()
        mSearch_shops!!.queryHint = "Search Shops"

        search(mSearch_shops!!)

        mToolBar!!.setNavigationOnClickListener {
            finish()
            overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
        }

    }

    private fun search(searchView: SearchView) {

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submit to the SearchView's default handling, since a
                // search already runs on every text change.
                return false
            }

            // Every keystroke starts a request, so typing "abc" sends three; only the reply whose
            // query equals the final mSearch, "abc", updates the list.
            override fun onQueryTextChange(newText: String): Boolean {
                mSearch = newText
                loadSearchShops()

                return true
            }
        })
    }


    private fun loadSearchShops() {

        if (CommonMethod.isNetworkAvailable(this)) {
            // A progress indicator is shown per request and hidden in both onResponse and
            // onFailure.
            showProgress(this)

            val retrofit : Retrofit =  Retrofit.Builder()
                    .baseUrl(LoginFragment.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            // The query read from the view matches newText here, because this runs from inside
            // onQueryTextChange.
            objSearchReq.shopName = mSearch_shops!!.query.toString()
            Log.e("TAG", objSearchReq.shopName)
            // Captured locally so the asynchronous callback can later check whether newer text has
            // replaced it.
            val query = objSearchReq.shopName

            val apii = retrofit.create(APIInterface::class.java)

            // calling the api

            val call = apii.searchShop(objSearchReq)

            // if there will be any response it will be in response in form of JSON
            // if the API wont work there will be an t (throwable)

            call.enqueue(object : Callback<SearchByResponse> {
                override fun onResponse(call: Call<SearchByResponse>, response: Response<SearchByResponse>) {

                    // Progress is stopped before the staleness check, so it is hidden even when
                    // the reply is dropped.
                    stopProgress()
                    // An answer to an older query, overtaken by newer text, is dropped.
                    if (query != mSearch) return
                    // Any status other than 200 falls through and leaves the current list
                    // unchanged.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        Log.e("Response from API", response.body().toString())

                        // The list is only filled when the response carries the success status code
                        val response = response.body()!!

                        if (response.getSearchDetailsResponse != null) {
                            // Rows are replaced only when the details part is present and the
                            // header status equals successCode.
                            if (response.searchResponse!!.responseStatusHeader!!.statusCode == StatusCodes.successCode) {
                                mListCategoryDatumDetailsList = response.getSearchDetailsResponse!!.categoryData
                                Log.e("Array Response:", mListCategoryDatumDetailsList.toString())

                                mSearchShopAdapter = SearchShopAdapter(applicationContext, mListCategoryDatumDetailsList!!)

                                // The adapter was just assigned, so only the non-empty mSearch
                                // test matters; with empty text the new adapter is never attached
                                // and the old rows stay.
                                if (mSearchShopAdapter != null && !TextUtils.isEmpty(mSearch)) {
                                    mSearchShopAdapter!!.filter.filter(mSearch)
                                    mSearchShopAdapter!!.notifyDataSetChanged()
                                    mrecycler_searchItems!!.adapter = (mSearchShopAdapter)

                                    // The click listener is set again on every new adapter,
                                    // because each reply creates a fresh instance.
                                    mSearchShopAdapter!!.setOnClickItem(object : OnClickItem {
                                        override fun onItemClick(view: View, position: Int) {
                                            // position indexes the rows the attached adapter
                                            // shows, its filtered list.
                                            val shop = (mrecycler_searchItems!!.adapter as SearchShopAdapter).mFilteredListCategoryDatum!![position]
                                            Log.e("Get Position", shop.toString())
                                            val intent = Intent(applicationContext, SearchShopDetailsActivity::class.java)
                                            // The item goes in the extra "data".
                                            intent.putExtra("data", shop)
                                            startActivity(intent)
                                        }
                                    })
                                }
                            }
                        }
                    }
                }

                // A failed call only hides progress; no message is shown and the list stays as it
                // was.
                override fun onFailure(call: Call<SearchByResponse>, t: Throwable) {
                    stopProgress()
                }
            })

        } else {
            // Without a network, no request is made and a snackbar is shown in llMain instead.
            CommonMethod.showSnackbar(resources.getString(R.string.no_internet),this,llMain!!)


        }


    }
}
