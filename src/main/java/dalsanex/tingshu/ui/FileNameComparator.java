/*
 * Orders File objects with directories before files; two directories or two files are ordered by
 * compareTracks on their names. Non-File elements throw ClassCastException.
 */
package dalsanex.tingshu.ui;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator
        implements Comparator
{
	final FileBrowserActivity activity;

	FileNameComparator(FileBrowserActivity filebrowseractivity)
	{
		activity = filebrowseractivity;
	}

	public final int compare(Object obj, Object obj1)
	{
		File file = (File) obj;
		obj = (File) obj1;
		if (file.isDirectory() && ((File) (obj)).isFile())
			return -1;
		if (file.isFile() && ((File) (obj)).isDirectory())
			return 1;
		else
			return FileBrowserActivity.compareTracks(file.getName(), ((File) (obj)).getName());
	}
}
