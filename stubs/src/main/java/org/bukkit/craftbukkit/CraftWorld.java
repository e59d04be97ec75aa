// Stand-in for the Paper server (not served here): written for this project from its callers.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.entity.CraftEntity;
import org.bukkit.craftbukkit.entity.CraftInteraction;
import org.bukkit.craftbukkit.entity.CraftTextDisplay;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Interaction;
import org.bukkit.entity.TextDisplay;

/**
 * A world that holds entities and hands out chunks by location; it has no blocks. Chunks are
 * values, equal when their coordinates are.
 */
public class CraftWorld implements World {
    private final String name;
    private final List<Entity> entities = new CopyOnWriteArrayList<>();

    public CraftWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    public void add(Entity entity) {
        entities.add(entity);
    }

    public void remove(Entity entity) {
        entities.remove(entity);
    }

    @Override
    public Chunk getChunkAt(Location location) {
        int x = (int) Math.floor(location.x()) >> 4;
        int z = (int) Math.floor(location.z()) >> 4;
        return new CraftChunk(this, x, z);
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        // Every type but TEXT_DISPLAY spawns an Interaction here, where Bukkit spawns the type
        // asked for.
        Class<? extends Entity> entityClass = type == EntityType.TEXT_DISPLAY ? TextDisplay.class : Interaction.class;
        return spawn(location, entityClass);
    }

    public ServerLevel getHandle() {
        return new ServerLevel(this);
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> type, Consumer<? super T> function) {
        Location at = location.clone();
        at.setWorld(this);
        CraftEntity entity;
        if (type == TextDisplay.class)
            entity = new CraftTextDisplay(at);
        else if (type == Interaction.class)
            entity = new CraftInteraction(at);
        else
            throw new IllegalArgumentException("The stand-in world cannot spawn " + type.getName());
        T spawned = type.cast(entity);
        // A null function throws here; Bukkit takes null as no callback.
        function.accept(spawned);
        add(entity);
        return spawned;
    }
}
