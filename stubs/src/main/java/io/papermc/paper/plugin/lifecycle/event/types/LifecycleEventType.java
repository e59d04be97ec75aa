// Stand-in for the Paper API (not served here): written for this project from its callers.
package io.papermc.paper.plugin.lifecycle.event.types;

import io.papermc.paper.plugin.lifecycle.event.LifecycleEvent;
import io.papermc.paper.plugin.lifecycle.event.LifecycleEventOwner;

/**
 * Names a kind of lifecycle event; compared by identity.
 */
public final class LifecycleEventType<O extends LifecycleEventOwner, E extends LifecycleEvent> {
    private final String name;

    LifecycleEventType(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}
