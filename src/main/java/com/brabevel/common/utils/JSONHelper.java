/*
 * Converts JSON to and from objects with one shared GsonBuilder. The builder carries a Date
 * deserializer that reads "/Date(millis)/" strings. Helpers built on org.json return a typed list,
 * a single field or a flat map. Parse failures are logged or swallowed, giving an empty list or
 * null instead of an exception; toMap is the exception, since it declares JSONException.
 */
package com.brabevel.common.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {
	private static final String TAG = "JSONHelper";

	/**
	 * Each call builds a new Gson from this builder, so every call has the Date adapter.
	 */
	private static final GsonBuilder gsonb = new GsonBuilder();
	static {
		gsonb.registerTypeAdapter(Date.class, new JsonDeserializer<Object>() {
			@Override
			public Object deserialize(JsonElement json, Type typeOfT,
					JsonDeserializationContext context) {
				return parseDate(json, typeOfT, context);
			}

			// Takes the digits from "/Date(millis)/", "/Date(millis+offset)/" or "/Date(millis-offset)/" and drops the
			// offset, e.g. "/Date(1000+0800)/" becomes new Date(1000). Text without that wrapper
			// is parsed as a number directly.
			public Date parseDate(JsonElement json, Type typeOfT,
					JsonDeserializationContext context) {
				String s = json.getAsJsonPrimitive().getAsString();
				s = Pattern.compile("\\/(Date\\((-?.*?)([+-].*)?\\))\\/").matcher(s).replaceAll("$2");
				try {
					// Text that is still not a number after the replacement makes the Long
					// constructor throw. The error is rethrown unchecked, and the getters below
					// catch it.
					return new Date(new Long(s).longValue());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	public static <T> ArrayList<T> getList(String body, Class<T> type) {
		ArrayList<T> list = new ArrayList<T>();
		JSONArray ja = null;
		try {
			// An unparseable body is logged and an empty list is returned.
			ja = new JSONArray(body);
		} catch (Exception e) {
			Log.e(TAG, "Error in getList - " + e);
		}

		if (ja == null)
			return list;

		Gson gson = gsonb.create();
		for (int i = 0; i < ja.length(); i++) {
			try {
				// Each element is converted on its own, and a failing element is logged and
				// skipped, so the list can be shorter than the array.
				final T x = gson.fromJson(ja.getJSONObject(i).toString(), type);
				list.add(x);
			} catch (Exception e) {
				Log.e(TAG, "Error in getList - " + e);
			}
		}

		return list;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getObject(String data, Class<T> type) {
		Gson gson = gsonb.create();
		T obj = null;
		try {
			// Malformed data is printed to the log and null is returned.
			obj = gson.fromJson(data, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getObject(byte[] data, Class<T> type) {
		Gson gson = gsonb.create();
		T obj = null;
		try {
			// Bytes are decoded as UTF-8, and any failure silently yields null.
			obj = gson.fromJson(new String(data, "UTF-8"), type);
		} catch (Exception e) {
		}
		return obj;
	}

	public static String getStringFromObject(Object type) {
		Gson gson = gsonb.create();

		return gson.toJson(type);
	}

	/**
	 * 对返回值为json类型的解析
	 * @param json json数据源
	 * @param field 需要获取的字段
	 * @param type 字段的类型，0：String, 其他：int
	 */
	public static Object getField(String json,String field,int type){
		Object o = null;
		if(StringUtils.isEmpty(json) ||StringUtils.isEmpty(field))
			return o;
		try {
			JSONObject jo = new JSONObject(json);
			// A missing field gives null. Type 0 returns a String, and any other type returns an
			// Integer. A non-numeric value makes getInt throw, which is caught and gives null.
			if(jo.has(field)){
				if(type == 0){
					o = new String(jo.getString(field));
				}else{
					o = new Integer(jo.getInt(field));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return o;
	}
	public static Map toMap(JSONObject jsonobj)  throws JSONException {  
        Map map = new HashMap();  
        // A null object gives an empty map, not an exception.
        if(jsonobj == null){
        	return map;
        }
        Iterator<String> keys = jsonobj.keys();  
        while(keys.hasNext()) {  
            String key = keys.next();   
            // Every value is stored via getString, so the map holds strings only, one level deep.
            map.put(key, jsonobj.getString(key));   
        }  
        return map;  
    }   
}
