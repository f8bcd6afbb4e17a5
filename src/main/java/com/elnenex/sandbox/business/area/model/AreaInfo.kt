/*
 * Holds a four-level address that travels between Android components as a Parcelable and is shown
 * as one line through formatText. writeToParcel writes the four strings in declaration order, and
 * the Parcel constructor reads them back in that same order, turning any null string into an empty
 * one.
 */
package com.elnenex.sandbox.business.area.model

import android.os.Parcel
import android.os.Parcelable
import com.elnenex.sandbox.business.model.IGsonBean

/**
 * 详细地址信息所需数据模型
 *
 * @property province 省份
 * @property city 城市
 * @property district 区/县
 * @property townShip 乡镇/街道
 */
data class AreaInfo(
    val province: String,
    val city: String,
    val district: String,
    val townShip: String
) : Parcelable, IGsonBean {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    /**
     * 格式化地址信息显示
     */
    fun formatText(): String = with(townShip.isEmpty()) {
        // An empty township is left out, so ("A", "B", "C", "") formats as "A B C" with no
        // trailing space.
        if (this) {
            "$province $city $district"
        } else {
            "$province $city $district $townShip"
        }
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(province)
        parcel.writeString(city)
        parcel.writeString(district)
        parcel.writeString(townShip)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this CREATOR to rebuild instances through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<AreaInfo> {
        override fun createFromParcel(parcel: Parcel): AreaInfo {
            return AreaInfo(parcel)
        }

        override fun newArray(size: Int): Array<AreaInfo?> {
            return arrayOfNulls(size)
        }
    }
}
