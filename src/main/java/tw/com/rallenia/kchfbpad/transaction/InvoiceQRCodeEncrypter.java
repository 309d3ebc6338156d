/*
 * Wraps AES in CBC mode with PKCS5 padding, using the hex key given to the constructor and an IV
 * decoded from the base64 class constant. Encode and decode turn plain strings into single-line
 * base64 ciphertext and back, reinitializing the one Cipher on every call.
 */
package tw.com.rallenia.kchfbpad.transaction;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

public class InvoiceQRCodeEncrypter {
    private static final String SPEC_KEY = "Dt8lyToo17X/XkXaQvihuA==";
    private static final String TYPE_SPEC = "AES";
    private static final String TYPE_INIT = TYPE_SPEC + "/CBC/PKCS5Padding";

    private SecretKeySpec secretKeySpec;
    private IvParameterSpec ivParameterSpec;
    private Cipher cipher;

    public InvoiceQRCodeEncrypter(String key) {
        try {
            byte[] keyBytes = Base64.decode(SPEC_KEY.getBytes(), Base64.DEFAULT);
            this.ivParameterSpec = new IvParameterSpec(keyBytes);
            // 32 hex characters give a 16-byte AES-128 key; a decoding error is swallowed, leaving
            // the cipher null so encode later throws.
            byte[] decodedKey = Hex.decodeHex(key.toCharArray());
            this.secretKeySpec = new SecretKeySpec(decodedKey, TYPE_SPEC);
            this.cipher = Cipher.getInstance(TYPE_INIT);
        } catch (Exception e) {
        }
    }

    public String encode(String data) throws Exception {
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        byte[] encrypted = cipher.doFinal(data.getBytes());
        String base64 = Base64.encodeToString(encrypted, Base64.DEFAULT);
        // Base64.DEFAULT wraps lines and ends with a newline; removing them keeps the text on one
        // line, e.g. 16 encrypted bytes give 24 characters.
        return new String(base64).replace("\n", "");
    }

    public String decode(String data) throws Exception {
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
        byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
        return new String(cipher.doFinal(encrypted));
    }
}
