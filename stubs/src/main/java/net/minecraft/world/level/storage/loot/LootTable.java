// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/** A loot table's pools, in order. Pool names are unique within a table. */
public class LootTable {
    private final List<LootPool> pools = new ArrayList<>();

    public LootTable() {
    }

    public void addPool(LootPool pool) {
        if (pool.getName() != null && getPool(pool.getName()) != null) {
            throw new IllegalStateException("Loot table already has a pool named " + pool.getName());
        }
        pools.add(pool);
    }

    public @Nullable LootPool getPool(String name) {
        for (LootPool pool : pools) {
            if (name.equals(pool.getName())) {
                return pool;
            }
        }
        return null;
    }

    public List<LootPool> getPools() {
        return Collections.unmodifiableList(pools);
    }
}
