/*
 * Finds the first IPv4 address that is not loopback by walking each network interface and its
 * addresses in the order the platform lists them.
 */
package com.melverel.healthlibrary.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device's IPv4 address on its network, or "" when it has none.
 */
public final class NetUtil {
	public static String getIpAddress(Context context) {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					// Loopback and IPv6 addresses are skipped, and the first match wins.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			// A failure listing interfaces is logged and falls through to the empty result.
			AppLogger.warn("NetUtil", e.toString());
		}
		return "";
	}
}
