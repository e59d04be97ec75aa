// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.entity;

import org.bukkit.damage.DamageSource;

public interface LivingEntity extends Entity {
    void damage(double amount, DamageSource source);
}
