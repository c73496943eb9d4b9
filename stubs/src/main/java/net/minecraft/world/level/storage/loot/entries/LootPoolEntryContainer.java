// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level.storage.loot.entries;

/** One entry of a loot pool. */
public abstract class LootPoolEntryContainer {
    protected LootPoolEntryContainer() {
    }

    public abstract static class Builder<T extends Builder<T>> {
        public abstract LootPoolEntryContainer build();
    }
}
