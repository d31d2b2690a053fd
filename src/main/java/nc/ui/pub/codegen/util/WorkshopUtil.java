/*
 * Static code-generation helpers: the platform file separator, and a deep copy made by serializing
 * an object into memory and reading it back.
 */
package nc.ui.pub.codegen.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 代码生成工具方法
 */
public class WorkshopUtil {

	public static String getFileSeparator() {
		return File.separator;
	}

	/**
	 * 通过序列化深度克隆一个对象
	 */
	public static Object deepClone(Object obj) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
			// Closing flushes the object stream, so the byte array is complete before it is read.
			oos.close();
			// Every object in the graph must be Serializable; otherwise writeObject throws and the
			// error is rethrown as IllegalStateException.
			return new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray())).readObject();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
