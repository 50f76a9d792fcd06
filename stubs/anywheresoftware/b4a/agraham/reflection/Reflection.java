// Stand-in for the B4A Reflection library: Target, methods and fields by name.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;

public class Reflection {
    public Object Target;

    public Object GetContext(BA ba) {
        return ba.context;
    }

    public Object RunMethod(String name) throws Exception {
        return JavaObject.call(Target, name, new Object[0]);
    }

    /** Two arguments, each given as text with its type name ("java.lang.String", "java.lang.int"). */
    public Object RunMethod3(String name, String arg1, String type1, String arg2, String type2) throws Exception {
        return JavaObject.call(Target, name, new Object[]{convert(arg1, type1), convert(arg2, type2)});
    }

    private static Object convert(String value, String type) {
        // Only java.lang.int is converted, while the Reflection library also converts the other
        // primitive type names.
        return type.equals("java.lang.int") ? Integer.valueOf(value) : value;
    }

    public Object GetField(String name) throws Exception {
        return Target.getClass().getField(name).get(Target);
    }
}
