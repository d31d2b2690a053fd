/*
 * Hands out one cached factory per CodegenConfig. Each factory holds a template generator for the
 * config's vmFolder and a parsed VelocityConfig, and getCodeGenerator wraps both with the app
 * found by path. The config is parsed only when its factory is first created.
 */
package nc.ui.pub.codegen;

import java.util.HashMap;
import java.util.Map;

import nc.bs.logging.Logger;
import nc.ui.pub.codegen.core.VelocityApp;
import nc.ui.pub.codegen.core.VelocityAppCodeGenerator;
import nc.ui.pub.codegen.core.VelocityConfig;

/**
 * UAP代码生成器工厂
 */
public class CodeGeneratorFactory {

  /**
   * Keyed by CodegenConfig, which does not override equals, so only the same config instance hits
   * the cache; a new but equal-looking instance builds and parses a new factory.
   */
  private static Map factorys = new HashMap();

  // 工厂包含的代码生成器
  private VelocityUnSingletonCodeGenerator codegenor;

  // 配置类
  private VelocityConfig velocityConfig;

  private CodeGeneratorFactory() {

  }

  public static CodeGeneratorFactory getInstance(CodegenConfig codegenConfig) {
    CodeGeneratorFactory factory = null;
    if (factorys.containsKey(codegenConfig)) {
      factory = (CodeGeneratorFactory) factorys.get(codegenConfig);
    }
    else {
      factory = new CodeGeneratorFactory();
      factory.setCodegenor(new VelocityUnSingletonCodeGenerator(codegenConfig.vmFolder));
      VelocityConfig velocityConfig = new VelocityConfig(codegenConfig);
      velocityConfig.parse();
      factory.setVelocityConfig(velocityConfig);
      factorys.put(codegenConfig, factory);
    }
    return factory;
  }

  /**
   * 根据APP应用名返回生成器
   */
  public ICodeGenerator getCodeGenerator(String appPath, boolean isGenChildApps) {
    // Returns null rather than throwing when the path names no app, so callers must check the
    // result.
    VelocityApp app = this.velocityConfig.getVelocityApp(appPath);
    if (app == null) {
      Logger.debug("未找到" + appPath + "对应的app应用");
      return null;
    }
    else {
      return new VelocityAppCodeGenerator(this.codegenor, app, isGenChildApps);
    }
  }

  public ICodeGenerator getCodeGenerator(String appPath) {
    // Defaults to also generating child apps.
    return getCodeGenerator(appPath, true);
  }

  public VelocityConfig getCodegenConfig() {
    return velocityConfig;
  }

  public void setVelocityConfig(VelocityConfig codegenConfig) {
    this.velocityConfig = codegenConfig;
  }

  public VelocityUnSingletonCodeGenerator getCodegenor() {
    return codegenor;
  }

  public void setCodegenor(VelocityUnSingletonCodeGenerator codegenor) {
    this.codegenor = codegenor;
  }

}
