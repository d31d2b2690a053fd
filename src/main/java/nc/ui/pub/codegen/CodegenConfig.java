/*
 * Holds the settings read when a code generator factory is built: configType says which location
 * field applies, and vmFolder names the template folder. With no equals override, factory caching
 * matches by instance.
 */
package nc.ui.pub.codegen;

import java.util.List;

/**
 * 代码生成配置类
 */
public class CodegenConfig {

  /**
   * The three accepted values of configType.
   */
  public static final String MULTIFILE = "multifile";

  public static final String SINGLEFILE = "singlefile";

  public static final String FOLDER = "folder";

  // 生成应用配置文件类型:单文件、多文件、文件夹
  public String configType = null;

  // 单个应用配置文件全路径名
  public String configFile = null;

  // 应用配置文件所在文件夹
  public String configFolder = null;

  // 应用配置文件全路径数组
  public List configFiles = null;

  /**
   * Template folder handed to the generator that the factory builds for this config.
   */
  public String vmFolder = null;

  public String getConfigFile() {
    return configFile;
  }

  public void setConfigFile(String configFile) {
    this.configFile = configFile;
  }

  public String getConfigFolder() {
    return configFolder;
  }

  public void setConfigFolder(String configFolder) {
    this.configFolder = configFolder;
  }

  public List getConfigFiles() {
    return configFiles;
  }

  public void setConfigFiles(List configFiles) {
    this.configFiles = configFiles;
  }

  public String getConfigType() {
    return configType;
  }

  public void setConfigType(String configType) {
    this.configType = configType;
  }

  public String getVmFolder() {
    return this.vmFolder;
  }

  public void setVmFolder(String vmFolder) {
    this.vmFolder = vmFolder;
  }

}
