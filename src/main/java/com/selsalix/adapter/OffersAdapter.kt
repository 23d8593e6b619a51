/*
 * Shows a RecyclerView list of offers, with one offers_item row for each OffersDatum. Each row
 * shows the shop name and the offer text. getItemCount and onBindViewHolder both read offersList
 * by position. After offersList is replaced or edited, the list redraws only once the RecyclerView
 * is told of the change.
 */
package com.selsalix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selsalix.R
import com.selsalix.objects.offers.OffersDatum

import org.apache.commons.lang3.text.WordUtils

/**
 * Lists the offers near the current location: the shop's name and what it offers.
 */
class OffersAdapter(
    val context: Context,
    var offersList: MutableList<OffersDatum>
) : RecyclerView.Adapter<OffersAdapter.OffersVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OffersVH {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.offers_item, parent, false)
        return OffersVH(itemView)
    }

    override fun onBindViewHolder(viewHolder: OffersVH, position: Int) {
        // WordUtils.capitalize uppercases the first letter of each word and leaves the rest alone,
        // so "green valley MART" becomes "Green Valley MART". A null name skips the call and
        // leaves the row's text empty.
        viewHolder.shopName.text = offersList.get(position).shopName?.let { WordUtils.capitalize(it) }
        viewHolder.offerDetails.text = offersList.get(position).offerDetails
    }

    override fun getItemCount(): Int {
        return offersList.size
    }

    class OffersVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var shopName: TextView = itemView.findViewById(R.id.txtOfferShop)
        var offerDetails: TextView = itemView.findViewById(R.id.txtOfferDetails)
    }
}
