// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final List<Property<?>> properties;

    private StateDefinition(List<Property<?>> properties) {
        this.properties = properties;
    }

    public List<Property<?>> getProperties() {
        return properties;
    }

    /** Each property at its first possible value. */
    public Map<Property<?>, Comparable<?>> defaults() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties) values.put(property, property.getPossibleValues().get(0));
        return values;
    }

    public static final class Builder<O, S> {
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
        }

        public Builder<O, S> m_61104_(Property<?>... added) {
            // Added without the name, value-count or duplicate checks Minecraft's builder makes.
            Collections.addAll(properties, added);
            return this;
        }

        public StateDefinition<O, S> build() {
            return new StateDefinition<>(List.copyOf(properties));
        }
    }
}
