/*
 * A dialog holding a StarBar in whole-number mode, seeded with the current star value and updating
 * it on each change. The positive button passes the latest value to OnCommitStarListener and does
 * not close the dialog.
 */
package com.pelnevo.ccfa.course;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.ui.StarBar;

/**
 * 星级评价弹窗
 *
 */
public class StarCommentDialog extends Dialog {

    private OnCommitStarListener onCommitStarListener;
    private Button positiveButton;
    private StarBar starBar;
    /**
     * Starts at 5 and seeds the bar in onCreate, so a user who never touches the bar commits 5.
     */
    float star = 5f;
    private Context context;

    public void setOnCommitStarListener(OnCommitStarListener onCommitStarListener) {
        this.onCommitStarListener = onCommitStarListener;
    }

    /**
     * @param context    上下文
     * @param themeResId 主题
     */
    public StarCommentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_star_layout, null);
        setContentView(view);
        starBar = (StarBar) view.findViewById(R.id.starBar);
        starBar.setIntegerMark(true);
        positiveButton = (Button) view.findViewById(R.id.positiveButton);
        starBar.setStarMark(star);
        starBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                star = mark;
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing.
                if (onCommitStarListener != null) {
                    onCommitStarListener.onCommit(star);
                }
            }
        });
    }

    public interface OnCommitStarListener {
        void onCommit(float star);
    }
}
