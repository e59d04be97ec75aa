// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
