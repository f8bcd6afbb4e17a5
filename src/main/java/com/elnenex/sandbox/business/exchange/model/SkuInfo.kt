/*
 * Holds one exchangeable item, filled by Gson from the JSON keys in its annotations, and passes it
 * between Android components as a Parcelable. The secondary constructor reads fields in the same
 * order that writeToParcel writes them, and CREATOR rebuilds each instance through that
 * constructor.
 */
package com.elnenex.sandbox.business.exchange.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.elnenex.sandbox.business.model.ImageBean

data class SkuInfo(
    @SerializedName("id") val id: Int,
    @SerializedName("image") val image: ImageBean?,
    @SerializedName("name") val name: String?,
    @SerializedName("price") val price: Int,
    @SerializedName("rule") val rule: String?,
    @SerializedName("award_type") var award_type: String?,
    @SerializedName("game_id") var game_id: Int,
    @SerializedName("game_name") var game_name: String?,
) : Parcelable {
    /**
     * Each read must match the type and position of the matching write in writeToParcel, because
     * moving one field shifts every field after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(ImageBean::class.java.classLoader),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeParcelable(image, flags)
        parcel.writeString(name)
        parcel.writeInt(price)
        parcel.writeString(rule)
        parcel.writeString(award_type)
        parcel.writeInt(game_id)
        parcel.writeString(game_name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the field named CREATOR when it unparcels this type, and newArray returns
     * an array of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<SkuInfo> {
        override fun createFromParcel(parcel: Parcel): SkuInfo {
            return SkuInfo(parcel)
        }

        override fun newArray(size: Int): Array<SkuInfo?> {
            return arrayOfNulls(size)
        }
    }
}
