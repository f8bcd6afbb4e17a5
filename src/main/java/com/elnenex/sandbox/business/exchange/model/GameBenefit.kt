/*
 * One award of the exchange centre, passed between screens as a Parcelable. isOfflineAward
 * compares award_type with "offline". canExchangeAward checks that the stock covers a requested
 * quantity. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so the two must change together.
 */
package com.elnenex.sandbox.business.exchange.model

import android.os.Parcel
import android.os.Parcelable
import com.elnenex.sandbox.business.model.ImageBean

/**
 * An award of the exchange centre: what it costs in coins, how many are left, and whether it is
 * shipped (an offline award needs an address).
 */
data class GameBenefit(
    val id: Int,
    val images: List<ImageBean>?,
    val image: ImageBean?,
    val description: Description?,
    val name: String?,
    val price: Int,
    val stock: Int,
    val award_type: String?,
    val rule: String?,
    val category: String?,
    val expire_date: String?,
    val game_id: Int,
    val game_name: String?,
    val vote_cnt: Int
) : Parcelable {

    /** The award's description text. */
    data class Description(val text: String?)

    val isOfflineAward: Boolean
        get() = award_type == "offline"

    /**
     * Stock equal to the amount is enough: with stock 2, an amount of 2 passes and 3 fails.
     */
    fun canExchangeAward(num: Int): Boolean = stock >= num

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.createTypedArrayList(ImageBean.CREATOR),
        parcel.readParcelable(ImageBean::class.java.classLoader),
        parcel.readString()?.let { Description(it) },
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // Read back with createTypedArrayList; a null list is written as null and comes back as
        // null.
        parcel.writeTypedList(images)
        parcel.writeParcelable(image, flags)
        // Only the text is written; the parcel constructor wraps it back into a Description, and a
        // null text gives a null description.
        parcel.writeString(description?.text)
        parcel.writeString(name)
        parcel.writeInt(price)
        parcel.writeInt(stock)
        parcel.writeString(award_type)
        parcel.writeString(rule)
        parcel.writeString(category)
        parcel.writeString(expire_date)
        parcel.writeInt(game_id)
        parcel.writeString(game_name)
        parcel.writeInt(vote_cnt)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<GameBenefit> {
        override fun createFromParcel(parcel: Parcel): GameBenefit = GameBenefit(parcel)

        override fun newArray(size: Int): Array<GameBenefit?> = arrayOfNulls(size)
    }
}
