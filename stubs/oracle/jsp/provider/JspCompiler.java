// Stand-in for the JSP container's compiler plug-in interface: the members the plug-in implements.
package oracle.jsp.provider;

import java.util.Hashtable;

import oracle.jsp.parse.Jsp2JavaParms;

public interface JspCompiler
{
	public void init(Hashtable initParams);

	public long compile(String source, int language, String encoding, JspResourceProvider provider,
			JspResourceProvider appClassProvider, Jsp2JavaParms params) throws JspCompileException;

	public long compile(String source, int language, String encoding, JspResourceProvider provider,
			JspResourceProvider appClassProvider) throws JspCompileException;
}
