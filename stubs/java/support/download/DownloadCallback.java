// Stand-in for the outside download library's callback (support.download.DownloadCallback) that the SDK's
// sdk.util.DownloadListener2 extends; d.c.a.c_2 calls it on the main thread.
package support.download;

import android.net.Uri;

public class DownloadCallback {

	public void onStart(String url, String referer, String contentDisposition, String contentType,
			long contentLength, DownloadEntity entity) {
	}

	public void onProgress(String url, long loaded, long total, long speed) {
	}

	/** throwable is null on success; path is the downloaded file. Returns true when the result was handled. */
	public boolean onResult(Throwable throwable, Uri path, String url, DownloadEntity entity) {
		return false;
	}
}
