/*
 * Checks the text tree that VOTreeConstructVistor builds from value objects. The fixture VOs
 * return fixed values, chooseAndvisit turns a value and its context name into TreeNode nodes, and
 * render flattens those nodes into one indented line each for string comparison. Cases cover a
 * SuperVO's getters, aggregates with a header and grouped bodies, lists, arrays, null and plain
 * values.
 */
package nc.ui.pub.beans.votree;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;

import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;
import nc.vo.trade.pub.IExAggVO;

public class VOTreeConstructVistorTest {
	/**
	 * A value object with one property, label, which shows as label=p under a node named Part.
	 */
	public static class Part extends CircularlyAccessibleValueObject {
		public String getLabel() {
			return "p";
		}
	}

	/**
	 * getPrimaryKey returns "key" while getPk_item returns "field", yet the expected tree shows
	 * pk_item=key, so the primary key stands in for its field. getPKFieldName and getPrimaryKey
	 * get no nodes of their own, and getBroken's exception becomes broken=null plus one logged
	 * warning.
	 */
	public static class Item extends SuperVO {
		public String getPKFieldName() {
			return "pk_item";
		}

		public String getPrimaryKey() {
			return "key";
		}

		public String getPk_item() {
			return "field";
		}

		public String getName() {
			return "n";
		}

		public Integer getCount() {
			return 3;
		}

		public String getNote() {
			return null;
		}

		public Part getPart() {
			return new Part();
		}

		public String[] getTags() {
			return new String[] { "a", "b" };
		}

		public String getBroken() {
			throw new IllegalStateException("derived");
		}
	}

	/**
	 * The header becomes one Part node, and the three bodies become one Part[3] group with entries
	 * [0] to [2].
	 */
	public static class Agg extends AggregatedValueObject {
		public CircularlyAccessibleValueObject getParentVO() {
			return new Part();
		}

		public CircularlyAccessibleValueObject[] getChildrenVO() {
			return new Part[] { new Part(), new Part(), new Part() };
		}
	}

	/**
	 * Table t2 is empty and yields no group, so only Part[2] from t1 appears.
	 */
	public static class ExAgg implements IExAggVO {
		public CircularlyAccessibleValueObject getParentVO() {
			return new Part();
		}

		public String[] getTableCodes() {
			return new String[] { "t1", "t2" };
		}

		public CircularlyAccessibleValueObject[] getTableVO(String tableCode) {
			return tableCode.equals("t1") ? new Part[] { new Part(), new Part() } : new Part[0];
		}
	}

	/** One line a node; siblings sorted, since bean property order is not fixed. */
	static String render(TreeNode node, String indent) {
		List<String> children = new ArrayList<>();
		for (int i = 0; i < node.getChildCount(); i++)
			children.add(render(node.getChildAt(i), indent + " "));
		children.sort(null);
		return indent + node.toString().replace(VOTreeConstructVistorTest.class.getName() + "$", "") + "\n"
				+ String.join("", children);
	}

	/**
	 * The context is the name shown for the value, e.g. "list" gives
	 * "list(java.util.Arrays$ArrayList[2])"; a null context prints the value alone.
	 */
	static String tree(Object value, Object context) throws Exception {
		return render(new VOTreeConstructVistor().chooseAndvisit(value, context), "");
	}

	@Test
	void superVoShowsItsOwnPropertiesAndPrimaryKey() throws Exception {
		List<LogRecord> warnings = new ArrayList<>();
		Handler handler = new Handler() {
			public void publish(LogRecord r) {
				warnings.add(r);
			}

			public void flush() {
			}

			public void close() {
			}
		};
		// Listens on the "nc" logger to catch the warning for broken, and is removed in finally so
		// later tests do not collect records.
		Logger.getLogger("nc").addHandler(handler);
		try {
			assertEquals("Item\n Part\n  label=p\n broken=null\n count=3\n name=n\n note=null\n pk_item=key\n"
					+ " tags(java.lang.String[2])\n  [0]=a\n  [1]=b\n", tree(new Item(), null));
		} finally {
			Logger.getLogger("nc").removeHandler(handler);
		}
		assertEquals(1, warnings.size());
		assertTrue(warnings.get(0).getMessage().contains("broken"));
	}

	@Test
	void aggregatesGroupTheirBodies() throws Exception {
		String part = "[%d]=Part\n   label=p\n";
		assertEquals("Agg\n Part\n  label=p\n Part[3]\n" + String.format("  " + part + "  " + part + "  " + part, 0, 1, 2),
				tree(new Agg(), null));
		assertEquals("ExAgg\n Part\n  label=p\n Part[2]\n" + String.format("  " + part + "  " + part, 0, 1),
				tree(new ExAgg(), null));
	}

	@Test
	void collectionsAndPlainValues() throws Exception {
		assertEquals("list(java.util.Arrays$ArrayList[2])\n [0]=x\n [1]=y\n", tree(Arrays.asList("x", "y"), "list"));
		assertEquals("name=null\n", tree(null, "name"));
		assertEquals("7\n", tree(7, null));
		// An empty array yields no node at all.
		assertNull(new VOTreeConstructVistor().chooseAndvisit(new String[0], "empty"));
	}
}
