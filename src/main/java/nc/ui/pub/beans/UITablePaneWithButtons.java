/*
 * Shows an editable table inside a titled panel, with four small icon buttons above it,
 * right-aligned: add, insert, delete and delete all. Each button click walks `_tableListeners` in
 * registration order and calls the matching `TableListener` method on each non-null entry. Both
 * constructors register the pane itself, so its own `addRow`, `insertRow`, `deleteRow` and
 * `clearAll` change the `VOTableModel`. Listeners added later with `addTableListener` run after
 * the pane's own handler. Every row edit first stops any active cell editor, then changes the
 * model, then moves the row selection.
 */
package nc.ui.pub.beans;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.table.VOTableModel;
import nc.ui.pub.style.Style;
import nc.vo.pub.ValueObject;

/**
 * 该组件实现一个可添加按钮的uitablepane
 * 实际上是一个带上方按钮控制的UITablePane
 * 按钮的顺序是从左到右：
 * 添加一行
 * 插入一行
 * 删除一行
 * 删除所有行
 */
public class UITablePaneWithButtons extends nc.ui.pub.beans.UIScrollPane implements nc.ui.pub.beans.TableListener {
  //这个表格现在是一个UITable的结构
  private UITable _table = null;
  //事件侦听器列表
  private java.util.List _tableListeners = new ArrayList();
  /**
   * Holds the `TitledBorder` that `setTitle` casts back, so it must stay the border set in `init`.
   */
  private JPanel mainpanel = null;

public UITablePaneWithButtons(VOTableModel model) {
  this(model, null);
}

public UITablePaneWithButtons(VOTableModel model, UITable table) {
  super();
  this.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
  this.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  init(table);
  // `_table` only exists after `init`, so the model can be set only at this point.
  _table.setModel(model);
  // Registered after `init` and before any caller can add a listener, so the pane's own row
  // handling runs first on each click.
  this.addTableListener(this);
}

public UITablePaneWithButtons() {
  super();
  init(null);
  this.addTableListener(this);
}
/**
 * 初始化界面
 */
private void init(UITable table){
  mainpanel =  new JPanel();
  TitledBorder titledBorder = new TitledBorder(null, "" ,
                          TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                          null, Style.NCborderColor);
  mainpanel.setBorder(titledBorder);
  mainpanel.setLayout(new BorderLayout());
  this.setViewportView(mainpanel);
  JPanel panel = null;
  UITablePane scrollPane = null;
  panel = new JPanel();
  panel.setLayout(new BorderLayout());
  mainpanel.add(panel, BorderLayout.CENTER);
  // A caller-supplied table is handed to `UITablePane`; otherwise its no-argument constructor is
  // used. Either way, `_table` is read back from the pane.
  if (table == null)
  	scrollPane = new UITablePane();
  else
  	scrollPane = new UITablePane(table);
  panel.add(scrollPane);
  //UITablePane的table
  _table = scrollPane.getTable();
  _table.addSortListener();
  panel =  new JPanel();
  FlowLayout flowLayout = new FlowLayout();
  flowLayout.setAlignment(FlowLayout.RIGHT);
  panel.setLayout(flowLayout);
  mainpanel.add(panel, BorderLayout.NORTH);

  JButton btnAddRow=null;
  {
  btnAddRow =  new UIButton();
  }
  btnAddRow.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      // Null entries can reach the list through `addTableListener`, so they are skipped rather
      // than called.
      for (int i = 0; i < _tableListeners.size(); i++) {
        TableListener _tableListener = (TableListener)_tableListeners.get(i);
          if (_tableListener != null)
            _tableListener.addRow();
      }
    }
  });
  btnAddRow.setToolTipText(NCLangRes.getInstance().getStrByID("uibean","UIBEAN000-000003"));//"增行"
  btnAddRow.setIcon(nc.ui.pub.style.Style.getImage("uitable.addline"));
  // One 20x20 size object is shared by all four buttons.
  Dimension btnsize = new Dimension(20, 20);
  btnAddRow.setPreferredSize(btnsize);
  panel.add(btnAddRow);
  JButton btnInsertRow = null;
  {
  btnInsertRow =  new UIButton();
  }
  btnInsertRow.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      for (int i = 0; i < _tableListeners.size(); i++) {
        TableListener _tableListener = (TableListener)_tableListeners.get(i);
          if (_tableListener != null)
            _tableListener.insertRow();
      }
    }
  });
  {
  btnInsertRow.setToolTipText(NCLangRes.getInstance().getStrByID("uibean","UIBEAN000-000004"));//"插行"
  btnInsertRow.setIcon(nc.ui.pub.style.Style.getImage("uitable.insertline"));
  btnInsertRow.setPreferredSize(btnsize);
  }
  panel.add(btnInsertRow);
  JButton btnDelRow = null;
  {
  btnDelRow =  new UIButton();
  }
  btnDelRow.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      for (int i = 0; i < _tableListeners.size(); i++) {
        TableListener _tableListener = (TableListener)_tableListeners.get(i);
          if (_tableListener != null)
            _tableListener.deleteRow();
      }
    }
  });
  {
  btnDelRow.setToolTipText(NCLangRes.getInstance().getStrByID("uibean","UIBEAN000-000005"));//"删行"
  btnDelRow.setIcon(nc.ui.pub.style.Style.getImage("uitable.deleteline"));
  btnDelRow.setPreferredSize(btnsize);
  }
  panel.add(btnDelRow);
  JButton btnClearAll = null;
  {
  btnClearAll =  new UIButton();
  }
  btnClearAll.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      for (int i = 0; i < _tableListeners.size(); i++) {
        TableListener _tableListener = (TableListener)_tableListeners.get(i);
          if (_tableListener != null)
            _tableListener.clearAll();
      }
    }
  });
  {
  btnClearAll.setToolTipText(NCLangRes.getInstance().getStrByID("uibean","UIBEAN000-000006"));//"全删"
  btnClearAll.setIcon(nc.ui.pub.style.Style.getImage("uitable.deleteall"));
  btnClearAll.setPreferredSize(btnsize);
  }
  panel.add(btnClearAll);
  this.setBorder(BorderFactory.createLineBorder(Style.NCborderColor));
}
/**
 * @return javax.swing.JTable
 */
