/*
 * Backs an image slider with one page per picture address. The slider asks getCount for the number
 * of pages, then onCreateViewHolder inflates a slider_item page and finds its ImageView once, and
 * onBindViewHolder has Glide load the address at that position into it. The class is open so that
 * ImageSliderAdapterShop can feed it a shop's own pictures.
 */
package com.selsalix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.selsalix.R
import com.selsalix.objects.dashboardTabDetailObjRes.dashboard.SliderDatum
import com.selsalix.ui.home.HomeFragment
import com.smarteist.autoimageslider.SliderViewAdapter

/**
 * One slider page per image address; the dashboard's slider takes them from its SliderDatum list.
 */
open class ImageSliderAdapter(private val images: List<String?>) : SliderViewAdapter<ImageSliderAdapter.SliderAdapterVH>() {

    /**
     * Takes sliderImg from each SliderDatum in list order, so page n shows the nth datum's
     * picture.
     */
    constructor(context: HomeFragment, sliderData: List<SliderDatum>) : this(sliderData.map { it.sliderImg })

    override fun getCount(): Int {
        return images.size
    }

    override fun onCreateViewHolder(parent: ViewGroup): SliderAdapterVH {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.slider_item, parent, false)
        return SliderAdapterVH(itemView)
    }

    override fun onBindViewHolder(viewHolder: SliderAdapterVH, position: Int) {
        // Glide shows the loading drawable until the picture arrives. It then scales the picture
        // with fitCenter, so the whole picture fits inside the view and keeps its proportions.
        Glide.with(viewHolder.itemView)
            .load(images.get(position))
            .fitCenter()
            .placeholder(R.drawable.loading)
            .into(viewHolder.imageView)
    }

    class SliderAdapterVH(itemView: View) : SliderViewAdapter.ViewHolder(itemView) {
        var imageView: ImageView = itemView.findViewById(R.id.imgSlider)
    }
}
