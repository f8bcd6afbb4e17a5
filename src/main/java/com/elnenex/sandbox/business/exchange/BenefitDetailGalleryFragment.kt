/*
 * Shows one page of a benefit-detail image gallery: an image plus an "index/max" caption.
 * newInstance packs the image, position and total into the arguments bundle. onViewCreated reads
 * them back to bind the ImageView and set the caption text.
 */
package com.elnenex.sandbox.business.exchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.elnenex.sandbox.business.R
import com.elnenex.sandbox.business.model.ImageBean
import com.elnenex.sandbox.business.util.BindingAdapters

class BenefitDetailGalleryFragment : Fragment() {

    companion object {
        /**
         * bean may be null. index and max are stored as given, so the caller decides whether the
         * index starts at 0 or 1.
         */
        fun newInstance(bean: ImageBean?, index: Int, max: Int): BenefitDetailGalleryFragment {
            val fragment = BenefitDetailGalleryFragment()
            val bundle = Bundle()
            bundle.putParcelable("imageBean", bean)
            bundle.putInt("index", index)
            bundle.putInt("max", max)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.frag_benefit_detail_gallery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // BindingAdapters.bindImage receives the ImageBean read back from the arguments, or null
        // when it is absent.
        BindingAdapters.bindImage(
            view.findViewById<ImageView>(R.id.iv_image),
            arguments?.getParcelable("imageBean")
        )
        // For example, index 2 and max 5 give "2/5"; with no arguments, the caption falls back to
        // "0/0".
        view.findViewById<TextView>(R.id.tv_index).text =
            "${arguments?.getInt("index", 0) ?: 0}/${arguments?.getInt("max", 0) ?: 0}"
    }

}
