/*
 * Three integer resource-id constants, assigned once in a static initializer when the class loads.
 */
package app.res;

/** Generated resource ids. */
public abstract class ResourceIds {
	
	public static final int primaryResId;
	
	public static final int secondaryResId;
	
	public static final int tertiaryResId;
	
	static {
		primaryResId = 2131099782;
		secondaryResId = 2131099787;
		tertiaryResId = 2131099792;
	}

}
