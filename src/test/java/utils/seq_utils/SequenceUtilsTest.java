/*
 * Checks SequenceUtils' base complementing and reversal, its filter to valid sequence letters and
 * its GCG output with checksum, numbered lines and date.
 */
package utils.seq_utils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class SequenceUtilsTest
{
	@Test
	void complementsReversesKeepsValidLettersAndFormatsToGcg()
	{
		assertEquals('T', SequenceUtils.getComplementBase('a'));
		// With 3 the string is complemented and reversed: NACGT complements to NTGCA, which read
		// backwards is ACGTN.
		assertEquals("ACGTN", SequenceUtils.getComplementString("NACGT", 3));
		assertEquals("ACGTN", SequenceUtils.parseValidSeqChars("ac-gt n"));
		// 1 * 'A' + 2 * 'C'
		assertTrue(SequenceUtils.reformatToGCG("in", "out.gcg", "AC", SequenceUtils.SequenceTypeNucleotide)
				.contains("check: 199"));
		// The nucleotide check above is 65 + 2 × 67 = 199. A peptide gets the amino acid header
		// and type P.
		String strPeptide = SequenceUtils.reformatToGCG("in", "out.gcg", "MK", SequenceUtils.SequenceTypePeptide);
		assertTrue(strPeptide.startsWith("!!AA_SEQUENCE 1.0\n") && strPeptide.contains("Type: P"), strPeptide);
	}

	@Test
	void complementKeepsIupacAndOtherLettersAndOnlyReverseReadReverses()
	{
		// The one-argument form reverses, and these IUPAC letters come back as given, so the
		// result is the input backwards.
		assertEquals("RYKMSWN", SequenceUtils.getComplementString("NWSMKYR"));
		assertEquals('x', SequenceUtils.getComplementBase('x'));
		// With 1 the string comes back unchanged.
		assertEquals("aacg", SequenceUtils.getComplementString("aacg", 1));
	}

	@Test
	void validLettersAreUpperCasedAndTheRestDropped()
	{
		assertEquals("ACGTRYKMSWN", SequenceUtils.parseValidSeqChars("acgt ryk*msw-n1"));
		assertEquals("", SequenceUtils.parseValidSeqChars(""));
		// An empty char array gives null, while an empty string gives "".
		assertNull(SequenceUtils.parseValidSeqChars(new char[0]));
	}

	@Test
	void gcgChecksumCyclesEvery57AndLinesHold50InBlocksOf10()
	{
		// 65 × (1 + … + 57) = 65 × 1653 = 107445, plus 65 for the 58th letter, gives 107510, which
		// mod 10000 is 7510.
		String strGcg = SequenceUtils.reformatToGCG("in", "out.gcg", "A".repeat(58), SequenceUtils.SequenceTypeNucleotide);
		// 'A' * (1 + ... + 57), then * 1 again for the 58th, mod 10000
		assertTrue(strGcg.contains("check: 7510"), strGcg);
		// The first line holds 50 letters in five blocks of 10; the second starts at position 51
		// with the last 8.
		assertTrue(strGcg.endsWith("..\n\n       1  " + "AAAAAAAAAA ".repeat(4) + "AAAAAAAAAA\n\n      51  AAAAAAAA\n"), strGcg);
		GregorianCalendar cal = new GregorianCalendar();
		// GregorianCalendar numbers months from 0, hence the + 1.
		String strDate = (cal.get(GregorianCalendar.MONTH) + 1) + " " + cal.get(GregorianCalendar.DAY_OF_MONTH) + ", "
				+ cal.get(GregorianCalendar.YEAR) + " ";
		assertTrue(strGcg.contains("to: 58  " + strDate), strGcg);
	}
}
