/*
 * Turns a JSON string such as /Date(ms)/ or /Date(ms+zone)/ into a Date for the Gson setup in
 * JSONHelper.
 */
package com.melverel.healthlibrary.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DateDeserializer implements JsonDeserializer {

	DateDeserializer() {
	}

	private static Date parseDate(JsonElement element) {
		Date d;
		String s = element.getAsJsonPrimitive().getAsString();
		Pattern pattern = Pattern.compile("\\/(Date\\((.*?)(\\+.*)?\\))\\/");
		Matcher matcher = pattern.matcher(s);
		// Keeps group 2, the digits before any plus sign, so "/Date(1500000000000+0800)/" becomes
		// "1500000000000"; text with no match is parsed as it stands, and any parse error is
		// rethrown unchecked.
		s = matcher.replaceAll("$2");
		try {
			d = new Date(Long.parseLong(s));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return d;
	}

	public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		return parseDate(json);
	}
}
