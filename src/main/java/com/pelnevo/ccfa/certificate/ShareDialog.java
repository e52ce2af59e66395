/*
 * Bottom-sheet style share dialog with three tappable targets: friends, circle and QQ. Builder
 * inflates the layout and creates the dialog in its constructor, collects click listeners through
 * chained setters, and create attaches them to the views and returns the dialog. Listeners must be
 * set before create, because create reads them only at that moment.
 */
package com.pelnevo.ccfa.certificate;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnevo.ccfa.R;

public class ShareDialog extends Dialog {

    public ShareDialog(@NonNull Context context) {
        super(context);
    }

    public ShareDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {

        private View layout;

        private ImageView friends, circle,qq_share;
        ShareDialog dialog;

        public Builder(Context context) {
            // Uses the app's Dialog style for every dialog this builder makes.
            dialog = new ShareDialog(context, R.style.Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so sizing comes from the layout params passed when the view
            // is added.
            layout = inflater.inflate(R.layout.dialog_layout_share, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

        }


        public ShareDialog create() {
            // A target whose listener was never set gets null, so tapping it runs no share action.
            layout.findViewById(R.id.friends).setOnClickListener(onFriendsListener);
            layout.findViewById(R.id.circle).setOnClickListener(onCircleListener);
            layout.findViewById(R.id.qq_share).setOnClickListener(onQQListener);
            dialog.setContentView(layout);
            // Back press and a tap outside both close the dialog without calling any listener.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }


        /**
         * Stored until create; each setter returns the builder so calls can chain.
         */
        private View.OnClickListener onCircleListener,onFriendsListener,onQQListener;

        public Builder setOnFriendsListener(View.OnClickListener onListener) {
            this.onFriendsListener = onListener;
            return this;
        }
        public Builder setOnCircleListener(View.OnClickListener onListener) {
            this.onCircleListener = onListener;
            return this;
        }

        public Builder setOnQQShareListener(View.OnClickListener onListener) {
            this.onQQListener = onListener;
            return this;
        }

    }

}
