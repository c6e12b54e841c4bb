// Stand-in for the JSP container's tag file repository, which the container hands in.
package oracle.jsp.parse;

public interface TagFileRepository
{
	public String getRepositoryRoot();
}