public JTable getTable() {
  return _table;
}
/**
 * @param listener nc.ui.pub.beans.TableListener
 */
public void addTableListener(TableListener listener) {
  _tableListeners.add(listener);
}
/**
 * @return nc.ui.pub.beans.table.VOTableModel
 */
public VOTableModel getTableModel() {
  // Assumes the table's model is a `VOTableModel`; any other model set directly on the table makes
  // this cast throw.
  return (VOTableModel) getTable().getModel();
}
/**
 * @param newValue nc.ui.pub.beans.table.VOTableModel
 */
public void setTableModel(VOTableModel newValue) {
  getTable().setModel(newValue);
}

public void addRow() {
  if (this.getTableModel() != null) {
    this.stopTableEditing();
    // The null VO is appended, so the new row's index is count-1; for example, with 3 existing
    // rows the new row is index 3 and is selected.
    this.getTableModel().addVO((ValueObject)null);
    int lastpos = this.getTableModel().getRowCount() - 1;
    //增加一行后焦点定位到新行
    getTable().setRowSelectionInterval(lastpos, lastpos);
  }
}

public void deleteRow() {
  if (this.getTableModel() != null) {
    //保存选中行，删除后焦点的选中位置为删除行的下一行，如果已经是最后一行则为最后一行
    int selrow = this.getTable().getSelectedRow();
    // With no selection, nothing happens and any open editor is left running.
    if (selrow == -1) return;
    // The editor is closed before removal so it is not left open on a row that disappears or
    // shifts.
    this.stopTableEditing();
    this.getTableModel().removeVO(this.getTable().getSelectedRow());
    // Example: with 5 rows, deleting row 2 leaves 4 and reselects index 2, the former row 3.
    // Deleting row 4 leaves 4 rows, so index 3 is selected. Deleting the only row gives lastpos
    // -1, and nothing is selected.
    if (selrow < this.getTableModel().getRowCount())
      getTable().setRowSelectionInterval(selrow, selrow);
    else {
      int lastpos = this.getTableModel().getRowCount() - 1;
      if(lastpos >= 0)
        getTable().setRowSelectionInterval(lastpos, lastpos);
    }
  }
}

/**
 * Short-circuit order means an empty or model-less table shows no confirmation dialog; the table
 * is cleared only on a Yes answer.
 */
public void clearAll() {
  //执行全删前给出提示
  if(this.getTableModel() != null && getTableModel().getRowCount() > 0 &&
  MessageDialog.showYesNoDlg(this,
                            NCLangRes.getInstance().getStrByID("beansv5","UPPbeansv5-000027"),
                            NCLangRes.getInstance().getStrByID("beansv5","UPPbeansv5-000028")) == MessageDialog.ID_YES)
    this.getTableModel().clearTable();
}

public void insertRow() {
  if (this.getTableModel() != null) {
    //如果表格没有选中行、或者表格没有数据行，则直接返回
    int selrow = this.getTable().getSelectedRow();
    if (selrow == -1) return;
    this.stopTableEditing();
    // The selected row index is reused afterwards, so the row now at selrow, the inserted one per
    // the comment below, becomes selected.
    this.getTableModel().insertVO((ValueObject)null, selrow);
    //增加一行后焦点定位到新行
    this.getTable().setRowSelectionInterval(selrow, selrow);
  }
}
/**
 * 结束当前单元格的编辑。
 */
public void stopTableEditing(){
  // `getCellEditor` is non-null only while a cell is being edited, so this does nothing otherwise.
  if(getTable().getCellEditor()!=null)
    getTable().getCellEditor().stopCellEditing();
}

/**
 * The border starts with an empty title; this replaces it in place on the border created in
 * `init`.
 */
public void setTitle(String strTitle) {
	((TitledBorder) mainpanel.getBorder()).setTitle(strTitle);
 }
}
