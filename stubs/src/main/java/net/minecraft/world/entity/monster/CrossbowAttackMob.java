// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public interface CrossbowAttackMob extends RangedAttackMob {
    void m_6136_(boolean charging);

    void m_5811_(LivingEntity target, ItemStack crossbow, Projectile projectile, float angle);

    LivingEntity m_5448_();

    void m_5847_();

    /** Fires a charged crossbow from the shooter's hand: an arrow from its eyes, then the performed hook. */
    default void m_32336_(LivingEntity shooter, float velocity) {
        InteractionHand hand = ProjectileUtil.getWeaponHoldingHand(shooter, item -> item instanceof CrossbowItem);
        ItemStack crossbow = shooter.m_21120_(hand);
        // Fires one plain arrow and leaves the crossbow charged; Minecraft fires its loaded
        // projectiles and uncharges it.
        if (!(crossbow.m_41720_() instanceof CrossbowItem) || !CrossbowItem.isCharged(crossbow)) return;
        Arrow arrow = EntityType.ARROW.m_20615_(shooter.m_9236_());
        arrow.setOwner(shooter);
        Vec3 eye = shooter.m_146892_();
        arrow.setPos(eye.f_82479_, eye.f_82480_ - 0.1D, eye.f_82481_);
        m_5811_(m_5448_(), crossbow, arrow, 0.0F);
        shooter.m_9236_().m_7967_(arrow);
        m_5847_();
    }

    /** Aims the projectile at the target's middle. */
    default void m_32322_(LivingEntity shooter, LivingEntity target, Projectile projectile, float angle, float velocity) {
        if (target == null) return;
        double dx = target.m_20185_() - shooter.m_20185_();
        double dz = target.m_20189_() - shooter.m_20189_();
        double dy = target.m_20186_() + target.m_20191_().getYsize() / 3.0D - projectile.m_20186_();
        // Ignores angle, which Minecraft uses to spread multishot shots, and adds no inaccuracy.
        projectile.shoot(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2D, dz, velocity);
    }
}
