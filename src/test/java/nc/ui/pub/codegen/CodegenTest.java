/*
 * Runs the code generators end to end against files written under target/cg. files creates the
 * Velocity templates and XML configurations once, factory builds a CodeGeneratorFactory for one
 * configuration type, and each test generates output and reads it back with read. The nested
 * adaptors and interceptor are named by class in the XML, which is how the configured apps load
 * them. Every test relies on the files written in the BeforeAll step.
 */
package nc.ui.pub.codegen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import nc.ui.pub.codegen.apply.BasicJavaSourceFileCGVO;
import nc.ui.pub.codegen.apply.VelocityClassFileCodeGenerator;
import nc.ui.pub.codegen.core.VelocityApp;
import nc.ui.pub.codegen.core.VelocityDestGetter;
import nc.ui.pub.codegen.exception.CodegenException;
import nc.ui.pub.codegen.util.PackageNameParse;
import nc.ui.pub.codegen.util.PackageParser;
import nc.ui.pub.codegen.util.PathParser;

/** Paths are relative: PathParser drops leading separators. */
public class CodegenTest {
	static final String BASE = "target/cg";

	/** Wraps the data as $name. */
	public static class Single implements ISingleDataAdaptor {
		/**
		 * This is the root app's data-class, and templates read the value as $name, e.g. data "x"
		 * renders root.vm as "root x".
		 */
		public Object parse(Object data) {
			return Collections.singletonMap("name", data);
		}
	}

	/** Keeps the data for its data-method. */
	public static class Multi implements IMultiDataAdaptor {
		/**
		 * Holds the data between parse and the method the config names in data-method, here
		 * result, so parse must run first.
		 */
		private Object data;

		public void parse(Object data) {
			this.data = data;
		}

		public Object result() {
			return Collections.singletonMap("name", "multi " + data);
		}
	}

	/** Names the output after the app and skips data "skip". */
	public static class Namer implements IBeforeCodegenInterceptor {
		/**
		 * The data here is the map built by Single. Data "skip" stops generation, so nothing is
		 * written, not even the folder.
		 */
		public boolean isGen(Object data, Object context) {
			return !"skip".equals(((Map) data).get("name"));
		}

		/**
		 * Turns the folder into a file named for the app, e.g. target/cg/configured plus app child
		 * gives target/cg/configured/child.txt.
		 */
		public String getGenDestDir(String destDir, Object data, Object context) {
			return destDir + "/" + ((VelocityApp) context).getId() + ".txt";
		}
	}

	@BeforeAll
	static void files() throws Exception {
		// root.vm and child.vm sit in the tpl sub-folder that root names; multi.vm, obj.vm and
		// cls.vm sit directly in the vm folder.
		write("vm/tpl/root.vm", "root $name");
		write("vm/tpl/child.vm", "child $name");
		write("vm/multi.vm", "$name");
		write("vm/obj.vm", "obj $vmObject");
		write("vm/cls.vm", "package $vmObject.packageAndClassName.packageName;");
		String ns = "nc.ui.pub.codegen.CodegenTest$";
		// root carries the template folder, data class and interceptor. child and leaf inherit
		// them, which is why they render "child x" into their own .txt files, while the virtual
		// app virt generates nothing. copy refers to root, and nest.xml includes deep.xml, found
		// beside it in conf/sub.
		write("conf/main.xml", "<config><include><file>inc.xml</file><file>sub/nest.xml</file></include>"
				+ "<app id='root'><vm><vm-folder>tpl</vm-folder><vm-file>root.vm</vm-file></vm>"
				+ "<data><data-class>" + ns + "Single</data-class></data>"
				+ "<ctrl><after-ctrl-class>" + ns + "Namer</after-ctrl-class></ctrl>"
				+ "<app id='child'><vm><vm-file>child.vm</vm-file></vm></app>"
				+ "<app id='virt' isVirtual='true'><app id='leaf'><vm><vm-file>child.vm</vm-file></vm></app></app>"
				+ "</app><app id='copy' refid='root'/></config>");
		write("conf/inc.xml", "<config><app id='multi'><vm><vm-file>multi.vm</vm-file></vm>"
				+ "<data><data-class>" + ns + "Multi</data-class><data-method>result</data-method></data></app></config>");
		write("conf/sub/nest.xml", "<config><include><file>deep.xml</file></include></config>");
		write("conf/sub/deep.xml", "<config><app id='deep'/></config>");
	}

