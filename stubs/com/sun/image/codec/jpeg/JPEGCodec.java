// Stand-in for the old JDK's JPEG codec, which the JDK no longer ships: the encoder it hands out
// writes a real JPEG through javax.imageio.
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec
{
	public static JPEGImageEncoder createJPEGEncoder(OutputStream out)
	{
		return new JPEGImageEncoder(out);
	}
}
