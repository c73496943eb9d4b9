// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    /** Forge's key, in an entity's persistent data, for what survives death. */
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public boolean isCreative() {
        return abilities.f_35937_;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.getOffhand();
            default -> ItemStack.f_41583_;
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.selected, stack);
        if (slot == EquipmentSlot.OFFHAND) inventory.setOffhand(stack);
    }

    /** Fall damage is off while the fallDamage rule is off. */
    @Override
    public boolean m_6673_(DamageSource source) {
        return super.m_6673_(source) || "fall".equals(source.type()) && !m_9236_().m_46469_().m_46207_(GameRules.f_46122_);
    }

    /** A hit from a mob scales with the difficulty: none on peaceful, about half on easy, half again on hard. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (source.m_7639_() instanceof LivingEntity && !(source.m_7639_() instanceof Player)) {
            amount = switch (m_9236_().m_46791_()) {
                case PEACEFUL -> 0.0F;
                case EASY -> Math.min(amount / 2.0F + 1.0F, amount);
                case NORMAL -> amount;
                case HARD -> amount * 1.5F;
            };
        }
        return super.hurt(source, amount);
    }

    public void m_5661_(Component message, boolean actionBar) {
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
