package com.elnenex.sandbox.business.exchange.model

/** Whether the user likes the award with this id. */
data class HaveLikeResponse(val id: Int, val has_like: Boolean)
