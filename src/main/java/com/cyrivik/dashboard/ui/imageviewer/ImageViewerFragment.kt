/*
 * Displays one image URL in a zoomable view, with a back button that hands off to the host
 * activity's back handling. The URL can be set before or after the view exists: the setter loads
 * it at once when the view is present, and onViewCreated otherwise loads the stored value.
 */
package com.cyrivik.dashboard.ui.imageviewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.ui.base.BaseFragment

class ImageViewerFragment : BaseFragment() {
    companion object {
        val TAG: String = ImageViewerFragment::class.java.simpleName

        fun newInstance() = ImageViewerFragment()
    }

    var imageUrl: String = ""
        set(value) {
            // the view may not exist yet; onViewCreated loads the stored url then
            view?.findViewById<PhotoView>(R.id.iv_viewer)?.let {
                Glide.with(this).load(value).into(it)
            }
            field = value
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_image_viewer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This load covers a URL assigned before the view existed; later assignments go through
        // the setter instead.
        Glide.with(this)
            .load(imageUrl)
            .into(requireView().findViewById<PhotoView>(R.id.iv_viewer))

        requireView().findViewById<ImageButton>(R.id.btn_viewer_back).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun observeOnVm() {

    }
}
