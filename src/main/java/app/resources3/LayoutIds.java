package app.resources3;

public abstract class LayoutIds {

    public static final int layoutId;

    static {
        // Set in a static block, so callers read it at runtime, not inlined.
        layoutId = 2130968964;
    }
}
