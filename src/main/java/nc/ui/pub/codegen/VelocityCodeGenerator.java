/*
 * Renders one Velocity template into a file. Each generate call sets the target path and the data
 * map, then runs init, fill and apply in that order. init configures the process-wide Velocity
 * engine with the template folder, fill copies the data map into this instance's VelocityContext,
 * and apply creates missing folders and merges the template into the file. The generate methods
 * are synchronized per instance because they share the path, data and context fields.
 */
package nc.ui.pub.codegen;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import nc.bs.logging.Logger;
import nc.ui.pub.codegen.exception.CodegenException;
import nc.ui.pub.codegen.util.PathParser;
import nc.ui.pub.codegen.util.WorkshopUtil;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * 基于Velocity模板的代码生成器
 */
public class VelocityCodeGenerator {

  private String strDestFullPath;

  private String strDestDir;

  private String strDestFileName;

  // 模板文件名
  private String vmName;

  // 模板文件夹名
  private String vmFolderDir;

  // 数据
  private Map vmData = new HashMap();

  /**
   * Reused across generate calls: fill only adds entries, so keys from an earlier run stay visible
   * to later templates unless they are overwritten.
   */
  private VelocityContext context = new VelocityContext();

  public VelocityCodeGenerator() {

  }

  /**
   * A null folder makes init use Velocity's default settings.
   */
  public VelocityCodeGenerator(String vmName) {
    this();
    this.vmName = vmName;
    this.vmFolderDir = null;
  }

  public VelocityCodeGenerator(String vmFolderDir, String vmName) {
    this();
    this.vmFolderDir = vmFolderDir;
    this.vmName = vmName;
  }

  /**
   * 初始化Velocity
   * 
   * @throws CodegenException
   */
  public void init() throws CodegenException {
    try {
      // A null or empty folder falls back to the engine defaults; otherwise the folder becomes the
      // file loader path.
      if (vmFolderDir == null || vmFolderDir.length() == 0) {
        Logger.debug("采用Velocity默认目录初始化");
        Velocity.init();
      }
      else {
        Logger.debug("Velocity模板文件夹目录:" + vmFolderDir);
        Properties p = new Properties();
        // Drops a leading "/" before the folder becomes the loader path, e.g. "/templates"
        // becomes "templates"; the field keeps the folder as given.
        String path = vmFolderDir.startsWith("/") ? vmFolderDir.substring(1) : vmFolderDir;
        p.setProperty("file.resource.loader.path", path);
        Velocity.init(p);
      }
    }
    catch (Exception e) {
      // The original exception is only logged; the thrown CodegenException carries a fixed
      // message.
      Logger.error(e.getMessage(), e);
      throw new CodegenException("初始化Velocity出错");
    }
  }

  /**
   * 填充数据
   * 
   * @throws CodegenException
   */
  public void fill() throws CodegenException {
    // Keys are stored by their toString, so a template refers to an entry as $key.
    Iterator itt = vmData.entrySet().iterator();
    while (itt.hasNext()) {
      java.util.Map.Entry entry = (java.util.Map.Entry) itt.next();
      context.put(entry.getKey().toString(), entry.getValue());
    }
  }

