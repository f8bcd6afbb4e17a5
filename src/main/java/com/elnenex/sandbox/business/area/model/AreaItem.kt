package com.elnenex.sandbox.business.area.model

import com.elnenex.sandbox.business.model.IGsonBean

/**
 * 地址列表实体类
 *
 * @property text 名称
 * @property areaType 地址类型：
 * * 0 省份
 * * 1 城市
 * * 2 区/县
 * @property group 分组依据，即首字母
 * @property selected 是否为用户已选择的地址信息
 */
data class AreaItem constructor(
    /**
     * 名称
     */
    val text: String,
    /**
     * 地址类型：
     *
     * * 0 省份
     * * 1 城市
     * * 2 区/县
     */
    val areaType: Int,
    /**
     * 是否为用户已选择的地址信息
     */
    var selected: Boolean,
    /**
     * 分组依据，即首字母
     */
    var group: Char?
) : IGsonBean
