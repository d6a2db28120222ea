/*
 * Reads a system property by loading android.os.SystemProperties through the context's class
 * loader and invoking its static get(String) by reflection. Any failure, including a missing class
 * or method, yields "".
 */
package com.velraria.info;

import android.content.Context;

import java.lang.reflect.Method;

public class SystemPropertyReader {

    /**
     * 获取系统参数值
     */
    public static String getSystemProperty(Context context, String propertyName) {
        String result = "";
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class systemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = new Class[1];
            paramTypes[0] = String.class;
            Method get = systemProperties.getMethod("get", paramTypes);
            //参数
            Object[] params = new Object[1];
            params[0] = propertyName;
            // get is static, so the receiver argument is ignored by invoke. Passing the Class
            // object here is harmless.
            result = (String) get.invoke(systemProperties, params);
        } catch (Exception ex) {
            result = "";
        }
        return result;
    }
}
