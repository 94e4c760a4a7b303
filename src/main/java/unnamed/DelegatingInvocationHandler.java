/*
 * Serves a dynamic proxy by forwarding permitted calls to one fixed method name on a target object
 * through reflection, whatever interface method was called on the proxy.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.commons.lang3.reflect.MethodUtils;

public final class DelegatingInvocationHandler implements InvocationHandler {
    public final HashSet allowedMethods;
    public final Object target;
    public final String methodName;
    
    /**
     * An empty array permits every proxied method name; a null array fails in Arrays.asList.
     */
    public DelegatingInvocationHandler(final String methodName, final Object target, final String[] array) {
        this.target = target;
        this.methodName = methodName;
        this.allowedMethods = new HashSet(Arrays.asList(array));
    }
    
    @Override
    public final Object invoke(Object proxy, final Method method, final Object[] array) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        if (!this.allowedMethods.isEmpty() && !this.allowedMethods.contains(method.getName())) {
            // A filtered call returns null, which the proxy turns into a NullPointerException when
            // the interface method returns a primitive.
            return null;
        }
        final Object target = this.target;
        final Class<?> targetClass = target.getClass();
        final Class<?>[] parameterTypes = method.getParameterTypes();
        final String methodName = this.methodName;
        // If the target has an accessible method with the proxied method's parameter types, the
        // arguments are passed on; otherwise the no-argument form is called and the arguments are
        // dropped.
        if (MethodUtils.getAccessibleMethod(targetClass, methodName, parameterTypes) != null) {
            return MethodUtils.invokeMethod(target, methodName, array);
        }
        return MethodUtils.invokeMethod(target, methodName);
    }
}
