package com.lorlevik.intralink.component.graph;

import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.PixelGrabber;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes an image as bitmap headers followed by bottom-up BGR pixel rows.
 */
public class JpegEncoder

{

	BufferedOutputStream outStream;

	int[] m_values = null;

	byte[] m_b = null;

	protected ColorModel m_imageModel = null;

	// Sizeof BITMAPFILEHEADER;
	static final short sizeof_BITMAPFILEHEADER = 14;

	// BITMAPFILEHEADER
	byte[] BITMAPFILEHEADER = { 'B', 'M', // bfType
			0, 0, 0, 0, // bfSize
			0, 0, // bfReserved1
			0, 0, // bfReserved2
			0, 0, 0, 0 // bfOffBits
	};

	/**
	 * Constructor for a JpegEncoder class.
	 * 
	 * @param out
	 *            where the data is written to. It's user's responsibility to
	 *            close the stream, using <code>out.close()</code> after the
	 *            file is written.
	 * @param image_model
	 *            color model of the image
	 */
	public JpegEncoder( OutputStream out, ColorModel image_model ) {
		this.m_imageModel = image_model;
		// Writes are buffered, and nothing reaches out until WriteEOI flushes.
		outStream = new BufferedOutputStream( out );
	}

	// Sizeof BITMAPINFOHEADER
	static final short sizeof_BITMAPINFOHEADER = 40;

	// BITMAPINFOHEADER followed by room for three DWORD color masks
	byte[] BITMAPINFOHEADER = {
			sizeof_BITMAPINFOHEADER, 0, 0, 0, // biSize
			0, 0, 0, 0, // biWidth
			0, 0, 0, 0, // biHeight
			1, 0, // biPlanes
			0, 0, // biBitCount
			0, 0, 0, 0, // biCompression
			0, 0, 0, 0, // biSizeImage
			0, 0, 0, 0, // biXPelsPerMeter
			0, 0, 0, 0, // biYPelsPerMeter
			0, 0, 0, 0, // biClrUsed
			0, 0, 0, 0, // biClrImportant
			0, 0, 0, 0, // color masks
			0, 0, 0, 0,
			0, 0, 0, 0
	};

	/**
	 * write the bitmap file header and info header.
	 * 
	 * @param width
	 *            image width
	 * @param height
	 *            image height
	 */
	void writeFileHeader( int width, int height ) throws IOException {
		// writeImage always writes 3 bytes per pixel, so the file is 24-bit whatever the colour
		// model, and neither colour masks nor a colour table follow the info header.
		short nBits = 24;
		int header_size = sizeof_BITMAPINFOHEADER;
		// Rows are padded to 32 bits. + binds before &, so width 10 at 24 bits gives (240+31)&~31
		// = 256 bits, or 32 bytes per row.
		int image_size = ( ( ( width * nBits ) + 31 & ~31 ) >>> 3 ) * height;

		byte[] tmpArray = long2byte( sizeof_BITMAPFILEHEADER + header_size + image_size );
		// bfSize goes little-endian into bytes 2-5, and bfOffBits below into bytes 10-13.
		BITMAPFILEHEADER[2] = tmpArray[0];
		BITMAPFILEHEADER[3] = tmpArray[1];
		BITMAPFILEHEADER[4] = tmpArray[2];
		BITMAPFILEHEADER[5] = tmpArray[3];

		tmpArray = long2byte( sizeof_BITMAPFILEHEADER + header_size );
		BITMAPFILEHEADER[10] = tmpArray[0];
		BITMAPFILEHEADER[11] = tmpArray[1];
		BITMAPFILEHEADER[12] = tmpArray[2];
		BITMAPFILEHEADER[13] = tmpArray[3];

		WriteArray( BITMAPFILEHEADER, sizeof_BITMAPFILEHEADER );

		tmpArray = short2byte( (short) width );
		BITMAPINFOHEADER[4] = tmpArray[0];
		BITMAPINFOHEADER[5] = tmpArray[1];

		// A positive height tells readers the rows are stored bottom-up, which is how writeImage
		// writes them.
		tmpArray = short2byte( (short) height );
		BITMAPINFOHEADER[8] = tmpArray[0];
		BITMAPINFOHEADER[9] = tmpArray[1];

		tmpArray = short2byte( nBits );
		BITMAPINFOHEADER[14] = tmpArray[0];
		BITMAPINFOHEADER[15] = tmpArray[1];

		tmpArray = long2byte( image_size );
		BITMAPINFOHEADER[20] = tmpArray[0];
		BITMAPINFOHEADER[21] = tmpArray[1];
		BITMAPINFOHEADER[22] = tmpArray[2];
		BITMAPINFOHEADER[23] = tmpArray[3];

		WriteArray( BITMAPINFOHEADER, header_size );
	}

