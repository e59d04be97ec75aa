// Stand-in for the Paper server (not served here): written for this project from its callers.
package org.bukkit.craftbukkit.entity;

import java.io.PrintStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.kyori.adventure.text.Component;
import net.minecraft.server.level.ServerPlayer;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Location;
import org.bukkit.damage.DamageSource;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * A player on the stand-in server. Messages print as "[NAME] text"; an op has every permission.
 */
public class CraftPlayer extends CraftEntity implements Player {
    private final String name;
    private final PrintStream out;
    private final Set<Entity> shown = ConcurrentHashMap.newKeySet();
    private volatile boolean op;

    public CraftPlayer(String name, Location location, PrintStream out) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.out = out;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(Component message) {
        out.println("[" + name + "] " + PlainTextComponentSerializer.plainText().serialize(message));
    }

    @Override
    public void showEntity(Plugin plugin, Entity entity) {
        shown.add(entity);
    }

    /**
     * The stand-in keeps no health, so damage changes nothing.
     */
    @Override
    public void damage(double amount, DamageSource source) {
    }

    public ServerPlayer getHandle() {
        return new ServerPlayer(this);
    }

    public boolean canSee(Entity entity) {
        return entity.isVisibleByDefault() || shown.contains(entity);
    }
}
