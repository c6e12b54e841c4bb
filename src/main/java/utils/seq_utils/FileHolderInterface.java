/*
 * Lets any implementing object report a file name as a String.
 */
package utils.seq_utils;

public interface FileHolderInterface
{
  public String getFilename();
}
