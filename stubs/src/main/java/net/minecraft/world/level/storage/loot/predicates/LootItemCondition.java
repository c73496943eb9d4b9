// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level.storage.loot.predicates;

/** A condition on a pool or entry. */
public interface LootItemCondition {
    @FunctionalInterface
    interface Builder {
        LootItemCondition build();
    }
}
