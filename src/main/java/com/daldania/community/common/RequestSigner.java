/*
 * Builds a time-bound signature string for request content.
 */
package com.daldania.community.common;

import com.melverel.healthlibrary.util.StringUtils;

/**
 * <p>请求签名器</p>
 */
public final class RequestSigner {
	
	// 签名算法：md5(时间戳+内容+签名盐值)+时间戳
	public static String createSignature(String content) {
		
		if (StringUtils.isEmpty(content)) {
			// Empty content is signed as "#", so the digest input is never just the time and the
			// salt.
			content = "#";
		}
		
		final long now = System.currentTimeMillis() / 1000;
		final String text = String.valueOf(now) + content + "SIGNATURE_SALT_PLACEHOLDER";
		// The plain timestamp appended after the digest lets the signature be rebuilt from the
		// same content.
		final String md5 = StringUtils.md5(text) + String.valueOf(now);
		return md5;
		
	}
	
}
