package app.types;

import app.reflect.TypeUtils;

import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Wraps a reflective Type in its canonical form from TypeUtils. It caches the raw class and the
 * hash, which makes it usable as a map key. equals uses TypeUtils.typesEqual on the canonical
 * types, and the hash comes from the canonical type. The final methods keep these consistent in
 * subclasses.
 */
public class ResolvedType {

    private final Type type;
    private final Class rawType;
    private final int hash;

    private ResolvedType(Type type) {
        // A null type fails here with NullPointerException, before canonicalization.
        Objects.requireNonNull(type);

        this.type = TypeUtils.canonicalize(type);
        this.rawType = TypeUtils.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    public static ResolvedType fromClass(Class clazz) {
        return new ResolvedType(clazz);
    }

    public static ResolvedType fromType(Type type) {
        return new ResolvedType(type);
    }

    public final Class getRawType() {
        return rawType;
    }

    public final Type getType() {
        return type;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ResolvedType && TypeUtils.typesEqual(this.type, ((ResolvedType) obj).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return TypeUtils.typeToString(this.type);
    }

}
