package com.elnenex.sandbox.business.area.model

import com.elnenex.sandbox.business.model.IGsonBean

/**
 * @property district 区/县名称
 * @property pinyin 拼音
 * @property firstLetter 拼音首字母
 * @property townShips 区/县下面的乡镇/街道数据
 */
data class District constructor(
    val district: String,
    val pinyin: String,
    val firstLetter: Char,
    val townShips: List<TownShip>
) : IGsonBean {
    /**
     * Type 2 marks a district. It is selected only on an exact name match, and its group is left
     * null.
     */
    fun convertAreaItem(selectedText: String): AreaItem {
        return AreaItem(district, 2, district == selectedText, null)
    }
}
