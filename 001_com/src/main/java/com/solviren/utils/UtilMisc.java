package com.solviren.utils;

import com.solviren.persistence.utils.Pair;

public class UtilMisc {

	static public Pair[] toPair(String key, Object value){
		return new Pair[]{new Pair(key,value)};
	}

	static public Pair[] toPair(String key, Object value, String key2, Object value2){
		return new Pair[]{new Pair(key,value), new Pair(key2,value2)};
	}
	
	static public Pair[] toPair(String key, Object value, String key2, Object value2, String key3, Object value3){
		return new Pair[]{new Pair(key,value), new Pair(key2,value2), new Pair(key3, value3)};
	}

	static public Pair[] toPair(String key, Object value, String key2, Object value2, String key3, Object value3, String key4, Object value4){
		return new Pair[]{new Pair(key,value), new Pair(key2,value2), new Pair(key3,value3), new Pair(key4,value4)};
	}

	static public Pair[] toPair(String key, Object value, String key2, Object value2, String key3, Object value3, String key4, Object value4, String key5, Object value5){
		return new Pair[]{new Pair(key,value), new Pair(key2,value2), new Pair(key3,value3), new Pair(key4,value4), new Pair(key5,value5)};
	}

	static public Pair[] toPair(String key, Object value, String key2, Object value2, String key3, Object value3, String key4, Object value4, String key5, Object value5, String key6, Object value6){
		return new Pair[]{new Pair(key,value), new Pair(key2,value2), new Pair(key3,value3), new Pair(key4,value4), new Pair(key5,value5), new Pair(key6,value6)};
	}

}
