package nc.ui.pub.beans;

/**
 * A view of a component within a <code>JViewport</code> with the ability to change what's displayed.
 */

public class UITablePane extends UIScrollPane {

    UITable table = null;

/**
 * Creates a <code>UIScrollPane</code> which will contain a UITable.
 */
public UITablePane() {
    // Passing null makes the other constructor create a new UITable.
    this(null);
}
/**
 * Creates a <code>UIScrollPane</code> which will contain the given UITable,
 * or a new one if it is null.
 */
public UITablePane(UITable table) {
    setSize(300, 200);

    setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_AS_NEEDED);
    setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_AS_NEEDED);
    if (table == null){
    	this.table = new UITable();
    }
    else{
    	this.table = table;
    }
    // The viewport is replaced before the header and view are attached, so both go into the new
    // viewport.
    setViewport(createViewport());
    setColumnHeaderView(this.table.getTableHeader());

    getViewport().setBackingStoreEnabled(true);
    
    setViewportView(this.table);    
}
/**
 * Creates a <code>UIScrollPane</code> which will contain a UITable.
 */
public UITablePane(int vsbPolicy, int hsbPolicy) {
	// Unlike the other constructor, this one leaves backing store off and sets no size.
	super(vsbPolicy, hsbPolicy);
    table = new UITable();
    setViewport(createViewport());
    setColumnHeaderView(table.getTableHeader());
    setViewportView(table);
}
/** 
 * 获取 UITablePane 的 UITable。
 */
public UITable getTable() {
    return table;
}
public void setTable(UITable table) {
	this.table = table;
    // The table must not be null, since its header is read here.
    setColumnHeaderView(table.getTableHeader());
    getViewport().setBackingStoreEnabled(true);
	setViewportView(table);
}
}
