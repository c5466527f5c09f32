/*
 * Download callback that logs progress. On success it also logs the file size, records the URL and
 * local path, and hands the file to AppUtil for processing. The superclass still decides the
 * result, and onStart adds nothing beyond the superclass.
 */
package sdk.util;

import android.net.Uri;

import support.download.DownloadCallback;
import support.download.DownloadEntity;

import java.io.File;

public class DownloadListener2
		extends DownloadCallback{

	@Override
	public void onProgress(String url, long lastbytes,
	                       long total, long speed){
		super.onProgress(url, lastbytes, total, speed);
		// Logs the bytes received so far against the total for each progress event.
		Logger.info(" progress:" + lastbytes + "/" + total + " url:" + url);

	}

	@Override
	public boolean onResult(Throwable throwable, Uri path,
	                        String url, DownloadEntity entity){
		// A finished download is measured, recorded and processed before the superclass decides the
		// return value; a failed one is not.
		if (throwable == null) {
			// File.length reads the size from disk and gives 0 if no file exists at that path.
			Logger.debug("Downloaded: path:" + path + " url:" + url + " length:" + new File(path.getPath()).length());
			// The record is made before the file is processed, so it exists even if processing
			// fails.
			AppUtil.recordDownload(url, path.getPath());
			AppUtil.handleDownloadedFile(path.getPath());
		}

		return super.onResult(throwable, path, url, entity);
	}


	@Override
	public void onStart(String url, String referer,
	                    String contentDisposition, String contentType, long contentLenght, DownloadEntity entity){
		super.onStart(url, referer, contentDisposition, contentType, contentLenght, entity);
	}
}
