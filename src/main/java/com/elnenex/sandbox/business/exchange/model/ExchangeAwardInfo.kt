/*
 * Holds a coin amount and an optional list of game benefits, filled by Gson from the JSON keys
 * "money" and "list" and passed between components as a Parcelable. The Parcel constructor reads
 * the fields in the same order writeToParcel writes them: the long first, then the typed list.
 */
package com.elnenex.sandbox.business.exchange.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExchangeAwardInfo(
    @SerializedName("money")
    var coin: Long,
    @SerializedName("list")
    var gameBenefitList: List<GameBenefit>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.createTypedArrayList(GameBenefit.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(coin)
        parcel.writeTypedList(gameBenefitList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object through the CREATOR name when rebuilding the award info from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ExchangeAwardInfo> {
        override fun createFromParcel(parcel: Parcel): ExchangeAwardInfo {
            return ExchangeAwardInfo(parcel)
        }

        override fun newArray(size: Int): Array<ExchangeAwardInfo?> {
            return arrayOfNulls(size)
        }
    }
}
