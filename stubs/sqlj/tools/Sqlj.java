// Stand-in for the SQLJ translator, which no registry serves: writes the .java file beside the
// .sqlj source (the last argument) from the source's text, in the -encoding= given. It translates
// no #sql clause.
package sqlj.tools;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class Sqlj
{
	/** Returns 0 when the .java file is written, 1 when the source can't be read or written. */
	public static int statusMain(String[] args)
	{
		Charset charset = Charset.defaultCharset();
		for (int i = 0; i < args.length - 1; i++) {
			if (args[i].startsWith("-encoding="))
				charset = Charset.forName(args[i].substring("-encoding=".length()));
		}
		Path source = Paths.get(args[args.length - 1]);
		String strName = source.getFileName().toString();
		Path target = source.resolveSibling(strName.substring(0, strName.lastIndexOf('.')) + ".java");
		try {
			Files.write(target, new String(Files.readAllBytes(source), charset).getBytes(charset));
			return 0;
		}
		catch (IOException e) {
			System.err.println(e);
			return 1;
		}
	}
}
