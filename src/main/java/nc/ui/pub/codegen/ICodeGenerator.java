package nc.ui.pub.codegen;

import nc.ui.pub.codegen.exception.CodegenException;

/**
 * 基于Velocity的代码生成器接口
 */
public interface ICodeGenerator {

  /**
   * 根据目标文件全路径名及模板数据生成代码，填充一个模板
   * 
   * @param destFullPath
   * @param data
   * @throws CodegenException
   */
  public void generate(String destFullPath, Object data) throws CodegenException;

}
