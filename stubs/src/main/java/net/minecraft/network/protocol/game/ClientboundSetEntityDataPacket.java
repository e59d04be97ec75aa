// Stand-in for a Minecraft server class (not served here): a plain declaration that lets the older v2/v3 code compile.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.syncher.SynchedEntityData;

public record ClientboundSetEntityDataPacket(int entityId, List<SynchedEntityData.DataValue<?>> values) {
}
