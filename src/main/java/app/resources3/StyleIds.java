package app.resources3;

public abstract class StyleIds {

    public static final int styleId;

    static {
        // A static block assignment is not a compile-time constant, so readers aren't inlined.
        styleId = 2131887709;
    }
}
