/*
 * Encrypts text with AES under the key stored by init and returns it as Base64 without line
 * breaks. Any failure is logged through AtyUtils.e, and the method then returns null, so callers
 * must check for null.
 */
package cn.melvirio.aframework.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密（AES/ECB/PKCS5Padding），结果为Base64字符串
 */
public class AESUtils {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private static String key;

	/**
	 * 设置秘钥，必须是16位
	 */
	public static void init(String aesKey) {
		key = aesKey;
	}

	public static String encode(String content) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// Without a prior init the key is null and getBytes throws here, so encode returns
			// null.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
			byte[] result = cipher.doFinal(content.getBytes(UTF_8));
			return Base64.encodeToString(result, Base64.NO_WRAP);
		} catch (Exception e) {
			AtyUtils.e("AESUtils", e);
			return null;
		}
	}
}
