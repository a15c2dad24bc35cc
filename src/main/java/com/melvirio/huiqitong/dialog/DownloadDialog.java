/*
 * Opens a document, downloading it first when needed. An existing local path, or an earlier
 * download under the app's external files "document" folder, is opened directly. Otherwise the
 * file is fetched with the user's token as a request header, while a non-cancelable progress
 * dialog shows the percentage. When the download finishes, the dialog closes and openFile hands
 * the file to whatever app handles its MIME type.
 */
package com.melvirio.huiqitong.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melvirio.aframework.app.AfApplication;
import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.utils.AtyUtils;

import com.melvirio.huiqitong.R;
import com.melvirio.huiqitong.net.APIUtils;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import java.io.File;

public class DownloadDialog extends BaseDialog {

    private ProgressBar mProgressBar;
    private TextView tv_progress;

    public DownloadDialog(Context context) {
        super(context);
    }

    @Override
    public Dialog initDialog(Context context) {
        View dialogView = View.inflate(context, R.layout.dialog_download, null);
        mProgressBar = (ProgressBar) dialogView.findViewById(R.id.mProgressBar);
        tv_progress = (TextView) dialogView.findViewById(R.id.tv_progress);
        dialog = initCenterToastDialog(dialogView, context);
        // Not cancelable, so the user cannot dismiss it mid-download; only completion or error
        // closes it.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Returns silently when the user token is empty, and shows a toast when filePath is empty.
     */
    public void showDownloadDialog(String filePath, String fileName) {
        String userToken = APIUtils.getUserToken();
        if (userToken.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            AtyUtils.showShort(context, "地址不存在", false);
            return;
        }
        // filePath may already be a local path; if that file exists, no download happens.
        File file = new File(filePath);
        if (file.exists()) {
            openFile(file);
        } else {
            // Downloads are cached in the app-specific external directory, which is created on
            // first use.
            String dirPath = context.getExternalFilesDir(null) + "/document";
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            if (TextUtils.isEmpty(fileName)) {
                // With no name given, the part after the last slash is used, e.g.
                // "docs/report.pdf" gives "report.pdf"; with no slash, lastIndexOf returns -1 and
                // the whole path is kept.
                fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            }
            final File targetFile = new File(dirPath, fileName);
            // A file with the same name already in the folder is reused instead of being
            // downloaded again.
            if (targetFile.exists()) {
                openFile(targetFile);
            } else {
                PRDownloader.download(filePath, dirPath, fileName)
                        .setHeader("token", userToken)
                        .build()
                        .setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {
                                // Multiplying before dividing keeps integer precision, e.g. 512 of
                                // 2048 bytes gives 51200 / 2048 = 25.
                                long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                mProgressBar.setProgress((int) progressPercent);
                                tv_progress.setText("已下载" + (int) progressPercent + "%");
                            }
                        })
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                // Closes the progress dialog before launching the viewer.
                                dismissDialog();
                                openFile(targetFile);
                            }

                            @Override
                            public void onError(com.downloader.Error error) {
                                dismissDialog();
                                AtyUtils.showShort(context, "下载失败", false);
                            }
                        });
                // Shown after the download is queued so the progress callbacks have a visible
                // dialog to update.
                showDialog();
            }
        }
    }

    /**
     * Registers the file with the media scanner, then builds an ACTION_VIEW intent whose MIME type
     * comes from the file extension.
     */
    private void openFile(File file) {
        if (file != null && file.exists()) {
            AtyUtils.scanFile(context, file.getAbsolutePath());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String uri = Uri.fromFile(file).toString();
            // An unknown or missing extension leaves the MIME type null.
            String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(uri);
            String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Android 7.0+ throws FileUriExposedException for file:// URIs, so share a content:// URI instead
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(context, AfApplication.FILE_PROVIDER, file), mimeTypeFromExtension);
            } else {
                intent.setDataAndType(Uri.fromFile(file), mimeTypeFromExtension);
            }
            // Catches the case where no installed app can open this type and shows a toast
            // instead.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AtyUtils.showShort(context, "没有可以打开该文件的应用", false);
            }
        }
    }
}
