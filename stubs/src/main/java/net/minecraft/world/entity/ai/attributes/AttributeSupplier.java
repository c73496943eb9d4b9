// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AttributeSupplier {
    private final Map<Attribute, Double> defaults;

    private AttributeSupplier(Map<Attribute, Double> defaults) {
        this.defaults = defaults;
    }

    /** Fresh instances for one entity. */
    public Map<Attribute, AttributeInstance> createInstances() {
        Map<Attribute, AttributeInstance> map = new HashMap<>();
        defaults.forEach((attribute, value) -> map.put(attribute, new AttributeInstance(attribute, value)));
        return map;
    }

    public static final class Builder {
        private final Map<Attribute, Double> defaults = new LinkedHashMap<>();

        public Builder m_22268_(Attribute attribute, double value) {
            defaults.put(attribute, value);
            return this;
        }

        public Builder add(Attribute attribute) {
            return m_22268_(attribute, attribute.defaultValue());
        }

        /**
         * Copies the builder's map and leaves the builder usable, unlike Minecraft, whose builder
         * throws on any add after build.
         */
        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(new LinkedHashMap<>(defaults));
        }
    }
}
