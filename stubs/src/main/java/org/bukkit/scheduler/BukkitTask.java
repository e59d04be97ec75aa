// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
