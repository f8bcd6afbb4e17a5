package com.elnenex.sandbox.business.area.model

import com.elnenex.sandbox.business.model.IGsonBean

/**
 * @property city 市名称
 * @property pinyin 拼音
 * @property firstLetter 拼音首字母
 * @property districts 市下面的区/县数据
 */
data class City constructor(
    val city: String,
    val pinyin: String,
    val firstLetter: Char,
    val districts: List<District>
) : IGsonBean {
    /**
     * Type 1 marks a city. It is selected only on an exact name match, and its group is left null.
     */
    fun convertAreaItem(selectedText: String): AreaItem {
        return AreaItem(city, 1, city == selectedText, null)
    }
}
