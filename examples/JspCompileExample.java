// Does the JSP container's part for the compiler plug-in: hands it a web application folder and
// compiles each source under it.
// Run: java -cp target/classes examples/JspCompileExample.java WEBAPP [-classpath PATH] SOURCE...
import java.io.File;
import java.util.Hashtable;

import oracle.jdevimpl.jsp.JspOjcCompiler;
import oracle.jsp.provider.JspCompileException;
import oracle.jsp.provider.JspResourceProvider;

public class JspCompileExample
{
	public static void main(String[] args)
	{
		File webApp = new File(args[0]);
		// The provider resolves every path against the web application folder given as the first
		// argument, and the same object is passed twice to compile below.
		JspResourceProvider provider = new JspResourceProvider()
		{
			// Returns null when nothing exists at the path; getAbsolutePath turns that null into
			// an IllegalArgumentException.
			public String translateToAbsolutePath(String path)
			{
				File file = new File(webApp, path);
				return file.exists() ? file.getAbsolutePath() : null;
			}

			public String getAbsolutePath(String path)
			{
				String strPath = translateToAbsolutePath(path);
				if (strPath == null)
					throw new IllegalArgumentException(path + " is not in " + webApp);
				return strPath;
			}

			public String[] listClassRepositories(String path)
			{
				// Lists only names ending in .jar; File.list returns null when the path isn't a
				// directory.
				return new File(webApp, path).list((dir, name) -> name.endsWith(".jar"));
			}
		};

		int intFirst = 1;
		Hashtable params = new Hashtable();
		// Sources start after the folder, or after the "-classpath PATH" pair when one is given.
		// For example, "app -classpath lib a.jsp" compiles from index 3.
		if (args.length > 2 && args[1].equals("-classpath")) {
			params.put(JspOjcCompiler.COMPILE_PATH, args[2]);
			intFirst = 3;
		}
		JspOjcCompiler compiler = new JspOjcCompiler();
		compiler.init(params);
		for (int i = intFirst; i < args.length; i++) {
			try {
				// Only JspCompileException is caught, so a source that fails is reported and the
				// remaining sources are still compiled.
				long lngTime = compiler.compile(args[i], args[i].endsWith(".sqlj") ? 1 : 0, null, provider, provider);
				System.out.println(args[i] + ": class file time " + lngTime);
			}
			catch (JspCompileException e) {
				System.out.println(args[i] + ": " + e.getMessage());
			}
		}
	}
}
