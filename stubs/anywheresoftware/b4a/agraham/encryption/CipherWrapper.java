// Stand-in for the B4A Encryption library: message digests.
package anywheresoftware.b4a.agraham.encryption;

import java.security.MessageDigest;

public class CipherWrapper {
    public static class MessageDigestWrapper {
        public byte[] GetMessageDigest(byte[] data, String algorithm) throws Exception {
            return MessageDigest.getInstance(algorithm).digest(data);
        }
    }
}
