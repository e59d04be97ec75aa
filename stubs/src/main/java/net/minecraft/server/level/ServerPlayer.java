// Stand-in for a Minecraft server class (not served here): a plain declaration that lets the older v2/v3 code compile.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;

import org.bukkit.craftbukkit.entity.CraftPlayer;

public class ServerPlayer extends Entity {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();

    public ServerPlayer(CraftPlayer bukkitEntity) {
        super(bukkitEntity);
    }

    public ServerLevel serverLevel() {
        return new ServerLevel(getBukkitEntity().getWorld());
    }

    @Override
    public CraftPlayer getBukkitEntity() {
        return (CraftPlayer) super.getBukkitEntity();
    }
}
