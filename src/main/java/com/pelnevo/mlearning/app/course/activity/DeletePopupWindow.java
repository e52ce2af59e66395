/*
 * A full-screen bottom popup with "download" and "check all" actions, forwarded to the TalkBackI
 * callback given to the constructor. Tapping anywhere above the download_layout panel dismisses
 * it. Every dismissal also calls Utils.closeInputKeyBoard.
 */
package com.pelnevo.mlearning.app.course.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.libray.Utils.Utils;
import com.pelnevo.mlearning.app.R;

/**
 * The context given to the constructor must be an Activity, because dismiss casts it to one.
 */
public class DeletePopupWindow extends PopupWindow {
    private Context context;
    private TextView download_tv,download_checkall_tv;
    private View menuView;
    /**
     * 下载管理底部回调
     * */
    public interface TalkBackI{
         void download();
         void checkall();
    }

    /**
     * Inflates delete_layout, connects both text views to the callback, and sets the window to
     * match the parent in both directions, so the whole screen receives touches.
     */
    public DeletePopupWindow(Context con, final TalkBackI talkBackI) {
        super(con);
        context = con;
        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获取布局文件
        menuView = inflater.inflate(R.layout.delete_layout, null);
        download_checkall_tv=(TextView)menuView.findViewById(R.id.download_checkall_tv);
        download_tv=(TextView)menuView.findViewById(R.id.download_tv);

        download_checkall_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                talkBackI.checkall();
            }
        });

        download_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                talkBackI.download();
            }
        });

        // 设置布局
        this.setContentView(menuView);
        // 设置宽与高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置背景
        this.setBackgroundDrawable(new BitmapDrawable());
        //设置点击PopupWindow外部时可取消显示
        this.setOutsideTouchable(true);
        // 添加弹出、弹入的动画
        this.setAnimationStyle(R.style.popwin_anim_style);
        // 更新状态
        this.update();
        // The window fills the screen, so the area above the panel acts as the outside. A touch
        // whose y is less than the panel's top dismisses the popup. Returning true consumes every
        // touch that reaches this view.
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // 点击菜单区域上方时关闭
                int height = menuView.findViewById(R.id.download_layout).getTop();
                int bottom = (int) event.getY();
                if (bottom < height) {
                    dismiss();
                }
                return true;
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after every dismissal, whether from a tap above the panel, an outside touch or a
        // direct call.
        Utils.closeInputKeyBoard((Activity) context);
    }

}
