/*
 * Checks a remote version document for a newer build of the app and, if there is one, downloads
 * and installs the package. checkForUpdate starts a DownloadStarterThread and returns at once.
 * sendUpdateMessage calls hasNewVersion, which fetches and parses the document into updateInfo,
 * and then posts message 0 or 1 to messageHandler according to forceupdate. showDownloadDialog
 * shows a progress dialog and starts a DownloadThread, and installApk opens the saved file with
 * the package installer. updateInfo is shared state written by hasNewVersion and read by every
 * later step, so those steps need a check that has already parsed a document.
 */
package com.syrobex.ssstalker.live.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.syrobex.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public class UpdateChecker {
    public String configKey = "l1034l110110110";
    int downloadProgress;
    private Context context;

    boolean downloading = false;
    ProgressBar progressBar;

    private static final Object EMPTY_LOCK = "";
    private Handler messageHandler = new ControlHandler(this);

    Handler progressHandler = new ProgressHandler(this);
    Dialog updateDialog;
    /**
     * Computed once, at construction, from the external storage root. Both the name check and
     * installApk resolve the package file against this directory.
     */
    String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download";
    HashMap<String, String> updateInfo;
    public UpdateChecker(Context context) {
        this.context = context;
    }

    /**
     * The download runs on its own DownloadThread, not on the caller's thread.
     */
    private void startDownload() {
        new DownloadThread(this, this, null).start();
    }

    /**
     * Reads versionCode for this fixed package name, not for the context's own package. If that
     * package is not found, it logs the error and returns 0, so any published version above 0 then
     * counts as newer.
     */
    private int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo("com.syrobex", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Canonicalizes both the directory and the resolved name, and accepts the name only if the
     * result lies strictly below the directory. For example, "app.apk" resolves to base/app.apk
     * and passes. "../x.apk" resolves outside the directory and fails, and an empty name resolves
     * to the directory itself and also fails. A null name or an IOException returns false.
     */
    private boolean isInsideDownloadDir(String name) {
        if (name == null) {
            return false;
        }
        try {
            File base = new File(downloadDir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Needs updateInfo from a completed check. It repeats the name check before building the file
     * and returns silently if the file is not there yet.
     */
    final void installApk() {
        if (!isInsideDownloadDir(updateInfo.get("name"))) {
            return;
        }
        File file = new File(downloadDir, updateInfo.get("name"));
        if (file.exists()) {
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            StringBuilder sb = new StringBuilder();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String str = context.getApplicationContext().getPackageName() + ".provider";
                localIntent.setDataAndType(FileProvider.getUriForFile(context, str, file), "application/vnd.android.package-archive");
                localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                localIntent.setDataAndType(Uri.parse(sb.append("file://").append(file.toString()).toString()), "application/vnd.android.package-archive");
                localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            this.context.startActivity(localIntent);
        }
    }

    /**
     * Makes a blocking network call, so it must run off the UI thread. It returns true only when
     * the document parses, names a file inside the download directory and carries a version above
     * the installed one. Any exception is logged and gives false.
     */
    private boolean hasNewVersion() {
        int versionCode = this.getVersionCode(this.context);
        try {
            String path = "aHR0cHM6Ly9yaXZ1bWlwLmNvbS9hcGsvdmVyc2lvbi54bWw=";

            // The endpoint is kept Base64-encoded and is decoded as UTF-8 before use.
            byte[] decode = Base64.decode(path, Base64.DEFAULT);
            try {
                path = new String(decode, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            URL url = null;
            // Every mode from 1 to 5 builds the same URL. Any other PlaybackState.mode leaves url
            // null, so openConnection throws and the catch turns that into false.
            if (PlaybackState.mode == 1) {
                url = new URL(path);
            } else if (PlaybackState.mode == 2) {
                url = new URL(path);
            } else if (PlaybackState.mode == 3) {
                url = new URL(path);
            } else if (PlaybackState.mode == 4) {
                url = new URL(path);
            } else if (PlaybackState.mode == 5) {
                url = new URL(path);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("isUpdate: url:");
            sb.append(url);
            URLConnection conn = url.openConnection();
            if (conn instanceof HttpURLConnection) {
                HttpURLConnection httpConnection = (HttpURLConnection) conn;
                httpConnection.setAllowUserInteraction(false);
                httpConnection.setInstanceFollowRedirects(true);
                httpConnection.setRequestMethod("GET");
                httpConnection.connect();
                InputStream is = null;
                // On any other status, is stays null and is passed to the parser unchanged.
                if (httpConnection.getResponseCode() == 200) {
                    is = httpConnection.getInputStream();
                }


                UpdateInfoParser updateInfoParser = new UpdateInfoParser();
                updateInfo = updateInfoParser.parseUpdateInfo(is);

                // updateInfo keeps the parsed map even when the result is false. For example,
                // version "12" against an installed 11 gives true, while "11" against 11 gives
                // false. A non-numeric version throws NumberFormatException, which is caught
                // below.
                if(updateInfo != null && isInsideDownloadDir(updateInfo.get("name"))){
                    if(Integer.valueOf(updateInfo.get("version")) > versionCode) {
                        return true;
                    }
                }
            } else {
                throw new IOException("Not an Http connection");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    return false;}

    /**
     * When forceupdate is 1, the dialog gets the forced-update title. A negative button is added
     * only when forceupdate is 0, and the dialog ignores back, so a forced update offers no button
     * to leave. progressBar is kept so the download can update it. A missing or non-numeric
     * forceupdate throws here, before any dialog is shown.
     */
    final void showDownloadDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder
                .setTitle(1 == Integer.valueOf(updateInfo.get("forceupdate")) ? R.string.soft_force_update : R.string.soft_updating);
        View inflate = LayoutInflater.from(context).inflate(R.layout.softupdate_progress, null);
        progressBar = (ProgressBar) inflate.findViewById(R.id.update_progress);
        alertDialogBuilder.setView(inflate);
        if (0 == Integer.valueOf(updateInfo.get("forceupdate")))
            alertDialogBuilder.setNegativeButton(R.string.soft_update_cancel, new ExitClickListener(this));
        updateDialog = alertDialogBuilder.create();
        updateDialog.setCancelable(false);
        updateDialog.show();
        startDownload();
    }

    /**
     * Only asks the user. What happens next is left to RetryClickListener on the positive button
     * and DismissClickListener on the negative one.
     */
    final void showUpdateDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(R.string.soft_update_title);
        alertDialogBuilder.setMessage(R.string.soft_update_info);
        alertDialogBuilder.setPositiveButton(R.string.soft_update_updatebtn, new RetryClickListener(this));
        alertDialogBuilder.setNegativeButton(R.string.soft_update_later, new DismissClickListener(this));
        alertDialogBuilder.create().show();
    }

    /**
     * Returns immediately; the check itself runs on a DownloadStarterThread.
     */
    public void checkForUpdate() {
        new DownloadStarterThread(this, this, null).start();
    }

    /**
     * Calls hasNewVersion, so it blocks on the network. With no newer version it sends nothing.
     * Otherwise forceupdate 0 sends message 0 and forceupdate 1 sends message 1, and any other
     * value sends nothing.
     */
    public void sendUpdateMessage(){
        if (!hasNewVersion()) {
        } else {
            if(0 == Integer.valueOf(updateInfo.get("forceupdate"))){
                messageHandler.sendEmptyMessage(0);
            }else if(1 == Integer.valueOf(updateInfo.get("forceupdate"))){
                messageHandler.sendEmptyMessage(1);
            }
        }

    }
}
