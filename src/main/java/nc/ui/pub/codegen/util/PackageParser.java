/*
 * Converts between dotted package names and relative directory paths that use the platform
 * separator; getPackage first normalises its path through PathParser.format, so either separator
 * style is accepted.
 */
package nc.ui.pub.codegen.util;

import java.io.File;
import java.util.StringTokenizer;

/**
 * 类包名的解析
 */

public class PackageParser {
	/**
	 * 根据包名进行实际文件路径的解析
	 * 
	 * @param packagename
	 *            包名，例如a.b.c
	 * @return 解析后的结果，例如a/b/c
	 */
	public static String getDir(String packagename) {
		if (packagename == null || packagename.trim().length() == 0)
			return "";
		String dir = "";
		// StringTokenizer yields no empty tokens and blank ones are skipped, so "a..b" gives "a",
		// separator, "b", separator; the result always ends in a separator unless it is empty.
		StringTokenizer st = new StringTokenizer(packagename, ".");
		String tmpPath = null;
		while (st.hasMoreElements()) {
			tmpPath = st.nextToken();
			if (tmpPath == null || tmpPath.trim().length() == 0)
				continue;
			else
				dir += tmpPath + File.separator;
		}
		return dir;
	}

	/** 
	 *  根据实际文件路径进行包名的解析
	 * 
	 * @param dir
	 *            实际文件路径，例如a/b/c， windows下，尚没有兼容绝对路径，例如c:/a/b/c的解析
	 * @return  解析后的结果，例如a.b.c
	 */
	public static String getPackage(String dir) {
		if (dir == null || dir.trim().length() == 0)
			return null;
		// 先兼容一下
		dir = PathParser.format(dir);
		// 直接替换一下
		return dir.replace(File.separatorChar, '.');
	}
}
