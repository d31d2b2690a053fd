/*
 * Lazily loads one UTF-8 properties file per module name, resolved relative to this class's
 * package on the classpath, and caches it in a map for later lookups. The lookup is synchronized,
 * so threads do not work on the shared cache at the same time.
 */
package nc.ui.ml;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 多语资源：每个模块一个资源文件(模块名.properties, UTF-8)
 */
public class NCLangRes {
	private static final NCLangRes INSTANCE = new NCLangRes();

	private final Map modules = new HashMap();

	public static NCLangRes getInstance() {
		return INSTANCE;
	}

	/**
	 * 资源号对应的文本，找不到时返回资源号
	 */
	public synchronized String getStrByID(String module, String id) {
		Properties texts = (Properties) modules.get(module);
		if (texts == null) {
			texts = new Properties();
			try (InputStream in = NCLangRes.class.getResourceAsStream(module + ".properties")) {
				if (in != null)
					texts.load(new InputStreamReader(in, "UTF-8"));
			} catch (Exception e) {
				// Read errors are only logged. The set, empty or partly filled, is still cached
				// below, so the file is not read again and unknown ids fall back to the id itself.
				nc.bs.logging.Logger.error(e.getMessage(), e);
			}
			modules.put(module, texts);
		}
		return texts.getProperty(id, id);
	}
}
