/*
 * Cycles through an adapter's item views, sliding the shown view up and out while the next one
 * slides in from below. initView shows item 0 and starts a Handler loop that calls showNext every
 * 4000 ms. Attaching to a window restarts that timer and detaching removes pending messages, so
 * cycling pauses while the view is off screen. viewArray keeps one view in slot 0 that is offered
 * back to the adapter for reuse, and hetght from the last layout is the slide distance.
 */
package com.pelnevo.mlearning.app.util.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AdUpDown extends FrameLayout {
    private BaseAdapter baseAdapter;
    private int position;
    private SparseArray<View> viewArray;
    private int hetght;
    private Handler handler;

    public AdUpDown(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Must be called before cycling can start. position starts at 0, so adapter item 0 is shown
     * first and position then points at item 1.
     */
    public void initView(BaseAdapter baseAdapter) {
        this.baseAdapter = baseAdapter;
        viewArray = new SparseArray<>();
        View father = viewArray.get(0);
        View view = baseAdapter.getView(position, father, this);
        if (father == null) {
            viewArray.put(0, view);
        }
        addView(view);
        position++;
        // Each message shows the next item and queues another message, giving one step every 4000
        // ms until the messages are removed.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                showNext();
                handler.sendEmptyMessageDelayed(0, 4000);
            }

            ;
        };
        handler.sendEmptyMessageDelayed(0, 4000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler != null) {
            // Pending messages are removed first so that attaching again never leaves two loops
            // running at once.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 4000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            handler.removeMessages(0);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        hetght = getMeasuredHeight();
    }

    private void showNext() {
        // Wraps at the end of the list: with 3 items, position goes 1, then 2, then 3, which
        // becomes 0.
        if (position > baseAdapter.getCount() - 1) {
            position = 0;
        }
        // The cached view is passed to the adapter for recycling only when it is no longer
        // displayed, and then replaced as the cache entry.
        View father = viewArray.get(0);
        if (father != null && father.getParent() != null) {
            father = null;
        }
        View view = baseAdapter.getView(position, father, this);
        viewArray.put(0, view);
        // The new view has not been added yet, so child 0 is still the view on screen.
        View oldView = getChildAt(0);
        animation(view, oldView);
    }

    private void animation(final View view, final View oldView) {
        ObjectAnimator moveOutAnimator = ObjectAnimator.ofFloat(oldView,
                "translationY", 0.0F, 0 - hetght);
        moveOutAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                removeView(oldView);// 隐藏上去的view
                // The removed view no longer has a parent, so the next showNext can hand it to the
                // adapter for reuse.
                viewArray.put(0, oldView);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        moveOutAnimator.setDuration(500);
        moveOutAnimator.setRepeatCount(0);
        ObjectAnimator moveInAnimator = ObjectAnimator.ofFloat(view,
                "translationY", hetght, 0.0F);
        moveInAnimator.setDuration(500);
        moveInAnimator.setRepeatCount(0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveInAnimator, moveOutAnimator);
        animatorSet.start();
        // The new view is added last, so the outgoing view stays at child index 0 until its
        // animation ends and it is removed.
        addView(view);
        position++;

    }
}
