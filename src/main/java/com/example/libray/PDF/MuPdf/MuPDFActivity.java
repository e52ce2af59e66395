/*
 * Opens the file read-only with the platform PdfRenderer and draws every page into its own bitmap
 * at screen width, in order. The images are stacked inside a scrolling column. Any failure to open
 * or render the file is replaced by a centred error text. The renderer and its descriptor stay
 * open until onDestroy closes them.
 */
package com.example.libray.PDF.MuPdf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

/**
 * Shows the PDF file named by the intent's data (a file: Uri or a plain path) as a vertical list
 * of page pictures, each as wide as the screen.
 */
public class MuPDFActivity extends Activity {

	private static final String TAG = "MuPDFActivity";

	private PdfRenderer renderer;
	private ParcelFileDescriptor descriptor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScrollView scrollView = new ScrollView(this);
		LinearLayout pages = new LinearLayout(this);
		pages.setOrientation(LinearLayout.VERTICAL);
		pages.setBackgroundColor(Color.GRAY);
		scrollView.addView(pages);
		setContentView(scrollView);

		Uri uri = getIntent() == null ? null : getIntent().getData();
		// A file: Uri gives its path, and a Uri without a path part falls back to its whole text.
		// A missing Uri leaves path null, so the File constructor throws below and the error text
		// is shown.
		String path = uri == null ? null : (uri.getPath() != null ? uri.getPath() : uri.toString());
		try {
			// These are kept in fields because the renderer needs the descriptor open while pages
			// render, and onDestroy must close both.
			descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
			renderer = new PdfRenderer(descriptor);
			int width = getResources().getDisplayMetrics().widthPixels;
			for (int i = 0; i < renderer.getPageCount(); i++) {
				PdfRenderer.Page page = renderer.openPage(i);
				Bitmap bitmap;
				try {
					// The height keeps the page's aspect ratio. For example, a 612x792 page at
					// width 1080 gives 1080*792/612 = 1397 after integer division. Math.max guards
					// against a zero page width.
					int height = width * page.getHeight() / Math.max(1, page.getWidth());
					bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
					bitmap.eraseColor(Color.WHITE);
					page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
				} catch (OutOfMemoryError oom) {
					// Running out of memory stops the loop, and the pages added so far stay shown.
					Log.e(TAG, "out of memory at page " + i, oom);
					break;
				} finally {
					// PdfRenderer allows one open page at a time, so each page must be closed
					// before the next openPage.
					page.close();
				}
				ImageView imageView = new ImageView(this);
				imageView.setAdjustViewBounds(true);
				imageView.setImageBitmap(bitmap);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.bottomMargin = 4;
				pages.addView(imageView, params);
			}
		} catch (Exception e) {
			Log.e(TAG, "cannot open " + path, e);
			TextView error = new TextView(this);
			error.setGravity(Gravity.CENTER);
			error.setText("无法打开文件");
			pages.addView(error);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (renderer != null) {
				// The renderer is closed before the descriptor it reads from.
				renderer.close();
			}
			if (descriptor != null) {
				descriptor.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "close", e);
		}
	}
}
