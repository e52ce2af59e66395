/*
 * Downloads a queue of documents into the external storage folder one after another, and uploads
 * one app-private file by HTTP POST, each behind a ProgressDialog. startDownLoad takes the head of
 * entities and calls writeFile, which opens the connection and target file. writeFile then starts
 * a copy thread that posts start, percentage and end messages to handler, and when it ends a fresh
 * thread calls startDownLoad again. The connection, streams, entity, fileName and progressDialog
 * are fields reused for each file, so only one transfer is under way at a time.
 */
package com.pelnevo.ccfa.train.tool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.train.bean.DocumentBean;
import com.pelnevo.ccfa.util.DialogUtil;
import com.pelnevo.ccfa.util.SDCardUtil;
import com.pelnevo.ccfa.util.SystemUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

@SuppressWarnings("all")
public class FileTransmitter {
    /**
     * Used directly, not copied here; each downloaded entry is removed from the front of this
     * Vector.
     */
    private Vector<DocumentBean> entities;// 文件集合
    private Activity activity;
    private DocumentBean entity;
    /**
     * Base URL for upload; it must already hold a query string, since upload appends "&fileName=".
     */
    String address;
    /**
     * Bytes read per chunk, 10 KB unless set; each copy thread reads it when it allocates its
     * buffer.
     */
    private int defaultBufferSize = 1024 * 10;
    private String fileName;
    private OnDownloadFinishedListener onDownloadFinishedListener;
    /**
     * The streams and connection of the current transfer; the copy thread and upload close them in
     * their finally blocks.
     */
    private FileOutputStream fos;
    private BufferedInputStream bis;
    private HttpURLConnection urlConn;
    FileInputStream fis;
    InputStream in;
    OutputStream out;

    private ProgressDialog progressDialog;
    /**
     * Set when a file of the queue broke off; the queue then ends with a failure, not a finish.
     */
    private boolean failed;
    /**
     * The folder handed to the finished listener; writeFile asks SDCardUtil for the path again for
     * each file.
     */
    private final String downloadDir = SDCardUtil.getExternalStoragePath();

    /**
     * Built without a looper argument, so it runs on the thread that creates this object, which
     * must have a looper. "start" builds and shows a new horizontal dialog titled with the current
     * fileName, "end" cancels it, and any other text is parsed as a percentage.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String tag = msg.getData().getString("message");
            if (tag != null) {
                if (tag.equals("start")) {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setTitle("文件下载");
                    progressDialog.setMessage(fileName);
                    progressDialog.setIcon(R.drawable.ic_launcher);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setProgress(100);
                    progressDialog.setIndeterminate(false);
                    progressDialog.show();
                } else if (tag.equals("end")) {
                    progressDialog.cancel();
                } else {
                    // For example, "40" sets the bar to 40 of the default maximum of 100.
                    int process = Integer.parseInt(tag);
                    progressDialog.setProgress(process);
                }
            }
        }
    };

    /**
     * 单文件下载
     *
     * @param activity
     * @param address
     */
    public FileTransmitter(Activity activity, String address) {
        // Sets only address and leaves entities null, so this form serves upload.
        this.activity = activity;
        this.address = address;
    }

    /**
     * 多文件下载
     *
     * @param activity
     * @param entities
     * @param defaultBufferSize
     * @param downloadNow
     */
    public FileTransmitter(Activity activity, Vector<DocumentBean> entities,
                           int defaultBufferSize, boolean downloadNow) {
        this.activity = activity;
        this.entities = entities;
        // With downloadNow true the queue starts at once on a new thread, away from the caller.
        if (downloadNow) {
            new Thread() {
                @Override
                public void run() {
                    startDownLoad();
                }
            }.start();
        }
    }

    public FileTransmitter(Activity activity, Vector<DocumentBean> entities,
                           String address, boolean downloadNow, int defaultBufferSize) {
        this.activity = activity;
        this.entities = entities;
        this.address = address;
        this.defaultBufferSize = defaultBufferSize;
        if (downloadNow) {
            new Thread() {
                @Override
                public void run() {
                    startDownLoad();
                }
            }.start();
        }
    }

    /**
     * @param activity
     * @param entities
     * @param defaultBufferSize
     */
    public FileTransmitter(Activity activity, Vector<DocumentBean> entities,
                           int defaultBufferSize) {
        // Passes downloadNow as true, so building this object starts downloading.
        this(activity, entities, defaultBufferSize, true);
    }

    /**
     * 下载完成监听器
     */
    public interface OnDownloadFinishedListener {
        void onFinished(String downloadPath);
    }

