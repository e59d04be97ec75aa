// Stand-in for a Minecraft server class (not served here): a plain declaration that lets the older v2/v3 code compile.
package net.minecraft.network.syncher;

import java.util.List;

/**
 * An entity's data values as sent to clients. The stand-in keeps none.
 */
public class SynchedEntityData {
    public List<DataValue<?>> packDirty() {
        return List.of();
    }

    public record DataValue<T>(int id, T value) {
    }
}
