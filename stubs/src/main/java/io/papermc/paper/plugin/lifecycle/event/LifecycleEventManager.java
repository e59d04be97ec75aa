// Stand-in for the Paper API (not served here): written for this project from its callers.
package io.papermc.paper.plugin.lifecycle.event;

import io.papermc.paper.plugin.lifecycle.event.handler.LifecycleEventHandler;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEventType;

/**
 * Keeps an owner's handlers; the server runs them each time it fires that event type.
 */
public interface LifecycleEventManager<O extends LifecycleEventOwner> {
    <E extends LifecycleEvent> void registerEventHandler(LifecycleEventType<? super O, ? extends E> eventType, LifecycleEventHandler<? super E> handler);
}
