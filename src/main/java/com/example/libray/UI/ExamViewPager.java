/*
 * ViewPager that can block swipes toward the right while leaving leftward swipes untouched. When
 * the lift flag is false, move events at or to the right of the press point are swallowed and not
 * passed to the pager. The press point is recorded on down and cleared on up, so setLift takes
 * effect on moves within the current gesture.
 */
package com.example.libray.UI;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ExamViewPager extends ViewPager {
    public ExamViewPager(Context context) {
        super(context);
    }
    public ExamViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private boolean isLift = true;

    public boolean isLift() {
        return isLift;
    }

    public void setLift(boolean isLift) {
        this.isLift = isLift;
    }

    /**
     * Start x of the current gesture, in pixels; zero means no gesture has been recorded yet.
     */
    float scorllX;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isConsume=true;
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            if(scorllX == 0) {
                scorllX = ev.getX();
            }
            isConsume=super.dispatchTouchEvent(ev);
        }else if(ev.getAction() == MotionEvent.ACTION_MOVE){
            //向右滑动
            if(ev.getX()-scorllX>=0){
                // When blocked, isConsume stays true, so the move is reported as handled and the
                // pager never sees it.
                if(isLift){
                    //允许右滑时才分发事件，否则直接消费掉
                    isConsume=super.dispatchTouchEvent(ev);
                }
            }else{
                //向左滑动照常分发
                isConsume=super.dispatchTouchEvent(ev);
            }
        }else if(ev.getAction() == MotionEvent.ACTION_UP){
            // Cleared so that the next ACTION_DOWN records a fresh start point.
            scorllX=0;
            isConsume=super.dispatchTouchEvent(ev);
        }else{
            isConsume=super.dispatchTouchEvent(ev);
        }
        return isConsume;
    }

}
