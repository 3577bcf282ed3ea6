package oracle.ias.update.plan;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

import oracle.security.misc.Checksum;

/**
 * This class is responsible for encapsulating the handling of password.
 */
public class Password {

    private byte[] m_encrypted;

    public static final String ENCODING = "UTF-8";

    public Password(char[] clearText) {
        set(clearText);
    }

    public Password(String hexText) {
        fromHex(hexText);
    }

    /**
     * Change the password
     * @param clearText text with pristine password
     */
    public void set(char[] clearText) {
        // Only the digest is kept. The caller's char array is zeroed by toBytes.
        m_encrypted = toHash(clearText);
    }

   /**
     * Convert a string to a hash using UTF-8 encoding.
     *
     * @param input sequence to be converted.
     *
     * @return a byte array containing the hash.
     */
    public static byte[] toHash(char[] input) {
        byte[] result = null;
        try {
            byte[] key = null;
            // Any failure is swallowed and null is returned, so m_encrypted becomes null and toHex
            // and toOriginalString then return "".
            result = Checksum.MD5(toBytes(input), key);
        } catch (Exception e) { }

        return result;
    }

    /**
     * Produce a clear text of the password.  Take it with a grain of salt -
     * this class skirts around sensitive memory protections.
     *
     * @return clear text
     */
    public String toOriginalString() {
        String pass = "";
        if (m_encrypted == null) {
            return pass;
        }
        try {
            byte[] key = null;
            byte[] bytes = Checksum.SHA(m_encrypted, key);
            pass = new String(bytes, ENCODING);
        } catch (Exception e) { } // bad SECURITY EXCEPTION policy
        return pass;
    }

    private final String HEXES = "0123456789ABCDEF";

    /**
     * Produce a transient hexadecimal string of the current password
     * @return encoded string
     */
    public String toHex() {
        if (m_encrypted == null) {
            return "";
        }
        final StringBuilder hex = new StringBuilder(2 * m_encrypted.length);
        for (final byte b : m_encrypted) {
            // Each byte becomes two upper-case digits, high nibble first: 0x3C gives "3C", and
            // (byte)-1 gives "FF".
            hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
        }
        return hex.toString();
    }

    /**
     * Receive a hexadecimal string to encapsulate
     *
     * @param hex encoded string
     */
    public void fromHex(String hex) {
        int nchars = hex.length();
        // Expects an even count of hex digits, one byte per pair: "3CFF" yields {0x3C,
        // (byte)0xFF}. An odd length fails on the last pair.
        m_encrypted = new byte[nchars / 2];
        for (int i = 0; i < nchars; i += 2) {
            m_encrypted[i / 2] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
        }
    }

    /**
     * Zero the memory of the transient data
     */
    public void clear() {
        if(m_encrypted != null) {
            for (int i = 0; i < m_encrypted.length; i++) {
                // The array is zeroed before the reference is dropped, so the digest does not
                // linger in it.
                m_encrypted[i] = (byte)0;
            }
            m_encrypted = null;
        }
    }

    /**
     * Convert the string buffer to UTF-8 encoding.
     *
     * @param payload
     *            char sequence to convert
     * @return encoded byte array
     */
    private static byte[] toBytes(char[] payload) {
        // wrap(char[]) shares the caller's array, so the fill below also blanks the caller's clear
        // text.
        CharBuffer charBuffer = CharBuffer.wrap(payload); // N.B. use this wrap() method only!
        ByteBuffer byteBuffer = Charset.forName(ENCODING).encode(charBuffer);
        // The encoder's backing array can be longer than the encoded data, so only position up to
        // limit is copied.
        byte[] bytes = Arrays.copyOfRange(byteBuffer.array(),
                byteBuffer.position(), byteBuffer.limit());
        Arrays.fill(charBuffer.array(), '\0'); // clear sensitive data
        Arrays.fill(byteBuffer.array(), (byte) 0); // clear sensitive data

        return bytes;
    }

}
