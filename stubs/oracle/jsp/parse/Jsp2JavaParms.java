// Stand-in for the JSP container's translation parameters: only the tag file repository.
package oracle.jsp.parse;

public class Jsp2JavaParms
{
	public TagFileRepository tagFileRepository;
}
