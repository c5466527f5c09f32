// Stand-in for the outside download library's task record (support.download.DownloadEntity): one download.
package support.download;

import java.io.File;

public class DownloadEntity {
	public String url;
	public File file;
	public long total;
	public long loaded;

	public DownloadEntity(String url, File file) {
		this.url = url;
		this.file = file;
	}
}
