// Stand-in for a Minecraft server class (not served here): a plain declaration that lets the older v2/v3 code compile.
package net.minecraft.world.entity;

import org.bukkit.craftbukkit.entity.CraftEntity;

public class Interaction extends Entity {
    public Interaction(CraftEntity bukkitEntity) {
        super(bukkitEntity);
    }
}
