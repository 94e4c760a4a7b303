package com.baidu.netdisk.kernel;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.ErrorReporter;

public class ReflectHelper {
	/**
	 * 根据制定参数个数获取对应的构造方法
	 * 
	 * @param className 类名
	 * @param paramTypes 参数类型
	 * @return 构造器
	 * @throws ClassNotFoundException
	 * @throws NoSuchMethodException
	 */
	public static Constructor getConstructor(String className,
			Class<?>... paramTypes) throws ClassNotFoundException, NoSuchMethodException {
		// A null or empty name is reported and gives null instead of throwing.
		if (!TextUtils.isEmpty(className)) {
			Class<?> clazz = Class.forName(className);
			return clazz.getConstructor(paramTypes);
		} else {
			ErrorReporter.reportNullArgument("className can not be null");
		}
		return null;
	}

	/**
	 * 根据类名和参数创建实例
	 * 
	 * @param className 类名
	 * @param args 参数
	 * @return 实例
	 * @throws ClassNotFoundException
	 * @throws NoSuchMethodException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws InvocationTargetException
	 */
	public static Object getNewInstance(String className, Object... args) throws ClassNotFoundException,
			NoSuchMethodException, IllegalAccessException,
			InstantiationException, InvocationTargetException {
		if (!TextUtils.isEmpty(className)) {
			// Types come from the runtime class of each argument. An Integer argument therefore
			// finds only a constructor taking Integer, not int or Number.
			Class<?>[] types = getClassByArgs(args);

			Constructor c = getConstructor(className, types);

			if (c != null) {
				return getNewInstance(c, args);
			} else {
				ErrorReporter.reportNotFound("没有对应的构造器");
			}
		} else {
			ErrorReporter.reportNullArgument("className can not be null");
		}
		return null;
	}

	/**
	 * 根据参数，获取参数类型数组
	 */
	private static Class<?> [] getClassByArgs(Object... args) {
		// With no arguments the array stays empty, which matches the no-argument constructor or
		// method.
		Class[] argsClass = new Class[0];
		if (args != null && args.length > 0) {
			argsClass = new Class[args.length];
			for (int i = 0, j = args.length; i < j; i++) {
				// A null argument throws NullPointerException here.
				argsClass[i] = args[i].getClass();
			}

		}
		return argsClass;
	}

	/**
	 * 利用构造器，创建对应的实例
	 * 
	 * @param constructor 构造器
	 * @param args 参数
	 * @return object 实例
	 * @throws InvocationTargetException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	public static Object getNewInstance(Constructor constructor, Object... args)
			throws IllegalAccessException, InvocationTargetException,
			InstantiationException {
		if (constructor != null) {
			return constructor.newInstance(args);
		} else {
			ErrorReporter.reportNullArgument("Constructor can not be null");
		}
		return null;
	}

	/**
	 * 获取制定的字段的值
	 * 
	 * @param obj 实例对象
	 * @param name 字段名
	 * @return fieldValue
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws NoSuchFieldException
	 */
	public static <T> T getFieldValue(Object obj, String name)
			throws IllegalAccessException, IllegalArgumentException,
			NoSuchFieldException {
		// getField sees only public fields, inherited ones included.
		Class<?> aClass = obj.getClass();
		return (T) aClass.getField(name).get(obj);
	}

	/**
	 * 获取不可访问的字段的值
	 * 
	 * @param obj
	 * @param name
	 * @return fieldValue
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws NoSuchFieldException
	 */
	public static <T> T getCannotAccessibleFieldValue(Object obj, String name)
			throws NoSuchFieldException, IllegalAccessException,
			IllegalArgumentException {
		Class<?> aClass = obj.getClass();
		// getDeclaredField sees fields of the runtime class only, not of its superclasses.
		Field field = aClass.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(obj);
	}

	/**
	 * 获取不可访问的字段的值
	 * 
	 * @param aClass
	 * @param name
	 * @return fieldValue
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws NoSuchFieldException
	 */
	public static <T> T getCannotAccessibleFieldValue(Class<?> aClass,
			String name) throws NoSuchFieldException, IllegalAccessException,
			IllegalArgumentException {
		Field field = aClass.getDeclaredField(name);
		field.setAccessible(true);
		// The Class object is passed as the receiver, so only static fields of aClass work.
		// Instance fields throw IllegalArgumentException.
		return (T) field.get(aClass);
	}

	/**
	 * 设置制定字段的fieldValue
	 * 
	 * @param obj
	 * @param name
	 * @param value
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws NoSuchFieldException 
	 */
	public static void setFieldValue(Object obj, String name, Object value)
			throws IllegalAccessException, IllegalArgumentException, NoSuchFieldException {
		Class<?> aClass = obj.getClass();
		// Only fields declared on the runtime class itself are found.
		Field field = aClass.getDeclaredField(name);
		field.setAccessible(true);
		field.set(obj, value);
	}

	/**
	 * 设置枚举类型
	 * 
	 * @param value
	 * @param name
	 * @param fieldName
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws NoSuchFieldException
	 */
	public static void setEnumField(Object value, String name, String fieldName)
			throws NoSuchFieldException, IllegalAccessException,
			IllegalArgumentException {
		Class<?> aClass = value.getClass();
		Field field = aClass.getField(fieldName);
		field.setAccessible(true);
		// name must exactly match a constant of the field's enum type, or Enum.valueOf throws
		// IllegalArgumentException.
		field.set(value, Enum.valueOf((Class<Enum>) field.getType(), name));
	}

	/**
	 * 判断谁是真实的启动者
	 * 
	 * @param caller
	 * @param m
	 */
	public static final boolean rightCaller(Class caller, String m) {
		boolean ok = false;
		// The trace covers this method and every frame above it on the current thread.
		StackTraceElement[] ste = new Throwable().getStackTrace();

		for (StackTraceElement stackTraceElement : ste) {
			// Any frame anywhere up the stack matches, not only the direct caller. Overloads with
			// the same name also count.
			if (stackTraceElement.getClassName().equals(caller.getName())) {
				if (stackTraceElement.getMethodName().equals(m)) {
					ok = true;
					break;
				}
			}
		}
		return ok;
	}

    /**
     * 获取制定的method对象
     *
     * @param obj Method所在的类
     * @param name 方面的名字
     * @param paramTypes
     * @return Method
     * @throws NoSuchMethodException
     */
    public static Method getMethod(Object obj, String name, Class<?>... paramTypes) throws NoSuchMethodException {
        // getMethod finds public methods only, inherited ones included.
        return obj.getClass().getMethod(name, paramTypes);
    }

    /**
     * 调用指定对象的method
     */
    public static <T> T invokeMethod(Object obj, Method method, Object... args) throws NoSuchMethodException, IllegalAccessException,
            IllegalArgumentException, InvocationTargetException {
        if (!method.isAccessible()) {
            // This lets a non-public Method object be invoked.
            method.setAccessible(true);
        }
        return (T) method.invoke(obj, args);
    }

    /**
     * 根据参数，调用指定对象的方法
     */
    @SuppressWarnings("unchecked")
    public static <T> T invokeMethod(Object obj, String methodName, Object... args)
            throws NoSuchMethodException,
            InvocationTargetException,
            IllegalAccessException {
        // Lookup uses runtime argument types, so a method with primitive parameters is not found
        // from boxed arguments.
        Class<?>[] argsClass = getClassByArgs(args);
        Method method = getMethod(obj, methodName, argsClass);
        return invokeMethod(obj, method, args);
    }

}