    /**
     * The listener is read only when the queue runs out, so it takes effect if set before then.
     */
    public void setOnDownloadFinishedListener(OnDownloadFinishedListener onDownloadFinishedListener) {
        this.onDownloadFinishedListener = onDownloadFinishedListener;
    }

    public void setDefaultBufferSize(int defaultBufferSize) {
        // The change applies to files whose copy thread starts afterwards; a buffer already
        // allocated keeps its size.
        this.defaultBufferSize = defaultBufferSize;
    }

    /**
     * 开始下载
     */
    private void startDownLoad() {
        // Each call handles one file: a queue of three leads to three writeFile calls and a fourth
        // call that finds the queue empty and reports. The title becomes the file name on disk.
        if (entities != null && entities.size() > 0) {
            entity = entities.get(0);
            fileName = entity.getTitle();
            // The entry is removed before downloading, so the next call takes the following one.
            entities.remove(0);
            writeFile();
        } else if (failed) {
            SystemUtil.showToastShort(activity, "文档下载失败！");
        } else {
            if (onDownloadFinishedListener != null) {
                // This runs on the background thread that made the last startDownLoad call, not on
                // the UI thread.
                onDownloadFinishedListener.onFinished(downloadDir);
            }
            SystemUtil.showToastShort(activity, "文档下载完毕！");
        }
    }

    /**
     * 写入文件
     */
    private void writeFile() {
        try {
            URL url = new URL(entity.getFilePath());
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(10 * 1000);
            urlConn.setReadTimeout(10 * 1000);
            // Asks for an uncompressed body, so the bytes read and Content-Length match the stored
            // file.
            urlConn.setRequestProperty("Accept-Encoding", "identity");
            urlConn.connect();
            InputStream in = urlConn.getInputStream();
            bis = new BufferedInputStream(in);
            long temp = entity.getFileSize();
            // The bean's size is used unless it is 0; then Content-Length is used, and percentages
            // are counted against it.
            final long filesize = temp == 0 ? urlConn.getContentLength() : temp;
            File sdDir = new File(SDCardUtil.getExternalStoragePath());
            if (!sdDir.exists()) {
                // mkdir creates only the last folder of the path, so its parent must already
                // exist.
                sdDir.mkdir();
            }
            if (sdDir.exists() && sdDir.canWrite()) {
                File file = new File(sdDir.getAbsolutePath(), fileName);
                // Titles that resolve outside the download folder, such as ones with "../", are
                // refused. The stream and connection are closed first, and the exception falls to
                // the outer catch, which only logs it.
                if (!file.getCanonicalPath().startsWith(sdDir.getCanonicalPath() + File.separator)) {
                    bis.close();
                    urlConn.disconnect();
                    throw new IOException("Invalid file name: " + fileName);
                }
                // createNewFile does nothing when the file exists, and the FileOutputStream then
                // truncates it, so an earlier copy is overwritten.
                file.createNewFile();
                if (file.exists() && file.canWrite()) {
                    fos = new FileOutputStream(file);
                }
                // "start" is handled later on the handler's thread, so the copy thread polls every
                // 100 ms until the dialog shows before writing anything.
                sendMessage("start");
                new Thread() {
                    public void run() {
                        while (progressDialog == null
                                || !progressDialog.isShowing()) {
                            try {
                                sleep(100);
                            } catch (InterruptedException e) {
                                Log.e("error", e.getMessage(), e);
                            }
                        }
                        byte[] buffer = new byte[defaultBufferSize];
                        try {
                            int n = -1;
                            long total = 0, curprocess = -1;
                            try {
                                while ((n = bis.read(buffer)) != -1) {
                                    fos.write(buffer, 0, n);
                                    fos.flush();
                                    total += n;
                                    // With a filesize of 50000 and a total of 10240, 1024000 /
                                    // 50000 gives 20 after long division; each chunk posts one
                                    // such message.
                                    curprocess = total * 100 / filesize;
                                    sendMessage(String.valueOf(curprocess));
                                    // Each chunk also waits 10 ms, so a 10 KB buffer keeps the
                                    // rate near 1 MB per second or less.
                                    sleep(10);
                                }
                                sendMessage("end");
                            } catch (Exception e) {
                                // A file that broke off is not kept, so a later tap fetches it anew.
                                Log.e("error", e.getMessage(), e);
                                failed = true;
                                file.delete();
                                sendMessage("end");
                            }
                        } finally {
                            // Each file's streams and connection are closed here before the next
                            // file reuses the same fields.
                            try {
                                if (fos != null)
                                    fos.close();
                                if (bis != null)
                                    bis.close();
                                if (urlConn != null)
                                    urlConn.disconnect();
                            } catch (IOException e) {
                                Log.e("error", e.getMessage(), e);
                            }
                            // The next file is started on a new thread whether this one succeeded
                            // or failed, so the queue always keeps moving; a failure is told at its end.
                            new Thread() {
                                @Override
                                public void run() {
                                    startDownLoad();
                                }
                            }.start();
                        }
                    }
                }.start();
            }
        } catch (Exception e) {
            // Failures before the copy thread starts, such as a bad URL, a timeout or a refused
            // name, are only logged. failed stays false and no next file is started, so the queue
            // stops here without a toast.
            Log.e("error", e.getMessage(), e);
        }
    }

