// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit;

/**
 * A player who may be offline.
 */
public interface OfflinePlayer {
}
