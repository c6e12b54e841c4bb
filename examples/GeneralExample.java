// Shows wellavex.General's search and padding.
// Run: java -cp target/classes examples/GeneralExample.java STRING PAD LENGTH [ITEM...]
import java.util.Arrays;

import wellavex.General;

public class GeneralExample
{
	public static void main(String[] args)
	{
		String[] arItems = Arrays.copyOfRange(args, 3, args.length);
		int intLength = Integer.parseInt(args[2]);
		System.out.println("index in " + Arrays.toString(arItems) + ": " + General.searchArray(arItems, args[0]));
		System.out.println("padded left:  [" + General.padStringLeft(args[0], args[1], intLength) + "]");
		System.out.println("padded right: [" + General.padStringRight(args[0], args[1], intLength) + "]");
	}
}
