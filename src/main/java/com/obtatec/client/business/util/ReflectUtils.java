/*
 * Wraps Java reflection so callers can name a class and method as strings and invoke it on a fresh
 * no-argument instance, on a supplied object, or statically. It can also build an instance through
 * a one-parameter declared constructor and set a public static boolean field. Method lookups use
 * Class.getMethod, so only public methods, including inherited ones, are found, and parameterTypes
 * must match exactly. Checked reflection exceptions reach the caller, except in setStaticBoolean,
 * which prints and swallows them.
 */
package com.obtatec.client.business.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
	@SuppressWarnings("rawtypes")
	public static Object getMethod(String className, String methodName,
			Class<?>[] parameterTypes, Object[] methodParam)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException {

		@SuppressWarnings("rawtypes")
        Class cl = Class.forName(className);
		// Requires an accessible no-argument constructor, and a new instance is made on every
		// call, so no state carries over between invocations.
		Object object = cl.newInstance();
		@SuppressWarnings("unchecked")
        Method m = cl.getMethod(methodName, parameterTypes);
		return m.invoke(object, methodParam);
	}

	@SuppressWarnings("rawtypes")
	public static Object getMethod(String className, Object object,
			String methodName, Class<?>[] parameterTypes, Object[] methodParam)
			throws Exception {

		@SuppressWarnings("rawtypes")
		Class cl = Class.forName(className);
		// className is loaded before this check, so a missing class fails with
		// ClassNotFoundException before a null object is reported.
		if (object == null) {
			throw new Exception("-----------反射获取类实例:" + className + "失败，返回");
		}
		@SuppressWarnings("unchecked")
		Method m = cl.getMethod(methodName, parameterTypes);
		return m.invoke(object, methodParam);
	}

	public static Object invokeStatic(String className, String methodName,
			Class<?>[] parameterTypes, Object[] methodParam)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		Class cl = Class.forName(className);
		Method m = cl.getMethod(methodName, parameterTypes);
		// For a static method the receiver argument is ignored, so passing the Class object
		// behaves the same as passing null.
		return m.invoke(cl, methodParam);
	}

	@SuppressWarnings("unchecked")
	public static <T> T createInstance(String className, Class<?> classType, Object params) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException{
		// getDeclaredConstructor with setAccessible reaches non-public constructors too, and
		// params goes in as one argument, so only constructors taking exactly one parameter of
		// exactly classType match.
		java.lang.reflect.Constructor<?> constructorMethode = Class.forName(className).getDeclaredConstructor(classType);
		constructorMethode.setAccessible(true);
		return (T)constructorMethode.newInstance(params) ;
	}

    public static void setStaticBoolean(String className, String name, boolean value) {
        try {
            Class<?> cls = Class.forName(className);
            
            Field field = cls.getField(name);
            // getField finds only public fields, and the receiver is ignored for a static field.
            // Any failure, such as a missing or final field, is printed and ignored.
            field.setBoolean(cls, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
