/*
 * A self-populating image grid for picking photos before upload. initi must run first: it builds a
 * list of maps whose last entry is an "isPic"="0" add placeholder, then wraps that same list in
 * PicsUploadAp. Tapping the placeholder calls ImageI.checkPermission, and the host later calls
 * checkSuccessPhoto, which offers a gallery pick or a camera shot. Camera and gallery results come
 * back through onActivityResult into addPic. addPic removes the placeholder once maxCount pictures
 * exist, and actionDeletePic restores it when a picture is removed from a full grid.
 */
package com.pelnevo.mlearning.app.comment.fragment.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.photoselector.model.PhotoModel;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.util.ui.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PicsUploadView extends MyGridView {
	/**
	 * These request codes let onActivityResult tell gallery results from camera results.
	 */
	private final int REQUEST_CODE_CHOOSE_GALLERY = 4;
	private final int REQUEST_CODE_TAKE_PIC = 5;

	/**
	 * This holds the file path the camera was told to write to, from actionCamera until
	 * onActivityResult adds or clears it.
	 */
	private String imgUrl;
	private PicsUploadAp adapter;
	/**
	 * Each map holds "url", "isPic" ("1" for a picture, "0" for the placeholder) and, for
	 * pictures, "name".
	 */
	private List<HashMap<String, String>> pics;
	private String tableName;
	private String guid;
	private String cid;

	private Activity activity;
	/**
	 * This is the picture limit; at this many pictures the placeholder is absent.
	 */
	private int maxCount;

	public List<HashMap<String, String>> getPics() {
		return pics;
	}

	public void setPics(List<HashMap<String, String>> pics) {
		// This replaces only the field; the adapter keeps the list it was given in initi.
		this.pics = pics;
	}

	public PicsUploadView(Context context) {
		this(context, null);
	}

	public PicsUploadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The 70dp column width matches the 70dp square cells built in PicsUploadAp.getView.
		this.setColumnWidth(dip2px(context, 70));
		this.setStretchMode(STRETCH_COLUMN_WIDTH);
		this.setVerticalSpacing(dip2px(context, 5));
		this.setNumColumns(AUTO_FIT);

	}

	private ImageI imageI;

	/**
	 * The adapter and the pics field share one list, so later edits through the adapter show in
	 * getPics().
	 */
	public void initi(Activity activity, String tableName, String guid, String cid, int maxCount, ImageI imageI) {
		this.activity = activity;
		this.tableName = tableName;
		this.guid = guid;
		this.cid = cid;
		this.maxCount = maxCount;
		this.imageI = imageI;

		initiOnItemClick();
		pics = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> addItem = new HashMap<String, String>();
		addItem.put("url", "");
		addItem.put("isPic", "0");
		this.pics.add(addItem);

		adapter = new PicsUploadAp(pics, activity);
		this.setAdapter(adapter);
	}

	/**
	 * This returns each picture's "name" in grid order: for [p1, p2, placeholder], count is 3 and
	 * the array holds 2 names.
	 */
	public String[] getPicsName() {
		int count = adapter.getCount();
		List<HashMap<String, String>> items = adapter.getItems();
		// The trailing placeholder, when present, is not counted as a picture.
		int picCount = (count > 0 && items.get(count - 1).get("isPic").equals("0")) ? count - 1 : count;
		// A picture count of 0 means only the placeholder, so no names are returned.
		if (picCount <= 0) {
			return new String[0];
		}

		// Sized to the picture count; pictures come before the placeholder, so no slot stays null.
		String[] pics = new String[picCount];
		for (int i = 0; i < count; i++) {
			HashMap<String, String> item = items.get(i);
			if (item.get("isPic").equals("1")) {
				String name = item.get("name");
				pics[i] = name;
			}
		}
		return pics;
	}

	/**
	 * 获得处理好的string格式的存储图片的名字
	 */
	public String getPicsNameStr() {
		// With no pictures, the array is empty and the result is an empty string.
		List<String> pic = Arrays.asList(getPicsName());
		// Strips the brackets from List.toString(), giving "a, b".
		String pics = pic.toString();
		pics = pics.replace("[", "");
		pics = pics.replace("]", "");
		return pics;
	}

	private void initiOnItemClick() {
		this.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
									final int position, long id) {
				// position is captured as final so that the dialog callback later acts on the same
				// row.
				String isPic = (String) ((HashMap<String, String>) adapter.getItem(position)).get("isPic");
				if (isPic.equals("0")) {
					imageI.checkPermission();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setTitle("选择你的操作");
					String[] datas = {"移除", "预览"};
					builder.setItems(datas, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								// The position travels as the first vararg, which is where
								// actionDeletePic and actionViewPic read it.
								actionDeletePic(activity, position);
							}
							if (which == 1) {
								actionViewPic(activity, position);
							}
						}
					});
					builder.show();
				}
			}
		});

	}

	/**
	 * These are host callbacks: checkPermission runs on a placeholder tap, and gotoMedia runs when
	 * the gallery option is chosen.
	 */
	public interface ImageI {
		public void checkPermission();

		public void gotoMedia();
	}

	//选择图片之前显示
	public void checkSuccessPhoto() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle("选择你的操作");
		String[] datas = {"图库中选择附件", "照相"};
		builder.setItems(datas, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					imageI.gotoMedia();
				}
				if (which == 1) {
					// The camera starts only while the list holds at most five entries,
					// placeholder included; otherwise a toast is shown.
					if (pics.size() <= 5) {
						actionCamera(activity);
					}else {
						Toast.makeText(activity, "无法选择更多的图片了", Toast.LENGTH_SHORT).show();
					}

				}
			}
		});
		builder.show();
	}

	public void actionDeletePic(Object data, Object... params) {
		int postion = (Integer) params[0];
		int beforDeleteCount = adapter.getCount();
		// The last row is read before removal: "1" means the grid was full and had no placeholder.
		String lastIsPic = ((HashMap<String, String>) adapter.getItem(beforDeleteCount - 1)).get("isPic");
		HashMap<String, String> item = (HashMap<String, String>) adapter.getItem(postion);
		adapter.removeItemAt(postion);
		// Example with maxCount 3 and [p1, p2, p3]: deleting one leaves two pictures, and the
		// placeholder is appended, giving three rows.
		if (beforDeleteCount == maxCount && "1".equals(lastIsPic)) {
			HashMap<String, String> addItem = new HashMap<String, String>();
			addItem.put("url", "");
			addItem.put("isPic", "0");
			// Restores the placeholder at the end through the adapter, which refreshes the grid.
			adapter.insertItem(adapter.getCount(), addItem, true);
		}
	}

	/**
	 * 放大查看*/

	public void actionViewPic(Object data, Object... params) {
		int postion = (Integer) params[0];
		String url = ((HashMap<String, String>) adapter.getItem(postion)).get("url");
		final AlertDialog dlg;
		Window window;
		Bitmap b;
		dlg = new AlertDialog.Builder(getContext()).create();
		dlg.show();
		window = dlg.getWindow();
		ImageView imageView = new ImageView(activity);
		int width = dip2px(getContext(), 200);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(lp);
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The URI image is replaced by the decoded bitmap two lines below.
		imageView.setImageURI(Uri.parse(url));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// An inSampleSize of 2 halves each dimension, so the bitmap has a quarter of the pixels.
		options.inSampleSize = 2;
		b = BitmapFactory.decodeFile(url, options);
		imageView.setImageBitmap(b);
		window.setContentView(imageView);
		// The preview bitmap is recycled when the dialog closes, which releases its pixels.
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		});
	}

	public void actionCallery(Object data, Object... params) {
		// The result arrives in onActivityResult under REQUEST_CODE_CHOOSE_GALLERY.
		userGallery(this.activity, REQUEST_CODE_CHOOSE_GALLERY);
	}

	public void actionCamera(Object data, Object... params) {
		// imgUrl becomes null when no output file could be prepared.
		imgUrl = useCamera(this.activity, REQUEST_CODE_TAKE_PIC);
	}

	/**
	 * The last row must be the placeholder, since the new picture is inserted just before it.
	 */
	private void addPic(String url, String name) {
		int count = adapter.getCount() - 1;
		HashMap<String, String> item = new HashMap<String, String>();
		item.put("url", url);
		item.put("isPic", "1");
		item.put("name", name);
		adapter.insertItem(count, item, true);
		int afterAddCount = adapter.getCount() - 1;
		// Example with maxCount 3 and [p1, p2, placeholder]: inserting p3 at index 2 gives four
		// rows, afterAddCount is 3, and the placeholder at index 3 is removed.
		if (maxCount == afterAddCount) {
			adapter.removeItemAt(afterAddCount);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_CHOOSE_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
			if (data != null && data.getExtras() != null) {
				// The gallery result is read as a serializable "photos" list of PhotoModel.
				List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
				if (photos != null && !photos.isEmpty()) {
					for (int i = 0; i < photos.size(); i++) {
						String selectedImage = photos.get(i).getOriginalPath();
						// Each photo's original path serves as both its url and its name.
						addPic(selectedImage, selectedImage);
					}
				}
			}
		} else if (requestCode == REQUEST_CODE_TAKE_PIC && resultCode == Activity.RESULT_OK) {
			addPic(imgUrl, imgUrl);
		} else if (requestCode == REQUEST_CODE_TAKE_PIC && resultCode == Activity.RESULT_CANCELED) {
			// A cancelled request drops the pending camera path.
			imgUrl = null;
		} else if (requestCode == REQUEST_CODE_CHOOSE_GALLERY && resultCode == Activity.RESULT_CANCELED) {
			imgUrl = null;
		}
	}

	public class PicsUploadAp extends JqAdapter {

		public PicsUploadAp(List<HashMap<String, String>> items, Activity activity) {
			super(items, activity);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView is built on every call; convertView is not reused.
			ImageView imageView = new ImageView(activity);
			int width = dip2px(getContext(), 70);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(width, width);
			imageView.setLayoutParams(lp);
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			HashMap<String, String> item = this.items.get(position);
			if (item.get("isPic").equals("0")) {
				imageView.setImageResource(R.drawable.bt_add_pic);
			} else {
				String url = item.get("url");
				BitmapFactory.Options options = new BitmapFactory.Options();
				// An inSampleSize of 8 shrinks each dimension eightfold: a 4000x3000 image decodes
				// to 500x375.
				options.inSampleSize = 8;
				Bitmap b = BitmapFactory.decodeFile(url, options);
				imageView.setImageBitmap(b);
			}
			return imageView;
		}
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 + 0.5 = 8.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// This is the inverse rounding: 8px at density 1.5 gives 5.33 + 0.5, which truncates to 5.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * This returns the path the camera app will write to, or null when no file URI could be made.
	 */
	public String useCamera(Activity activity, int code) {
		Uri picUri = getPicUri(activity);
		if (picUri == null) {
			return null;
		}
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
		activity.startActivityForResult(intent, code);
		return picUri.getPath();
	}

	public Uri getPicUri(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				File dir = new File(Environment.getExternalStorageDirectory()
						+ "/DCIM/Camera");
				if (!dir.exists())
					dir.mkdirs();
				// The file is named by the current time in milliseconds, so each shot gets a fresh
				// name.
				File pic = new File(dir, System.currentTimeMillis() + ".jpg");
				return Uri.fromFile(pic);
			} catch (Exception ex) {
				Log.w("uploadView", "not fund dir>>" + ex.getMessage());
			}
		} else {
			Toast.makeText(context, "当前没有SD卡", Toast.LENGTH_SHORT).show();
		}
		// This is reached when storage is not mounted or the directory step threw.
		return null;
	}

	public static void userGallery(Activity activity, int code) {
		// This picks one image from external storage through the system picker.
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, code);
	}

}
