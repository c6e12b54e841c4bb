package ixmelio;

public interface BitMapProducer
{
	/**
	 * Saves the display as a JPEG image in the named file.
	 */
	public void produceBitMap(String filename);
}
