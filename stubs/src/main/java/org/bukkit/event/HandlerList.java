// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The handlers registered for one event class.
 */
public class HandlerList {
    private static final List<HandlerList> ALL = new CopyOnWriteArrayList<>();
    private final List<Consumer<Event>> handlers = new CopyOnWriteArrayList<>();

    public HandlerList() {
        ALL.add(this);
    }

    /**
     * Empties every handler list, as when all plug-ins are unloaded.
     */
    public static void unregisterAll() {
        ALL.forEach(list -> list.handlers.clear());
    }

    public void register(Consumer<Event> handler) {
        handlers.add(handler);
    }

    /**
     * A handler that throws is reported and the others still run, as on a server.
     */
    public void call(Event event) {
        for (Consumer<Event> handler : handlers) {
            try {
                handler.accept(event);
            } catch (RuntimeException e) {
                System.err.println("Could not pass event " + event.getClass().getSimpleName());
                e.printStackTrace();
            }
        }
    }
}
