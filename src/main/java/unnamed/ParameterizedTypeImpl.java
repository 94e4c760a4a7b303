/*
 * Implements ParameterizedType with the owner, raw type and every argument canonicalized through
 * $Gson$Types at construction. Equality delegates to $Gson$Types.equals, so any ParameterizedType
 * with matching parts compares equal.
 */
package unnamed;

import com.google.gson.internal.$Gson$Types;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public final class ParameterizedTypeImpl implements ParameterizedType, Serializable {

  private static final long serialVersionUID = 0L;

  public final Type ownerType;
  public final Type rawType;
  public final Type[] typeArguments;

  public ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {
    Objects.requireNonNull(rawType);

    // Require an owner type if the raw type needs it
    if (ownerType == null && $Gson$Types.requiresOwnerType(rawType)) {
      // If fail returns instead of throwing, throw null still stops construction with a
      // NullPointerException.
      ErrorReporter.fail(
          rawType,
          "Must specify owner type for ");
      throw null;
    }

    this.ownerType = ownerType != null ? $Gson$Types.canonicalize(ownerType) : null;
    this.rawType = $Gson$Types.canonicalize(rawType);
    // The clone keeps later changes to the caller's array out, and canonicalized arguments are
    // written into the clone only.
    this.typeArguments = typeArguments.clone();

    for (int i = 0, length = this.typeArguments.length; i < length; i++) {
      // Each argument must be non-null and non-primitive, or the constructor throws.
      Objects.requireNonNull(this.typeArguments[i]);
      $Gson$Types.checkNotPrimitive(this.typeArguments[i]);
      this.typeArguments[i] = $Gson$Types.canonicalize(this.typeArguments[i]);
    }
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ParameterizedType
        && $Gson$Types.equals(this, (ParameterizedType) o);
  }

  @Override
  public Type[] getActualTypeArguments() {
    // Returns a copy so callers cannot alter the stored arguments.
    return typeArguments.clone();
  }

  @Override
  public Type getOwnerType() {
    return ownerType;
  }

  @Override
  public Type getRawType() {
    return rawType;
  }

  @Override
  public int hashCode() {
    // A null owner contributes 0 to the XOR.
    return Arrays.hashCode(typeArguments) ^ rawType.hashCode() ^ (ownerType != null ? ownerType.hashCode() : 0);
  }

  @Override
  public String toString() {
    final Type[] typeArguments = this.typeArguments;
    final int length = typeArguments.length;
    final Type rawType = this.rawType;
    if (length == 0) {
      return $Gson$Types.typeToString(rawType);
    }

    // Approximate initial size to 30 characters per argument
    final StringBuilder stringBuilder = new StringBuilder((length + 1) * 30);
    stringBuilder.append($Gson$Types.typeToString(rawType));
    // Map with String and Integer arguments renders as java.util.Map<java.lang.String,
    // java.lang.Integer>.
    stringBuilder.append("<").append($Gson$Types.typeToString(typeArguments[0]));
    for (int i = 1; i < length; i++) {
      stringBuilder.append(", ").append($Gson$Types.typeToString(typeArguments[i]));
    }
    return stringBuilder.append(">").toString();
  }
}
