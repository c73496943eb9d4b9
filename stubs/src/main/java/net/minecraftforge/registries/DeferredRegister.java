// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public final class DeferredRegister<T> {
    private record Entry<T>(RegistryObject<T> object, Supplier<? extends T> supplier) {
    }

    private final ForgeRegistry<T> registry;
    private final String modId;
    private final List<Entry<T>> entries = new ArrayList<>();

    private DeferredRegister(ForgeRegistry<T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modId) {
        return new DeferredRegister<>((ForgeRegistry<T>) registry, modId);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modId) {
        return new DeferredRegister<>(ForgeRegistry.of(key), modId);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modId, name));
        // There is no check for a repeated name or for a call made after the RegisterEvent has
        // fired. Forge throws in both cases.
        entries.add(new Entry<>((RegistryObject<T>) object, supplier));
        return object;
    }

    /** Attaches to the mod bus: the entries register when the RegisterEvent for this registry fires. */
    public void register(IEventBus bus) {
        // Forge throws when one DeferredRegister is attached to a second bus; this stub adds
        // another listener on each call.
        bus.addListener(RegisterEvent.class, event -> {
            if (event.getRegistryKey() != registry.getRegistryKey()) return;
            for (Entry<T> entry : entries) {
                T value = entry.supplier().get();
                registry.register(entry.object().getId(), value);
                entry.object().bind(value);
            }
        });
    }
}
