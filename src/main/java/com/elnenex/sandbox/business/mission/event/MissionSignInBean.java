package com.elnenex.sandbox.business.mission.event;

/**
 * A sign-in's reward: the same shape as a mission's award.
 */
public class MissionSignInBean extends AwardBean {
}
