// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.item;

/** A tool made of a tier: its uses are its durability, and the tier's ingredient repairs it. */
public class TieredItem extends Item {
    private final Tier tier;
    private final float attackDamage;
    private final float attackSpeed;

    public TieredItem(Tier tier, Properties properties) {
        this(tier, 0.0F, 0.0F, properties);
    }

    /** A weapon or tool: its damage adds the tier's bonus. */
    protected TieredItem(Tier tier, float attackDamage, float attackSpeed, Properties properties) {
        super(properties.defaultDurability(tier.m_6609_()));
        this.tier = tier;
        this.attackDamage = attackDamage + tier.m_6631_();
        this.attackSpeed = attackSpeed;
    }

    public Tier getTier() {
        return tier;
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repair) {
        return tier.m_6282_().test(repair) || super.m_6832_(stack, repair);
    }
}
