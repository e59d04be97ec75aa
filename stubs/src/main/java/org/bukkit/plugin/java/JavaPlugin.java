// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.plugin.java;

import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;

import java.io.File;

import net.kyori.adventure.text.logger.slf4j.ComponentLogger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

/**
 * Base of a plug-in's main class. The server calls init before onEnable.
 */
public abstract class JavaPlugin implements Plugin {
    private String name;
    private File dataFolder;
    private LifecycleEventManager<Plugin> lifecycleManager;

    public final void init(String name, File dataFolder, LifecycleEventManager<Plugin> lifecycleManager) {
        this.name = name;
        this.dataFolder = dataFolder;
        this.lifecycleManager = lifecycleManager;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public Server getServer() {
        return Bukkit.getServer();
    }

    @Override
    public LifecycleEventManager<Plugin> getLifecycleManager() {
        return lifecycleManager;
    }

    public ComponentLogger getComponentLogger() {
        return ComponentLogger.logger(name);
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
