/*
 * Computes MD5 digests of a string's default-charset bytes as hex text, in full lowercase, in
 * uppercase, or as a 16-character middle slice; every method returns null instead of throwing,
 * e.g. for null input.
 */
package app.common.core.util;

import java.security.MessageDigest;

public class HashUtil {
	/** 获取md5hash大写 */
	public static String toUpperMd5(String str) {
		try {
			String md5Hash = md5Hex(str);
			return md5Hash == null ? null : md5Hash.toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String md5Hex(String input) {
		try {
			// 生成实现指定摘要算法的 MessageDigest 对象。
			MessageDigest md = MessageDigest.getInstance("MD5");
			// 使用指定的字节数组更新摘要。
			md.update(input.getBytes());
			// 通过执行诸如填充之类的最终操作完成哈希计算。
			byte[] b = md.digest();
			// 生成具体的md5密码到密码缓冲区
			StringBuffer buf = new StringBuffer();
			for (byte aB : b) {
				int i = (int) aB & 0xff;
				// Pads values below 16 so each byte yields exactly two digits, e.g. 5 becomes
				// "05", giving 32 characters in all.
				if (i < 0x10)
					buf.append(0);
				buf.append(Integer.toHexString(i));
			}
			String hasgStr = buf.toString();
			return hasgStr;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 得到一个大写的16位截取md5 */
	public static String md5ShortUpper(String input) {
		try {
			String md5Hash;
			md5Hash = md5Hex(input);
			// Characters 8 to 23 are the middle 16 of the 32-digit hash.
			return md5Hash == null ? null : md5Hash.toUpperCase().substring(8, 24);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 得到一个小写的16位截取md5 */
	public static String md5Short(String input) {
		try {
			String md5Hash;
			md5Hash = md5Hex(input);
			return md5Hash == null ? null : md5Hash.substring(8, 24);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
