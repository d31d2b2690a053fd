/*
 * Converts template data into one result object; may throw any exception.
 */
package nc.ui.pub.codegen;

public interface ISingleDataAdaptor {
  public Object parse(Object data) throws Exception;

}