    /**
     * 发送Handler消息
     *
     * @param content
     */
    private void sendMessage(String content) {
        // Each message carries its text in a Bundle under "message", the key the handler reads.
        Message msg = handler.obtainMessage();
        Bundle b = new Bundle();
        b.putString("message", content);
        msg.setData(b);
        handler.sendMessage(msg);
    }

    /**
     * 文件上传
     *
     * @param fileName
     * @return
     */
    @SuppressWarnings("deprecation")
    public boolean upload(final String fileName) {
        try {
            // The dialog is made on a new thread that prepares its own Looper, which a dialog
            // needs, and that thread then keeps looping.
            new Thread() {
                public void run() {
                    Looper.prepare();
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage("文件上传中，请稍候...");
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                    Looper.loop();
                    Looper.myLooper().quit();
                }
            }.start();
            // The caller waits in 100 ms steps until the dialog shows, then stays blocked for the
            // whole upload.
            while (progressDialog == null || !progressDialog.isShowing()) {
                try {
                    synchronized (this) {
                        wait(100);
                    }
                } catch (InterruptedException e) {
                    Log.e("error", e.getMessage(), e);
                }
            }

            // The file name goes in the query string; the request body holds only the file's
            // bytes.
            String httpUrl = address + "&fileName=" + fileName;
            Log.i("upload", httpUrl);

            // The whole app-private file is read in one call; for a local file, available() gives
            // its remaining length, which sizes the buffer.
            fis = activity.openFileInput(fileName);
            byte[] buffer = new byte[fis.available()];
        /* 读取数据 */
            fis.read(buffer);
            URL url = new URL(httpUrl);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(10 * 1000);
            urlConn.setReadTimeout(10 * 1000);
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setRequestMethod("POST");
            urlConn.setUseCaches(false);
            urlConn.setInstanceFollowRedirects(true);
            urlConn.setRequestProperty("Content-Type", "multipart/form-data");
            urlConn.connect();
            out = new BufferedOutputStream(urlConn.getOutputStream());
            out.write(buffer);
            out.flush();
            in = urlConn.getInputStream();
            // Only the first 1024 bytes of the reply are read. Unfilled places stay zero bytes and
            // decode to NUL characters, which trim removes before comparing; a 12-byte reply
            // leaves 1012 of them.
            byte[] buf = new byte[1024]; // 保存返回值
            in.read(buf);
            String answer = new String(buf, "utf-8");
            System.out.println("answer===" + answer);
            // The success reply returns true after an alert, and "1" shows a failure alert. Any
            // other reply shows nothing and falls through to return false.
            if (answer.trim().equals("0,附件上传成功")) {
                progressDialog.dismiss();
                DialogUtil.showAlert(activity, "提示", "文件上传成功！");
                return true;
            } else if (answer.trim().equals("1")) {
                progressDialog.dismiss();
                DialogUtil.showAlert(activity, "提示", "文件上传失败！");
            }
        } catch (IOException e) {
            // An IOException, such as a timeout, gets a network alert; any other exception gets an
            // address alert; both return false.
            Log.e("error", e.getMessage(), e);
            progressDialog.dismiss();
            DialogUtil.showAlert(activity, "提示", "网络忙，连接超时！");
        } catch (Exception e) {
            Log.e("error", e.getMessage(), e);
            progressDialog.dismiss();
            DialogUtil.showAlert(activity, "提示", "文件上传地址不正确！");
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
                if (urlConn != null)
                    urlConn.disconnect();
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                Log.e("error", e.getMessage(), e);
            }
            // Dismissed again here, so the dialog closes on every path, including replies that
            // match neither text.
            progressDialog.dismiss();
        }
        return false;
    }
}
