// Stand-in for the Paper server (not served here): written for this project from its callers.
package org.bukkit.craftbukkit;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.registrar.ReloadableRegistrarEvent;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.entity.CraftEntity;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * The stand-in server: one world named "world", the online players, the plug-ins and the command
 * dispatcher. It loads and enables a plug-in as Paper does and runs what players do.
 */
public class CraftServer implements Server {
    private final File folder;
    private final PrintStream out;
    private final CraftWorld world = new CraftWorld("world");
    private final Map<String, CraftPlayer> players = new ConcurrentHashMap<>();
    private final CraftPluginManager pluginManager = new CraftPluginManager();
    private final Map<Plugin, CraftLifecycleManager> lifecycleManagers = new LinkedHashMap<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /**
     * Becomes the server Bukkit hands out. Listeners left by an earlier server are dropped.
     */
    public CraftServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        HandlerList.unregisterAll();
        Bukkit.setServer(this);
    }

    /**
     * Loads the PlaceholderAPI stand-in when asked, then the plug-in from its jar (or classes
     * folder), enables it and fires the COMMANDS lifecycle event.
     */
    public Plugin start(File pluginFile, boolean withPlaceholderApi) throws IOException, ReflectiveOperationException {
        if (withPlaceholderApi)
            enable(new JavaPlugin() {
            }, "PlaceholderAPI");
        Plugin plugin = load(pluginFile);
        registerCommands();
        return plugin;
    }

    private Plugin load(File pluginFile) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[]{pluginFile.toURI().toURL()}, getClass().getClassLoader());
        URL descriptionFile = loader.findResource("plugin.yml");
        if (descriptionFile == null)
            throw new IOException("No plugin.yml in " + pluginFile);
        Map<String, Object> description;
        try (InputStream in = descriptionFile.openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        enable(plugin, (String) description.get("name"));
        return plugin;
    }

    private void enable(JavaPlugin plugin, String name) {
        CraftLifecycleManager lifecycleManager = new CraftLifecycleManager();
        plugin.init(name, new File(folder, "plugins/" + name), lifecycleManager);
        lifecycleManagers.put(plugin, lifecycleManager);
        pluginManager.add(plugin);
        plugin.onEnable();
    }

    private void registerCommands() {
        Commands commands = node -> dispatcher.getRoot().addChild(node);
        ReloadableRegistrarEvent<Commands> event = () -> commands;
        lifecycleManagers.values().forEach(manager -> manager.fire(LifecycleEvents.COMMANDS, event));
    }

    public void stop() {
        pluginManager.getPlugins().forEach(Plugin::onDisable);
    }

    public CraftPlayer join(String name, double x, double y, double z) {
        CraftPlayer player = new CraftPlayer(name, new Location(world, x, y, z), out);
        players.put(name, player);
        world.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(CraftPlayer player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName());
        player.remove();
    }

    public CraftPlayer player(String name) {
        return players.get(name);
    }

    /**
     * Runs a line typed by the player, as the player and at their location. A line that does not
     * parse, or that the player may not use, gets the error as a message.
     */
    public void command(CraftPlayer player, String line) {
        try {
            dispatcher.execute(stripSlash(line), source(player));
        } catch (CommandSyntaxException e) {
            player.sendMessage(Component.text(e.getMessage()));
        } catch (RuntimeException e) {
            player.sendMessage(Component.text("An unexpected error occurred trying to execute that command"));
            e.printStackTrace(out);
        }
    }

    /**
     * The suggestions the player gets while typing the partial line.
     */
    public List<String> tab(CraftPlayer player, String line) {
        return dispatcher.getCompletionSuggestions(dispatcher.parse(stripSlash(line), source(player))).join()
                .getList().stream().map(Suggestion::getText).toList();
    }

    /**
     * The player right-clicks the entity with the main hand. False when no such entity exists.
     */
    public boolean click(CraftPlayer player, int entityId) {
        for (Entity entity : world.getEntities()) {
            if (entity.getEntityId() == entityId) {
                pluginManager.callEvent(new PlayerInteractEntityEvent(player, entity, EquipmentSlot.HAND));
                return true;
            }
        }
        return false;
    }

    /**
     * One line for each other entity the player can see.
     */
    public List<String> see(CraftPlayer player) {
        return world.getEntities().stream()
                .filter(entity -> entity != player && player.canSee(entity))
                .map(entity -> ((CraftEntity) entity).describe()).toList();
    }

    private static String stripSlash(String line) {
        return line.startsWith("/") ? line.substring(1) : line;
    }

    private static CommandSourceStack source(CraftPlayer player) {
        return new CommandSourceStack() {
            @Override
            public Location getLocation() {
                return player.getLocation();
            }

            @Override
            public CommandSender getSender() {
                return player;
            }

            @Override
            public Entity getExecutor() {
                return player;
            }
        };
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public List<World> getWorlds() {
        return List.of(world);
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public Player getPlayer(UUID uuid) {
        return players.values().stream().filter(player -> player.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }

    @Override
    public CraftPluginManager getPluginManager() {
        return pluginManager;
    }
}
