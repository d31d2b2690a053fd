/*
 * Serializable holder that splits a fully qualified class name once, at construction, into package
 * and class parts, exposed through the nested PackageAndClassName.
 */
package nc.ui.pub.codegen.apply;

import java.io.Serializable;

import nc.ui.pub.codegen.util.PackageNameParse;

/**
 * 一个Java源码类的代码生成数据，模板中为$vmObject
 */
public class BasicJavaSourceFileCGVO implements Serializable {
	private static final long serialVersionUID = 1L;

	private final PackageAndClassName packageAndClassName;

	/**
	 * @param fullClassName 包含包名的类全名，例如a.b.C
	 */
	public BasicJavaSourceFileCGVO(String fullClassName) {
		this.packageAndClassName = new PackageAndClassName(PackageNameParse.getName(fullClassName));
	}

	public PackageAndClassName getPackageAndClassName() {
		return packageAndClassName;
	}

	/**
	 * 分解后的包名和类名
	 */
	public static class PackageAndClassName implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Needs at least two elements: slot 0 is read as the package name and slot 1 as the class
		 * name.
		 */
		private final String[] name;

		PackageAndClassName(String[] name) {
			this.name = name;
		}

		public String getPackageName() {
			return name[0];
		}

		public String getClassName() {
			return name[1];
		}
	}
}
