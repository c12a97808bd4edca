/*
 * Inflates gzip bytes into a string in the given charset, reading through a 256-byte buffer into
 * memory. Null or empty input and any IOException all yield null. closeQuietly closes a stream and
 * returns false instead of throwing when close fails.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GzipUtils {

    public static String decompress(byte[] data, String charsetName) {
        if (data == null || data.length == 0) {
            return null;
        }
        ByteArrayOutputStream destBaos = new ByteArrayOutputStream();
        ByteArrayInputStream srcBais = new ByteArrayInputStream(data);
        GZIPInputStream unzip = null;
        try {
            unzip = new GZIPInputStream(srcBais);
            byte[] buffer = new byte[256];
            int readLength;
            // read returns -1 at end of stream; a read of zero bytes writes nothing and loops
            // again.
            while ((readLength = unzip.read(buffer)) >= 0) {
                destBaos.write(buffer, 0, readLength);
            }
            unzip.close();
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException, so it also ends in null.
            return destBaos.toString(charsetName);
        } catch (IOException ex) {
            closeQuietly(unzip);
            closeQuietly(srcBais);
            closeQuietly(destBaos);
            return null;
        }
    }

    public static boolean closeQuietly(Closeable closeable) {
        try {
            if(closeable != null) {
                closeable.close();
            }
        } catch (IOException ex) {
            return false;
        }
        return true;
    }
}
