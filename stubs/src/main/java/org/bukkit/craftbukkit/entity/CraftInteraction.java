// Stand-in for the Paper server (not served here): written for this project from its callers.
package org.bukkit.craftbukkit.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Interaction;

public class CraftInteraction extends CraftEntity implements Interaction {
    private volatile float width = 1;
    private volatile float height = 1;

    public CraftInteraction(Location location) {
        super(EntityType.INTERACTION, location);
    }

    @Override
    public float getInteractionWidth() {
        return width;
    }

    @Override
    public void setInteractionWidth(float width) {
        this.width = width;
    }

    @Override
    public float getInteractionHeight() {
        return height;
    }

    @Override
    public void setInteractionHeight(float height) {
        this.height = height;
    }

    /**
     * Paper's Interaction has no describe; this stub adds it to print the width and height after
     * the base description.
     */
    @Override
    public String describe() {
        return super.describe() + " width=" + width + " height=" + height;
    }
}
