package com.zallafen.android.internal;

/**
 * What a component depends on: the interface, how many (kind 2, a set) and how it is handed in
 * (injection 0, directly).
 */
public final class ComponentDependency {
    public final Class<?> dependencyClass;
    public final int kind;
    public final int injection;

    public ComponentDependency(Class<?> dependencyClass, int kind, int injection) {
        this.dependencyClass = dependencyClass;
        this.kind = kind;
        this.injection = injection;
    }
}
