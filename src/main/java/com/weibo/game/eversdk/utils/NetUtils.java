/*
 * Builds a request signature by reflection over a parameter object's fields. getSign collects the
 * declared fields of each class from the object's own class up to, but not including,
 * BaseHttpParameter. It sorts them by name and joins the non-null values as name=value pairs. It
 * then appends an MD5 of the token plus APPKEY and returns the MD5 of the whole string.
 */
package com.weibo.game.eversdk.utils;

import com.weibo.game.network.request.annotation.BaseHttpParameter;
import com.weibo.game.security.MD5;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

public class NetUtils {

    public static String APPKEY="YOUR_APP_KEY";
    // 计算sign字段
    public static String getSign(Object obj,String tk,String signKey) throws Exception {
        try {
            Field[] fields = null;
            // The object's class must extend BaseHttpParameter. Otherwise the walk passes Object
            // and reaches a null class, and the resulting NullPointerException is caught below,
            // giving null. Subclass fields come first, and static and private fields are included.
            for(Class clazz = obj.getClass(); clazz != BaseHttpParameter.class; clazz = clazz.getSuperclass()){
                if(fields == null){
                    fields = clazz.getDeclaredFields();
                }else{
                    Field[] tempFields = clazz.getDeclaredFields();
                    if(tempFields.length != 0){
                        int tempFieldsLen = tempFields.length;
                        int allFieldsLen = tempFieldsLen + fields.length;
                        Field[] allFields = Arrays.copyOf(fields,allFieldsLen);
                        System.arraycopy(tempFields,0,allFields,fields.length,tempFields.length);
                        fields = allFields;
                    }
                }
            }
            // Reached when obj is exactly a BaseHttpParameter, since no class is walked.
            if(fields == null){
                return null;
            }
            // String.compareTo makes the order case-sensitive, with uppercase before lowercase.
            // The sort is stable, so a subclass field keeps its place ahead of a parent field with
            // the same name.
            Arrays.sort(fields,new Comparator<Field>() {
                @Override
                public int compare(Field field, Field t1) {
                    return field.getName().compareTo(t1.getName());
                }
            });
            StringBuilder sb = new StringBuilder();
            for (Field field : fields) {
                field.setAccessible(true);
                Object value = field.get(obj);
                // The field named signKey is skipped so a value already stored there never feeds
                // into its own signature.
                if(signKey.equals(field.getName())){
                    continue;
                }
                if (value != null) {
                    sb.append(field.getName()).append("=")
                            .append(value.toString()).append("&");
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
                // For fields b="2", a="1" and sign with signKey "sign", the string hashed next is
                // a=1&b=2| followed by md5sum(tk + APPKEY). A null tk is concatenated as the text
                // null.
                sb.append("|").append(MD5.md5sum(tk+APPKEY));
                return MD5.md5sum(sb.toString());
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
