package nc.ui.pub.codegen;

/**
 * 代码生成过程拦截器接口
 */
public interface IBeforeCodegenInterceptor {

  /**
   * 根据传入数据判断是否执行代码生成
   * 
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
