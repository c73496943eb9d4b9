// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;

/** The attribute set of each living entity type; one without an entry cannot be created. */
public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        SUPPLIERS.put(EntityType.PLAYER, LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1D).m_22265_());
        SUPPLIERS.put(EntityType.VILLAGER, Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.5D).m_22265_());
        // Lacks the 0.25 movement speed and 1.0 knockback resistance that Minecraft gives iron
        // golems.
        SUPPLIERS.put(EntityType.IRON_GOLEM, Mob.m_21552_().m_22268_(Attributes.f_22276_, 100.0D).m_22268_(Attributes.f_22281_, 15.0D).m_22265_());
        // Lacks Minecraft's zombie follow range of 35 and armor of 2.
        SUPPLIERS.put(EntityType.ZOMBIE, Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.23D).m_22268_(Attributes.f_22281_, 3.0D).m_22265_());
    }

    private DefaultAttributes() {
    }

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        return SUPPLIERS.get(type);
    }

    public static boolean hasSupplier(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }

    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
