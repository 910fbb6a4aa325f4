/*
 * Replaces one object in EverSDK's factory with a JDK dynamic proxy that records every call made
 * through it. The constructor fills the field by running the factory's create method, saves what
 * it built and writes the proxy over it; from then on each call through the field lands in invoke,
 * which adds one line to calls. restore() writes the saved object back, so recorders on the same
 * field must be restored newest first: a second one saves the first one's proxy.
 */
package demo;

import com.weibo.game.eversdk.core.EverSDK;
import com.weibo.game.eversdk.interfaces.IEverActivityPlugin;
import com.weibo.game.eversdk.interfaces.IEverUser;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Puts a recorder in place of one controller that EverSDK's factory built (the user controller or
 * the activity plugin), so a test sees which calls reach EverSDK's controllers. restore() puts the
 * built one back.
 */
public final class SdkCalls implements InvocationHandler {
	/** Method name, then each argument that is a boolean, number or string, space separated. */
	public final List<String> calls = new ArrayList<>();
	private final Object factory;
	private final String field;
	private final Object saved;

	private SdkCalls(String field, String create, Class<?> type) {
		factory = ReflectionHelpers.getField(EverSDK.getInstance(), "factory");
		// Built first, so the factory keeps the recorder instead of building over it.
		ReflectionHelpers.callInstanceMethod(factory, create);
		this.field = field;
		this.saved = ReflectionHelpers.getField(factory, field);
		ReflectionHelpers.setField(factory, field,
				Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, this));
	}

	public static SdkCalls onUser() {
		return new SdkCalls("everUser", "createEverUser", IEverUser.class);
	}

	public static SdkCalls onActivityPlugin() {
		return new SdkCalls("everActivityPlugin", "createEverActivityPlugin", IEverActivityPlugin.class);
	}

	public void restore() {
		ReflectionHelpers.setField(factory, field, saved);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		// Object's own methods are answered here and never recorded: equals compares identity,
		// hashCode is the identity hash, and toString is a fixed text.
		if (method.getDeclaringClass() == Object.class) {
			return method.getName().equals("equals") ? proxy == args[0]
					: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "SdkCalls";
		}
		StringBuilder call = new StringBuilder(method.getName());
		if (args != null) {
			for (Object arg : args) {
				// Other arguments are left out: m(activity, "game", 3, true) is recorded as "m
				// game 3 true".
				if (arg instanceof Boolean || arg instanceof Number || arg instanceof String) {
					call.append(' ').append(arg);
				}
			}
		}
		calls.add(call.toString());
		// A boolean method gets false; every other call gets null.
		return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
	}
}
