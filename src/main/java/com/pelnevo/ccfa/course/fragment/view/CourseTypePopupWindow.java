/*
 * Drop-down popup for picking the course sort option: all, newest, the start option, or most
 * praised. Each option has a check mark, and only the selected one is visible. The constructor's
 * type argument picks the initial mark. A click on an option moves the mark and passes its code (0
 * to 3) to TalkBackI without closing the window. The popup is closed by touching outside it or
 * above the options area, and dismissing it also closes the soft keyboard, which requires an
 * Activity context.
 */
package com.pelnevo.ccfa.course.fragment.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.util.Utils;

public class CourseTypePopupWindow extends PopupWindow {
    private Context context;
    private View menuView;
    private LinearLayout time_ll;
    private LinearLayout start_ll;
    private LinearLayout all_ll;
    private LinearLayout parise_ll;

    private ImageView all_time_check_img;
    private ImageView course_time_check_img;
    private ImageView course_start_check_img;
    private ImageView course_parise_check_img;

    /**
     * Only setType stores a value here. The constructor chooses the initial check mark from its
     * own type parameter, not from this field.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CourseTypePopupWindow(Context context, final TalkBackI talkBackI, int type) {
        super(context);
        this.context = context;
        menuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.course_type_check, null);
        time_ll = (LinearLayout) menuView.findViewById(R.id.time_ll);
        start_ll = (LinearLayout) menuView.findViewById(R.id.start_ll);
        parise_ll = (LinearLayout) menuView.findViewById(R.id.parise_ll);
        all_ll = (LinearLayout) menuView.findViewById(R.id.all_ll);

        course_time_check_img = (ImageView) menuView.findViewById(R.id.course_time_check_img);
        course_start_check_img = (ImageView) menuView.findViewById(R.id.course_start_check_img);
        course_parise_check_img = (ImageView) menuView.findViewById(R.id.course_parise_check_img);
        all_time_check_img = (ImageView) menuView.findViewById(R.id.all_time_check_img);


        // Codes 0, 1 and 2 select the all, newest and start marks. Any other value, such as 3 or
        // -1, falls through to the most-praised mark.
        if (type == 0) {//全部
            all_time_check_img.setVisibility(View.VISIBLE);
            course_time_check_img.setVisibility(View.GONE);
            course_start_check_img.setVisibility(View.GONE);
            course_parise_check_img.setVisibility(View.GONE);
        } else if (type == 1) {//最新上线
            course_time_check_img.setVisibility(View.VISIBLE);
            course_start_check_img.setVisibility(View.GONE);
            course_parise_check_img.setVisibility(View.GONE);
            all_time_check_img.setVisibility(View.GONE);
        } else if (type == 2) {
            course_time_check_img.setVisibility(View.GONE);
            course_start_check_img.setVisibility(View.VISIBLE);
            course_parise_check_img.setVisibility(View.GONE);
            all_time_check_img.setVisibility(View.GONE);
        } else {
            course_time_check_img.setVisibility(View.GONE);
            course_start_check_img.setVisibility(View.GONE);
            course_parise_check_img.setVisibility(View.VISIBLE);//好评最多
            all_time_check_img.setVisibility(View.GONE);
        }
        // Each option listener hides the other three marks, shows its own, and reports its code.
        // None of them call dismiss, so the caller's content(int) decides whether the popup
        // closes.
        all_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                course_time_check_img.setVisibility(View.GONE);
                course_start_check_img.setVisibility(View.GONE);
                course_parise_check_img.setVisibility(View.GONE);
                all_time_check_img.setVisibility(View.VISIBLE);
                talkBackI.content(0);
            }
        });

        time_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                course_time_check_img.setVisibility(View.VISIBLE);
                course_start_check_img.setVisibility(View.GONE);
                course_parise_check_img.setVisibility(View.GONE);
                all_time_check_img.setVisibility(View.GONE);
                talkBackI.content(1);
            }
        });

        start_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                course_time_check_img.setVisibility(View.GONE);
                course_start_check_img.setVisibility(View.VISIBLE);
                course_parise_check_img.setVisibility(View.GONE);
                all_time_check_img.setVisibility(View.GONE);
                talkBackI.content(2);
            }
        });
        parise_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                course_time_check_img.setVisibility(View.GONE);
                course_start_check_img.setVisibility(View.GONE);
                all_time_check_img.setVisibility(View.GONE);
                course_parise_check_img.setVisibility(View.VISIBLE);
                talkBackI.content(3);

            }
        });

        // Full screen width, with height wrapping the inflated menu.
        this.setContentView(menuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // Focusable, a non-null background and outside-touchable together let touches outside the
        // window and the back key close the popup through dismiss().
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.update();

        // Touches above the options area close the popup
        menuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The top of course_type_ll, in menuView coordinates, is the boundary. With a top
                // of 300, a touch at y = 120 dismisses the popup and a touch at y = 450 does not.
                int height = menuView.findViewById(R.id.course_type_ll).getTop();
                int y = (int) event.getY();
                if (y < height) {
                    dismiss();
                }
                // Returning true consumes every touch that reaches menuView itself, whether or not
                // it dismissed the popup.
                return true;
            }
        });

    }

    @Override
    public void dismiss() {
        // Every dismissal, including outside touches and the back key, also hides the soft
        // keyboard. The cast fails with a ClassCastException unless the popup was built with an
        // Activity context.
        super.dismiss();
        Utils.closeInputKeyBoard((Activity) context);
    }

    /**
     * Receives the code of the option the user tapped: 0 all, 1 newest, 2 start, 3 most praised.
     */
    public interface TalkBackI {
        public void content(int type);
    }

}
