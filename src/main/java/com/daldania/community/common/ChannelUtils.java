/*
 * Maps distribution channels to codes and builds small descriptive strings. resolveChannelId turns
 * a channel label into a number from 1 to 72, or 99 when no label matches, and caches it in the
 * shared static channelCode. channelCodeOf turns three of those numbers into four-digit codes.
 * getDeviceUuid derives an identifier string from phone and system identifiers, and the describe
 * methods format comma-separated key:value pairs.
 */
package com.daldania.community.common;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.melverel.healthlibrary.util.StringUtils;

import java.util.UUID;

public final class ChannelUtils {
	
	/**
	 * Zero means not yet resolved; resolveChannelId fills it once and returns it from then on.
	 * Being public, it can be read or reset from anywhere.
	 */
	public static int channelCode = 0;
	
	/**
	 * The accepted values match resolveChannelId's numbers for "QQ" (2), "huawei" (9) and "BDCH"
	 * (11); any other value, including 0 and 99, yields an empty string.
	 */
	public static String channelCodeOf(int channel) {
		String code = "";
		switch (channel) {
		case 2:		// 应用宝
			code = "1001";
			break;
		case 9:		// 华为应用商店
			code = "1002";
			break;
		case 11:	// 百度超汇
			code = "1003";
			break;
		}
		return code;
	}
	
	/**
	 * Returns "name:" followed by the argument; a null name is appended as the text "null".
	 */
	public static String describeName(String name) {
		StringBuilder builder = new StringBuilder();
		builder.append("name").append(":").append(name);
		return builder.toString();
	}
	
	/**
	 * Example: position 3 and name "abc" give "position:3,name:abc".
	 */
	public static String describePosition(int position, String name) {
		StringBuilder builder = new StringBuilder();
		builder.append("position").append(":").append(position);
		builder.append(",").append("name").append(":").append(name);
		return builder.toString();
	}
	
	/**
	 * Same format with type first, for example "type:2,id:12".
	 */
	public static String describeTypeAndId(String type, String id) {
		StringBuilder builder = new StringBuilder();
		builder.append("type").append(":").append(type);
		builder.append(",").append("id").append(":").append(id);
		return builder.toString();
	}
	
	
	/**
	 * Returns an empty string for a null context. Otherwise it returns a UUID whose high 64 bits
	 * come from the Android ID hash and whose low bits combine the device id hash, shifted up 32
	 * bits, with the SIM serial hash.
	 */
	public static String getDeviceUuid(Context context) {
		String deviceUuid = "";
		if (context != null) {
			final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
			final String tmDevice, tmSerial, androidId; 
			// Concatenating with "" turns a null identifier into the text "null", so hashCode
			// never sees null and an absent value still hashes to a fixed number.
			tmDevice = "" + tm.getDeviceId(); 
			tmSerial = "" + tm.getSimSerialNumber(); 
			androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
			// The result depends only on the three strings, so it stays the same as long as they
			// do not change.
			UUID deviceUuidUUID = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
			deviceUuid = deviceUuidUUID.toString();
		}
		return deviceUuid;
	}
	
