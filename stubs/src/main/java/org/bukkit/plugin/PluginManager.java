// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    /**
     * Registers each @EventHandler method of the listener for the event class it takes.
     */
    void registerEvents(Listener listener, Plugin plugin);

    void callEvent(Event event);

    /**
     * The plug-in with that name, or null when none is loaded.
     */
    Plugin getPlugin(String name);
}
