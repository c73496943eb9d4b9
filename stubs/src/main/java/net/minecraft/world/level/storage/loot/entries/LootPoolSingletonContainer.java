// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level.storage.loot.entries;

/** An entry that yields one thing. */
public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    protected LootPoolSingletonContainer() {
    }

    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T> {
    }
}
