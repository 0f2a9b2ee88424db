/*
 * Static helpers that turn arbitrary objects into typed lists or objects by round-tripping them
 * through fastjson serialization and org.json structures. Each method first serializes src to a
 * JSON string, so src may be a map, a bean or an already-parsed fastjson value. On an org.json
 * JSONException, the parse methods print the stack trace and return null, while jsonToMap returns
 * whatever it had collected so far. The key argument is ignored by parseArray and
 * parseObjectArray.
 */
package com.obvato.idealhome.core;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析工具类
 * <p/>
 */

public class JsonParser {

    /**
     * 解析JSON数组
     * @param key 键名（未使用）
     * @param src 源对象，序列化后应为JSON数组
     * @param clazz 元素类型
     */
    public static List parseArray(String key, Object src, Class clazz){
        List list = null;
        try{
            JSONArray jsonArray = new JSONArray(JSON.toJSONString(src));
            list = JSON.parseArray(jsonArray.toString(), clazz);
        } catch (JSONException e){
            e.printStackTrace();
        }
        return list;
    }

    public static List parseObjectArray(String key, Object src, Class clazz){
        List list = null;
        try{
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(src));
            // Wraps the single object in a one-element array so fastjson returns a list of one,
            // e.g. {"a":1} becomes [{"a":1}].
            list = JSON.parseArray(new JSONArray().put(jsonObject).toString(), clazz);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 解析单个JSON数组
     * @param key 键名
     * @param src 源对象
     * @param clazz class
     * @return list集合
     */
    public static List parseNamedArray(String key, Object src, Class clazz){
        List list = null;
        try {
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(src));
            // A missing key or a non-array value throws here, and the method returns null.
            list = JSON.parseArray(jsonObject.getJSONArray(key).toString(), clazz);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 解析单个JSON对象
     * @param key 键名
     * @param src 源对象
     * @param clazz class
     * @return 对象
     */
    public static Object parseNamedObject(String key,Object src, Class clazz){
        Object obj = null;
        try{
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(src));
            // getString hands back the nested value as JSON text, which fastjson then parses into
            // clazz.
            obj = JSON.parseObject(jsonObject.getString(key).toString(),clazz);
        } catch(JSONException e){
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 将Json格式的字符串转成Map集合
     * @param json json格式的字符串
     */
    public static Map jsonToMap(String json){
        Map map = new HashMap();
        try {
            JSONObject jsonObj = new JSONObject(json);
            Iterator iterator = jsonObj.keys();
            String key;
            String value;
            while(iterator.hasNext()){
                key = (String) iterator.next();
                value = jsonObj.get(key).toString();
                // Nested objects are detected by their text form and converted recursively, while
                // arrays and other values stay as strings, e.g. {"a":{"b":1},"c":[1]} gives
                // a→{b→"1"} and c→"[1]".
                if (value.startsWith("{") && value.endsWith("}")){
                    map.put(key,jsonToMap(value));
                } else {
                    map.put(key,value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
