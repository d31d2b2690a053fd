/*
 * Normalises path strings and works on them: format turns every slash and backslash into the
 * platform separator, strips separators at both ends and collapses doubled slashes. dirAdjoin
 * joins two paths, getDirFromFullPath takes the containing directory, and isFilePath tests the
 * last segment for a dot. The last two run their input through format first; dirAdjoin does so
 * only when both parts are non-blank.
 */
package nc.ui.pub.codegen.util;

import java.io.File;

/**
 * 路径及对应java包名解析处理
 */

public class PathParser {
	/**
	 * 路径格式化处理
	 * 
	 * @param dir1
	 * @return
	 */
	public static String format(String dir1) {
		if (dir1 == null)
			return dir1;
		if (dir1.length() == 0)
			return dir1;

		String newpath = dir1.replace('\\', '/');
		while (newpath.endsWith("/")) {
			newpath = newpath.substring(0, newpath.length() - 1);
		}
		while (newpath.startsWith("/")) {
			newpath = newpath.substring(1);
		}
		// Leading slashes are already gone here, so any run lies past index 0; each pass halves
		// it, e.g. "a///b" becomes "a//b" and then "a/b".
		while (newpath.indexOf("//") > 0) {
			newpath = newpath.replaceAll("//", "/");
		}
		// 再替换一下
		newpath = newpath.replace('/', File.separatorChar);
		return newpath;
	}

	/**
	 * 文件夹的拼接
	 * 
	 * @param dir1
	 * @param dir2
	 * @return
	 */
	public static String dirAdjoin(String dir1, String dir2) {
		if (dir1 == null)
			return dir2;
		if (dir1.trim().length() == 0)
			return dir2;
		if (dir2 == null)
			return dir1;
		if (dir2.trim().length() == 0)
			return dir1;
		// Both parts are non-blank here, so "a\\b/" and "/c" give a, b and c joined by the
		// platform separator.
		return format(dir1) + File.separator + format(dir2);
	}

	/**
	 * 获得所在文件夹，不包括文件　
	 * 
	 * @param fullPath
	 * @return
	 */
	public static String getDirFromFullPath(String fullPath) {
		if (fullPath == null || fullPath.trim().length() == 0)
			return null;
		String path = format(fullPath);
		int index = path.lastIndexOf(File.separator);
		// A path with no separator, e.g. "file.txt", has no containing directory, so "" is
		// returned.
		if (index < 0)
			return "";
		if (index == 0)
			return File.separator;
		return path.substring(0, index);
	}

	/**
	 * 是否表示文件路径
	 * 
	 * @param fullPath
	 * @return
	 */
	public static boolean isFilePath(String fullPath) {
		String path = format(fullPath);
		int index = path.lastIndexOf(File.separator);
		// Only the last segment counts, and its dot must not come first, so "a/b.txt" is a file
		// path but "a/.hidden" and "a/b" are not.
		String lastString = path.substring(index + 1);
		if (lastString.indexOf(".") > 0)
			return true;
		else
			return false;

	}
}
