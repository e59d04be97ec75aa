// Stand-in for a Minecraft server class (not served here): a plain declaration that lets the older v2/v3 code compile.
package net.minecraft.server.level;

import org.bukkit.World;

public class ServerLevel {
    private final World world;

    public ServerLevel(World world) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }
}
