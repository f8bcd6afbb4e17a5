/*
 * One day in the sign-in strip. The header adapter fills in dateState and week, and getIconState
 * turns them, together with the signed-in status, into an icon index.
 */
package com.elnenex.sandbox.business.mission.bean;

public class MissionDailySignInBean {
    public static final int DAY_PASS = 0;
    public static final int DAY_TODAY = 1;
    public static final int DAY_FUTURE = 2;


    public String title;
    public String award_num;
    public boolean is_current_day;
    public int dateState;
    public int week;

    private int status; //1 已签到

    /**
     * Today maps to 0, future to 1, a past day that was signed to 1, and a past day that was not
     * signed to 2; any unknown state also maps to 2.
     */
    public int getIconState() {
        if (dateState == DAY_TODAY) {
            return 0;
        } else if (dateState == DAY_FUTURE){
            return 1;
        } else if (dateState == DAY_PASS) {
            return isSignIn() ? 1 : 2;
        }
        return 2;
    }


    public boolean isSignIn() {
        return status == 1;
    }
}
