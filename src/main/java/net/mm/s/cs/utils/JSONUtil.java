/*
 * Converts objects to JSON and back through one shared Gson instance; DeSerialize takes a Type so
 * generic targets work.
 */
package net.mm.s.cs.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JSONUtil {
	public final static Gson json = new Gson();
	 
	public static String Serialize( Object jobject){
		return json.toJson(jobject);
	}
	
	public static <T> T DeSerialize( String source, Type type){
		return json.fromJson(source, type);
	}
	
}
