package com.elnenex.sandbox.business.exchange.model

/** The body of POST award-center/has_like: the award ids to ask about. */
class HaveLikeBodyBean(val ids: IntArray)
