/*
 * Adapts a list of CategoryDatum shops to a RecyclerView and filters them by a case-insensitive
 * substring of shopName. mListCategoryDatum stays fixed. The Filter from getFilter builds a
 * subset, and publishResults stores it in mFilteredListCategoryDatum and calls
 * notifyDataSetChanged. getItemCount and onBindViewHolder read only that filtered list. Shop
 * images are loaded asynchronously by Glide into each row's ImageView. Row taps go to the
 * OnClickItem passed to setOnClickItem, which must be set before any row is tapped.
 */
package com.selsalix.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selsalix.R
import com.selsalix.interfaces.OnClickItem
import com.selsalix.objects.search.CategoryDatum
import org.apache.commons.lang3.text.WordUtils

/**
 * Rows are bound by position from mFilteredListCategoryDatum, which starts as the whole
 * mListCategoryDatum and then holds the filter's result. Each row shows an image, a name and an
 * address.
 */
class SearchShopAdapter(private val mContext: Context, val mListCategoryDatum: List<CategoryDatum>) : RecyclerView.Adapter<SearchShopAdapter.MySearchViewHolder>(), Filterable {

    /**
     * Receives row taps; stays null until setOnClickItem is called.
     */
    private var onClickItem: OnClickItem? = null
    internal var activity: Activity? = null
    var mFilteredListCategoryDatum: List<CategoryDatum>? = null
    init {
        // Starts with every shop shown, so getItemCount never sees null before filtering.
        this.mFilteredListCategoryDatum = mListCategoryDatum

    }

    fun setOnClickItem(onClickItem: OnClickItem) {
        this.onClickItem = onClickItem
    }

    inner class MySearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mShopImage: ImageView? = null
        var mShopName: TextView? = null
        var mShopAddress: TextView? = null
        private var mCard_View: CardView? = null

        init {
            mShopImage = itemView.findViewById<ImageView>(R.id.imgvEnitity)
            mShopName = itemView.findViewById<TextView>(R.id.shop_text)
            mShopAddress = itemView.findViewById<TextView>(R.id.shop_address)
            mCard_View = itemView.findViewById<CardView>(R.id.card_view)
            // position is read at tap time, so it indexes the filtered list as currently shown; a
            // tap before setOnClickItem throws on the !!.
            itemView.setOnClickListener { v -> onClickItem!!.onItemClick(v, position) }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MySearchViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.single_tab_adapter_view, null)
        return MySearchViewHolder(view)
    }

    override fun onBindViewHolder(holder: MySearchViewHolder, position: Int) {
        var mShop : CategoryDatum = mFilteredListCategoryDatum!![position]
        // WordUtils.capitalize upper-cases the first letter of each whitespace-separated word,
        // e.g. "main street store" becomes "Main Street Store", and leaves other letters
        // unchanged.
        holder.mShopName!!.setText(WordUtils.capitalize(mShop.shopName))
        holder.mShopAddress!!.setText(WordUtils.capitalize(mShop.shopAddress))
        // Glide shows R.drawable.loading until shopImg arrives and scales the image to fit inside
        // the view while keeping its aspect ratio. Because a recycled holder reuses its ImageView,
        // this new load replaces whatever that view showed for an earlier row.
        Glide.with(holder.mShopImage!!).load(mShop.shopImg)
                .fitCenter().placeholder(R.drawable.loading).into(holder.mShopImage!!)
    }

    override fun getItemCount(): Int {
        return mFilteredListCategoryDatum!!.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
                // The emptiness check happens before trimming, so a query of only spaces reaches
                // the else branch, trims to "", matches every shopName and keeps all rows.
                if (constraint.toString().isEmpty()) {
                    this@SearchShopAdapter.mFilteredListCategoryDatum = mListCategoryDatum
                } else {
                    var mListFilter = ArrayList<CategoryDatum>()
                    for (mCategoryDatum: CategoryDatum in this@SearchShopAdapter.mListCategoryDatum) {
                        // Query " CAFE " becomes "cafe", so a shop named "Blue Cafe" (lowercased
                        // "blue cafe") is kept; only the query is trimmed, not the name.
                        if (mCategoryDatum.shopName.toLowerCase().contains(constraint.toString().toLowerCase().trim())) {
                            mListFilter.add(mCategoryDatum)
                        }
                    }
                    this@SearchShopAdapter.mFilteredListCategoryDatum = mListFilter
                }

                var filterResults = Filter.FilterResults()
                filterResults.values = this@SearchShopAdapter.mFilteredListCategoryDatum
                return filterResults

            }
            override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
                // Swaps in the filtered list and redraws all rows, since no per-item change
                // notification is sent.
                this@SearchShopAdapter.mFilteredListCategoryDatum = results.values as List<CategoryDatum>
                notifyDataSetChanged()
            }

        }







    }


}
