/*
 * Declares the Retrofit endpoints of the award center: award info, SKU benefits, placing and
 * listing exchange orders, and liking goods. The interface holds no state and needs no call order.
 * getSkuBenefit and createOrder key on an Int SKU id, getOrderDetail on an order-number string,
 * and the like calls on an Int good id.
 */
package com.elnenex.sandbox.business.api

import com.elnenex.sandbox.business.exchange.model.ExchangeAwardInfo
import com.elnenex.sandbox.business.exchange.model.ExchangeOrder
import com.elnenex.sandbox.business.exchange.model.GameBenefit
import com.elnenex.sandbox.business.exchange.model.HaveLikeBodyBean
import com.elnenex.sandbox.business.exchange.model.HaveLikeResponse
import com.elnenex.sandbox.business.exchange.model.LikeResponse
import com.elnenex.sandbox.business.exchange.model.PageWrapper
import com.elnenex.sandbox.business.model.WrapperResponseModel
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL; every call wraps
 * its result in WrapperResponseModel inside Observable.
 */
interface AwardCenterApi {
    @GET("award-center")
    fun getAwardInfo(): Observable<WrapperResponseModel<ExchangeAwardInfo>>

    /**
     * skuId fills the path segment, so skuId 12 requests award-center/sku/12.
     */
    @GET("award-center/sku/{sku_id}")
    fun getSkuBenefit(@Path(value = "sku_id") skuId: Int): Observable<WrapperResponseModel<GameBenefit>>

    /**
     * Sent as form fields; a null String field is left out of the form.
     */
    @FormUrlEncoded
    @POST("award-center/order")
    fun createOrder(
        @Field("sku_id") skuId: Int,
        @Field("quantity") quantity: Int,
        @Field("auth_code") authCode: String?,
        @Field("consignee_name") name: String?,
        @Field("phone_number") phone: String?,
        @Field("qq_number") qq: String?,
        @Field("shipping_address") address: String?
    ): Observable<WrapperResponseModel<ExchangeOrder>>

    /**
     * The page goes in the query string, so page 2 requests award-center/orders?page=2.
     */
    @GET("award-center/orders")
    fun listOrders(@Query("page") page: Int): Observable<WrapperResponseModel<PageWrapper>>

    /**
     * orderNo is inserted into the path, and Retrofit URL-encodes it by default.
     */
    @GET("award-center/order/{order_no}")
    fun getOrderDetail(@Path("order_no") orderNo: String): Observable<WrapperResponseModel<ExchangeOrder>>

    /**
     * Liking and unliking are both GET requests that differ only in the path prefix, with the good
     * id as the last segment.
     */
    @GET("award-center/like_good/{goodId}")
    fun likeGood(@Path("goodId") goodId: Int): Observable<WrapperResponseModel<LikeResponse>>

    @GET("award-center/unlike_good/{goodId}")
    fun unlikeGood(@Path("goodId") goodId: Int): Observable<WrapperResponseModel<LikeResponse>>

    /**
     * This is the only call that sends a JSON-style body, serialized by the converter set on the
     * Retrofit client, and the only one whose result is a list rather than a single object.
     */
    @POST("award-center/has_like")
    fun checkHasLike(@Body body: HaveLikeBodyBean): Observable<WrapperResponseModel<List<HaveLikeResponse>>>
}
