// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/**
 * Damage kind is a bare string here; Minecraft's damage sources carry a registered damage type.
 */
public final class DamageSource {
    private final String type;
    private final Entity entity;

    public DamageSource(String type, Entity entity) {
        this.type = type;
        this.entity = entity;
    }

    public static DamageSource fall() {
        return new DamageSource("fall", null);
    }

    public static DamageSource mobAttack(Entity attacker) {
        return new DamageSource("mob", attacker);
    }

    public static DamageSource playerAttack(Entity attacker) {
        return new DamageSource("player", attacker);
    }

    public String type() {
        return type;
    }

    public Entity m_7639_() {
        return entity;
    }
}
