/*
 * Shows a list of images as swipeable pages inside a ViewPager, with one fragment for each image.
 * Each constructor attaches a FragmentPagerAdapter that takes its page count from list and builds
 * each page from getItem. Assigning list tells the adapter to update its pages. The context must
 * be a FragmentActivity, because its support fragment manager holds the page fragments.
 */
package com.elnenex.sandbox.business.exchange.view

import android.content.Context
import android.util.AttributeSet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.elnenex.sandbox.business.exchange.BenefitDetailGalleryFragment
import com.elnenex.sandbox.business.model.ImageBean

class BenefitDetailGalleryView : ViewPager {
    private lateinit var innerAdapter: FragmentPagerAdapter
    /**
     * The setter relies on innerAdapter, which both constructors set before they return, and a
     * null list gives zero pages.
     */
    var list: List<ImageBean>? = null
        set(value) {
            field = value
            innerAdapter.notifyDataSetChanged()
        }

    constructor(context: Context) : super(context) {
        innerAdapter = object : FragmentPagerAdapter((getContext() as FragmentActivity).supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(i: Int): Fragment {
                // Passes the page's image, its position counted from 1, and the page total. For
                // example, the third of five pages gets 3 and 5.
                return BenefitDetailGalleryFragment.newInstance(this@BenefitDetailGalleryView.getItem(i), i + 1, count)
            }

            override fun getCount(): Int {
                return list?.size ?: 0
            }
        }
        adapter = innerAdapter
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        innerAdapter = object : FragmentPagerAdapter((getContext() as FragmentActivity).supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(i: Int): Fragment {
                return BenefitDetailGalleryFragment.newInstance(this@BenefitDetailGalleryView.getItem(i), i + 1, count)
            }

            override fun getCount(): Int {
                return list?.size ?: 0
            }
        }
        adapter = innerAdapter
    }

    /**
     * Returns null for any position outside the list, including when list is null or empty, so it
     * does not throw.
     */
    fun getItem(position: Int): ImageBean? {
        return if (position in 0 until (list?.size ?: 0)) list!![position] else null
    }

}
