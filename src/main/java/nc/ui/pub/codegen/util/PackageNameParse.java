/*
 * Splits a fully qualified class name at its last dot into a two-element array, package name at 0
 * and class name at 1, with both parts trimmed.
 */
package nc.ui.pub.codegen.util;

/**
 * 把给出的包含包名的类全名分解成单独的包名和类名，并返回结果（为String[2]，0号为包名，1号为类名）
 */
public class PackageNameParse
{
	
	/**
	 * 把给出的包含包名的类全名分解成单独的包名和类名，并返回结果（为String[2]，0号为包名，1号为类名）
	 * @param allClassName
	 * @return
	 */
	public static String[] getName(String allClassName)
	{
		String[] result = new String[2];
		if(allClassName == null || allClassName.trim().equals(""))
		{
			result[0] = "";
			result[1] = "";
		}
		else
		{
			int lastDot = allClassName.lastIndexOf(".");
			// With no dot, e.g. "Foo", the package is "" and the whole input, untrimmed, is the
			// class name.
			if(lastDot == -1)
			{
				result[0] = "";
				result[1] = allClassName;
			}
			else
			{
				result[0] = allClassName.substring(0,lastDot).trim();
				result[1] = allClassName.substring(lastDot+1).trim();
			}
		}
		return result;
	}
}
