/*
 * Holds a township name with its pinyin and first letter, and turns itself into an AreaItem.
 */
package com.elnenex.sandbox.business.area.model

import com.elnenex.sandbox.business.model.IGsonBean

data class TownShip(
    val townShip: String,
    val pinyin: String,
    val firstLetter: Char
) : IGsonBean {

    fun convertAreaItem(selectedText: String): AreaItem {
        // Marked selected only when the name equals selectedText exactly (case-sensitive).
        return AreaItem(townShip, 3, townShip == selectedText, null)
    }
}
