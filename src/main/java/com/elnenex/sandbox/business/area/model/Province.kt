package com.elnenex.sandbox.business.area.model

import com.elnenex.sandbox.business.model.IGsonBean

/**
 * @property province 省份名称
 * @property pinyin 拼音
 * @property firstLetter 拼音首字母
 * @property cities 省份下面的城市数据
 */
data class Province constructor(
    val province: String,
    val pinyin: String,
    val firstLetter: Char,
    val cities: List<City>
) : IGsonBean {
    /**
     * Type 0 marks a province. It is selected only on an exact name match, and its group is left
     * null.
     */
    fun convertAreaItem(selectedText: String): AreaItem {
        return AreaItem(province, 0, province == selectedText, null)
    }
}