  public void apply() throws CodegenException {
    FileWriter w = null;
    BufferedWriter bw = null;
    try {
      // Splits the path at the last separator, e.g. "out/src/A.java" gives folder "out/src" and
      // name "A.java", and "A.java" alone gives folder "". A name without a dot is only logged,
      // and the file is still written.
      int index = strDestFullPath.lastIndexOf(WorkshopUtil.getFileSeparator());
      String lastString = strDestFullPath.substring(index + 1);
      if (lastString.indexOf(".") < 0) {
        Logger.debug("错误的代码生成路径" + strDestFullPath + "，未设置生成文件名");
      }

      String path = strDestFullPath.substring(0, Math.max(index, 0));
      File file = new File(path);

      // mkdirs creates every missing parent folder so that FileWriter can open the file.
      if (!file.exists()) {
        file.mkdirs();
      }
      w = new FileWriter(strDestFullPath);
      bw = new BufferedWriter(w);
      // Loads vmName through the loader set in init, reads it as gb2312 and writes the merged
      // output into the buffered file writer.
      Velocity.mergeTemplate(vmName, "gb2312", context, bw);
    }
    catch (ResourceNotFoundException notFoundException) {
      // Each Velocity or I/O failure is mapped to a CodegenException with a fixed message; all of
      // them are logged except the method-invocation case, which is rethrown without logging.
      Logger.error(notFoundException.getMessage(), notFoundException);
      throw new CodegenException("找不到模板文件" + vmFolderDir + WorkshopUtil.getFileSeparator() + vmName);
    }
    catch (ParseErrorException parseException) {
      Logger.error(parseException.getMessage(), parseException);
      throw new CodegenException("解析模板" + vmName + "错误！");
    }
    catch (MethodInvocationException invocationException) {
      throw new CodegenException("模板方法调用异常!");
    }
    catch (IOException e) {
      Logger.error(e.getMessage(), e);
      throw new CodegenException("输出文件路径不正确!");
    }
    catch (Exception unknownException) {
      Logger.error(unknownException.getMessage(), unknownException);
      throw new CodegenException("代码生成时未知错误!");
    }
    finally {
      try {
        // Flushes and closes the writer on success and failure alike; close errors are only
        // logged.
        bw.flush();
        bw.close();
      }
      catch (Exception e) {
        Logger.error(e.getMessage(), e);
      }
    }
  }

  /**
   * Reads the same field as getStrDestFullPath; the two accessor pairs differ only in name.
   */
  public String getstrDestFullPath() {
    return strDestFullPath;
  }

  public void setstrDestFullPath(String strDestFullPath) {
    this.strDestFullPath = strDestFullPath;
  }

  public String getVmFolderDir() {
    return vmFolderDir;
  }

  public void setVmFolderDir(String vmFolderDir) {
    this.vmFolderDir = vmFolderDir;
  }

  public String getVmName() {
    return vmName;
  }

  public void setVmName(String vmName) {
    this.vmName = vmName;
  }

  public VelocityContext getContext() {
    return context;
  }

  public void setContext(VelocityContext context) {
    this.context = context;
  }

  public String getStrDestDir() {
    return strDestDir;
  }

  public void setStrDestDir(String strDestDir) {
    this.strDestDir = strDestDir;
  }

  public String getStrDestFileName() {
    return strDestFileName;
  }

  public void setStrDestFileName(String strDestFileName) {
    this.strDestFileName = strDestFileName;
  }

  public String getStrDestFullPath() {
    return strDestFullPath;
  }

  public void setStrDestFullPath(String strDestFullPath) {
    this.strDestFullPath = strDestFullPath;
  }

  public Map getVmData() {
    return vmData;
  }

  public void setVmData(Map vmData) {
    this.vmData = vmData;
  }

  /**
   * Joins the folder and file name with PathParser, then runs init, fill and apply. The order
   * matters because apply merges whatever fill placed in the context.
   */
  public synchronized void generate(String destDir, String destName, Map dataes) throws CodegenException {
    strDestFullPath = PathParser.dirAdjoin(destDir, destName);
    vmData = dataes;
    init();
    fill();
    apply();

  }

  /**
   * Uses the caller's map as the data, so a key "clazz" becomes $clazz in the template.
   */
  public synchronized void generate(String destFullPath, Map data) throws CodegenException {

    strDestFullPath = destFullPath;
    vmData = data;
    init();
    fill();
    apply();

  }

  /**
   * Wraps a single object under the key "vmObject", so templates read it as $vmObject.
   */
  public synchronized void generate(String destFullPath, Object data) throws CodegenException {
    strDestFullPath = destFullPath;
    Map mapdata = new HashMap();
    mapdata.put("vmObject", data);
    vmData = mapdata;
    init();
    fill();
    apply();
  }

}
