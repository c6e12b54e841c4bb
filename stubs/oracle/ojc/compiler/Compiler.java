// Stand-in for the compiler the plug-in was written for: hands the same arguments (-encoding, -g,
// -classpath, the source) to the JDK's own compiler and writes its messages to System.out as it
// stands at the call.
package oracle.ojc.compiler;

import javax.tools.ToolProvider;

public class Compiler
{
	public static void main(String[] args, SystemLog log)
	{
		ToolProvider.getSystemJavaCompiler().run(null, System.out, System.out, args);
	}
}
