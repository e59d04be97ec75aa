// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.plugin;

import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;
import io.papermc.paper.plugin.lifecycle.event.LifecycleEventOwner;

import java.io.File;

import org.bukkit.Server;

public interface Plugin extends LifecycleEventOwner {
    String getName();

    File getDataFolder();

    Server getServer();

    LifecycleEventManager<Plugin> getLifecycleManager();

    void onEnable();

    void onDisable();
}
