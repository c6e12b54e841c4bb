// Shows what utils.seq_utils.SequenceUtils makes of a sequence.
// Run: java -cp target/classes examples/SequenceExample.java SEQUENCE
import utils.seq_utils.SequenceUtils;

public class SequenceExample
{
	public static void main(String[] args)
	{
		System.out.println("reverse complement: " + SequenceUtils.getComplementString(args[0], 3));
		String strValid = SequenceUtils.parseValidSeqChars(args[0]);
		System.out.println("valid letters:      " + strValid);
		System.out.print(SequenceUtils.reformatToGCG("command line", "sequence.gcg", strValid,
				SequenceUtils.SequenceTypeNucleotide));
	}
}
