/*
 * Offers an app update and installs it. checkUpdateInfo stores the download URL and shows a
 * confirm dialog listing the release notes. Confirming opens a progress dialog and starts a
 * background thread that streams the APK to a fixed file on external storage. The thread shares
 * curProgress and isCancel with the UI side and reports through a Handler, posting a progress
 * message per chunk and an install message when the download completes. Before the system
 * installer is launched, the file's package name and signatures are compared with the running
 * app's, and a file that does not match is deleted.
 */
package com.jalmetec.lionKingteacher.utils.updateVerson;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.jalmetec.lionKingteacher.utils.AlertDialog;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.ProgressAlertDialog;
import com.jalmetec.lionKingteacher.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * @description： 检查版本更新
 */
public class UpdateAppManager {

    private static final String FILE_SEPARATOR = "/";// 文件分隔符
    /**
     * Folder under the external storage root; FILE_NAME is the one APK path inside it, so each
     * download overwrites the previous file.
     */
    private static final String FILE_PATH = Environment
            .getExternalStorageDirectory()
            + FILE_SEPARATOR + "lionkingTeacher"
            + FILE_SEPARATOR;
    private static final String FILE_NAME = FILE_PATH + "lionkingTeacher"
            + ".apk";
    /**
     * Message codes the download thread posts to handler: UPDARE_TOKEN redraws the progress bar
     * and INSTALL_TOKEN runs installApp.
     */
    private static final int UPDARE_TOKEN = 0x29;
    private static final int INSTALL_TOKEN = 0x31;
    private Context context;
    AlertDialog dialog;
    /**
     * Percent done, written by the download thread and read by handler when it redraws the bar.
     */
    private int curProgress;
    /**
     * Set by the progress dialog's cancel button; the download loop checks it before each write,
     * and a cancelled download skips the install step after the loop.
     */
    private boolean isCancel;
    private ProgressBar progressBar;
    /**
     * Download URL, read by the download thread; only checkUpdateInfo sets it, and downloadApp is
     * reached only through the dialog that call shows.
     */
    private String spec = null;

    public UpdateAppManager(Context context) {
        this.context = context;

    }

    public void checkUpdateInfo(AppVersionInfo info) {
        spec = info.getUrl();
        showNoticeDialog(info);
    }

    private void showNoticeDialog(AppVersionInfo info) {

        // Each ';'-separated part of the description becomes an indented line; for example "Fix
        // login;New UI" gives two lines, then a trailing indent.
        StringBuffer strBuf = new StringBuffer();
        if (info.getVersionDescription() != null) {
            String strs[] = info.getVersionDescription().split(";");
            for (String str : strs) {
                strBuf.append("    " + str + "\n");
            }
            strBuf.append("    ");
        }

        L.e("versonName:" + info.getVerionName());

        // Confirming opens the download dialog and starts the download; the negative button's
        // handler has an empty body.
        dialog = new AlertDialog(context).builder()
                .setTitle("更新中....").setMsg(strBuf.toString())
                .setPositiveButton("是", new View.OnClickListener() {

                    public void onClick(View v) {
                        showDownloadDialog();
                    }
                }).setNegativeButton("否", new View.OnClickListener() {

                    public void onClick(View v) {

                    }
                }).setMsg(strBuf.toString());
        dialog.show();
        dialog.setCancelable(false);

    }

    ProgressAlertDialog progressAlertDialog;

    /**
     * 显示软件下载对话框
     */
    private void showDownloadDialog() {
        // 构造软件下载对话框
        progressAlertDialog = new ProgressAlertDialog(context);
        progressAlertDialog.builder()
                .setTitle("更新中请勿操作!!!")
                .setNegativeButton("取消", new View.OnClickListener() {

                    public void onClick(View v) {
                        isCancel = true;
                        dialog.dismiss();

                    }
                }).setCancelable(false).show();

        downloadApp();

    }

    /**
     * The no-argument Handler is bound to the Looper of the thread that builds this object, so
     * progress redraws and installApp run there rather than on the download thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case UPDARE_TOKEN:
                    if (progressAlertDialog != null) {
                        progressAlertDialog.setProgress(curProgress);
                    }
                    break;
                case INSTALL_TOKEN:
                    installApp();
                    break;
            }
        }
    };

    // 下载apk
    private void downloadApp() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                InputStream in = null;
                HttpURLConnection conn = null;
                URL url = null;
                FileOutputStream out = null;

                try {
                    url = new URL(spec);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();

                    // Can be -1 when the server gives no length; then install waits for the end
                    // of the stream.
                    long totleSize = conn.getContentLength();
                    in = conn.getInputStream();
                    // mkdir creates only the last folder, so this relies on the storage root
                    // already existing.
                    File filePath = new File(FILE_PATH);
                    if (!filePath.exists()) {
                        filePath.mkdir();
                    }

                    out = new FileOutputStream(new File(FILE_NAME));

                    byte[] bytes = new byte[1024];
                    long downloadSize = 0;

                    int len;
                    // isCancel is read after each read call, so a cancel stops at the next chunk
                    // and leaves a partial file on disk.
                    while ((len = in.read(bytes)) != -1 && !isCancel) {
                        out.write(bytes, 0, len);
                        downloadSize = downloadSize + len;
                        // Example: 1,024,000 of 2,048,000 bytes gives (1024000 / 2048000) * 100 =
                        // 50.
                        curProgress = (int) (((float) downloadSize / totleSize) * 100);
                        L.e("下载进度:" + downloadSize);
                        handler.sendEmptyMessage(UPDARE_TOKEN);

                        // Install is triggered only when the byte count reaches the reported
                        // length (or the stream ends when no length is given); a cancel never installs.
                        if (totleSize > 0 && downloadSize >= totleSize) {
                            progressAlertDialog.dismiss();
                            handler.sendEmptyMessage(INSTALL_TOKEN);
                            break;
                        }
                    }
                    out.flush();
                    // With no reported length, install runs only when the stream ended by itself
                    // and the user did not cancel.
                    if (totleSize <= 0 && len == -1 && !isCancel) {
                        progressAlertDialog.dismiss();
                        handler.sendEmptyMessage(INSTALL_TOKEN);
                    }
                } catch (Exception e) {
                    // Any failure toasts its message and closes the progress dialog; no install
                    // message is sent.
                    L.e("异常:" + e.getMessage());
                    ToastUtils.toastShow(e.getMessage());
                    progressAlertDialog.dismiss();
                    e.printStackTrace();

                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }

                }
            }
        }).start();

    }

    // 安装apk
    private void installApp() {
        File file = new File(UpdateAppManager.FILE_NAME);
        L.e("app名字:" + file.toString());
        if (!file.exists()) {
            return;
        }
        // A package whose name or signatures differ from this app's is deleted instead of
        // installed.
        if (!isSignedLikeThisApp(file)) {
            L.e("app签名不一致:" + file.toString());
            file.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Points the installer at the same file as FILE_NAME, built from its folder and file name.
        intent.setDataAndType(Uri.fromFile(new File(FILE_PATH, "lionkingTeacher.apk")),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    // 校验安装包的包名和签名与当前应用一致
    private boolean isSignedLikeThisApp(File apk) {
        // Returns false when the archive can't be parsed, names another package, carries no
        // signatures, or this app's own package info is not found; otherwise Arrays.equals
        // requires the same signatures in the same order.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
