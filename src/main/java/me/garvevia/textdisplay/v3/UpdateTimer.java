package me.garvevia.textdisplay.v3;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import me.garvevia.textdisplay.v2.ConfigFiles.Config;

import org.bukkit.scheduler.BukkitTask;

public class UpdateTimer {

    // Initialize entity editor
    public EntityEditor editor = EntityEditor.getInstance();

    // Singleton
    private static UpdateTimer instance;

    //Returns the single instance of this class, creating it if needed
    public static UpdateTimer getInstance() {
        if (instance == null) {
            instance = new UpdateTimer();
        }

        return instance;
    }

    private Long time;

    private BukkitTask dynamicTask;

    //Handle of the running timer
    private ScheduledFuture<?> running;

    //Executor of the running timer
    private ScheduledExecutorService executorService;

    /**
     * time is in ticks and is converted at 50 ms each, so 20 gives 1000 ms. time must be set
     * first. A new executor is created on every call, and resetTimer shuts the old one down.
     */
    public void startTimer() {

        // Fetch executor
        executorService = Executors.newSingleThreadScheduledExecutor();

        // Creating the scheduler
        running = executorService.scheduleAtFixedRate(this::refreshLines, 1, time * 50, TimeUnit.MILLISECONDS);
    }

    //Task run on every tick of the timer
    private void refreshLines() {
        // Refresh the lines every time this method is called
        for (String id : editor.displayMap().keySet()) {
            // Runs on the executor thread, not the server thread.
            editor.line(id);
        }
    }

    //Setter for time
    public void setTime(Long time) {
        this.time = time;
    }

    //Time updater
    public void updateTime() {
        // This is the value startTimer multiplies into milliseconds.
        Long time = Config.get().getLong("line_update_every");

        setTime(time);
    }

    //Timer restart
    public void resetTimer() {
        // Cancel the old timer
        running.cancel(true);
        executorService.shutdown();
        // Start a new timer with the new time
        startTimer();
    }


}
