/*
 * Checks the request token and the HmacMD5 signature against values recomputed here with the JDK's
 * MD5 and HmacMD5 and commons-codec Base64.
 */
package com.daldania.community.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;

import java.math.BigInteger;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The request token and the cookie signature the server checks. */
public class RequestSigningTest {
	/**
	 * Hex of the MD5 digest, zero-padded to 32 digits because BigInteger drops leading zeros.
	 * getBytes uses the platform charset.
	 */
	private static String md5Hex(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
		return String.format("%032x", new BigInteger(1, digest));
	}

	@Test
	public void tokenIsTheHashOfTimeUserAndSaltFollowedByTheTime() throws Exception {
		// Seconds read before signing give a lower bound for the time embedded in the token.
		long before = System.currentTimeMillis() / 1000;
		String token = RequestSigner.createSignature("10001");
		// A token is 32 hex digits of hash followed by epoch seconds.
		String seconds = token.substring(32);
		assertTrue(Long.parseLong(seconds) >= before);
		// For example, at seconds S for user 10001, the hash is MD5 of S, then "10001", then the
		// salt.
		assertEquals(md5Hex(seconds + "10001" + "SIGNATURE_SALT_PLACEHOLDER"), token.substring(0, 32));

		String anonymous = RequestSigner.createSignature("");
		// An empty user id is replaced by "#" in the hashed text.
		assertEquals(md5Hex(anonymous.substring(32) + "#" + "SIGNATURE_SALT_PLACEHOLDER"), anonymous.substring(0, 32));
	}

	@Test
	public void signatureIsHmacMd5OfTypeAndInfoInBase64() throws Exception {
		Mac mac = Mac.getInstance("HmacMD5");
		mac.init(new SecretKeySpec("secret".getBytes(), "HmacMD5"));
		// The reference value is HmacMD5 of the type followed by the info as UTF-8, then Base64.
		String expected = new String(Base64.encodeBase64(mac.doFinal("1{\"userId\":\"10001\"}".getBytes("UTF-8"))));
		assertEquals(expected, HmacMd5Signer.sign("secret", "1", "{\"userId\":\"10001\"}"));

		// A key of 100 'k' characters, longer than HmacMD5's 64-byte block, which HMAC hashes
		// first; the signer must agree with that too.
		String longKey = new String(new char[100]).replace('\0', 'k');
		mac.init(new SecretKeySpec(longKey.getBytes(), "HmacMD5"));
		assertEquals(new String(Base64.encodeBase64(mac.doFinal("2x".getBytes("UTF-8")))), HmacMd5Signer.sign(longKey, "2", "x"));
	}
}
