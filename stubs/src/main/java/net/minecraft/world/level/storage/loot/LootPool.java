// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import org.jetbrains.annotations.Nullable;

/** A pool: its name, how many rolls, the conditions for it to roll at all, and its entries. */
public final class LootPool {
    private final @Nullable String name;
    private final NumberProvider rolls;
    private final List<LootItemCondition> conditions;
    private final List<LootPoolEntryContainer> entries;

    private LootPool(@Nullable String name, NumberProvider rolls, List<LootItemCondition> conditions,
                     List<LootPoolEntryContainer> entries) {
        this.name = name;
        this.rolls = rolls;
        this.conditions = List.copyOf(conditions);
        this.entries = List.copyOf(entries);
    }

    /** lootPool */
    public static Builder m_79043_() {
        return new Builder();
    }

    public @Nullable String getName() {
        return name;
    }

    public NumberProvider getRolls() {
        return rolls;
    }

    public List<LootItemCondition> getConditions() {
        return conditions;
    }

    public List<LootPoolEntryContainer> getEntries() {
        return entries;
    }

    public static final class Builder {
        private @Nullable String name;
        private NumberProvider rolls = ConstantValue.m_165692_(1.0F);
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();

        private Builder() {
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** setRolls */
        public Builder m_165133_(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        /** when */
        public Builder m_79080_(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        /** add */
        public Builder m_79076_(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry.build());
            return this;
        }

        /** build */
        public LootPool m_79082_() {
            // Only name, rolls, conditions and entries are kept; Minecraft's pool also carries
            // bonus rolls and functions.
            return new LootPool(name, rolls, conditions, entries);
        }
    }
}