	static void write(String name, String text) throws Exception {
		File f = new File(BASE, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(BASE, name).toPath()), StandardCharsets.UTF_8);
	}

	static CodeGeneratorFactory factory(String type, String file) {
		CodegenConfig config = new CodegenConfig();
		config.setConfigType(type);
		config.setVmFolder(BASE + "/vm");
		if (CodegenConfig.SINGLEFILE.equals(type))
			config.setConfigFile(file);
		else if (CodegenConfig.MULTIFILE.equals(type))
			config.setConfigFiles(Arrays.asList(file));
		else
			config.setConfigFolder(file);
		return CodeGeneratorFactory.getInstance(config);
	}

	@Test
	void configuredGenerationInheritsIncludesAndCopies() throws Exception {
		CodeGeneratorFactory factory = factory(CodegenConfig.SINGLEFILE, BASE + "/conf/main.xml");
		new File(BASE, "configured").mkdirs();
		factory.getCodeGenerator("root").generate(BASE + "/configured", "x");
		assertEquals("root x", read("configured/root.txt"));
		assertEquals("child x", read("configured/child.txt"));
		assertEquals("child x", read("configured/leaf.txt"));
		assertFalse(new File(BASE, "configured/virt.txt").exists());

		// false leaves out child apps, so copy writes only copy.txt; a slash path reaches leaf
		// inside copy's inherited tree.
		factory.getCodeGenerator("copy", false).generate(BASE + "/copied", "y");
		assertEquals("root y", read("copied/copy.txt"));
		assertFalse(new File(BASE, "copied/child.txt").exists());
		factory.getCodeGenerator("copy/virt/leaf").generate(BASE + "/copied", "z");
		assertEquals("child z", read("copied/leaf.txt"));

		// Namer rejects this data for child, so the skipped folder is never created.
		factory.getCodeGenerator("root/child").generate(BASE + "/skipped", "skip");
		assertFalse(new File(BASE, "skipped").exists());

		// multi has no interceptor, so the destination is used as the file itself.
		factory.getCodeGenerator("multi").generate(BASE + "/configured/m.txt", "w");
		assertEquals("multi w", read("configured/m.txt"));
		assertNotNull(factory.getCodeGenerator("deep"));
		// An unknown id at either level gives null rather than a generator.
		assertNull(factory.getCodeGenerator("no/such"));
		assertNull(factory.getCodeGenerator("root/none"));
	}

	@Test
	void multifileAndFolderConfigurations() throws Exception {
		// Loads only inc.xml, which alone defines multi.
		factory(CodegenConfig.MULTIFILE, BASE + "/conf/inc.xml").getCodeGenerator("multi")
				.generate(BASE + "/mf/m.txt", "a");
		assertEquals("multi a", read("mf/m.txt"));
		// A folder configuration finds apps from both main.xml and inc.xml.
		CodeGeneratorFactory folder = factory(CodegenConfig.FOLDER, BASE + "/conf");
		assertNotNull(folder.getCodeGenerator("root/virt/leaf"));
		assertNotNull(folder.getCodeGenerator("multi"));
	}

	@Test
	void ownEngineMergesMapsObjectsAndClasspathTemplates() throws Exception {
		// Map data supplies context keys directly, as $name, while other data appears as
		// $vmObject. cg/cp.vm is not among the templates files writes, yet it still renders "cp
		// p". An unknown template throws CodegenException.
		VelocityUnSingletonCodeGenerator gen = new VelocityUnSingletonCodeGenerator(BASE + "/vm");
		Map data = new HashMap();
		data.put("name", "m");
		gen.generate(BASE + "/own/a.txt", "multi.vm", data);
		gen.generate(BASE + "/own/b.txt", "obj.vm", "o", "UTF-8", "UTF-8");
		gen.generate(BASE + "/own/c.txt", "cg/cp.vm", "p");
		assertEquals("m", read("own/a.txt"));
		assertEquals("obj o", read("own/b.txt"));
		assertEquals("cp p", read("own/c.txt"));
		assertThrows(CodegenException.class, () -> gen.generate(BASE + "/own/d.txt", "none.vm", "p"));
		// The folder can be changed after construction, so root.vm is then found in tpl.
		gen.setVmFolder(BASE + "/vm/tpl");
		gen.generate(BASE + "/own/e.txt", "root.vm", data);
		assertEquals("root m", read("own/e.txt"));
	}

	@Test
	void sharedEngineWritesClassUnderPackage() throws Exception {
		new VelocityCodeGenerator(BASE + "/vm", "obj.vm").generate(BASE + "/shared/o.txt", (Object) "s");
		assertEquals("obj s", read("shared/o.txt"));
		// The leading "/" is dropped, so this folder is still relative. Output goes under the
		// package path, a/b/Cls.java, with the package filled in by the template.
		new VelocityClassFileCodeGenerator("/" + BASE + "/vm", "cls.vm").generate(BASE + "/shared",
				new BasicJavaSourceFileCGVO("a.b.Cls"));
		assertEquals("package a.b;", read("shared/a/b/Cls.java"));
	}

	@Test
	void pathAndPackageHelpers() {
		String s = File.separator;
		// Either slash, whether repeated or at the ends, collapses to single platform separators,
		// with none left at the ends.
		assertEquals("a" + s + "b", PathParser.format("\\a///b\\"));
		// A blank first part is dropped.
		assertEquals("x", PathParser.dirAdjoin(" ", "x"));
		assertEquals("a" + s + "b", PathParser.dirAdjoin("a/", "/b"));
		assertEquals("a" + s + "b", PathParser.getDirFromFullPath("a/b/c.java"));
		// A bare file name has no folder, so the result is an empty string.
		assertEquals("", PathParser.getDirFromFullPath("c.java"));
		assertTrue(PathParser.isFilePath("a/c.java"));
		// A name starting with a dot is not taken as a file.
		assertFalse(PathParser.isFilePath("a/.svn"));
		// The empty segment from ".." is dropped, and the result ends with a separator.
		assertEquals("a" + s + "b" + s, PackageParser.getDir("a..b"));
		assertEquals("a.b", PackageParser.getPackage("/a\\b/"));
		assertNull(PackageParser.getPackage(" "));
		assertArrayEquals(new String[] { "a.b", "C" }, PackageNameParse.getName("a.b.C"));
		// Without a dot the package is empty and the name is not trimmed.
		assertArrayEquals(new String[] { "", "C " }, PackageNameParse.getName("C "));
		VelocityApp app = new VelocityApp(null);
		// An app with no interceptors leaves the destination as given.
		assertEquals("d", VelocityDestGetter.getDestAfterBeforeControl("d", null, app));
		assertEquals("d", VelocityDestGetter.getDestAfterAfterControl("d", null, app));
	}
}
