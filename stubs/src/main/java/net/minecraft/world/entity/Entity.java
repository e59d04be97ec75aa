// Stand-in for a Minecraft server class (not served here): a plain declaration that lets the older v2/v3 code compile.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;

import org.bukkit.craftbukkit.entity.CraftEntity;

/**
 * The server-side half of a Bukkit entity.
 */
public class Entity {
    private final CraftEntity bukkitEntity;
    private final SynchedEntityData entityData = new SynchedEntityData();

    public Entity(CraftEntity bukkitEntity) {
        this.bukkitEntity = bukkitEntity;
    }

    public int getId() {
        return bukkitEntity.getEntityId();
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public BlockPos blockPosition() {
        return new BlockPos(bukkitEntity.getLocation().getBlockX(), bukkitEntity.getLocation().getBlockY(), bukkitEntity.getLocation().getBlockZ());
    }

    public CraftEntity getBukkitEntity() {
        return bukkitEntity;
    }
}
