/*
 * Encrypts a string with AES-128 in CBC mode and returns Base64 of a fresh random 16-byte IV
 * followed by the ciphertext, with the key taken from a SHA-256 hash of the shared key text.
 */
package tw.com.rallenia.kchfbpad.encode

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import tw.com.rallenia.kchfbpad.globaldata.GlobalConstant

class EncodeData {
    /**
     * 資料加密(AES-128-CBC)，回傳 Base64(IV + 密文)
     */
    fun encrypt(data: String): String {
        // Any failure in hashing, cipher setup or encryption returns a fixed message instead of
        // throwing, so callers must tell it apart from Base64 output.
        return try {
            val dataBytes = data.toByteArray()
            val key: String = GlobalConstant.encodeKey

            // A new IV per call makes equal inputs encrypt differently, and the reader finds it in
            // the first 16 bytes.
            val iv = ByteArray(16)
            val random = SecureRandom()
            random.nextBytes(iv)
            val ivParameterSpec = IvParameterSpec(iv)

            val sha256 = MessageDigest.getInstance("SHA-256")
            sha256.update(key.toByteArray(Charsets.UTF_8))
            val keyBytes = ByteArray(16)
            // Only the first 16 digest bytes are kept, which gives an AES-128 key.
            System.arraycopy(sha256.digest(), 0, keyBytes, 0, 16)
            val secretKeySpec = SecretKeySpec(keyBytes, "AES")

            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)

            // Padding adds 1 to 16 bytes, so a 5-byte input becomes 16 cipher bytes and 32 bytes
            // once the IV is added.
            val encryptedData = cipher.doFinal(dataBytes)
            val finalData = ByteArray(iv.size + encryptedData.size)
            System.arraycopy(iv, 0, finalData, 0, iv.size)
            System.arraycopy(encryptedData, 0, finalData, iv.size, encryptedData.size)

            // Base64.DEFAULT inserts line breaks and ends the text with a newline.
            Base64.encodeToString(finalData, Base64.DEFAULT)
        } catch (e: Exception) {
            "加密資料失敗"
        }
    }
}
