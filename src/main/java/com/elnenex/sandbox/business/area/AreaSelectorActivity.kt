/*
 * Lets the user pick an area through up to four levels, reading the whole nested list from an
 * asset with Gson once at create. The picked array holds one name per level. entries derives each
 * level's list from the names picked above it, and show loads a level into the shared items list
 * and the tabs. The adapter draws those items and sends each tap to pick, which either descends a
 * level or returns the four names to the caller.
 */
package com.elnenex.sandbox.business.area

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnenex.sandbox.business.area.model.AreaInfo
import com.elnenex.sandbox.business.area.model.AreaItem
import com.elnenex.sandbox.business.area.model.Province
import com.elnenex.sandbox.business.base.BaseActivity
import com.elnenex.sandbox.business.databinding.ActivityAreaSelectorBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Picks province, city, district and township from the app's area list (assets/area.json), one tab
 * a level; the last level with entries ends the pick and returns it as "areaInfo".
 */
class AreaSelectorActivity : BaseActivity() {
    private lateinit var binding: ActivityAreaSelectorBinding
    private lateinit var provinces: List<Province>
    /**
     * Index 0 is the province and index 3 the township; an empty string means nothing is picked at
     * that level.
     */
    private val picked = arrayOf("", "", "", "")
    private var level = 0
    private val items = ArrayList<AreaItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAreaSelectorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        provinces = assets.open("area.json").reader().use {
            Gson().fromJson(it, object : TypeToken<List<Province>>() {}.type)
        }
        // A passed AreaInfo preselects all four names, so the tabs show them and entries can find
        // the lower levels; without one, every level starts empty.
        intent.getParcelableExtra<AreaInfo>("areaInfo")?.let {
            picked[0] = it.province
            picked[1] = it.city
            picked[2] = it.district
            picked[3] = it.townShip
        }
        binding.ivClose.setOnClickListener { finish() }
        listOf(binding.tvProvince, binding.tvCity, binding.tvDistrict, binding.tvTownship)
            .forEachIndexed { i, tab -> tab.setOnClickListener { show(i) } }
        binding.areaRv.layoutManager = LinearLayoutManager(this)
        binding.areaRv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false)) {}

            override fun getItemCount() = items.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = items[position]
                (holder.itemView as TextView).text = item.text
                holder.itemView.isSelected = item.selected
                holder.itemView.setOnClickListener { pick(item) }
            }
        }
        // Opens at the province list even when a preselection reaches deeper.
        show(0)
    }

    /** The entries of a level under what is picked above it. */
    private fun entries(level: Int): List<AreaItem> {
        // Each lookup matches by name under the level above, so an empty or unknown name gives
        // null and every list below it comes out empty. For example, with a province picked and
        // three blanks, level 1 lists that province's cities and levels 2 and 3 are empty.
        val province = provinces.firstOrNull { it.province == picked[0] }
        val city = province?.cities?.firstOrNull { it.city == picked[1] }
        val district = city?.districts?.firstOrNull { it.district == picked[2] }
        return when (level) {
            0 -> provinces.map { it.convertAreaItem(picked[0]) }
            1 -> province?.cities?.map { it.convertAreaItem(picked[1]) }
            2 -> city?.districts?.map { it.convertAreaItem(picked[2]) }
            else -> district?.townShips?.map { it.convertAreaItem(picked[3]) }
        } ?: emptyList()
    }

    private fun show(level: Int) {
        this.level = level
        items.clear()
        items.addAll(entries(level))
        val tabs = listOf(binding.tvProvince, binding.tvCity, binding.tvDistrict, binding.tvTownship)
        // Tabs up to the shown level are visible and show the picked names; show(2) reveals
        // province, city and district, with district highlighted.
        tabs.forEachIndexed { i, tab ->
            tab.text = picked[i]
            tab.isSelected = i == level
            tab.visibility = if (i <= level) android.view.View.VISIBLE else android.view.View.GONE
        }
        binding.areaRv.adapter?.notifyDataSetChanged()
    }

    private fun pick(item: AreaItem) {
        picked[item.areaType] = item.text
        // Clears the lower levels so that a newly picked city does not keep the old city's
        // district and township.
        for (i in item.areaType + 1 until picked.size) picked[i] = ""
        // Descends only when a next level exists and has entries. A city with no districts ends
        // the pick here, with district and township left empty.
        if (item.areaType < 3 && entries(item.areaType + 1).isNotEmpty()) {
            show(item.areaType + 1)
            return
        }
        setResult(RESULT_OK, Intent().putExtra("areaInfo", AreaInfo(picked[0], picked[1], picked[2], picked[3])))
        finish()
    }

    companion object {
        fun startActivityForResult(activity: Activity, areaInfo: AreaInfo?, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, AreaSelectorActivity::class.java).putExtra("areaInfo", areaInfo), requestCode
            )
        }
    }
}
