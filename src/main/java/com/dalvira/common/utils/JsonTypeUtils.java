/*
 * Classifies a string as a JSON object, a JSON array or neither by its first non-blank character
 * only, without parsing it. The two boolean helpers compare against that result.
 */
package com.dalvira.common.utils;

public class JsonTypeUtils {
	
	public static enum JSON_TYPE{
		JSON_OBJECT,JSON_ARRAY,JSON_ERROR;
	}
	
	
	public static JSON_TYPE getJsonType(String s){
		JSON_TYPE type = null;
		if(s == null){
			type = JSON_TYPE.JSON_ERROR;
		}else{
			s = s.trim();
			
			// Null, empty and all-whitespace input all map to JSON_ERROR, so the result is never
			// null.
			if (s.length() > 0) {
				switch(s.charAt(0)){
					case '{':
						type = JSON_TYPE.JSON_OBJECT;
						break;
					case '[':
						type = JSON_TYPE.JSON_ARRAY;
						break;
					default:
						type = JSON_TYPE.JSON_ERROR;
						break;
				}
			}else{
				type = JSON_TYPE.JSON_ERROR;
			}
		}
		return type;
	}
	
	public static boolean isJsonObject(String s){
		return getJsonType(s) == JSON_TYPE.JSON_OBJECT;
	}
	
	public static boolean isJsonArray(String s){
		return getJsonType(s) == JSON_TYPE.JSON_ARRAY;
	}
}
