/*
 * Checks a list of components for a dependency cycle and for a single-provider interface that is
 * provided twice, throwing in either case; the list itself is not reordered. It first maps each
 * provided interface key to nodes that wrap the components providing it. It then links every node
 * to the providers of its dependencies, recording each edge on both ends. Finally it peels off
 * nodes that nothing still depends on. If fewer nodes are peeled than there are components, the
 * nodes still tangled are named in the thrown error.
 */
package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class DependencyCycleChecker {
    public static final void sortComponentsByDependency(ArrayList<ComponentInfo> componentInfos) {
        HashMap<ClassKey, Set<ObserverRegistry2>> interfaceToObservers = new HashMap<>(componentInfos.size());
        Iterator<ComponentInfo> iterator = componentInfos.iterator();
        while (iterator.hasNext()) {
            ComponentInfo componentInfo = iterator.next();
            ObserverRegistry2 observerNode = new ObserverRegistry2(componentInfo);
            for (Class<?> cls : componentInfo.providedInterfaces) {
                // A non-zero type lets several components share the key; with type 0 a second
                // provider of the same interface throws just below.
                boolean isSet = componentInfo.type != 0;
                ClassKey classKey = new ClassKey(cls, isSet);
                if (!interfaceToObservers.containsKey(classKey)) {
                    interfaceToObservers.put(classKey, new HashSet());
                }
                Set<ObserverRegistry2> set = interfaceToObservers.get(classKey);
                if (!set.isEmpty() && !isSet) {
                    throw new IllegalArgumentException("Multiple components provide " + cls + ".");
                }
                set.add(observerNode);
            }
        }
        Iterator<Set<ObserverRegistry2>> observerSets = interfaceToObservers.values().iterator();
        while (observerSets.hasNext()) {
            for (ObserverRegistry2 observerNode : observerSets.next()) {
                for (ComponentDependency dependency : observerNode.owner.dependencies) {
                    // Only dependencies with injection 0 become edges. Kind 2 looks up the
                    // set-style key, so it links to every contributor of that set.
                    if (dependency.injection == 0) {
                        ClassKey dependencyKey = new ClassKey(dependency.dependencyClass, dependency.kind == 2);
                        Set<ObserverRegistry2> providers = interfaceToObservers.get(dependencyKey);
                        if (providers != null) {
                            for (ObserverRegistry2 other : providers) {
                                // keys lists the providers this node needs and ids lists the nodes
                                // that need it; the peeling loop reads both.
                                observerNode.keys.add(other);
                                other.ids.add(observerNode);
                            }
                        }
                    }
                }
            }
        }
        HashSet<ObserverRegistry2> registeredNodes = new HashSet<>();
        Iterator<Set<ObserverRegistry2>> allObserverSets = interfaceToObservers.values().iterator();
        while (allObserverSets.hasNext()) {
            registeredNodes.addAll(allObserverSets.next());
        }
        // Repeatedly removes nodes without dependents; whatever remains is part of a cycle.
        HashSet<ObserverRegistry2> pendingNodes = new HashSet<>();
        for (ObserverRegistry2 node : registeredNodes) {
            if (node.ids.isEmpty()) {
                pendingNodes.add(node);
            }
        }
        int sortedCount = 0;
        while (!pendingNodes.isEmpty()) {
            // Example: A needs B, so B.ids is {A} and only A starts pending. Popping A makes
            // sortedCount 1 and empties B.ids, so B is queued. Popping B makes sortedCount 2,
            // which matches a list of two.
            ObserverRegistry2 current = pendingNodes.iterator().next();
            pendingNodes.remove(current);
            sortedCount++;
            for (ObserverRegistry2 neighbor : current.keys) {
                neighbor.ids.remove(current);
                if (neighbor.ids.isEmpty()) {
                    pendingNodes.add(neighbor);
                }
            }
        }
        if (sortedCount == componentInfos.size()) {
            return;
        }
        ArrayList<ComponentInfo> cycleNodes = new ArrayList<>();
        for (ObserverRegistry2 node : registeredNodes) {
            if (!node.ids.isEmpty() && !node.keys.isEmpty()) {
                cycleNodes.add(node.owner);
            }
        }
        throw new NamedSource("Dependency cycle detected: " + Arrays.toString(cycleNodes.toArray()));
    }
}
