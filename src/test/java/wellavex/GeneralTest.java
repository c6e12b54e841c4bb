/*
 * Checks General's case-sensitive array search and its padding to a target length.
 */
package wellavex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GeneralTest
{
	@Test
	void findsAStringAndPadsLeftAndRight()
	{
		assertEquals(1, General.searchArray(new String[] { "Line", "Point" }, "Point"));
		assertEquals("  7", General.padStringLeft("7", " ", 3));
		assertEquals("7..", General.padStringRight("7", ".", 3));
	}

	@Test
	void searchMissesAndMultiCharacterPadsOvershoot()
	{
		assertEquals(-1, General.searchArray(new String[] { "Line", "Point" }, "point"));
		assertEquals(-1, General.searchArray(new String[0], "Line"));
		// The pad is added whole until the length is reached: "x", then "abx" (3), then "ababx"
		// (5), which overshoots 4.
		assertEquals("ababx", General.padStringLeft("x", "ab", 4));
		assertEquals("xabab", General.padStringRight("x", "ab", 4));
		// A string already longer than the target comes back unchanged.
		assertEquals("long", General.padStringRight("long", " ", 2));
	}
}
