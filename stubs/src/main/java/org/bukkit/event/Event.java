// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.event;

import org.bukkit.Bukkit;

public abstract class Event {
    public abstract HandlerList getHandlers();

    /**
     * Calls every handler and returns false when the event ends up cancelled.
     */
    public boolean callEvent() {
        Bukkit.getPluginManager().callEvent(this);
        return !(this instanceof Cancellable cancellable) || !cancellable.isCancelled();
    }
}
