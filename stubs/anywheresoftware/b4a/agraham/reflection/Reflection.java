// Stand-in for agraham's Reflection library (not agraham's code): written from this project's
// callers. Target is the object the calls work on; methods and fields are found by Java reflection
// on its class and superclasses, public or not.
package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	/** The context of the module of ba. */
	public Context GetContext(BA ba) {
		return ba.context;
	}

	/** Calls the method of Target named method that takes no argument, and returns its result. */
	public Object RunMethod(String method) throws Exception {
		Method m = findMethod(target().getClass(), method);
		try {
			return m.invoke(Target);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof Exception)
				throw (Exception) t;
			throw (Error) t;
		}
	}

	/** The value of the field of Target named field. */
	public Object GetField(String field) throws Exception {
		return findField(target().getClass(), field).get(Target);
	}

	private Object target() {
		if (Target == null)
			throw new RuntimeException("Reflection: Target is null.");
		return Target;
	}

	private static Method findMethod(Class<?> cls, String name) throws NoSuchMethodException {
		try {
			return cls.getMethod(name);
		} catch (NoSuchMethodException e) {
			for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
				try {
					Method m = c.getDeclaredMethod(name);
					m.setAccessible(true);
					return m;
				} catch (NoSuchMethodException ignored) {
				}
			}
			throw new NoSuchMethodException(cls.getName() + "." + name + "()");
		}
	}

	private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
		try {
			return cls.getField(name);
		} catch (NoSuchFieldException e) {
			for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return f;
				} catch (NoSuchFieldException ignored) {
				}
			}
			throw new NoSuchFieldException(cls.getName() + "." + name);
		}
	}
}
