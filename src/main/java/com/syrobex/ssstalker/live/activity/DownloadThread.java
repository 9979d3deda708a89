/*
 * Downloads the file described by the url and name entries of task.updateInfo into
 * task.downloadDir on a background thread. Each read updates task.downloadProgress and sends
 * message 1 to task.progressHandler, and reaching the end of the stream sends message 2. Network
 * and file errors are printed and swallowed, and task.updateDialog is dismissed in every case.
 */
package com.syrobex.ssstalker.live.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {
	final UpdateChecker task;

	private DownloadThread(UpdateChecker checker) {
		super();
		task = checker;
	}

	DownloadThread(UpdateChecker checker, UpdateChecker other, ProgressHandler handler) {
		this(checker);
	}

	@Override
	public void run() {
		try {
			new StringBuilder().append("run: mSavePath:").append(task.downloadDir);
			File target = resolveDownloadFile(task.downloadDir, task.updateInfo.get("name"));
			URL iUrl = new URL(task.updateInfo.get("url"));
			HttpURLConnection conn = (HttpURLConnection) iUrl.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			InputStream ins = conn.getInputStream();
			File file = new File(task.downloadDir);
			if (!file.exists()) {
				file.mkdir();
			}

			FileOutputStream fos = new FileOutputStream(target);
			byte[] buffer = new byte[1024];
			int i;
			int count = 0;
			while (true) {
				i = ins.read(buffer);
				count += i;
				// The result is the percentage of the reported content length; for example, 51200
				// of 102400 bytes gives 50.
				task.downloadProgress = (int) ((((float) count) / ((float) length)) * 100.0F);
				task.progressHandler.sendEmptyMessage(1);
				if (i <= 0) {
					break;
				}
				fos.write(buffer, 0, i);
				// A set downloading flag ends the loop right after the current chunk is written,
				// and because i is then positive, message 2 is not sent.
				if (task.downloading) {
					break;
				}
			}

			if (i <= 0) {
				task.progressHandler.sendEmptyMessage(2);
			}

			fos.close();
			ins.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		task.updateDialog.dismiss();
	}

	/**
	 * Rejects names that could leave dir. For ../x.apk, getName returns x.apk, which differs from
	 * the name, so an IOException is thrown and the download is skipped.
	 */
	private static File resolveDownloadFile(String dir, String name) throws IOException {
		if (name == null || name.isEmpty() || name.equals(".") || name.equals("..")
				|| !name.equals(new File(name).getName())) {
			throw new IOException("Invalid file name: " + name);
		}
		return new File(dir, name);
	}
}
