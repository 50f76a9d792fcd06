// Stand-in for the B4A runtime's base of all object wrappers.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        return object;
    }

    @SuppressWarnings("unchecked")
    public void setObject(Object object) {
        this.object = (T) object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    public static AbsObjectWrapper<?> ConvertToWrapper(AbsObjectWrapper<?> wrapper, Object object) {
        wrapper.setObject(object);
        return wrapper;
    }

    /** Wrappers are equal when they wrap the same object. */
    @Override
    public boolean equals(Object o) {
        Object other = o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).object : o;
        return object == null ? other == null : object.equals(other);
    }

    @Override
    public String toString() {
        return String.valueOf(object);
    }
}
