/*
 * Offers an app update in a dialog, downloads the package on a background thread, and hands it to
 * the system installer. The ApkBean comes through the arguments; whether the update is forced
 * decides if the dialog can be cancelled and if a second button exists. The positive button is
 * rewired when the dialog shows, so a tap runs startDownload instead of closing the dialog. The
 * worker thread posts progress and its result to the main-thread handler. There onDownloaded
 * either re-enables the button after a failure or calls install, and then keeps or dismisses the
 * dialog depending on the force flag.
 */
package com.calvatro.wlhy.driver.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.calvatro.wlhy.driver.data.entity.ApkBean;
import com.calvatro.wlhy.driver.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新对话框：显示新版本，下载安装包并交给系统安装。强制更新时不能关闭。
 */
public class UpdateApkFragment extends DialogFragment {

    private static final String ARG_APK = "apkBean";

    /**
     * All dialog changes from the download thread go through this handler, because views may only
     * be touched on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ApkBean apkBean;
    private AlertDialog dialog;
    /**
     * Read and written only on the main thread, by startDownload and onDownloaded, so repeated
     * taps during a download are ignored.
     */
    private boolean downloading;

    public static UpdateApkFragment newInstance(ApkBean apkBean) {
        UpdateApkFragment fragment = new UpdateApkFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_APK, apkBean);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        apkBean = getArguments() == null ? null : (ApkBean) getArguments().getSerializable(ARG_APK);
        // A missing bean counts as not forced.
        boolean force = apkBean != null && apkBean.isForceUpdate();
        // A forced update can only be left by installing it.
        setCancelable(!force);
        String version = apkBean == null || apkBean.getVersionName() == null ? "" : apkBean.getVersionName();
        String content = apkBean == null || TextUtils.isEmpty(apkBean.getUpdateContent()) ? "发现新版本，是否立即更新？" : apkBean.getUpdateContent();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle("发现新版本 " + version)
                .setMessage(content)
                .setPositiveButton("立即更新", null);
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(!force);
        dialog.setOnShowListener(d -> {
            // Replaces the default listener so the dialog stays open while downloading.
            Button update = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            update.setOnClickListener(v -> startDownload());
        });
        return dialog;
    }

    private void startDownload() {
        if (downloading) {
            return;
        }
        if (apkBean == null || TextUtils.isEmpty(apkBean.getDownloadUrl())) {
            ToastUtils.showShort("下载地址无效");
            return;
        }
        downloading = true;
        // The application context outlives this fragment, so the thread and the installer can
        // still use it if the dialog goes away mid-download.
        final Context context = requireContext().getApplicationContext();
        final String url = apkBean.getDownloadUrl();
        // Disabled for the whole download; only onDownloaded enables it again.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        dialog.setMessage("正在下载...");
        new Thread(() -> {
            File file = download(context, url);
            mainHandler.post(() -> onDownloaded(context, file));
        }, "apk-download").start();
    }

    /**
     * Fetches the package into the app's download folder; null on any failure. Progress goes to
     * the dialog's message.
     */
    private File download(Context context, String address) {
        // App-specific external folder; when that storage is unavailable it is null and the
        // internal cache is used.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        // Fixed name, so each download overwrites the previous package.
        File file = new File(dir, "update.apk");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // getContentLength gives -1 when the size is unknown; then no percentage is shown.
            long total = connection.getContentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Example: 3,000,000 of 12,000,000 bytes gives 25; the long product keeps
                        // large files from overflowing int.
                        final int percent = (int) (done * 100 / total);
                        // Posts only when the whole percent changes, so about 101 messages at most
                        // instead of one per 8 KB read.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            mainHandler.post(() -> {
                                if (dialog != null) {
                                    dialog.setMessage("正在下载... " + percent + "%");
                                }
                            });
                        }
                    }
                }
            }
            return file;
        } catch (Exception e) {
            // Timeouts, IO errors and malformed URLs all end as null; a partly written file is
            // left on disk and overwritten next time.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void onDownloaded(Context context, File file) {
        // Cleared first so a retry is possible after a failure.
        downloading = false;
        if (file == null) {
            ToastUtils.showShort("下载失败，请稍后重试");
            if (dialog != null) {
                dialog.setMessage("下载失败，请稍后重试");
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            }
            return;
        }
        install(context, file);
        // A forced update keeps the dialog up until the new version replaces this one.
        if (dialog != null) {
            // apkBean is non-null here because startDownload refuses to run without it.
            if (apkBean.isForceUpdate()) {
                dialog.setMessage("下载完成，请安装新版本");
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            } else if (isAdded()) {
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Hands the package to Android's installer.
     */
    private void install(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The app's file provider (PictureSelector's, declared in the manifest) serves the file.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".luckProvider", file);
        } else {
            // Before Android N a plain file URI can be handed to another app.
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the application context is not an activity; the grant lets
        // the installer read the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
