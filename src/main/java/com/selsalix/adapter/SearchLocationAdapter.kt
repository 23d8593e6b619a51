/*
 * Shows SearchByLocation entries as rows of city names in a RecyclerView and narrows them by a
 * case-insensitive substring match on city_name. mListLocation stays fixed. The Filter from
 * getFilter builds a subset, and publishResults stores it in mFilteredListLocation and calls
 * notifyDataSetChanged. getItemCount and onBindViewHolder read only that filtered list. Row taps
 * go to the OnClickItem passed to setOnClickItem, which must be set before any row is tapped.
 */
package com.selsalix.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.R
import com.selsalix.interfaces.OnClickItem
import com.selsalix.objects.search_by_location.SearchByLocation
import org.apache.commons.lang3.text.WordUtils

/**
 * Rows are bound by position from mFilteredListLocation, which starts as the whole
 * mListLocation and then holds the filter's result.
 */
class SearchLocationAdapter(private val mContext: Context, val mListLocation: List<SearchByLocation>) : RecyclerView.Adapter<SearchLocationAdapter.MySearchViewHolder>(), Filterable {

    /**
     * Receives row taps; stays null until setOnClickItem is called.
     */
    private var onClickItem: OnClickItem? = null
    internal var activity: Activity? = null
    var mFilteredListLocation: List<SearchByLocation>? = null

    init {
        // Starts with every location shown, so the list is complete and non-null before any filter
        // runs.
        this.mFilteredListLocation = mListLocation

    }

    fun setOnClickItem(onClickItem: OnClickItem) {
        this.onClickItem = onClickItem
    }

    inner class MySearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mSearchLocation: TextView? = null

        init {
            mSearchLocation = itemView.findViewById<TextView>(R.id.txtSearchName)
            // position is read at tap time, so it indexes the list as currently shown; a tap
            // before setOnClickItem throws on the !!.
            itemView.setOnClickListener { v -> onClickItem!!.onItemClick(v, position) }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MySearchViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.searchbylocation, null)
        return MySearchViewHolder(view)
    }

    override fun onBindViewHolder(holder: MySearchViewHolder, position: Int) {
        var mLocation : SearchByLocation = mFilteredListLocation!![position]
        // WordUtils.capitalize upper-cases the first letter of each whitespace-separated word and
        // leaves the rest, e.g. "new york" becomes "New York".
        holder.mSearchLocation!!.setText(WordUtils.capitalize(mLocation.city_name))
    }

    override fun getItemCount(): Int {
        return mFilteredListLocation!!.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
                // The empty check runs before trimming, so an all-space query takes the else
                // branch, where the trimmed "" is contained in every name and all rows are kept.
                if (constraint.toString().isEmpty()) {
                    this@SearchLocationAdapter.mFilteredListLocation = mListLocation
                } else {
                    var mListFilter = ArrayList<SearchByLocation>()
                    for (mSearchByLocation: SearchByLocation in this@SearchLocationAdapter.mListLocation) {
                        // Both sides are lowercased and only the query is trimmed, e.g. query "
                        // Ban " becomes "ban", which "urban" contains, so "Urban" is kept.
                        if (mSearchByLocation.city_name.toLowerCase().contains(constraint.toString().toLowerCase().trim())) {
                            mListFilter.add(mSearchByLocation)
                        }
                    }
                    this@SearchLocationAdapter.mFilteredListLocation = mListFilter
                }

                var filterResults = Filter.FilterResults()
                filterResults.values = this@SearchLocationAdapter.mFilteredListLocation
                return filterResults

            }
            override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
                // Replaces the shown list with the filter's result and redraws every row, since no
                // finer change notification is sent.
                this@SearchLocationAdapter.mFilteredListLocation = results.values as List<SearchByLocation>
                notifyDataSetChanged()
            }

        }
    }


}
