// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Static access to the one running server.
 */
public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /**
     * A later server replaces an earlier one, so tests can start the stand-in server again.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static List<World> getWorlds() {
        return server.getWorlds();
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static Player getPlayer(UUID uuid) {
        return server.getPlayer(uuid);
    }

    /**
     * The online player with that id, or null: the stand-in keeps no offline players.
     */
    public static OfflinePlayer getOfflinePlayer(UUID uuid) {
        return server.getPlayer(uuid);
    }

    public static void broadcast(Component message) {
        getOnlinePlayers().forEach(player -> player.sendMessage(message));
    }

    /**
     * Sends the message to the online players that have the permission.
     */
    public static void broadcast(Component message, String permission) {
        getOnlinePlayers().stream().filter(player -> player.hasPermission(permission)).forEach(player -> player.sendMessage(message));
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }
}
