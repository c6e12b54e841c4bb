/*
 * Static helpers that prompt through modal Swing dialogs and keep asking until the input is
 * acceptable. They read a string, optionally limited to a fixed list; a float or an integer within
 * inclusive bounds; or a file picked in a save or open chooser. A rejected entry brings up an
 * error dialog and the prompt again. Cancelling ends the loop with an empty string, the given
 * default, or null for the file chooser.
 */
package wellavex;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class Input
{
	/**
	 * Pass one of these two values as dialogStyle to chooseFile; any other value opens no dialog
	 * and yields null.
	 */
	public static final int FILE_SAVE_DIALOG = 1;

	public static final int FILE_OPEN_DIALOG = 2;

	private Input()
	{
	}

	public static String getUserStringInput(String strMsg, String strDefaultValue, String[] arValueList,
			JFrame owner)
	{
		String strInputValue = "";
		Object objRslt;

		boolean blnValidEntry = false;

		// Exits only on cancel, on empty text, or on a value that passes the list check; an empty
		// entry returns "" without being checked against the list.
		while (!blnValidEntry) {
			objRslt = JOptionPane.showInputDialog(owner, strMsg, "Enter Value",
					JOptionPane.QUESTION_MESSAGE, null, null, strDefaultValue);

			// if user clicks cancel button return empty string
			strInputValue = (String) objRslt;
			if (strInputValue == null || strInputValue.length() < 1) {
				strInputValue = "";
				blnValidEntry = true;
			}

			// if string entered then check if value list is present
			if ((arValueList != null) && !blnValidEntry) {
				// Matching is exact and case-sensitive: with a list of "A" and "B", typing "a" is
				// rejected and the prompt reappears.
				for (int i = 0; (i < arValueList.length) && !blnValidEntry; i++) {
					if (arValueList[i].equals(strInputValue))
						blnValidEntry = true;
				} // end for
			} // end if
			else
				blnValidEntry = true; // no list so assume any string is acceptable

			if (!blnValidEntry) {
				JOptionPane.showConfirmDialog(owner, "Error - " + objRslt
						+ " is not a valid value", "Invalid Entry", JOptionPane.DEFAULT_OPTION,
						JOptionPane.ERROR_MESSAGE);
			} // end if
		} // end while

		return strInputValue;
	}

	public static float getUserInputFloat(String strMsg, float flDefaultValue, float flMinValue,
			float flMaxValue, JFrame owner)
	{
		String strInputValue;
		float flInputValue = 0;
		Object objRslt;

		boolean blnValidEntry = false;

		while (!blnValidEntry) {
			objRslt = JOptionPane.showInputDialog(owner, strMsg, "Enter Value",
					JOptionPane.QUESTION_MESSAGE, null, null, new Float(flDefaultValue));

			// if user clicks cancel button return default value
			strInputValue = (String) objRslt;
			// Cancel returns flDefaultValue as given, even if it lies outside the bounds.
			if (strInputValue == null) {
				blnValidEntry = true;
				flInputValue = flDefaultValue;
			}
			else
				try {
					flInputValue = Float.parseFloat(strInputValue);
					// Bounds are inclusive, and unparsable and out-of-range text both land in the
					// catch, so with min 0 and max 1 both "1.5" and "x" are rejected; NaN also
					// fails the check.
					if (!((flInputValue >= flMinValue) && (flInputValue <= flMaxValue)))
						throw new Exception();
					blnValidEntry = true;
				}
				catch (Exception e) {
					JOptionPane.showConfirmDialog(owner, "Error - " + objRslt
							+ " is not a valid value", "Invalid Entry",
							JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
					blnValidEntry = false;
				}
		} // end while

		return flInputValue;
	}

	public static int getUserInputInteger(String strMsg, int intDefaultValue, int intMinValue,
			int intMaxValue, JFrame owner)
	{
		String strInputValue;
		int intInputValue = 0;
		Object objRslt;

		boolean blnValidEntry = false;

		while (!blnValidEntry) {
			objRslt = JOptionPane.showInputDialog(owner, strMsg, "Enter Value",
					JOptionPane.QUESTION_MESSAGE, null, null, new Integer(intDefaultValue));

			// if user clicks cancel button return default value
			strInputValue = (String) objRslt;
			if (strInputValue == null) {
				blnValidEntry = true;
				intInputValue = intDefaultValue;
			}
			else
				try {
					intInputValue = Integer.parseInt(strInputValue);
					// Same inclusive check as the float version: with bounds 1 to 10, "0" and "11"
					// are rejected, and "2.5" throws from parseInt.
					if ((intInputValue < intMinValue) || (intInputValue > intMaxValue))
						throw new Exception();
					blnValidEntry = true;
				}
				catch (Exception e) {
					JOptionPane.showConfirmDialog(owner, "Error - " + objRslt
							+ " is not a valid value", "Invalid Entry",
							JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
					blnValidEntry = false;
				}
		} // end while

		return intInputValue;
	}

	public static File chooseFile(int dialogStyle, String strTitle, String strDefaultDir,
			String strDefaultFilename, FileFilter filter, JFrame owner)
	{

		JFileChooser chooser = new JFileChooser(strDefaultDir);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setDialogTitle(strTitle);
		chooser.setSelectedFile(new File(strDefaultFilename));
		if (filter != null) {
			chooser.addChoosableFileFilter(filter);
		}

		// Stays CANCEL_OPTION when dialogStyle matches neither constant, so the method falls
		// through to null.
		int returnVal = JFileChooser.CANCEL_OPTION;
		if (dialogStyle == FILE_SAVE_DIALOG) {
			returnVal = chooser.showSaveDialog(owner);
		}
		if (dialogStyle == FILE_OPEN_DIALOG) {
			returnVal = chooser.showOpenDialog(owner);
		}
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFile();
		}

		return null;
	}

}
