/*
 * Response body for the like and unlike calls, holding only a vote count.
 */
package com.elnenex.sandbox.business.exchange.model;

public class LikeResponse {
    public int vote_cnt;
}
