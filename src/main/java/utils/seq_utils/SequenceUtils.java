/*
 * Static helpers for nucleotide sequence strings. They complement single bases, reverse-complement
 * whole strings (optionally, depending on a read-sense code), filter input down to the uppercase
 * letters in VALIDCHARS, and render a sequence as GCG text. getComplementString builds on
 * getComplementBase, and the String filter delegates to the char[] one. reformatToGCG stands
 * alone: it computes a weighted checksum, builds a header from it and the current time, then
 * writes the body in numbered blocks.
 */
package utils.seq_utils;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.GregorianCalendar;

public class SequenceUtils
{
	/**
	 * Sequence-type codes for reformatToGCG; only SequenceTypePeptide changes its output.
	 */
	public final static int	SequenceTypeNucleotide	= 1,
							SequenceTypePeptide		= 2;

	/**
	 * Letters kept by parseValidSeqChars: the four bases plus the ambiguity codes that
	 * getComplementBase maps to themselves.
	 */
	private final static String VALIDCHARS			= "CGATRYKMSWN";
    /**
     * The readSense value that makes the two-argument getComplementString reverse-complement; any
     * other value passes the input through.
     */
    private final static int   REVERSE_READ = 3;

	// basepair complement
  public static char getComplementBase(char base)
  {
    char compBase;
    // Matching ignores case and every mapped result is uppercase, so 'a' yields 'T'; an unmapped
    // character falls to default and comes back unchanged in its original case.
    char origBase = Character.toUpperCase(base);

    switch(origBase)
    {
      case 'A': // adenine
        compBase = 'T';
        break;
      case 'C': // cytosine
        compBase = 'G';
        break;
      case 'G': // guanine
        compBase = 'C';
        break;
      case 'T': // thymine
        compBase = 'A';
        break;
      case 'R': // no discrimination 
        compBase = 'R';
        break; 
      case 'Y': // no discrimination
        compBase = 'Y';
        break;
      case 'M':
        compBase = 'M';
        break;
      case 'K':
        compBase = 'K';
        break;
      case 'S':
        compBase = 'S';
        break;
      case 'W':
        compBase = 'W';
        break;
      case 'N':
        compBase = 'N';
        break;
      default:
        compBase = base;
    }
    return(compBase);
  }

  /**
  *  Returns the reverse complement of the sequence in the input String.
  *  <p>
  *  Attention: Only complements Adenine, Guanine, Cytosine, Thymine.
  *  <p>
  *  The other IUPAC letters ( RYKMWSN ) are kept as they are.
  */
  public static String getComplementString(String sequence)
  {
    int i, len;
    len = sequence.length();
    char c;
    char[] srcSeq = sequence.toCharArray();

    char[] compSeq = new char[len];

    for(i=0; i < len; i++)
    {
      // Reads from the end so reversal and complement happen in one pass; "ACGx" becomes "xCGT".
      c = srcSeq[len-1-i];
      compSeq[i] = SequenceUtils.getComplementBase(c);
    }

    return(new String(compSeq));

  } // end of getComplementString(String sequence)

  public static String getComplementString(String inSeq, int readSense)
  {
    String complement = new String();

    if(readSense == REVERSE_READ)
      complement = SequenceUtils.getComplementString(inSeq);
    else
      complement = inSeq;

    return complement;
  }

  public static String parseValidSeqChars(String inSeq)
  {
    char[] validChars = parseValidSeqChars(inSeq.toCharArray());
    // The char[] overload returns null only for empty input, which becomes an empty string here.
    String validSeq = (validChars == null) ? "" : new String(validChars);

    return validSeq;
  }

  public static char[] parseValidSeqChars(char[] inSeq)
  {
	// Sized to the input because at most every character is kept; counter records how many were.
	char[] buildArray = new char[inSeq.length];
    char[] finalArray = null;
	int i=0, counter=0;
    int len = 0;

	// Empty input skips this block and returns null, while non-empty input with no valid letters
	// yields a zero-length array; "ac-gx" yields "ACG".
	if((len = inSeq.length)>0)
	{
	  for(int p = 0; p < len; p++)
	  {
		char ch = Character.toUpperCase(inSeq[p]);

		if(VALIDCHARS.indexOf(ch) > -1)
		{
		  buildArray[counter] = ch;
		  counter++;
		}
	  }

      finalArray = new char[counter];
      for(i=0; i<counter; i++)
        finalArray[i] = buildArray[i];
	}

	return finalArray;
  }


