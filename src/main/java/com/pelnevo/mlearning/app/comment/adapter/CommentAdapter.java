/*
 * Binds comment rows for a list view: each row shows the author, time, category, title and
 * question text, an optional image block, and the replies under it. Row state lives in the
 * CommentModel list, and nothing here changes it. Taps post Handler messages instead, with the row
 * position in obj: 1 to collapse, 2 to expand, 3 to reply. The owner can then update the model and
 * refresh. showImage lays images out as one centered image or a grid sized from the screen width
 * passed in. Every image tap opens BigPicActivity with the full URL list and the tapped index.
 */
package com.pelnevo.mlearning.app.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.libray.UI.CircularImage;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.comment.bean.CommentAnswerModel;
import com.pelnevo.mlearning.app.comment.bean.CommentModel;
import com.pelnevo.mlearning.app.comment.fragment.activity.BigPicActivity;
import com.pelnevo.mlearning.app.course.Bean.CourseItem;
import com.pelnevo.mlearning.app.util.ui.CheckOverSizeTextView;
import com.pelnevo.mlearning.app.util.ui.MyGridView;
import com.pelnevo.mlearning.app.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

	Context mContext;
	/**
	 * Backing rows; may be null, in which case getCount reports zero. updateComment replaces the
	 * whole reference.
	 */
	private List<CommentModel> comments;
	private Handler handler;
	/**
	 * Screen width in pixels; showImage subtracts 60 dp (converted by dip2px) from it to get the
	 * width the image block may fill.
	 */
	private int mScreenwidth;

	public CommentAdapter(Context mContext, List<CommentModel> comments,Handler handler
			,int mScreenwidth) {
		super();
		this.mContext = mContext;
		this.comments = comments;
		this.handler = handler;
		this.mScreenwidth = mScreenwidth;
	}

	/**
	 * Swaps the list reference only; nothing here calls notifyDataSetChanged, so the list view
	 * redraws only when the caller triggers it.
	 */
	public void updateComment(List<CommentModel> comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this reads the list without a null check, so it expects a non-null
		// list.
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderBottom holder_bottom = null;
		// Child views are looked up once per new row view; recycled views get them back from the
		// holder stored in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.comment_item, parent, false);
			holder_bottom = new ViewHolderBottom();
			holder_bottom.commment_head_img = (CircularImage) convertView
					.findViewById(R.id.commment_head_img);
			holder_bottom.comment_username = (TextView) convertView
					.findViewById(R.id.comment_username);
			holder_bottom.comment_time = (TextView) convertView
					.findViewById(R.id.comment_time);
			holder_bottom.comment_content_tv = (CheckOverSizeTextView) convertView
					.findViewById(R.id.comment_content_tv);
			holder_bottom.comment_content_show = (TextView) convertView
					.findViewById(R.id.comment_content_show);
			holder_bottom.comment_img_grid = (LinearLayout) convertView
					.findViewById(R.id.comment_img_grid);
			holder_bottom.comment_content_type = (TextView) convertView
					.findViewById(R.id.comment_content_type);
			holder_bottom.comment_add_ll = (LinearLayout) convertView
					.findViewById(R.id.comment_add_ll);
			holder_bottom.comment_content_title_tv = (TextView) convertView
					.findViewById(R.id.comment_content_title_tv);
			holder_bottom.ask_talk_img = (ImageView) convertView
					.findViewById(R.id.ask_talk_img);
			holder_bottom.ask_reply_img = (ImageView) convertView
					.findViewById(R.id.ask_reply_img);
			convertView.setTag(holder_bottom);
		} else {
			holder_bottom = (ViewHolderBottom) convertView.getTag();
		}

		// A recycled view still shows the previous row's data, so every field below is set or
		// reset on each call.
		final CommentModel commentModel = comments.get(position);

		holder_bottom.comment_username.setText(commentModel.getRealname());
		holder_bottom.comment_time.setText(commentModel.getQuestionTimeDiff());
		holder_bottom.comment_content_tv.setText(commentModel.getQuestion());
		// The label is the localized category string, a colon, then the sort name, e.g.
		// "Category:Math" if the resource text is "Category".
		holder_bottom.comment_content_type.setText(mContext.getResources()
				.getString(R.string.category)
				+ ":"
				+ commentModel.getSortName());
		holder_bottom.comment_content_title_tv.setText(commentModel.getTitle());

		// Expanded rows show all the text; collapsed rows call hide(2) on the custom text view.
		if (commentModel.isShowAll()) {
			holder_bottom.comment_content_tv.displayAll();
		} else {
			holder_bottom.comment_content_tv.hide(2);
		}

		// This reads isOverSize right after display mode is applied, so the toggle appears when
		// the row is expanded or when the text is longer than the current display.
		if (commentModel.isShowAll() || holder_bottom.comment_content_tv.isOverSize()) {
			holder_bottom.comment_content_show.setVisibility(View.VISIBLE);
		} else {
			holder_bottom.comment_content_show.setVisibility(View.GONE);
		}

		// A new listener is set on each bind, so it captures this row's model and position rather
		// than those of an earlier row that used the view. Nothing here flips showAll; the text
		// changes only after the handler's owner updates the model and refreshes.
		holder_bottom.comment_content_show.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (commentModel.isShowAll()) {
							Message msg = Message.obtain();
							// collapse the text
							msg.what = 1;
							msg.obj = position;
							handler.sendMessage(msg);
						} else {
							Message msg = Message.obtain();
							// expand the text
							msg.what = 2;
							msg.obj = position;
							handler.sendMessage(msg);
						}
					}
				});

		// Only a haveImage value of 1 builds the image block; any other value clears views left by
		// a recycled row.
		if(commentModel.getHaveImage()==1){
			showImage(comments.get(position),holder_bottom.comment_img_grid);
		}else{
			holder_bottom.comment_img_grid.removeAllViews();
		}
		
		// Replies are rebuilt from scratch on each bind. The container is cleared, then one
		// TextView per answer is added with margins of 5, 2, 2 and 5 dp (left, top, right,
		// bottom).
		final List<CommentAnswerModel> commentAnswerModels = comments.get(position).getAnswers();
		if (commentAnswerModels != null
				&& commentAnswerModels.size() > 0) {
			holder_bottom.comment_add_ll.setVisibility(View.VISIBLE);
			holder_bottom.comment_add_ll.removeAllViews();//在后面加评论,清除之前的评论
			holder_bottom.ask_talk_img.setVisibility(View.VISIBLE);
			for (int i = 0; i < commentAnswerModels.size(); i++) {
				TextView tv = new TextView(mContext);
				// Html.fromHtml turns the markup from convertString into styled text, with the
				// name and colon in one color and the content in another.
				tv.setText(Html.fromHtml(convertString(
						commentAnswerModels.get(i).getRealName(),
						commentAnswerModels.get(i).getAnswerContent())));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(DensityUtils.dip2px(mContext,5),
						DensityUtils.dip2px(mContext,2),
						DensityUtils.dip2px(mContext,2),
						DensityUtils.dip2px(mContext,5));
				tv.setLayoutParams(lp);
				holder_bottom.comment_add_ll.addView(tv);
			}
		} else {
			// A null or empty answer list hides both the reply icon and the reply container.
			holder_bottom.ask_talk_img.setVisibility(View.GONE);
			holder_bottom.comment_add_ll.removeAllViews();
			holder_bottom.comment_add_ll.setVisibility(View.GONE);
		}
		// Replying is allowed only when isExpired is 0; any other value shows a toast instead of
		// posting message 3.
		holder_bottom.ask_reply_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int isExpired = commentModel.getIsExpired();
				if (isExpired == 0) {
					Message msg = Message.obtain();
					// reply to the comment
					msg.what = 3;
					msg.obj = position;
					handler.sendMessage(msg);
				}else{
					Toast.makeText(mContext,R.string.reply_overtime, Toast.LENGTH_SHORT).show();
				}	
			}
		});

		// Glide loads the avatar asynchronously into the recycled view and shows the default
		// avatar until the image arrives.
		Glide.with(mContext)
        .load(commentModel.getPhotoUrl())
        .placeholder(R.drawable.my_user_default_avatar)
        .crossFade()
        .into(holder_bottom.commment_head_img);
		return convertView;
	}

	/**
	 * Holds one row's child views, so findViewById runs only when a row view is first inflated.
	 */
	public class ViewHolderBottom {
		CircularImage commment_head_img;
		TextView comment_username, comment_time,
				comment_content_show, comment_content_type;
		CheckOverSizeTextView comment_content_tv;
		LinearLayout comment_img_grid, comment_add_ll;
		TextView comment_content_title_tv;
		ImageView ask_talk_img;
		ImageView ask_reply_img;
	}

	/**
	 * Builds one comment's image block inside the given container. With a 1080 px screen and 60 dp
	 * equal to 180 px, the usable width is 900. Two- and four-image grids then get 450 px cells,
	 * and other counts get 300 px cells. A null or empty list leaves the container as it is.
	 */
	private void showImage(final CommentModel commentModel,LinearLayout comment_img_grid) {
		int with = mScreenwidth-DensityUtils.dip2px(mContext,60);
		// This logs the image list as is, so a null image list is printed as null.
		Log.e("@@@","content:"+commentModel.getQuestion() + "with:"+commentModel.getImages());
		final List<String> images = commentModel.getImages();

		if (images != null) {
			if (images.size() > 0) {
				// A single image keeps its own size, centered and scaled to fit, rather than going
				// into a grid.
				if (images.size() == 1) {
					comment_img_grid.removeAllViews();
					ImageView imageView = new ImageView(mContext);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.CENTER;
					imageView.setLayoutParams(lp);
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

					Glide.with(mContext).load(images.get(0))
							.placeholder(R.drawable.course_img).crossFade()
							.into(imageView);

					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// BigPicActivity receives the whole list under "imgs" and starts at
							// index 0.
							Intent intent = new Intent();
							intent.setClass(mContext,BigPicActivity.class);
							intent.putStringArrayListExtra("imgs",
									(ArrayList<String>) images);
							intent.putExtra("position",0);
							mContext.startActivity(intent);
						}
					});
					comment_img_grid.addView(imageView);
				} else if (images.size() == 2) {
					int img_wd = with / 2 ;
					comment_img_grid.removeAllViews();
					MyGridView myGridView = new MyGridView(mContext);
					myGridView.setNumColumns(2);
					myGridView.setBackgroundColor(mContext.getResources()
							.getColor(R.color.transparent));

					myGridView.setAdapter(new MyGridAdapter(mContext,images,img_wd));
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.LEFT;
					myGridView.setLayoutParams(lp);
					comment_img_grid.addView(myGridView);
				} else if (images.size() == 4) {
					int img_wd = with / 2 ;
					comment_img_grid.removeAllViews();
					MyGridView myGridView = new MyGridView(mContext);
					myGridView.setNumColumns(2);
					myGridView.setBackgroundColor(mContext.getResources()
							.getColor(R.color.transparent));

					myGridView.setAdapter(new MyGridAdapter(mContext,images,img_wd));
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.LEFT;
					myGridView.setLayoutParams(lp);
					comment_img_grid.addView(myGridView);
				}else {
					int img_wd = with / 3 ;
					comment_img_grid.removeAllViews();
					MyGridView myGridView = new MyGridView(mContext);
					myGridView.setNumColumns(3);
					myGridView.setBackgroundColor(mContext.getResources()
							.getColor(R.color.transparent));

					myGridView.setAdapter(new MyGridAdapter(mContext,images,img_wd));
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.LEFT;
					myGridView.setLayoutParams(lp);
					comment_img_grid.addView(myGridView);
				}
			}
		}
	}

	/**
	 * Feeds a comment's image URLs into a grid. Each cell is a square of the given width in pixels
	 * loaded by Glide, and a tap opens BigPicActivity at that cell's index.
	 */
	public class MyGridAdapter extends BaseAdapter {
		Context mContext;
		private List<String> imgs;
		private List<CourseItem> courses;
		private int width;

		public MyGridAdapter(Context mContext, List<String> imgs, int width) {
			super();
			this.mContext = mContext;
			this.imgs = imgs;
			this.width = width;
		}

		@Override
		public int getCount() {
			// imgs must be non-null; showImage creates this adapter only with a list holding at
			// least two entries.
			return imgs.size();
		}

		@Override
		public Object getItem(int position) {
			return imgs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolderBottom holder_bottom = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.img_grid_layout, parent, false);
				holder_bottom = new ViewHolderBottom();
				holder_bottom.grid_icon = (ImageView) convertView.findViewById(R.id.grid_icon);
				convertView.setTag(holder_bottom);
			} else {
				holder_bottom = (ViewHolderBottom) convertView.getTag();
			}
			// Sets both width and height to the per-column width computed in showImage, so every
			// cell is square.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,width);
			holder_bottom.grid_icon.setLayoutParams(lp);

			Glide.with(mContext).load(imgs.get(position)).crossFade()
					.into(holder_bottom.grid_icon);

			// The listener is reset on each bind, so a recycled cell opens the viewer at its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, BigPicActivity.class);
					intent.putStringArrayListExtra("imgs",
							(ArrayList<String>) imgs);
					intent.putExtra("position", position);
					mContext.startActivity(intent);
				}
			});
			return convertView;
		}

		/**
		 * This holder belongs to MyGridAdapter and is separate from the row holder of the same
		 * name; the casts in this adapter refer to this class.
		 */
		public class ViewHolderBottom {
			ImageView grid_icon;
		}
	}

	/**
	 * Wraps the name and a colon in one font color, then the content in a second. For content "ok"
	 * the output reads as the name, a colon, then ok.
	 */
	private String convertString(String name, String content) {
		String html = "<font color='#4ca800'>" + name 
				+ ":</font><font color= '#333333'>"
				+ content + "</font>";
		return html;
	}
}
