// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;

/** An entry yielding one item. */
public final class LootItem extends LootPoolSingletonContainer {
    private final Item item;

    private LootItem(Item item) {
        this.item = item;
    }

    /** lootTableItem */
    public static LootPoolSingletonContainer.Builder<?> m_79579_(Item item) {
        return new ItemBuilder(item);
    }

    public Item getItem() {
        return item;
    }

    private static final class ItemBuilder extends LootPoolSingletonContainer.Builder<ItemBuilder> {
        private final Item item;

        private ItemBuilder(Item item) {
            this.item = item;
        }

        @Override
        public LootPoolEntryContainer build() {
            return new LootItem(item);
        }
    }
}
