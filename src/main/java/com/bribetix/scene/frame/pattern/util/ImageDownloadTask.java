package com.bribetix.scene.frame.pattern.util;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an image over HTTP into a file; run() blocks, so callers run it on a worker thread. A
 * failed fetch leaves the file as it was.
 */
public class ImageDownloadTask implements Runnable {
	private final String url;
	private final String destFile;

	public ImageDownloadTask(Context context, String url, String destFile) {
		this.url = url;
		this.destFile = destFile;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				FileUtils.writeStreamToFile(connection.getInputStream(), destFile);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
