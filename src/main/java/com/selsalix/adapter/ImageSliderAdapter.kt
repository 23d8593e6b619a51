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
 * One dashboard slider page per SliderDatum, showing its image.
 */
class ImageSliderAdapter(
    val context: HomeFragment,
    var sliderData: List<SliderDatum>
) : SliderViewAdapter<ImageSliderAdapter.SliderAdapterVH>() {

    override fun getCount(): Int {
        return sliderData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup): SliderAdapterVH {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.slider_item, parent, false)
        return SliderAdapterVH(itemView)
    }

    override fun onBindViewHolder(viewHolder: SliderAdapterVH, position: Int) {
        Glide.with(viewHolder.itemView)
            .load(sliderData.get(position).sliderImg)
            .fitCenter()
            .placeholder(R.drawable.loading)
            .into(viewHolder.imageView)
    }

    class SliderAdapterVH(itemView: View) : SliderViewAdapter.ViewHolder(itemView) {
        var imageView: ImageView = itemView.findViewById(R.id.imgSlider)
    }
}
