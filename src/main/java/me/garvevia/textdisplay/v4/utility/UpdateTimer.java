/*
 * Runs a single shared, repeating job that reloads the text of every display. The interval comes
 * from the main config. setTime or updateTime must run before startTimer, because the tick
 * interval is unboxed from time. The job runs on its own executor thread.
 */
package me.garvevia.textdisplay.v4.utility;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.pluginfiles.MainConfig;

public class UpdateTimer {

    private static UpdateTimer instance;
    private Long time;
    private ScheduledFuture<?> running;
    private ScheduledExecutorService executorService;


    public static UpdateTimer getInstance() {
        if (instance == null) {
            instance = new UpdateTimer();
        }

        return instance;
    }

    private Boolean isEnabled = false;
    public UpdateTimer startTimer(){
        // When timer.enabled is false, nothing is scheduled and this returns at once.
        if (MainConfig.get().getBoolean("timer.enabled")) {
            isEnabled = true;
            executorService = Executors.newSingleThreadScheduledExecutor();
            // time is in ticks; one tick is 50 ms
            this.running = executorService.scheduleAtFixedRate(this::updateText, 1, this.time * 50, TimeUnit.MILLISECONDS);
        }
        return this;
    }

    private void updateText() {
        // Runs on the executor thread, not on the server's main thread.
        InteractableDisplay.reloadPagesText();
    }
    public UpdateTimer setTime(Long time) {
        this.time = time;
        return this;
    }

    public UpdateTimer updateTime() {
        // Reads timer.run_every as a tick count and stores it for the next startTimer.
        setTime(MainConfig.get().getLong("timer.run_every"));

        return this;
    }

    /**
     * Cancels the current run and shuts its thread down only if one was started, then starts again
     * from the current config.
     */
    public UpdateTimer resetTimer() {
        if (isEnabled) {
            // cancel(true) interrupts a reload that is in progress, and shutdown ends the old
            // thread before a new executor is made.
            running.cancel(true);
            executorService.shutdown();
        }
        startTimer();
        return this;
    }
}
