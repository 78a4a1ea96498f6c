// Stand-in for com.sun.media.jai.codec.ByteArraySeekableStream of Java Advanced Imaging (not
// available): an input stream over a byte array, handed to javax.media.jai.JAI.create to decode.
package com.sun.media.jai.codec;

import java.io.ByteArrayInputStream;

/**
 * Unlike JAI's ByteArraySeekableStream, which is a SeekableStream, this stub offers no seek or
 * getFilePointer.
 */
public class ByteArraySeekableStream extends ByteArrayInputStream
{
	public ByteArraySeekableStream(byte[] src)
	{
		super(src);
	}
}
