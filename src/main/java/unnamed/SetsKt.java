/*
 * Static set factories: creating and finishing SetBuilder instances, making an immutable
 * one-element set, and filling TreeSets from an array, with or without a comparator.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.collections.ArraysKt___ArraysKt;
import kotlin.collections.builders.SetBuilder;

import org.jetbrains.annotations.NotNull;

public abstract class SetsKt {
    @PublishedApi
    @SinceKotlin(version = "1.3")
    @NotNull
    public static <E> Set<E> build(@NotNull Set<E> set) {
        // The argument must come from createSetBuilder, because any other Set throws
        // ClassCastException here.
        return ((SetBuilder) set).build();
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @NotNull
    public static <E> Set<E> createSetBuilder() {
        return new SetBuilder<>();
    }

    @NotNull
    public static <T> Set<T> setOf(T obj) {
        // The singleton set is immutable, so add and remove throw UnsupportedOperationException.
        return Collections.singleton(obj);
    }

    @NotNull
    public static final <T> TreeSet<T> sortedSetOf(@NotNull Comparator<? super T> comparator, @NotNull T... elements) {
        // Elements that compare equal collapse into one. With a case-insensitive comparator, "a"
        // and "A" become a single element.
        return ArraysKt___ArraysKt.toCollection(elements, new TreeSet(comparator));
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @NotNull
    public static <E> Set<E> createSetBuilder(int i) {
        return new SetBuilder<>(i);
    }

    @NotNull
    public static final <T> TreeSet<T> sortedSetOf(@NotNull T... elements) {
        // Without a comparator, the elements must be mutually Comparable and non-null. Otherwise
        // TreeSet throws.
        return ArraysKt___ArraysKt.toCollection(elements, new TreeSet());
    }
}
