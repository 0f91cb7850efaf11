/*
 * Feeds a ViewPager2 with one zoomable page per image URL, inflating the image viewer layout for
 * each page and loading its URL with Glide.
 */
package com.cyrivik.dashboard.ui.images

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.cyrivik.dashboard.R

class ImagesPagerAdapter(
    val images: Array<String>
) :
    RecyclerView.Adapter<ImagesPagerAdapter.ImageViewerViewHolder>() {

    inner class ImageViewerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Glide loads into this holder's PhotoView; rebinding a recycled holder to another URL
         * replaces the earlier request on that view.
         */
        fun bind(imageUrl: String) {
            Glide.with(itemView)
                .load(imageUrl)
                .into(itemView.findViewById<PhotoView>(R.id.iv_viewer))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_image_viewer, parent, false)
        return ImageViewerViewHolder(view)
    }

    /**
     * The page count equals the array length, so an empty array gives no pages.
     */
    override fun getItemCount() = images.size

    override fun onBindViewHolder(holder: ImageViewerViewHolder, position: Int) {
        holder.bind(images[position])
    }

}
