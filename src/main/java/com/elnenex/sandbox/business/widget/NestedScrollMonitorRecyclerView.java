/*
 * A RecyclerView that decides, gesture by gesture, whether its parent may intercept touches, so it
 * can scroll inside another scrolling container. onTouchEvent records whether the base class
 * handled the event. dispatchTouchEvent lets the base class dispatch first, then uses that flag
 * and the down position to grant or release the parent's interception.
 */
package com.elnenex.sandbox.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NestedScrollMonitorRecyclerView extends ScrollMonitorRecyclerView {
    private int mDownX;
    private int mDownY;

    /**
     * Result of the most recent onTouchEvent call; dispatchTouchEvent reads it only after
     * super.dispatchTouchEvent has run.
     */
    private boolean mSelfHandled;

    public NestedScrollMonitorRecyclerView(Context context) {
        super(context);
    }

    public NestedScrollMonitorRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollMonitorRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final boolean ret = super.dispatchTouchEvent(event);
        // An event this view did not consume is reported as unconsumed, and the parent's
        // interception is left unchanged.
        if (!ret){
            return false;
        }

        if (!mSelfHandled){
            return true;
        }

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) event.getX();
                mDownY = (int) event.getY();
                // The parent is held off from the start of the gesture until the move direction is
                // known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int curX = (int) event.getX();
                int curY = (int) event.getY();

                int offsetXSize = Math.abs(curX - mDownX);
                int offsetYSize = Math.abs(curY - mDownY);

                //比较水平和竖直方向的偏移，水平偏移更大时按能否横向滑动决定是否让父控件拦截
                if (offsetXSize>offsetYSize) {
                    //能横向滑动则自己处理，不能则交给父控件处理
                    final boolean canHorizontalScroll = canScrollHorizontally(mDownX - curX);
                    // mDownX - curX is positive when the finger moved left. A finger that went
                    // down at x 100 and is now at 60 asks whether the list can scroll 40 px toward
                    // its end; if it cannot, the parent may take the gesture.
                    getParent().requestDisallowInterceptTouchEvent(canHorizontalScroll);
                } else { //竖直滑动则自己处理
                    // Equal offsets, including no movement at all, also land in this branch.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The hold on the parent is released when the gesture ends, so the next gesture
                // starts fresh.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        mSelfHandled = super.onTouchEvent(e);
        return mSelfHandled;
    }
}
