// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.event;

/**
 * A class whose @EventHandler methods receive events.
 */
public interface Listener {
}
