/*
 * Parses template data for its side effects; returns nothing, may throw.
 */
package nc.ui.pub.codegen;

public interface IMultiDataAdaptor {
  public void parse(Object data) throws Exception;
}
