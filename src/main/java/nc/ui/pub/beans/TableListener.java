/*
 * Callback contract with one method per row action: add, insert, delete and clear all.
 */
package nc.ui.pub.beans;

/**
 * 表格按钮事件：增行、插行、删行、全删
 */
public interface TableListener {
	void addRow();

	void insertRow();

	void deleteRow();

	void clearAll();
}
