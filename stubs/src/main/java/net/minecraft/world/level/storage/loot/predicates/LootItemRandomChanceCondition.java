// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level.storage.loot.predicates;

/** Passes with the given probability. */
public record LootItemRandomChanceCondition(float probability) implements LootItemCondition {
    /** randomChance */
    public static LootItemCondition.Builder m_81927_(float probability) {
        return () -> new LootItemRandomChanceCondition(probability);
    }
}
