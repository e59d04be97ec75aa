// Stand-in for a Minecraft server class (not served here): a plain declaration that lets the older v2/v3 code compile.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;

import org.bukkit.Location;
import org.bukkit.craftbukkit.entity.CraftEntity;
import org.bukkit.craftbukkit.entity.CraftTextDisplay;

public abstract class Display extends Entity {
    protected Display(CraftEntity bukkitEntity) {
        super(bukkitEntity);
    }

    public static class TextDisplay extends Display {
        /**
         * A text display that is not added to the level's world.
         */
        public TextDisplay(EntityType<?> type, ServerLevel level) {
            super(new CraftTextDisplay(new Location(level.getWorld(), 0, 0, 0)));
        }

        public TextDisplay(CraftTextDisplay bukkitEntity) {
            super(bukkitEntity);
        }
    }
}
