/*
 * Describes one exchange order as Gson fills it from JSON: order ids, the bought item, amounts,
 * trade time, shipping contact fields and code name and value. It also travels between components
 * as a Parcelable. The Parcel constructor and writeToParcel handle the twelve fields by position,
 * in the same order and with matching types. A field added to one of them must be added at the
 * same place in the other, or every later field reads misaligned data.
 */
package com.elnenex.sandbox.business.exchange.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExchangeOrder(
    // 订单ID
    @SerializedName("id")
    val id: Int,
    // 订单编号
    @SerializedName("order_no")
    val order_no: String?,
    // 商品数量
    @SerializedName("quantity")
    val quantity: Int,
    // 商品
    @SerializedName("sku")
    val sku: SkuInfo?,
    // 交易金额
    @SerializedName("total_price")
    val total_price: Int,
    // 交易时间
    @SerializedName("trade_time")
    val trade_time: Long,

    // 收件人姓名
    @SerializedName("consignee_name")
    val consignee_name: String?,
    // 快递地址
    @SerializedName("shipping_address")
    val shipping_address: String?,
    // 收件人手机号
    @SerializedName("phone_number")
    val phone_number: String?,
    // 收件人QQ
    @SerializedName("qq_number")
    val qq_number: String?,

    //# 兑换码名称
    @SerializedName("code_name")
    val code_name: String?,
    //# 兑换码
    @SerializedName("code_value")
    val code_value: String?
) : Parcelable {
    /**
     * Each read matches the write at the same position in writeToParcel. The SkuInfo class loader
     * lets readParcelable find the item's creator, and a sku written as null comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readParcelable(SkuInfo::class.java.classLoader),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(order_no)
        parcel.writeInt(quantity)
        // writeParcelable records the item's class name before its data, so readParcelable can
        // rebuild it. A null sku is written as a null marker.
        parcel.writeParcelable(sku, flags)
        parcel.writeInt(total_price)
        // trade_time is the one long field. Its matching read must be readLong, or the string
        // fields after it shift.
        parcel.writeLong(trade_time)
        parcel.writeString(consignee_name)
        parcel.writeString(shipping_address)
        parcel.writeString(phone_number)
        parcel.writeString(qq_number)
        parcel.writeString(code_name)
        parcel.writeString(code_value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this CREATOR to rebuild orders from a Parcel and to size typed arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<ExchangeOrder> {
        override fun createFromParcel(parcel: Parcel): ExchangeOrder {
            return ExchangeOrder(parcel)
        }

        override fun newArray(size: Int): Array<ExchangeOrder?> {
            return arrayOfNulls(size)
        }
    }
}
