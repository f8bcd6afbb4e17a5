package com.elnenex.sandbox.business.exchange.model

/** One page of the user's exchange orders, and whether another page follows. */
data class PageWrapper(val list: List<ExchangeOrder>?, val has_more: Boolean)