    /**
     * 判断渠道编号
     */
	public synchronized static int resolveChannelId(String channel) {
		// Only the first call does the lookup. Once channelCode is non-zero, later calls return it
		// and ignore their argument: resolving "huawei" first and "xiaomi" after still gives 9.
		// The method is synchronized, so two first callers cannot both run the chain.
		if (channelCode == 0) {
			// Labels are tested from top to bottom, and the first match wins.
			if (StringUtils.isSame(channel, "360")) {
				channelCode = 1;
			} else if (StringUtils.isSame(channel, "QQ")) {
				channelCode = 2;
			} else if (StringUtils.isSame(channel, "QQ-1")) {
				channelCode = 3;
			} else if(StringUtils.isSame(channel, "baidu")){
				channelCode = 4;
			} else if(StringUtils.isSame(channel, "anzhuo")){
				channelCode = 5;
			} else if(StringUtils.isSame(channel, "anzhi")){
				channelCode = 6;
			} else if(StringUtils.isSame(channel, "xiaomi")){
				channelCode = 7;
			} else if(StringUtils.isSame(channel, "lianxiang")){
				channelCode = 8;
			} else if(StringUtils.isSame(channel, "huawei")){
				channelCode = 9;
			} else if(StringUtils.isSame(channel, "JFQ")){
				channelCode = 10;
			} else if(StringUtils.isSame(channel, "BDCH")){
				channelCode = 11;
			} else if(StringUtils.isSame(channel, "MZ")){
				channelCode = 12;
			} else if(StringUtils.isSame(channel, "WDJ")){
				channelCode = 13;
			} else if(StringUtils.isSame(channel, "MM")){
				channelCode = 14;
			} else if(StringUtils.isSame(channel, "mumayi")){
				channelCode = 15;
			} else if(StringUtils.isSame(channel, "jifeng")){
				channelCode = 16;
			} else if(StringUtils.isSame(channel, "liantong")){
				channelCode = 17;
			} else if(StringUtils.isSame(channel, "daldania")){
				channelCode = 18;
			} else if(StringUtils.isSame(channel, "91")){
				channelCode = 19;
			} else if(StringUtils.isSame(channel, "guomeng")){
				channelCode = 20;
			} else if(StringUtils.isSame(channel, "youmi")){
				channelCode = 21;
			} else if(StringUtils.isSame(channel, "baidu-f")){
				channelCode = 22;
			} else if(StringUtils.isSame(channel, "anzhou-f")){
				channelCode = 23;
			} else if(StringUtils.isSame(channel, "midi")){
				channelCode = 24;
			} else if(StringUtils.isSame(channel, "youyi-f")){
				channelCode = 25;
			} else if(StringUtils.isSame(channel, "limei-jfq")){
				channelCode = 26;
			} else if(StringUtils.isSame(channel, "guomeng4")){
				channelCode = 27;
			} else if(StringUtils.isSame(channel, "aipu-cpd")){
				channelCode = 28;
			} else if(StringUtils.isSame(channel, "liantong-cpd")){
				channelCode = 29;
			} else if(StringUtils.isSame(channel, "360-cpd")){
				channelCode = 30;
			} else if(StringUtils.isSame(channel, "sougou")){
				channelCode = 31;
			} else if(StringUtils.isSame(channel, "yybcpa")){
				channelCode = 32;
			} else if(StringUtils.isSame(channel, "zhongrun1")){
				channelCode = 33;
			} else if(StringUtils.isSame(channel, "zhongrun2")){
				channelCode = 34;
			} else if(StringUtils.isSame(channel, "aipu1")){
				channelCode = 35;
			} else if(StringUtils.isSame(channel, "aipu2")){
				channelCode = 36;
			} else if(StringUtils.isSame(channel, "aipu3")){
				channelCode = 37;
			} else if(StringUtils.isSame(channel, "aipu4")){
				channelCode = 38;
			} else if(StringUtils.isSame(channel, "aipu5")){
				channelCode = 39;
			} else if(StringUtils.isSame(channel, "yywxuanchuandan")){
				channelCode = 40;
			} else if(StringUtils.isSame(channel, "weixin")){
				channelCode = 41;
			} else if(StringUtils.isSame(channel, "baidu-f")){
				channelCode = 42;
			} else if(StringUtils.isSame(channel, "anzhuo-f")){
				channelCode = 43;
			} else if(StringUtils.isSame(channel, "youmi2")){
				channelCode = 44;
			} else if(StringUtils.isSame(channel, "adsage-cpa")){
				channelCode = 45;
			} else if(StringUtils.isSame(channel, "youmi-xxl")){
				channelCode = 46;
			} else if(StringUtils.isSame(channel, "youmi-lmzy")){
				channelCode = 47;
			} else if(StringUtils.isSame(channel, "yyb-mediav")){
				channelCode = 48;
			} else if(StringUtils.isSame(channel, "youmi3")){
				channelCode = 49;
			} else if(StringUtils.isSame(channel, "baidu-sem")){
				channelCode = 50;
			} else if(StringUtils.isSame(channel, "qingmodl")){
				channelCode = 51;
			} else if(StringUtils.isSame(channel, "youmi4")){
				channelCode = 52;
			} else if(StringUtils.isSame(channel, "yimi1")){
				channelCode = 53;
			} else if(StringUtils.isSame(channel, "yimi2")){
				channelCode = 54;
			} else if(StringUtils.isSame(channel, "yimi3")){
				channelCode = 55;
			} else if(StringUtils.isSame(channel, "yijiahudong1")){
				channelCode = 56;
			} else if(StringUtils.isSame(channel, "yijiahudong2")){
				channelCode = 57;
			} else if(StringUtils.isSame(channel, "yimi4")){
				channelCode = 58;
			} else if(StringUtils.isSame(channel, "yimi5")){
				channelCode = 59;
			} else if(StringUtils.isSame(channel, "qitianledi1")){
				channelCode = 60;
			} else if(StringUtils.isSame(channel, "qitianledi2")){
				channelCode = 61;
			} else if(StringUtils.isSame(channel, "zhongtianhuachuang1")){
				channelCode = 62;
			} else if(StringUtils.isSame(channel, "zhongtianhuachuang2")){
				channelCode = 63;
			} else if(StringUtils.isSame(channel, "zhidian1")){
				channelCode = 64;
			} else if(StringUtils.isSame(channel, "baidu-sem2")){
				channelCode = 65;
			} else if(StringUtils.isSame(channel, "youmi-shichang1")){
				channelCode = 66;
			} else if(StringUtils.isSame(channel, "aipu6")){
				channelCode = 67;
			} else if(StringUtils.isSame(channel, "qitianledi3")){
				channelCode = 68;
			} else if(StringUtils.isSame(channel, "zhongrun3")){
				channelCode = 69;
			} else if(StringUtils.isSame(channel, "zhidian2")){
				channelCode = 70;
			} else if(StringUtils.isSame(channel, "zhidian3")){
				channelCode = 71;
			} else if(StringUtils.isSame(channel, "zhidian4")){
				channelCode = 72;
			} else {
				// Any label not listed ends here as 99, which is then cached like a real match, so
				// the lookup is not retried.
				channelCode = 99;
			}
		}
		return channelCode;
	}
}
