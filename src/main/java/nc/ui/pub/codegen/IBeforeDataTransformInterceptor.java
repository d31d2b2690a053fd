package nc.ui.pub.codegen;

/**
 * 数据转换模板填充拦截器接口
 */
public interface IBeforeDataTransformInterceptor {

  /**
   * 判断是否进行多文件模板数据转换，用于过滤
   * @param data
   * @param context
   */
  boolean isGen(Object data,Object context);
  
  /**
   * 根据传入数据返回真实代码生成路径
   * @param destDir
   * @param data
   * @param context
   */
  String getGenDestDir(String destDir,Object data,Object context);
}
