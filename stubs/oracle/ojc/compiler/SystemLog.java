// Stand-in for the compiler's log: the replacement compiler writes its messages to System.out.
package oracle.ojc.compiler;

public class SystemLog
{
}
