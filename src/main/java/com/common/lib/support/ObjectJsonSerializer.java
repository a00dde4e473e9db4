/*
 * Writes an object graph as JSON text by reflection. toJson handles a top-level List or a single
 * object. appendObject gathers every declared field of the class and its superclasses through
 * collectFields and reads each one through its get or is getter. It writes non-null values,
 * recursing into appendList for lists and into appendObject for other objects. isJson only checks
 * that the trimmed text is wrapped in braces or in brackets.
 */
package com.common.lib.support;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ObjectJsonSerializer {

	private static void appendObject(StringBuffer sb, Object obj) {
		// a plain value (a list element, or a field of another boxed type) is written as itself
		if (obj instanceof Number || obj instanceof Boolean) {
			sb.append(obj);
			return;
		}
		if (obj instanceof String || obj instanceof Character) {
			sb.append(JSONObject.quote(obj.toString()));
			return;
		}
		// From here on the value is treated as a bean and written as a JSON object of its readable
		// fields.
		sb.append("{");
		List<Field> fs = new ArrayList<Field>();
		collectFields(obj.getClass(), fs);

		for (int idx = 0; idx < fs.size(); idx++) {
			Field f = fs.get(idx);
			// getter name: first character shifted by 32 (lower to upper case ASCII)
			String firstUPName = "get" + (char) (f.getName().charAt(0) - 32)
					+ f.getName().substring(1, f.getName().length());
			Method m = null;
			try {
				m = obj.getClass().getMethod(firstUPName);
			} catch (NoSuchMethodException e) {
                // When no get getter exists, an is getter is tried. If neither exists, m stays
                // null and the field is left out.
                firstUPName = "is" + (char) (f.getName().charAt(0) - 32)
                        + f.getName().substring(1, f.getName().length());
                try{
                    m = obj.getClass().getMethod(firstUPName);
                }catch (NoSuchMethodException ex){
                    ex.printStackTrace();
                }
			}

			Object value = null;
			if (m != null)
				try {
					value = m.invoke(obj);
				} catch (Exception e) {
					e.printStackTrace();
				}

			// Null values and fields without getters are omitted entirely, not written as null.
			if (value != null) {
				sb.append("\"");
				sb.append(f.getName());
				sb.append("\"");

				sb.append(":");
				// Number types not listed here, such as Float or Short, and Character values go to
				// appendObject, whose first checks write them as plain or quoted values.
				if (value instanceof Integer || value instanceof Long
						|| value instanceof Double || value instanceof Boolean) {
					sb.append(value);
				} else if (value instanceof String) {
					sb.append(JSONObject.quote(value.toString()));
				} else if (value instanceof List<?>) {
					appendList(sb, value);
				} else {
					appendObject(sb, value);
				}

				sb.append(",");

			}
			// Every written field is followed by a comma, and after the last field the final comma
			// is removed, giving {"a":1,"b":2}. If nothing was written, the last character is "{"
			// and the result is {}.
			if (idx == fs.size() - 1 && sb.charAt(sb.length() - 1) == ',') {
				sb.deleteCharAt(sb.length() - 1);
			}
		}
		sb.append("}");

	}

	private static void appendList(StringBuffer sb, Object obj) {
		sb.append("[");
        List<?> objs = (List<?>) obj;
        for (int idx = 0; idx < objs.size(); idx++) {
			appendObject(sb, objs.get(idx));

			if (idx < objs.size() - 1)
				sb.append(",");
		}
		sb.append("]");
	}

	public static boolean isJson(String json) {
		if (!TextUtils.isEmpty(json)) {
			String text = json.trim();
			// For example, " [1] " passes and "{x" fails. Nothing is parsed.
			if ((text.startsWith("{") && text.endsWith("}"))
					|| (text.startsWith("[") && text.endsWith("]"))) {
				return true;
			}
		}
		return false;
	}


	private static List<Field> collectFields(Class<?> clz, List<Field> fields) {
		if (fields == null)
			fields = new ArrayList<Field>();

		// Only classes with a superclass contribute fields, which stops the walk at Object.
		// getDeclaredFields returns private and static fields too.
		if (clz.getSuperclass() != null) {
			Field[] fs = clz.getDeclaredFields();
			for (Field f : fs) {
				fields.add(f);
			}
			collectFields(clz.getSuperclass(), fields);
		}
		return fields;
	}

	public static String toJson(Object obj) {
		StringBuffer sb = new StringBuffer();

		// A top-level list is written with the same element rules as appendList.
		if (obj instanceof List<?>) {
			sb.append("[");
            List<?> objs = (List<?>) obj;
            for (int idx = 0; idx < objs.size(); idx++) {
				appendObject(sb, objs.get(idx));

				if (idx < objs.size() - 1)
					sb.append(",");
			}
			sb.append("]");
		} else {
			appendObject(sb, obj);
		}

		return sb.toString();
	}

}
