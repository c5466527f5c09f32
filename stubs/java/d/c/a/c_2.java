// Stand-in for the outside (obfuscated) APK download manager d.c.a.c_2: a() gives the manager, a(Context) keeps the
// context, a(url) tells whether that url is downloading, b(url).a(callback) downloads it with HttpURLConnection on a
// thread into the app's files dir, calling the callback's onStart, onProgress and onResult on the main thread.
package d.c.a;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import support.download.DownloadCallback;
import support.download.DownloadEntity;

public class c_2 {
	public static c_2 a = new c_2();

	public Context context;
	public final Set<String> downloading = new HashSet<String>();
	public final Handler main = new Handler(Looper.getMainLooper());

	public static c_2 a() {
		return a;
	}

	public void a(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** true while this url is downloading */
	public synchronized boolean a(String url) {
		return downloading.contains(url);
	}

	public Task b(String url) {
		return new Task(url);
	}

	public class Task {
		public final String url;

		public Task(String url) {
			this.url = url;
		}

		public void a(final DownloadCallback callback) {
			String name = Uri.parse(url).getLastPathSegment();
			final DownloadEntity entity = new DownloadEntity(new File(context.getFilesDir(), name == null ? "download.apk" : name));
			synchronized (c_2.this) {
				downloading.add(url);
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					Throwable error = null;
					try {
						HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
						final String disposition = conn.getHeaderField("Content-Disposition");
						final String type = conn.getContentType();
						entity.total = conn.getContentLength();
						main.post(new Runnable() {
							@Override
							public void run() {
								callback.onStart(url, null, disposition, type, entity.total, entity);
							}
						});
						long start = System.currentTimeMillis();
						InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(entity.file);
						byte[] buf = new byte[8192];
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							entity.loaded += n;
							final long loaded = entity.loaded;
							final long speed = loaded * 1000 / Math.max(1, System.currentTimeMillis() - start);
							main.post(new Runnable() {
								@Override
								public void run() {
									callback.onProgress(url, loaded, entity.total, speed);
								}
							});
						}
						out.close();
						in.close();
						conn.disconnect();
					} catch (Exception e) {
						error = e;
					}
					synchronized (c_2.this) {
						downloading.remove(url);
					}
					final Throwable result = error;
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onResult(result, Uri.fromFile(entity.file), url, entity);
						}
					});
				}
			}).start();
		}
	}
}
