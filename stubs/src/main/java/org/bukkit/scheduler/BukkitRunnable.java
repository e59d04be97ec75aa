// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

/**
 * A task run on a timer counted in ticks of 50 ms.
 */
public abstract class BukkitRunnable implements Runnable {
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "scheduler");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> future;

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        future = SCHEDULER.scheduleAtFixedRate(this, delay * 50, period * 50, TimeUnit.MILLISECONDS);
        return this::cancel;
    }

    public void cancel() {
        future.cancel(false);
    }
}
