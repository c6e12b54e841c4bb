// Stand-in for the JSP container's resource provider interface, which the container hands in.
package oracle.jsp.provider;

public interface JspResourceProvider
{
	/** The absolute path of a resource, or null where the provider can't give files. */
	public String translateToAbsolutePath(String path);

	public String getAbsolutePath(String path);

	/** The names of the class repositories (jars) in a folder, or null. */
	public String[] listClassRepositories(String path);
}
