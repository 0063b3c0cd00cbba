/*
 * Converts objects to and from JSON with Gson and reads Date values through DateDeserializer.
 */
package com.melverel.healthlibrary.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

/**
 * 
 * JSON 解析
 * 
 */
public class JSONHelper {
	private static final GsonBuilder GSON_BUILDER = new GsonBuilder();
	static {
		GSON_BUILDER.registerTypeAdapter(Date.class, new DateDeserializer());
	}

	public static <T> T fromJson(String json, Class<T> clazz) {
		T result = null;
		// Builds a new Gson from the shared builder on each call; any parse error is printed and
		// null is returned.
		Gson gson = GSON_BUILDER.create();
		try {
			result = gson.fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String toJson2(Object object) {
		return GSON_BUILDER.create().toJson(object);
	}
}
