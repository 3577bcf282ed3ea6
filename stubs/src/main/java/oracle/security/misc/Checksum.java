/*
 * Stand-in for Oracle's security helper used by Password: MD5 encrypts and SHA decrypts,
 * with AES under a built-in key when no key is given, so that a stored password can be read back.
 */
package oracle.security.misc;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Checksum
{
  private static final byte[] DEFAULT_KEY = "ua-stand-in-key!".getBytes(StandardCharsets.UTF_8);

  private Checksum()
  {
  }

  public static byte[] MD5(byte[] data, byte[] key) throws Exception
  {
    return crypt(Cipher.ENCRYPT_MODE, data, key);
  }

  public static byte[] SHA(byte[] data, byte[] key) throws Exception
  {
    return crypt(Cipher.DECRYPT_MODE, data, key);
  }

  private static byte[] crypt(int mode, byte[] data, byte[] key) throws Exception
  {
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    cipher.init(mode, new SecretKeySpec(key == null ? DEFAULT_KEY : Arrays.copyOf(key, 16), "AES"));
    return cipher.doFinal(data);
  }
}
