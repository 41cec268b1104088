/*
 * Opens the configured path as a class resource, relative to this class's package unless it starts
 * with a slash, and reports a missing resource as FileNotFoundException naming the path.
 */
package cn.melvono.framework.io;

import java.io.FileNotFoundException;
import java.io.InputStream;

/** 打开类路径上的配置文件 */
public final class ConfigStreamOpener {

	private final String configFile;

	public ConfigStreamOpener(String configFile) {
		this.configFile = configFile;
	}

	public InputStream open() throws FileNotFoundException {
		InputStream in = ConfigStreamOpener.class.getResourceAsStream(configFile);
		if (in == null) {
			throw new FileNotFoundException(configFile);
		}
		return in;
	}
}
