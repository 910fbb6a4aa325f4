/*
 * Builds a request signature from an object's fields by reflection: it gathers the fields declared
 * in each class from the object's own class up to but not including TaskParams, sorts them by
 * name, joins non-null name=value pairs with '&', appends '|' and the MD5 of str plus APPKEY, then
 * hashes that whole string with MD5Utils.
 */
package com.weibo.game.ad.eversdk.utils;

import com.weibo.game.ad.eversdk.control.TaskParams;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

public class NetUtils {

	public static String getSign(Object obj, String str, String key) throws Exception {
		Field[] fields = null;
		try {
			// Fields declared in TaskParams itself are left out; an object outside that hierarchy
			// walks up to null, and the resulting exception is caught so null is returned.
			for (Class<?> clazz = obj.getClass(); clazz != TaskParams.class; clazz = clazz.getSuperclass()) {
				if (fields == null) {
					fields = clazz.getDeclaredFields();
				} else {
					Field[] fields2 = clazz.getDeclaredFields();
					if (fields2.length != 0) {
						int len1 = fields.length;
						fields = Arrays.copyOf(fields, len1 + fields2.length);
						System.arraycopy(fields2, 0, fields, len1, fields2.length);
					}
				}
			}
			if (fields == null)
				return null;
			Arrays.sort(fields, new Comparator<Field>() {
				@Override
				public int compare(Field field1, Field field2) {
					return field1.getName().compareTo(field2.getName());
				}
			});
			StringBuilder sb = new StringBuilder();
			for (Field field : fields) {
				field.setAccessible(true);
				Object value = field.get(obj);
				// Fields whose name equals key, and fields holding null, are left out of the
				// signed string.
				if (key.equals(field.getName()) || value == null) {
				} else {
					sb.append(field.getName());
					sb.append("=");
					sb.append(value.toString());
					sb.append("&");
				}
			}
			if (sb.length() > 0) {
				// Trims the trailing '&'; fields a=1 and b=2 give "a=1&b=2|" followed by the MD5
				// of str+APPKEY, and that full string is hashed again.
				sb.deleteCharAt(sb.length() - 1);
				str += APPKEY;
				sb.append("|").append(MD5Utils.getStringMD5(str));
				return MD5Utils.getStringMD5(sb.toString());
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String APPKEY = "YOUR_APP_KEY";
}
