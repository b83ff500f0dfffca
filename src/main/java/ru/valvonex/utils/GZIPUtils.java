/*
 * Converts between strings or raw bytes and gzip-compressed data, carrying string results as
 * Base64 text. compressString goes from string to bytes to gzip to Base64, and decompressString
 * walks that path in reverse; the byte-level methods can also be used on their own. Each call
 * builds its own streams, so no state is shared between calls.
 */
package ru.valvonex.utils;

import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZIPUtils {
	// Size of the byte-array 
    // buffer to be used
    static final int BUFFER_SIZE = 4096;

    // Compress a String with java
	public static String compressString(String str) throws IOException {
		return Base64.encode(compress(str));
	}
	
	// Uncompress String 
    public static String decompressString(String encstr) throws Base64DecoderException, IOException {
		return decompress(Base64.decode(encstr));
	}
	
	// Compress a String with java
	private static byte[] compress(String str) throws IOException {
		// Uses the platform default charset, which decompress also uses to rebuild the string, so
		// both ends need the same default to round-trip non-ASCII text.
		return compressBytes(str.getBytes());
	}
	
	// compress bytes
	public static byte[] compressBytes(byte[] raw) throws IOException {
		FasterByteArrayOutputStream baos = new FasterByteArrayOutputStream(raw.length);
		try {
			GZIPOutputStream gzipos = new GZIPOutputStream(baos);		
			try{
				gzipos.write(raw);
			}finally{
				try{gzipos.close();}catch (IOException ignored){}
			}
			// Read only after gzipos.close() above, which writes the last compressed block and the
			// gzip trailer; reading earlier would give truncated output.
			return baos.toByteArray();
		}finally{
			try{baos.close();}catch (IOException ignored){}
		}
	}
	
	public static byte[] decompressBytes(byte[] bytes) throws IOException {
		FasterByteArrayOutputStream baos = new FasterByteArrayOutputStream(bytes.length);
		try{
			FasterByteArrayInputStream bais = new FasterByteArrayInputStream(bytes);
			GZIPInputStream gzipis = null;
			try{
				// The constructor reads the gzip header at once and throws IOException if the
				// bytes are not gzip data.
				gzipis = new GZIPInputStream(bais);
				int len;
				byte[] buf = new byte[BUFFER_SIZE];
				// Each pass reads at most BUFFER_SIZE bytes until -1 marks the end, so a
				// 10,000-byte payload takes at least three reads.
				while ((len=gzipis.read(buf)) != -1) {
		            baos.write(buf, 0, len);
				}
				gzipis.close();
			} finally {
				bais.close();
				if (gzipis != null) gzipis.close();
			}
			
			return baos.toByteArray();
		}finally{
			try{baos.close();}catch (IOException ignored){}
		}
	}
	
	private static String decompress(byte[] bais) throws IOException {
		// Collect all bytes first so multi-byte characters split across buffers decode correctly
		FasterByteArrayOutputStream bytes = new FasterByteArrayOutputStream(bais.length);
		FasterByteArrayInputStream baos = new FasterByteArrayInputStream(bais);
		try{
			GZIPInputStream gzipis = new GZIPInputStream(baos);
			int len2; 
			byte[] buf2 = new byte[BUFFER_SIZE]; 
			while ((len2=gzipis.read(buf2)) != -1) {
				bytes.write(buf2, 0, len2);
			}
			gzipis.close();
		} finally {
			baos.close();
		}
		return new String(bytes.toByteArray());
	}
}
