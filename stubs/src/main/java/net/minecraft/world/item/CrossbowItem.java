// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Charged by using it for its charge duration; the "Charged" tag holds the loaded state. */
public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(Properties properties) {
        super(properties);
    }

    public static int m_40939_(ItemStack stack) {
        return 25;
    }

    public static void m_40884_(ItemStack stack, boolean charged) {
        stack.m_41784_().m_128379_("Charged", charged);
    }

    public static boolean isCharged(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128471_("Charged");
    }

    @Override
    public int getUseDuration(ItemStack stack) {
        return m_40939_(stack) + 3;
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
        if (getUseDuration(stack) - timeLeft >= m_40939_(stack)) m_40884_(stack, true);
    }
}
