/*
 * JUnit tests that boot a fresh TestWorld per check and then inspect the loaded mod: registries,
 * network delivery, client hooks, config parsing, resource files, missing-mapping handling and the
 * fall damage rule. Each test creates its world before touching registries or config, since both
 * are only filled by loading. Client state is static and shared between tests, so anything a test
 * writes there is reset before it ends.
 */
package com.dordebex.stalker;

import static org.junit.jupiter.api.Assertions.*;

import com.dordebex.stalker.client.ClientState;
import com.dordebex.stalker.client.ZoomController;
import com.dordebex.stalker.item.EmeraldArmorMaterial;
import com.dordebex.stalker.item.EmeraldToolTier;
import com.dordebex.stalker.network.StalkerNetwork;
import com.dordebex.stalker.registry.*;
import java.lang.reflect.Field;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.registries.*;
import net.minecraftforge.registries.MissingMappingsEvent.Action;
import net.minecraftforge.registries.MissingMappingsEvent.Mapping;
import org.junit.jupiter.api.Test;

class LoadingTest {
    /**
     * Reads a classpath resource as text with the platform charset, failing with the path as the
     * message when it is absent; callers that only need a file to exist ignore the result.
     */
    private static String resource(String path) throws Exception {
        try (var in = LoadingTest.class.getClassLoader().getResourceAsStream(path)) {
            assertNotNull(in, path);
            return new String(in.readAllBytes());
        }
    }

    /**
     * Builds one unmapped entry per id, for posting a MissingMappingsEvent by hand.
     */
    private static List<Mapping<?>> mappings(String... ids) {
        return Stream.of(ids).<Mapping<?>>map(id -> new Mapping<>(new ResourceLocation(id))).toList();
    }

