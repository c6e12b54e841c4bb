/*
 * Calls JspOjcCompiler as a JSP container would, with a resource provider that maps every path
 * onto a temporary web application folder. Each test writes Java or SQLJ sources there and calls
 * compile with a language number: 0 for Java, 1 for SQLJ and 2, which is refused. It then checks
 * the returned time, the files written and the text of any JspCompileException.
 */
package oracle.jdevimpl.jsp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import oracle.jsp.parse.Jsp2JavaParms;
import oracle.jsp.provider.JspCompileException;
import oracle.jsp.provider.JspResourceProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the plug-in as a JSP container calls it, on a web application folder made for each test
class JspOjcCompilerTest
{
	@TempDir
	File webApp;

	JspOjcCompiler compiler = new JspOjcCompiler();

	// the container's provider: paths under the web application folder, jars of WEB-INF/lib
	JspResourceProvider provider = new JspResourceProvider()
	{
		public String translateToAbsolutePath(String path)
		{
			// A missing file gives null, which compile reports as "Repository isn't capable of
			// providing files." (checked in the last test).
			File file = new File(webApp, path);
			return file.exists() ? file.getPath() : null;
		}

		public String getAbsolutePath(String path)
		{
			return new File(webApp, path).getPath();
		}

		public String[] listClassRepositories(String path)
		{
			// A missing folder gives null instead of an empty list.
			return new File(webApp, path).list();
		}
	};

	File write(String strPath, String strText) throws Exception
	{
		File file = new File(webApp, strPath);
		// Creates the parent folders so nested paths such as "page/Page.java" can be written.
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), strText);
		return file;
	}

	long compile(String strPath, int language) throws Exception
	{
		// Passes UTF-8 and uses the same provider for the sources and the application classes.
		return compiler.compile(strPath, language, "UTF-8", provider, provider);
	}

	@Test
	void compilesAgainstTheConfiguredAppAndTagFilePaths() throws Exception
	{
		compiler.init(new Hashtable());
		// a class C for each part of the path, compiled by the plug-in beside its source
		for (String strPart : new String[] { "extra/e", "WEB-INF/classes/a", "lib/b", "tags/t" }) {
			// The package is the folder's last letter (e, a, b or t), so each class sits where its
			// package says.
			write(strPart + "/C.java", "package " + strPart.substring(strPart.length() - 1) + "; public class C {}");
			// A positive time shows the class file was written.
			assertTrue(compile(strPart + "/C.java", 0) > 0, strPart);
		}
		new File(webApp, "WEB-INF/lib").mkdirs();
		// b.C is packed into a jar in WEB-INF/lib so the page can reach it through the
		// application's jars.
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(webApp, "WEB-INF/lib/b.jar")))) {
			jar.putNextEntry(new JarEntry("b/C.class"));
			jar.write(Files.readAllBytes(new File(webApp, "lib/b/C.class").toPath()));
		}

		// A fresh compiler is given "extra" as its compile path, and the tag folder is passed
		// through the parameters below.
		compiler = new JspOjcCompiler();
		Hashtable params = new Hashtable();
		params.put(JspOjcCompiler.COMPILE_PATH, new File(webApp, "extra").getPath());
		compiler.init(params);
		Jsp2JavaParms parms = new Jsp2JavaParms();
		parms.tagFileRepository = () -> new File(webApp, "tags").getPath();
		// The page needs one class from each place: the compile path, WEB-INF/classes, a
		// WEB-INF/lib jar and the tag repository.
		write("page/Page.java", "package page; class Page { e.C e; a.C a; b.C b; t.C t; }");
		long lngTime = compiler.compile("page/Page.java", 0, null, provider, provider, parms);
		assertTrue(lngTime > 0);
		// The returned time is the written class file's modification time.
		assertEquals(new File(webApp, "page/Page.class").lastModified(), lngTime);
	}

	@Test
	void reportsCompileErrorsAsAnHtmlTable() throws Exception
	{
		compiler.init(new Hashtable());
		write("Broken.java", "class Broken {\n\n  java.util.List<String> list = 5;\n}\n");
		String strMessage = assertThrows(JspCompileException.class, () -> compile("Broken.java", 0)).getMessage();
		assertTrue(strMessage.startsWith("<H3>Errors compiling:" + new File(webApp, "Broken.java")), strMessage);
		assertTrue(strMessage.contains("<TR><TD VALIGN=TOP><CENTER>3<CENTER></TD><TD VALIGN=TOP><PRE>"), strMessage);
		assertTrue(strMessage.contains("int cannot be converted to List&lt;String&gt;"), strMessage);
		// The compiler's closing count line is left out of the table.
		assertFalse(strMessage.contains("1 error"), strMessage);
		assertTrue(strMessage.endsWith("</TABLE>\n"), strMessage);

		// the lines after a message without a caret stay apart from the next message
		write("Two.java", "class Two {\n  Bar bar;\n  Baz baz;\n}\n");
		strMessage = assertThrows(JspCompileException.class, () -> compile("Two.java", 0)).getMessage();
		// The "symbol:" line after a message without a caret gets its own full-width row.
		assertTrue(strMessage.contains("<TR><TD COLSPAN=2 VALIGN=TOP><PRE>symbol:   class Bar</PRE>"), strMessage);
		assertTrue(strMessage.contains("<CENTER>3<CENTER></TD><TD VALIGN=TOP><PRE>cannot find symbol"), strMessage);
	}

	@Test
	void translatesSqljThenCompiles() throws Exception
	{
		compiler.init(new Hashtable());
		write("Query.sqlj", "public class Query { String name = \"caf\u00e9\"; }");
		// The é only survives if UTF-8 is passed on to the translation.
		assertTrue(compile("Query.sqlj", 1) > 0);
		assertTrue(Files.readString(new File(webApp, "Query.java").toPath()).contains("caf\u00e9"));
	}

	@Test
	void refusesOtherLanguagesAndUnresolvedSources() throws Exception
	{
		compiler.init(new Hashtable());
		write("Page.java", "class Page {}");
		assertEquals("Invalid scripting language for configured compiler.",
				assertThrows(JspCompileException.class, () -> compile("Page.java", 2)).getMessage());
		// Missing.java does not exist, so the provider gives null.
		assertEquals("Repository isn't capable of providing files.",
				assertThrows(JspCompileException.class, () -> compile("Missing.java", 0)).getMessage());
	}
}
