// Stand-in for the JSP container's utilities: only the extension replacement.
package oracle.jsp.util;

public class JspUtil
{
	/** "a/Foo.sqlj" with ".java" gives "a/Foo.java". */
	public static String replaceTargetExtension(String fileName, String extension)
	{
		return fileName.substring(0, fileName.lastIndexOf('.')) + extension;
	}
}