    /**
     * Returns the sequence reformatted according to GCG standards.
     */
    public static String reformatToGCG(String inputName, String outputFilename, String sequence, int sequenceType)
    {
      int firstModulus = 57;
      int secondModulus = 10000;
      int positionColumnWidth = 8;
      int sequenceBlockSize = 10;
      int noOfBlocksPerLine = 5;
      // Any sequenceType other than SequenceTypePeptide, including unknown codes, is treated as
      // nucleotide.
      String sequenceTypeIdentifier = (sequenceType == SequenceTypePeptide) ? "!!AA_SEQUENCE 1.0\n" : "!!NA_SEQUENCE 1.0\n";
      char type = (sequenceType == SequenceTypePeptide) ? 'P' : 'N';
      // A null sequence throws here, outside the try, so the catch below never sees it.
      int sequenceLength = sequence.length();
      int counter = 0;
      int tmpValue = 0;
      int checksumResult = 0;
      String returnString = "";

      try {

      StringReader reader = new StringReader(sequence);
      StringWriter writer = new StringWriter();
      int i=0, j=0, blockCount=0, charCount=0;

      /* now calculate the checksum */
      for (i=1;i<=sequenceLength;i++) {
          counter = i % firstModulus;

          /* every 57th position counts as 57, not 0 */
          if(counter == 0) counter = firstModulus;
          // Each uppercased character code is weighted by its 1-based position modulo 57 and the
          // sum kept below 10000; for "AC" the check is 1*65 + 2*67 = 199.
          tmpValue = counter * sequence.toUpperCase().charAt(i-1);
          checksumResult = checksumResult + tmpValue;
          checksumResult = checksumResult % secondModulus;
      }

      /* now sort out the date */
      GregorianCalendar cal = new GregorianCalendar();
      // Calendar months are zero-based, hence the +1.
      String timeString = (cal.get(cal.MONTH) + 1) + " " + cal.get(cal.DAY_OF_MONTH) + ", ";
      timeString = timeString + cal.get(cal.YEAR) + " " + cal.get(cal.HOUR_OF_DAY) + ":";
      timeString = timeString + cal.get(cal.MINUTE);

      returnString = sequenceTypeIdentifier;

      returnString = returnString + " Harrys format of: " + inputName + "  check: " + checksumResult;
      returnString = returnString + " from: 1  to: " + sequenceLength + "  ";
      returnString = returnString + timeString + "\n" + "\n";

      returnString = returnString + " (No documentation)" + "\n" + "\n";

      returnString = returnString + outputFilename + "  Length " + sequenceLength + " ";
      returnString = returnString + timeString + "  Type: " + type + "  Check: " + checksumResult + "  ..";

      blockCount = 0;
      charCount = 0;
      // Lays the body out in lines of five 10-character blocks; each line is preceded by a blank
      // line and starts with the 1-based position right-aligned in 8 columns plus two spaces, so
      // the second line begins at position 51.
      for (i=0; i<sequenceLength; i++)
      {
        if (charCount%sequenceBlockSize == 0) {

          if (blockCount%noOfBlocksPerLine == 0) {
            writer.write("\n" + "\n");

            for(j=0;j<(positionColumnWidth-((i+1) +"").length());j++)
              writer.write(' ');

            writer.write((i+1) +"" + "  ");
            blockCount = 0;
            charCount = 0;
          } else {
            writer.write(' ');
            charCount = 0;
          }
          blockCount++;
        }
        // The reader walks the same string, so each read returns the character at position i.
        writer.write(reader.read());
        charCount = charCount + 1;
      }

            returnString = returnString + writer.getBuffer().toString() + "\n";

      reader.close();
      writer.close();

    } catch (Exception e) {
      // On failure the caller gets null instead of a partial string.
      System.err.println("Error - SequenceUtils.reformatToGCG() - Exception occurred " +
                         " for inputName: " + inputName + e.getClass() + " " +
				e.getMessage());
      returnString = null;
    }

    return returnString;
  }
}
