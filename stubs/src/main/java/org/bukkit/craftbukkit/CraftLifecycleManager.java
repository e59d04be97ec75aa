// Stand-in for the Paper server (not served here): written for this project from its callers.
package org.bukkit.craftbukkit;

import io.papermc.paper.plugin.lifecycle.event.LifecycleEvent;
import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;
import io.papermc.paper.plugin.lifecycle.event.handler.LifecycleEventHandler;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/**
 * One plug-in's lifecycle handlers, run by the server when it fires their event type.
 */
public class CraftLifecycleManager implements LifecycleEventManager<Plugin> {
    private final Map<LifecycleEventType<?, ?>, List<LifecycleEventHandler<?>>> handlers = new HashMap<>();

    @Override
    public <E extends LifecycleEvent> void registerEventHandler(LifecycleEventType<? super Plugin, ? extends E> eventType, LifecycleEventHandler<? super E> handler) {
        handlers.computeIfAbsent(eventType, type -> new ArrayList<>()).add(handler);
    }

    @SuppressWarnings("unchecked")
    public <E extends LifecycleEvent> void fire(LifecycleEventType<?, E> eventType, E event) {
        for (LifecycleEventHandler<?> handler : handlers.getOrDefault(eventType, List.of()))
            ((LifecycleEventHandler<E>) handler).run(event);
    }
}