	/**
	 * write the image data as bottom-up rows of blue, green and red bytes,
	 * each row padded to a multiple of four bytes.
	 * 
	 * @param image
	 *            the image to write
	 * @param width
	 *            image width
	 * @param height
	 *            image height
	 */
	void writeImage( Image image, int width, int height ) throws IOException {
		try {

			// Buffers are kept between calls and only grow.
			if ( m_values == null || m_values.length < ( width * height ) ) {
				m_values = new int[width * height];
			}
			PixelGrabber pGrabber = new PixelGrabber( image, 0, 0, width, height, m_values, 0, width );

			try {
				if ( !pGrabber.grabPixels() )
					throw new IOException( ResourceManager.getString( "errGrabberReturedFalse" ) + ": " + pGrabber.status() );
			} catch ( InterruptedException err ) {
				throw new IOException( ResourceManager.getString( "errGrabberInterrupted" ) + ": " + pGrabber.status() );
			}
			image.flush();
			// Cleared so the finally block does not flush the image a second time.
			image = null;

			if ( m_values.length > 0 ) {

				// The row length is rounded up to a multiple of four bytes: width 10 gives 30,
				// padded to 32.
				int mod4 = width * 3;
				if ( mod4 % 4 != 0 ) {
					mod4 += 4 - ( mod4 % 4 );
				}

				// pad the end
				if ( m_b == null || m_b.length < mod4 ) {
					m_b = new byte[mod4];
				}
				// Padding bytes are set once, since the row loop only overwrites the first width*3
				// bytes.
				for ( int idx = width * 3; idx < mod4; idx++ ) {
					m_b[idx] = (byte) ( m_values[0] & 0xFF );
				}

				for ( int yP = height - 1; yP >= 0; yP-- ) {
					int x = 0;
					for ( int xP = 0; xP < width; xP++ ) {
						int rgb = m_values[xP + yP * width];
						// Bytes go out as blue, green, red from the low byte up; the alpha byte of
						// the default RGB pixel is dropped.
						m_b[x++] = (byte) ( rgb & 0xFF );
						m_b[x++] = (byte) ( ( rgb >> 8 ) & 0xFF );
						m_b[x++] = (byte) ( ( rgb >> 16 ) & 0xFF );
					}
					WriteArray( m_b, mod4 );
				}
			}

		} finally {
			if ( image != null )
				image.flush();
		}
	}

	/**
	 * Must be called last, because it is the only method that flushes the buffered stream.
	 */
	public void WriteEOI() throws IOException {
		byte tmpArray[] = { (byte) 0xff, (byte) 0xd9 };
		WriteArray( tmpArray, tmpArray.length );
		outStream.flush();
	}

	void WriteArray( byte data[], int length ) throws IOException {
		outStream.write( data, 0, length );
	}

	// Converts long to array of byte (length=4)
	byte[] long2byte( long in ) {
		byte tmpArray[] = new byte[4];
		// Little-endian, low byte first, as the bitmap headers need.
		tmpArray[0] = (byte) ( in & 0xff );
		tmpArray[1] = (byte) ( ( in >>> 8 ) & 0xff );
		tmpArray[2] = (byte) ( ( in >>> 16 ) & 0xff );
		tmpArray[3] = (byte) ( ( in >>> 24 ) & 0xff );

		return tmpArray;
	}

	// Converts short to array of byte (length=2)
	byte[] short2byte( short in ) {
		byte tmpArray[] = new byte[2];
		tmpArray[0] = (byte) ( in & 0xff );
		tmpArray[1] = (byte) ( ( in >>> 8 ) & 0xff );

		return tmpArray;
	}
} // end main class
