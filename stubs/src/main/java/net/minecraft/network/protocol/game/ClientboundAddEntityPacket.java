// Stand-in for a Minecraft server class (not served here): a plain declaration that lets the older v2/v3 code compile.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public record ClientboundAddEntityPacket(Entity entity, int data, BlockPos position) {
}
