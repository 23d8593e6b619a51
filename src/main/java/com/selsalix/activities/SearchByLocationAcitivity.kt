/*
 * Lets the user type a location query and pick one of the results, which is sent to MainActivity.
 * Every text change stores the text in mSearch and sends a new search request built from the
 * field's current query. The asynchronous callback compares the text it captured with mSearch and
 * checks both the HTTP code and the body's status code. Only then does it build, filter and attach
 * a SearchLocationAdapter. Picking a row starts MainActivity with that row as the "Location" extra
 * and closes this screen. A tap on llLocation opens MainActivity with no extra, and the toolbar
 * arrow simply finishes.
 */
package com.selsalix.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.R
import com.selsalix.adapter.SearchLocationAdapter
import com.selsalix.base.MasterActivity
import com.selsalix.fragments.LoginFragment
import com.selsalix.interfaces.OnClickItem
import com.selsalix.objects.search.ObjSearchReq
import com.selsalix.objects.search_by_location.ObjSearchLocationRes
import com.selsalix.objects.search_by_location.SearchByLocation
import com.selsalix.utils.APIInterface
import com.selsalix.utils.CommonMethod
import com.selsalix.utils.StatusCodes
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.net.HttpURLConnection

class SearchByLocationAcitivity : MasterActivity(), View.OnClickListener {
    var llMain: LinearLayout? = null
    private var mToolBar: Toolbar? = null
    private var mSearch_shops: SearchView? = null
    private var llLocation: LinearLayout? = null
    private var mListLocation: List<SearchByLocation>? = null
    private var mSearchLocationAdapter: SearchLocationAdapter? = null
    private var mrecycler_searchItems: RecyclerView? = null
    /**
     * One request object is shared by every search; each call overwrites shopName before sending
     * it.
     */
    val objSearchReq = ObjSearchReq()
    /**
     * Holds the latest text reported by the query listener; callbacks read it to discard outdated
     * answers and as the filter string.
     */
    var mSearch = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_searchlocation)
        initViews()
        addClickListener()
    }

    private fun initViews() {

        mToolBar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(mToolBar)
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        mSearch_shops = findViewById(R.id.search_shops)
        llMain = findViewById(R.id.lLMain)
        llLocation = findViewById(R.id.llLocation)
        mrecycler_searchItems = findViewById(R.id.search_recycler)
        // The list's size doesn't depend on its content, so adapter changes can skip a full
        // relayout of the RecyclerView.
        mrecycler_searchItems!!.setHasFixedSize(true)
        val manager = LinearLayoutManager(this)
        mrecycler_searchItems!!.layoutManager = manager
        mSearch_shops!!.isActivated = true
        // Together with isIconified = false, this shows the search field already open as a text
        // box rather than as a collapsed icon.
        mSearch_shops!!.onActionViewExpanded()
        mSearch_shops!!.isIconified = false
        mSearch_shops!!.clearFocus()
        mSearch_shops!!.isFocusable = true
        mSearch_shops!!.requestFocusFromTouch()
        mSearch_shops!!.queryHint ="Search Location"
        // The listener is registered during setup, so every keystroke from the first one onward
        // triggers a request.
        search(mSearch_shops!!)
        mToolBar!!.setNavigationOnClickListener {
            finish()
            overridePendingTransition(
                R.anim.activity_open_scale,
                R.anim.activity_close_translate
            )
        }

    }
    private fun addClickListener() {
        llLocation!!.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
            // llLocation is the only view wired to this listener, so any click here leaves for
            // MainActivity with no "Location" extra.
            startActivity(Intent(getApplicationContext(), MainActivity::class.java))
            finish()
            overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate)

    }

    private fun search(searchView: SearchView) {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submit handling to SearchView's default behaviour;
                // requests are sent only from text changes.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {

                // Clearing the field also lands here with an empty string and still sends a
                // request.
                mSearch = newText
                loadSearchShops()
                return true
            }
        })
    }

    /**
     * A new Retrofit instance is built on every call. Any answer or failure stops the progress
     * indicator.
     */
    private fun loadSearchShops() {
        // When offline, no request is sent and no progress indicator is shown.
        if (CommonMethod.isNetworkAvailable(this)) {
            showProgress(this)
            val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(LoginFragment.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            objSearchReq.shopName=mSearch_shops!!.query.toString()
            Log.e("TAG",objSearchReq.shopName)
            // The text is captured at send time. For example, typing "p" then "pa" sends two
            // requests, and each callback compares its own captured value with mSearch.
            val query = objSearchReq.shopName
            val apii = retrofit.create(APIInterface::class.java)
            val call =apii.searchByLocation(objSearchReq)
            // Retrofit on Android delivers these callbacks on the main thread, so they can touch
            // views directly.
            call!!.enqueue(object : Callback<ObjSearchLocationRes> {
                override fun onResponse(
                    call: Call<ObjSearchLocationRes>,
                    response: Response<ObjSearchLocationRes>
                ) {

                    stopProgress()
                    // An answer to an older query, overtaken by newer text, is dropped.
                    if (query != mSearch) return
                    // Any other HTTP code ends here silently, with only the progress indicator
                    // stopped.
                    if (response.code() == HttpURLConnection.HTTP_OK) {

                        Log.e("Response from API", response.body().toString())
                        val res = response.body()
                        // The status code is read from searchByLocationData, while the list itself
                        // comes from searchByLocationResponse.
                        if (res!!.searchByLocationData != null) {
                            val statusCode =
                                res.searchByLocationData!!.responseStatusHeader!!.statusCode

                            if (statusCode.equals(StatusCodes.successCode)) {
                                mListLocation =
                                    res.searchByLocationResponse!!.searchByLocation
                                Log.e("Array Response:",mListLocation.toString())
                                // A new adapter is built for each successful answer rather than
                                // updating the existing one.
                                mSearchLocationAdapter =
                                    SearchLocationAdapter(applicationContext, mListLocation!!)
                                // When mSearch is empty, the new adapter is never attached and
                                // the list keeps showing the previous results.
                                if (mSearchLocationAdapter != null && !TextUtils.isEmpty(mSearch)) {
                                    mSearchLocationAdapter!!.getFilter().filter(mSearch)
                                    mSearchLocationAdapter!!.notifyDataSetChanged()
                                    mrecycler_searchItems!!.adapter = mSearchLocationAdapter

                                    mSearchLocationAdapter!!.setOnClickItem(object : OnClickItem {
                                        override fun onItemClick(view: View?, pos: Int) {
                                            hideSoftKeyBoard(
                                                applicationContext,
                                                view!!
                                            )
                                            val intent =
                                                Intent(applicationContext, MainActivity::class.java)

                                            // pos indexes the rows the attached adapter shows,
                                            // its filtered list.
                                            intent.putExtra("Location", (mrecycler_searchItems!!.adapter as SearchLocationAdapter).mFilteredListLocation!![pos])
                                            // Calling finish right after startActivity means Back
                                            // from MainActivity won't return to this search
                                            // screen.
                                            startActivity(intent)

                                            finish()
                                            overridePendingTransition(
                                                R.anim.activity_open_scale,
                                                R.anim.activity_close_translate
                                            )
                                        }
                                    })
                                }
                            }
                        }
                    }
                }
                override fun onFailure(call: Call<ObjSearchLocationRes>, t: Throwable) {
                    stopProgress()
                    // The qualified this@ is needed because a bare this here would refer to the
                    // Callback object, not the activity.
                    CommonMethod.showSnackbar(resources.getString(R.string.something_went),this@SearchByLocationAcitivity,llMain!!)
                }
            })
        } else {
            CommonMethod.showSnackbar(resources.getString(R.string.no_internet),this,llMain!!)
        }
    }

    /**
     * Hides the soft keyboard for whichever window this view is attached to, using its window
     * token; the flag value 0 adds no extra conditions.
     */
    fun View.hideKeyboard(inputMethodManager: InputMethodManager) {
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }
}
