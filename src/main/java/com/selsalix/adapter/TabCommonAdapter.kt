/*
 * Shows shop entries in a RecyclerView, with each row's name and address capitalized and its image
 * loaded by Glide behind a loading placeholder. Tapping a row's card opens
 * DashBoardDetailsActivity and passes it the tapped entry. Each view holder sets itself as its
 * card's click listener once, when it is created. At click time it looks up the entry by the
 * holder's position in the adapter's list, so that list must still match the rows that were bound.
 * The activity passed in is kept only to start the details screen.
 */
package com.selsalix.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selsalix.R
import com.selsalix.activities.DashBoardDetailsActivity
import com.selsalix.objects.dashboardByCatId.CategoryDatumDetails
import com.selsalix.ui.CommonFragment.TabCommonFrag

import de.hdodenhof.circleimageview.CircleImageView

import org.apache.commons.lang3.text.WordUtils

class TabCommonAdapter(
    val context: Context,
    var objSingleTabCategoryItemDetailRes: List<CategoryDatumDetails>,
    var frag: TabCommonFrag,
    activity: FragmentActivity
) : RecyclerView.Adapter<TabCommonAdapter.TabCommonAdapterVH>() {
    /**
     * Assigned from the constructor argument in the init block at the end of the class. It is read
     * only by nextDetailsView to build and start the intent.
     */
    var activity: Activity
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabCommonAdapterVH {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.single_tab_adapter_view, null)
        return TabCommonAdapterVH(itemView)
    }

    override fun onBindViewHolder( viewHolder: TabCommonAdapterVH, position: Int) {

         viewHolder.shopItemView.setOnClickListener(object : View.OnClickListener {
             override fun onClick(v: View) {

             }

         })
        // A null name makes let return null, so the TextView shows nothing. WordUtils.capitalize
        // upper-cases the first letter of each whitespace-separated word, so "green grocer"
        // becomes "Green Grocer".
        viewHolder.shopName.text = objSingleTabCategoryItemDetailRes.get(position).shopName?.let { WordUtils.capitalize(it) }
        viewHolder.shopAddress.text = objSingleTabCategoryItemDetailRes.get(position).shopAddress?.let { WordUtils.capitalize(it) }
        // The Glide request is scoped to the row view. The loading drawable shows until the shop
        // image arrives.
        Glide.with( viewHolder.shopItemView)
            .load(objSingleTabCategoryItemDetailRes.get(position).shopImg)
            .fitCenter()
            .placeholder(R.drawable.loading)
            .into(viewHolder.shopImage)
    }

    override fun getItemCount(): Int {
        return objSingleTabCategoryItemDetailRes.size
    }

    /**
     * putExtra accepts this object only if CategoryDatumDetails is Parcelable or Serializable. The
     * receiving screen has to read it back under the "test" key.
     */
    private fun nextDetailsView(objSingleTabCategoryItemDetailRes: CategoryDatumDetails) {
        val detailsIntent = Intent(activity, DashBoardDetailsActivity::class.java)
        detailsIntent.putExtra("test", objSingleTabCategoryItemDetailRes)
        activity.startActivity(detailsIntent)
    }

    inner class TabCommonAdapterVH(var shopItemView: View) : RecyclerView.ViewHolder(shopItemView), View.OnClickListener{
        var shopImage: CircleImageView = shopItemView.findViewById(R.id.imgvEnitity)
        var shopName: TextView = shopItemView.findViewById(R.id.shop_text)
        var shopAddress: TextView = shopItemView.findViewById(R.id.shop_address)
        var cardView: CardView = shopItemView.findViewById(R.id.card_view)

        init {
            // Only the card reacts to taps. The outer row view keeps whatever listener
            // onBindViewHolder gives it.
            cardView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                // The position is read when the tap happens, not when the row was bound, so it
                // still matches after rows are recycled.
                R.id.card_view -> nextDetailsView(objSingleTabCategoryItemDetailRes.get(position))
            }
        }
    }

    init {
        this.activity = activity
    }
}
