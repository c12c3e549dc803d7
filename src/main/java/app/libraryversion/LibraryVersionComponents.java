/*
 * Static helpers that turn a library name and a version into container components. Each component
 * adds one LibraryVersionInfo to the shared set that LibraryVersionComponent requests from the
 * container.
 */
package app.libraryversion;

import components.Component;
import components.Dependency;

import android.content.Context;

public abstract class LibraryVersionComponents {
    /**
     * For a version known up front: the info object is created at once and contributed to the set
     * as a fixed value.
     */
    public static Component<LibraryVersionInfo> createLibraryVersion(
            String libraryName, String version) {
        return Component.intoSet(
                LibraryVersionInfo.create(libraryName, version),
                LibraryVersionInfo.class);
    }

    /**
     * For a version read from the Android Context: the factory runs when the container builds the
     * component, fetches Context from the container (declared as a required dependency), and
     * passes it to the resolver.
     */
    public static Component<LibraryVersionInfo> createContextVersion(
            String libraryName, ContextVersionResolver resolver) {
        return Component.intoSetBuilder(LibraryVersionInfo.class)
                .add(Dependency.required(Context.class))
                .factory(
                        container ->
                                LibraryVersionInfo.create(
                                        libraryName,
                                        resolver.resolve(container.get(Context.class))))
                .build();
    }

    /**
     * resolve takes an Object rather than a Context, so implementations must cast it before they
     * can call Context methods.
     */
    @FunctionalInterface
    public interface ContextVersionResolver {
        String resolve(Object context);
    }
}
