// Stand-in for the B4A JavaObject library: calls a method of the wrapped object by name.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
    public void InitializeContext(BA ba) {
        setObject(ba.getActivity());
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        return call(getObject(), name, args);
    }

    /** Finds a public method by name and number of arguments. */
    public static Object call(Object target, String name, Object[] args) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) return m.invoke(target, args);
        }
        throw new NoSuchMethodException(name);
    }
}