    // Each RegistryObject of the holder is its registry's entry; the registry has just these stalker ids.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void registered(Class<?> holder, ResourceKey key, int count) throws Exception {
        ForgeRegistry<Object> registry = ForgeRegistry.of(key);
        int n = 0;
        for (Field f : holder.getFields()) {
            // The pattern check skips public fields that are not RegistryObjects, such as a
            // DeferredRegister.
            if (f.get(null) instanceof RegistryObject<?> o) {
                n++;
                assertSame(registry.getValue(o.getId()), o.get(), o.getId().toString());
            }
        }
        assertEquals(count, n);
        // The second count catches entries registered under "stalker" by any other route than the
        // holder's fields.
        assertEquals(count, registry.getValues().stream().filter(v -> registry.getKey(v).m_135827_().equals("stalker")).count());
    }

    // Loading registers all content, attributes, both packets and the client registrations.
    @Test
    void modLoads() throws Exception {
        TestWorld w = TestWorld.create();
        registered(ModBlocks.class, Registries.BLOCK, 1);
        // Thirteen matches the RegistryObject fields declared in ModItems.
        registered(ModItems.class, Registries.ITEM, 13);
        registered(ModEntities.class, Registries.ENTITY_TYPE, 2);
        registered(ModSounds.class, Registries.SOUND_EVENT, 10);
        registered(ModCreativeTabs.class, Registries.f_279569_, 1);
        assertNotNull(ModEntities.STALKER.get().m_20615_(w.level));
        assertNotNull(ModEntities.VILLAGE_GUARD.get().m_20615_(w.level));
        try {
            // The asserts right after these calls rely on the packets reaching ClientState before
            // each call returns.
            StalkerNetwork.sync(w.player, 1, 123, true, 0.5F);
            StalkerNetwork.effect(w.player, 5, 7, 1.0F);
            assertEquals(123, ClientState.distance);
            // The effect sent above carries duration 7, which the handler stores in runTicks.
            assertEquals(7, ClientState.runTicks);
        } finally {
            // Resetting in finally keeps the synced values out of later tests even when an assert
            // fails.
            ClientState.reset();
        }
        var on = ItemProperties.getProperty(ModItems.FLASHLIGHT.get(), new ResourceLocation("stalker:on"));
        // A new flashlight stack is off, so the property reads 0; level and entity may be null
        // because the registered function reads only the stack.
        assertEquals(0.0F, on.call(new ItemStack(ModItems.FLASHLIGHT.get()), null, null, 0));
        assertTrue(Main.renderers().containsKey(ModEntities.STALKER.get()));
        assertTrue(Main.renderers().containsKey(ModEntities.VILLAGE_GUARD.get()));
        // Posting a fresh event to the mod bus collects what registerKeys adds; the list equality
        // also proves no other key is registered.
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        Main.modBus().post(keys);
        assertEquals(List.of(ZoomController.ZOOM_KEY), keys.getKeyMappings());
    }

    // Config: edited values are read, out-of-range numbers are clamped, mistyped ones take the default, a missing file is written with defaults.
    @Test
    void configFile() throws Exception {
        // The file sets villagersPerGuard to 40 and range to a string, so the checks below expect
        // 40 clamped to 12 and range back at its default of 18.
        TestWorld edited = TestWorld.withConfig("[chase]\nchaseSpeed = 0.7\nbreakWeakBlocks = false\n[flashlight]\nrange = \"far\"\n[villageGuards]\nvillagersPerGuard = 40\n");
        assertEquals(0.7, StalkerConfig.CHASE_SPEED.get());
        assertFalse(StalkerConfig.BREAK_WEAK_BLOCKS.get());
        assertEquals(18, StalkerConfig.FLASHLIGHT_RANGE.get());
        assertEquals(12, StalkerConfig.VILLAGERS_PER_GUARD.get());
        // The corrected value is written back to the file, not only used in memory.
        assertTrue(Files.readString(edited.gameDir.resolve("config/stalker-common.toml")).contains("villagersPerGuard = 12"));
        // A world with no config file afterwards must see defaults again, not the edited values.
        TestWorld fresh = TestWorld.create();
        assertEquals(0.52, StalkerConfig.CHASE_SPEED.get());
        assertTrue(StalkerConfig.BREAK_WEAK_BLOCKS.get());
        String written = Files.readString(fresh.gameDir.resolve("config/stalker-common.toml"));
        assertTrue(written.contains("chaseSpeed = 0.52") && written.contains("maxGuardsPerVillage = 4"), written);
    }

    // The creative tab lists the 13 items in order; emerald gear carries the tier and material values.
    @Test
    void creativeTabAndEmeraldGear() throws Exception {
        TestWorld.create();
        List<Item> expected = Stream.of(ModItems.FLASHLIGHT, ModItems.STALKER_DETECTOR, ModItems.STARTER_HOUSE_ORB,
                ModItems.EMERALD_SWORD, ModItems.EMERALD_PICKAXE, ModItems.EMERALD_AXE, ModItems.EMERALD_SHOVEL,
                ModItems.EMERALD_HOE, ModItems.EMERALD_HELMET, ModItems.EMERALD_CHESTPLATE, ModItems.EMERALD_LEGGINGS,
                ModItems.EMERALD_BOOTS, ModItems.VILLAGE_GUARD_SPAWN_EGG).map(o -> (Item) o.get()).toList();
        // The tab must list exactly the declared items in this order.
        assertEquals(expected, ModCreativeTabs.STALKER_TAB.get().getDisplayItems().stream().map(ItemStack::m_41720_).toList());
        // Indices 3 to 7 are the five tools, sword through hoe, which all take durability 1760
        // from the tier.
        for (Item tool : expected.subList(3, 8)) {
            assertSame(EmeraldToolTier.EMERALD, ((TieredItem) tool).getTier());
            assertEquals(1760, tool.getMaxDamage());
        }
        // Rows follow helmet, chestplate, leggings, boots, matching indices 8 to 11 below; the
        // chestplate, for example, expects durability 560 and defence 8.
        int[][] durabilityDefense = {{385, 3}, {560, 8}, {525, 6}, {455, 3}};
        for (int i = 0; i < 4; i++) {
            ArmorItem armor = (ArmorItem) expected.get(8 + i);
            assertSame(EmeraldArmorMaterial.EMERALD, armor.getMaterial());
            assertEquals(durabilityDefense[i][0], armor.getMaxDamage());
            assertEquals(durabilityDefense[i][1], armor.getDefense());
        }
        assertEquals(200, ModItems.FLASHLIGHT.get().getMaxDamage());
        assertEquals(1, ModItems.FLASHLIGHT.get().getMaxStackSize());
    }

    // Every translation key in the code is in en_us.json; every registered sound is in sounds.json;
    // every item has a model whose textures and override models exist (flashlight on stalker:on); armour layers exist.
    @Test
    void resourcesCoverCode() throws Exception {
        TestWorld.create();
        Map<String, String> lang = Language.parse(resource("assets/stalker/lang/en_us.json"));
        // Group 2 is the first literal key and group 4 the optional second one, so a call written
        // as (on ? "a" : "b") yields both a and b, while ("hud.stalker.zoom", factor) yields just
        // the first.
        Pattern call = Pattern.compile("Component\\.m_23711[05]_\\(([^\";]*?\\?)?\\s*\"([^\"]+)\"(\\s*:\\s*\"([^\"]+)\")?");
        // Catches key mapping names, which are plain literals and not passed through these calls.
        Pattern key = Pattern.compile("\"(key\\.[\\w.]+)\"");
        Set<String> used = new TreeSet<>();
        List<Path> files;
        // The relative path means the test must run with the project folder as its working
        // directory.
        try (Stream<Path> sources = Files.walk(Path.of("src/main/java"))) {
            files = sources.filter(p -> p.toString().endsWith(".java")).toList();
        }
        for (Path file : files) {
            String code = Files.readString(file);
            Matcher m = call.matcher(code);
            int found = 0;
            while (m.find()) {
                found++;
                used.add(m.group(2));
                if (m.group(4) != null) used.add(m.group(4));
            }
            // Counting every call prefix, with limit -1 so a trailing match also counts, exposes
            // calls whose key is not a literal and so escaped the pattern.
            assertEquals(code.split("Component\\.m_23711[05]_\\(", -1).length - 1, found, "non-literal key in " + file);
            for (m = key.matcher(code); m.find(); ) used.add(m.group(1));
        }
        // Guards against the pattern silently matching nothing, which would make every later check
        // pass.
        assertTrue(used.size() > 15 && used.contains("key.stalker.zoom"), used.toString());
        used.forEach(k -> assertTrue(lang.containsKey(k), k));
        String sounds = resource("assets/stalker/sounds.json");
        Set<String> entries = new TreeSet<>();
        for (Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*\\{").matcher(sounds); m.find(); ) entries.add(m.group(1));
        Set<String> ids = new TreeSet<>();
        for (var sound : ForgeRegistries.SOUND_EVENTS.getValues()) {
            ResourceLocation id = ForgeRegistries.SOUND_EVENTS.getKey(sound);
            if (id.m_135827_().equals("stalker")) ids.add(id.m_135815_());
        }
        // Set equality fails both on a registered sound missing from sounds.json and on an entry
        // with no registered sound.
        assertEquals(ids, entries);
        // The list grows while it is walked by index, so override models found in one file are
        // themselves opened and checked in turn.
        List<String> models = new ArrayList<>();
        for (var item : ForgeRegistries.ITEMS.getValues()) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            if (id.m_135827_().equals("stalker")) models.add("item/" + id.m_135815_());
        }
        assertEquals(13, models.size());
        Pattern ref = Pattern.compile("\"(layer0|model)\"\\s*:\\s*\"stalker:([\\w/]+)\"");
        for (int i = 0; i < models.size(); i++) {
            for (Matcher m = ref.matcher(resource("assets/stalker/models/" + models.get(i) + ".json")); m.find(); ) {
                if (m.group(1).equals("model")) models.add(m.group(2));
                else resource("assets/stalker/textures/" + m.group(2) + ".png");
            }
        }
        // Whitespace is stripped so the check ignores formatting; the override must switch to
        // flashlight_on when stalker:on is 1, the value the client property returns for a lit
        // flashlight.
        assertTrue(resource("assets/stalker/models/item/flashlight.json").replaceAll("\\s", "")
                .contains("{\"predicate\":{\"stalker:on\":1},\"model\":\"stalker:item/flashlight_on\"}"));
        // The name string is parsed as a ResourceLocation, so a name without a colon falls under
        // the minecraft namespace.
        ResourceLocation armor = new ResourceLocation(EmeraldArmorMaterial.EMERALD.m_6082_());
        for (int layer = 1; layer <= 2; layer++) resource("assets/" + armor.m_135827_() + "/textures/models/armor/" + armor.m_135815_() + "_layer_" + layer + ".png");
    }

    // Old worlds: only the three removed stalker ids are ignored, each under its own registry.
    @Test
    void removedMappings() throws Exception {
        TestWorld.create();
        // Each list mixes removed ids with the same names under another registry or another
        // namespace, which must keep the default action.
        List<Mapping<?>> ents = mappings("stalker:village_guard", "stalker:stalker_old", "other:village_guard", "stalker:emerald_chestplate");
        List<Mapping<?>> items = mappings("stalker:village_guard_spawn_egg", "stalker:emerald_chestplate", "stalker:emerald_helmet",
                "stalker:village_guard", "other:emerald_chestplate");
        MinecraftForge.EVENT_BUS.post(new MissingMappingsEvent(Map.of(ForgeRegistries.Keys.ENTITY_TYPES, ents, ForgeRegistries.Keys.ITEMS, items)));
        // Only the first entity mapping is ignored, compared by identity.
        for (Mapping<?> m : ents) assertEquals(m == ents.get(0) ? Action.IGNORE : Action.DEFAULT, m.getAction(), "entity " + m.getKey());
        for (Mapping<?> m : items) assertEquals(items.indexOf(m) < 2 ? Action.IGNORE : Action.DEFAULT, m.getAction(), "item " + m.getKey());
    }

    // Server start switches fallDamage on when enabled and leaves it off when disabled.
    @Test
    void fallDamageRule() throws Exception {
        for (boolean enabled : new boolean[] {true, false}) {
            TestWorld w = TestWorld.withConfig("[chase]\nenableFallDamage = " + enabled + "\n");
            GameRules rules = w.server.m_129900_();
            // The rule is forced off before the event, so the enabled case proves the handler
            // turned it on and the disabled case proves it was left off.
            rules.m_46170_(GameRules.f_46122_).m_46246_(false, w.server);
            MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(w.server));
            assertEquals(enabled, rules.m_46207_(GameRules.f_46122_));
        }
    }
}
