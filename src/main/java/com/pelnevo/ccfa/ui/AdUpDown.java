/*
 * Cycles through an adapter's items in a FrameLayout, sliding the shown item up and out while the
 * next one slides in from below every four seconds. initView must be called first: it shows the
 * item at the current position, caches that view and starts a Handler loop. Each turn of the loop
 * calls showNext, which builds the next view and hands it to animation. The height measured in
 * onLayout sets the slide distance, and attaching to or detaching from the window restarts or
 * stops the pending message.
 */
package com.pelnevo.ccfa.ui;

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

    private int hetght;//View的高度

    private Handler handler;

    /**
     * Slot 0 holds the view now on screen and slot 1 the one that last slid away, which is offered
     * back to the adapter as convertView.
     */
    private SparseArray<View> viewArray;//缓存的View

    private BaseAdapter baseAdapter;//在需要动画的控件中填入数据的Adapter

    //@param position:记录adapter.getView（position）中的position
    private int position;


    public AdUpDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 解释下因为android的view的复用机制，所以这列当要复用这个view时应通过
     * BaseAdapter.getView(position,view,parent)中的view，接收它给我们返回的
     * View从而实现复用机制。
     *
     * @param baseAdapter
     */
    public void initView(BaseAdapter baseAdapter) {
        // Views kept in viewArray are handed back to the adapter as convertView once they are
        // off screen; position starts at 0 unless it was already advanced, and calling this again
        // adds another Handler loop.
        this.baseAdapter = baseAdapter;
        //步骤1：新建一个SparseArray用来存储View
        viewArray = new SparseArray<View>();
        //步骤2：拿到数据传入的View
        View tempView = viewArray.get(0);
        //设置数据，并且拿到返回值
        View view = baseAdapter.getView(position, tempView, this);
        //如果是第一次调用
        if (tempView == null) {
            viewArray.put(0, view);
        }
        //步骤3：通过addView(view)将拿到的View显示出来
        addView(view);
        //步骤4：调用BaseAdapter.getView(position,view,parent)中的position+1
        position++;
        //步骤5：通过Handler每隔4秒显示下一个View，实现循环播放
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                showNext();
                // Each message posts the next one, so a single queued message keeps the carousel
                // turning every 4000 ms until it is removed.
                handler.sendEmptyMessageDelayed(0, 4000);
            }
        };
        //默认让其播放一次
        handler.sendEmptyMessageDelayed(0, 4000);
    }


    /**
     * 位移空间的位移Y距离获取
     *
     * @param changed
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each item moves exactly one view-height, taken from the latest layout; before the first
        // layout the field is still 0.
        hetght = getMeasuredHeight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler != null) {
            // Removing first keeps only one message queued, so re-attaching does not start a
            // second loop running alongside the first.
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


    /**
     * 这个方法就是不断的显示下一个View
     * 达到无缝循环的动画效果
     */
    private void showNext() {
        //步骤1：判断是否到最后一个
        if (position > baseAdapter.getCount() - 1) {
            // Wraps after the last item: with 3 items the positions shown run 0, 1, 2, then 3 is
            // reset to 0.
            position = 0;
        }
        //步骤2：拿到存储在SparseArray中的View
        View tempView = viewArray.get(1);
        //传入到获取数据的方法中，并且拿到数据设置的View
        View view = baseAdapter.getView(position, tempView, this);
        //将拿到的View存放到SparseArray刚刚移出去的位置
        viewArray.put(1, getChildAt(0));
        // Child 0 is still the outgoing view, because last turn's outgoing view was removed when
        // its slide ended. Storing it in slot 1 lets the adapter reuse it on the next turn, after
        // it has left the layout.
        viewArray.put(0, view);
        //步骤3：得到当前在FrameLayout中的View
        final View tempView2 = getChildAt(0);
        animation(view, tempView2);

    }

    /**
     * 真正的动画部分
     *
     * @param view      动画将要运行到当前Y轴的View
     * @param tempView2 动画将要离开当前Y轴的View
     */
    private void animation(View view, final View tempView2) {
        //ObjectAnimator(当前需要执行动画的View,
        // "translationY"表示Y轴方向移动,new float[]{0,-hetght}表示从当前位置
        //开始移动的和移动的负方向移动看做一个变量)
        ObjectAnimator obj2 = ObjectAnimator.ofFloat(tempView2, "translationY",
                new float[]{0, -hetght});
        // Removing the outgoing view when its slide ends leaves the new view as child 0 for the
        // next showNext.
        obj2.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                //动画结束后，将其从FrameLayout中删除view
                removeView(tempView2);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        //设置动画时长
        obj2.setDuration(500);
        //设置是否循环以及循环播放次数
        obj2.setRepeatCount(0);

        //紧接着上面用到的动画原理，在向上移动的同时向下移动过来一个View
        ObjectAnimator obj = ObjectAnimator.ofFloat(view, "translationY",
                new float[]{hetght, 0});
        obj.setDuration(500);
        obj.setRepeatCount(0);//设置动画重复次数
        //下面是将两个动画在一起播放
        AnimatorSet set = new AnimatorSet();
        // Both 500 ms slides run at once: for a height of 100 px the outgoing view goes from 0 to
        // -100 while the incoming one goes from 100 to 0, so they move up together.
        set.playTogether(obj, obj2);
        set.start();
        //步骤4：调用addView方法，将它从下方移动上来
        addView(view);
        //步骤5：在调用BaseAdapter.getView(position,view,parent)中的position+1
        position++;
    }
}
