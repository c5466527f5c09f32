// Stand-in for the outside download library's task record (support.download.DownloadEntity): one download.
package support.download;

import java.io.File;

public class DownloadEntity {
	public File file;
	public long total;
	public long loaded;

	public DownloadEntity(File file) {
		this.file = file;
	}
}
