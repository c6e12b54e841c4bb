package wellavex;

public class General
{
	private General()
	{
	}

	/**
	 * Returns the index of the first element equal to the search string, case-sensitive, or -1
	 * when none match or the array is empty.
	 */
	public static int searchArray(String[] arString, String strSearchString)
	{
		// assume not found
		int index = -1;

		// get size of array
		int intSize = arString.length;

		// loop through array looking for string
		for (int i = 0; (i < intSize) && (index < 0); i++)
		{
			// if find string then stop looking
			if (arString[i].equals(strSearchString))
				index = i;
		} // end for

		// return result
		return index;
	} // end method

	/**
	 * Prepends the pad string until the length reaches the target. Multi-character pads can
	 * overshoot: "x" padded with "ab" to 4 gives "ababx".
	 */
	public static String padStringLeft(String strStartStr, String strPadChar, int intLengthReq)
	{
		String strReturnStr = strStartStr;

		while (strReturnStr.length() < intLengthReq) {
			strReturnStr = strPadChar + strReturnStr;
		}

		return strReturnStr;
	}

	/**
	 * Appends the pad string until the length reaches the target. A longer input is returned
	 * unchanged.
	 */
	public static String padStringRight(String strStartStr, String strPadChar, int intLengthReq)
	{
		String strReturnStr = strStartStr;

		while (strReturnStr.length() < intLengthReq) {
			strReturnStr = strReturnStr + strPadChar;
		}

		return strReturnStr;
	}
}
