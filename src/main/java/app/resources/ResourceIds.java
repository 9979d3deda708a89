/*
 * Publishes two integer resource ids, fixed once at class load.
 */
package app.resources;

public abstract class ResourceIds {
    // Raw Android resource ids
    public static final int firstResourceId;
    public static final int secondResourceId;

    static {
        // Not compile-time constants, so callers read them at runtime.
        firstResourceId = 2131492999;
        secondResourceId = 2131493013;
    }
}
