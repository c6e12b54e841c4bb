// Stand-in for the JSP container's compile exception.
package oracle.jsp.provider;

public class JspCompileException extends Exception
{
	public JspCompileException(String message)
	{
		super(message);
	}
}
