/*
 * Plugin entry point. On enable it stores itself in a static field and initializes namespaced
 * keys. It then sets up the display, language and main config files, adds language and timer
 * defaults, and saves all three. Next it registers the command tree through the lifecycle manager,
 * loads the displays, registers the join, interaction and quit listeners, and finally starts the
 * update timer. onDisable does nothing.
 */
package me.garvevia.textdisplay;

import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.commandhandler.CommandHandler;
import me.garvevia.textdisplay.v4.event.EntityInteractionEvent;
import me.garvevia.textdisplay.v4.event.PlayerJoin;
import me.garvevia.textdisplay.v4.event.PlayerQuit;
import me.garvevia.textdisplay.v4.pluginfiles.LanguageConfig;
import me.garvevia.textdisplay.v4.pluginfiles.MainConfig;
import me.garvevia.textdisplay.v4.pluginfiles.TextDisplayConfig;
import me.garvevia.textdisplay.v4.utility.ComponentUtilities;
import me.garvevia.textdisplay.v4.utility.Constants;
import me.garvevia.textdisplay.v4.utility.UpdateTimer;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class TextDisplay extends JavaPlugin {

    /**
     * Holds the running instance. It is assigned as the first step of onEnable, so it stays null
     * until the server enables the plugin.
     */
    public static TextDisplay plugin;

    @Override
    public void onEnable() {
        plugin = this;

        // Plugin startup logic
        Constants.initializeNameSpacedKeys();
        // The three files are set up before addDefaults writes into them and saved only after it,
        // so the copied defaults reach disk on first start.
        TextDisplayConfig.setup();
        LanguageConfig.setup();
        MainConfig.setup();
        addDefaults();
        MainConfig.save();
        LanguageConfig.save();
        TextDisplayConfig.save();

        // Commands
        LifecycleEventManager<Plugin> manager = this.getLifecycleManager();

        getComponentLogger().info(ComponentUtilities.color("Registering commands..."));
        CommandHandler.loadCommands(manager);
        getComponentLogger().info(ComponentUtilities.color("Finished registering commands"));

        getComponentLogger().info(ComponentUtilities.color("Starting loading displays..."));
        InteractableDisplay.loadInteractableDisplays();
        getComponentLogger().info(ComponentUtilities.color("<green>Finished loading displays"));

        // events
        getServer().getPluginManager().registerEvents(new PlayerJoin(), this);
        getServer().getPluginManager().registerEvents(new EntityInteractionEvent(), this);
        getServer().getPluginManager().registerEvents(new PlayerQuit(), this);

        // Started last, after the displays are loaded and the main config already holds its timer
        // defaults.
        UpdateTimer.getInstance().updateTime().startTimer();
    }

    /**
     * Registers fallback values for missing keys. With copyDefaults(true), keys absent from a file
     * are filled in, while values the file already holds are kept.
     */
    private void addDefaults() {
        LanguageConfig.get().addDefault("create_display_success", "<green>Created a new text display!");
        LanguageConfig.get().addDefault("create_exist_already", "<red>Text display with the same ID already exists.");
        LanguageConfig.get().addDefault("delete_id_doesnt_exist", "<red>ID doesn't exist");
        LanguageConfig.get().addDefault("delete_display_success", "<green>Successfully deleted text display");
        LanguageConfig.get().addDefault("page_zero_delete", "<red>Cannot delete page 0");
        LanguageConfig.get().addDefault("page_create", "<green>Created a new page");
        LanguageConfig.get().options().copyDefaults(true);

        MainConfig.get().addDefault("timer.enabled", false);
        MainConfig.get().addDefault("timer.run_every", 100);
        MainConfig.get().options().copyDefaults(true);



    }

    @Override
    public void onDisable() {
    }
}
