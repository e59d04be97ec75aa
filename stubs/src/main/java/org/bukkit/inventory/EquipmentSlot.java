// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND,
    OFF_HAND
}
