// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraftforge.common;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class ForgeHooks {
    private ForgeHooks() {
    }

    /** Lets listeners swap the ammo; with none, the ammo found is used. */
    public static ItemStack getProjectile(LivingEntity entity, ItemStack weapon, ItemStack ammo) {
        return ammo;
    }
}
