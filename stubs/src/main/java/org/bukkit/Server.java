// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
    Collection<? extends Player> getOnlinePlayers();

    List<World> getWorlds();

    World getWorld(String name);

    Player getPlayer(UUID uuid);

    PluginManager getPluginManager();
}
