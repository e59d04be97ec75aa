// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.damage;

/**
 * What caused damage.
 */
public record DamageSource(DamageType type) {
    public static Builder builder(DamageType type) {
        return new Builder(type);
    }

    public record Builder(DamageType type) {
        public DamageSource build() {
            return new DamageSource(type);
        }
    }
}
