package com.zallafen.android.internal;

import java.util.Set;

/**
 * A component: the interfaces it provides, its kind (0 a value, otherwise a member of a set) and
 * what it depends on.
 */
public final class ComponentInfo {
    public final Set<Class<?>> providedInterfaces;
    public final int type;
    public final Set<ComponentDependency> dependencies;

    public ComponentInfo(Set<Class<?>> providedInterfaces, int type, Set<ComponentDependency> dependencies) {
        this.providedInterfaces = providedInterfaces;
        this.type = type;
        this.dependencies = dependencies;
    }
}
