package com.zallafen.android.internal;

import java.util.Set;

/**
 * Every method here is abstract, so each implementer must supply all thirteen.
 */
public interface Controllable {
    boolean isActive();

    Feature[] getUnits();

    boolean isReady();

    void reset();

    void setLabel(String name);

    void refresh();

    void setListener(PanelManager panelManager);

    void collectInto(ServiceCallbackInterface persistentStateManager, Set<? super Model> itemIds);

    boolean hasTarget();

    String getTitle();

    Set<Tag> getTags();

    int getCount();

    void setAdapter(ResultCallback gameLoopCallbacks);
}
