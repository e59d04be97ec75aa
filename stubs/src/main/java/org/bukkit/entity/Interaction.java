// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.entity;

public interface Interaction extends Entity {
    float getInteractionWidth();

    void setInteractionWidth(float width);

    float getInteractionHeight();

    void setInteractionHeight(float height);
}
