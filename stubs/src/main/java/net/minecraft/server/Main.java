// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.server;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The stand-in host: loads the mod found on the classpath as Forge does, runs one world with one
 * player, ticks 20 times a second and reads the player's commands from the console.
 */
public final class Main {
    public static final List<ResourceLocation> VILLAGE_CHEST_TABLES = List.of(
            new ResourceLocation("minecraft", "chests/village/village_weaponsmith"),
            new ResourceLocation("minecraft", "chests/village/village_plains_house"));
    private static final Map<ResourceLocation, LootTable> LOOT_TABLES = new HashMap<>();
    private static IEventBus modBus;
    private static Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();

    private Main() {
    }

    public static IEventBus modBus() {
        return modBus;
    }

    public static Map<EntityType<?>, EntityRenderer<?>> renderers() {
        return renderers;
    }

    public static Map<ResourceLocation, LootTable> lootTables() {
        return LOOT_TABLES;
    }

    /** Loads the mod once per process: construction, subscribers, registration, attributes, setup. */
    public static synchronized void loadMod() {
        if (modBus != null) return;
        List.of(Blocks.f_50016_, Items.AIR, EntityType.PLAYER, DefaultAttributes.class).size();
        modBus = new EventBus();
        new FMLJavaModLoadingContext(modBus);
        try {
            for (URL modsToml : Collections.list(Main.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                Config toml = new TomlParser().parse(modsToml.openStream());
                List<Config> mods = toml.get("mods");
                mods.forEach(mod -> Language.load(mod.get("modId")));
                for (Class<?> type : classesBeside(modsToml)) {
                    if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
                    Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                    if (subscriber != null && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                        (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                    }
                }
            }
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        // Posts RegisterEvent for only these five registries, in this order; Forge fires it for
        // every registry, so a mod registering to any other gets no call here.
        for (var key : List.of(Registries.BLOCK, Registries.SOUND_EVENT, Registries.ENTITY_TYPE, Registries.ITEM, Registries.f_279569_)) {
            modBus.post(new RegisterEvent(key));
        }
        modBus.post(new EntityAttributeCreationEvent());
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        common.runQueuedWork();
        if (FMLEnvironment.dist == Dist.CLIENT) {
            FMLClientSetupEvent client = new FMLClientSetupEvent();
            modBus.post(client);
            client.runQueuedWork();
            modBus.post(new RegisterKeyMappingsEvent());
            modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            renderers = EntityRenderers.createAll();
        }
    }

    /** Every class in the mod file that holds this mods.toml. */
    private static List<Class<?>> classesBeside(URL modsToml) throws IOException, URISyntaxException, ClassNotFoundException {
        List<String> names = new ArrayList<>();
        if (modsToml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) modsToml.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root = Paths.get(modsToml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class")).forEach(p -> names.add(root.relativize(p).toString()));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            classes.add(Class.forName(name.replace('\\', '/').replace('/', '.').replaceAll("\\.class$", ""), false, Main.class.getClassLoader()));
        }
        return classes;
    }

    /** A new world: the mod loaded, its configs read from gameDir/config, the loot tables loaded, the server started. */
    public static MinecraftServer startServer(Path gameDir) {
        loadMod();
        // Loads every config file from gameDir/config at world start; Forge loads server configs
        // from the world's serverconfig folder instead.
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            config.spec().load(gameDir.resolve("config").resolve(config.fileName()));
        }
        LOOT_TABLES.clear();
        // Fires LootTableLoadEvent for only these two tables, each a new LootTable; the game loads
        // every table from data packs and fires the event for each one it loads.
        for (ResourceLocation id : VILLAGE_CHEST_TABLES) {
            LootTable table = new LootTable();
            MinecraftForge.EVENT_BUS.post(new LootTableLoadEvent(id, table));
            LOOT_TABLES.put(id, table);
        }
        return new MinecraftServer().start();
    }

    public static void clientTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Unlike the game's server entry point, which reads server.properties and runs a dedicated
     * server, this runs the world, one player, the client tick and the console in one loop on one
     * thread.
     */
    public static void main(String[] args) throws InterruptedException {
        MinecraftServer server = startServer(Paths.get("").toAbsolutePath());
        System.out.println("Stand-in server started with " + ForgeRegistries.ITEMS.getValues().size() + " items; type commands, 'stop' to quit.");
        ServerPlayer player = server.login("Player");
        player.setPermissionLevel(Integer.getInteger("standin.permissionLevel", 4));
        Minecraft.m_91087_().f_91074_ = player;
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) lines.add(line.trim());
            } catch (IOException ignored) {
                // The console closed.
            }
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();
        int shown = 0;
        while (true) {
            long start = System.nanoTime();
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (line.equals("stop")) {
                    print(player, shown);
                    return;
                }
                if (!line.isEmpty()) server.getCommands().performPrefixedCommand(CommandSourceStack.of(player), line);
            }
            shown = print(player, shown);
            server.tick();
            clientTick();
            if (server.m_6846_().m_11314_().get(0) != player) {
                player = server.m_6846_().m_11314_().get(0);
                shown = 0;
            }
            Minecraft.m_91087_().f_91074_ = player;
            shown = print(player, shown);
            Thread.sleep(Math.max(0L, 50L - (System.nanoTime() - start) / 1_000_000L));
        }
    }

    /** Prints what the player was sent since the last call: chat lines and action-bar lines. */
    private static int print(ServerPlayer player, int shown) {
        List<ServerPlayer.Message> messages = player.getMessages();
        for (; shown < messages.size(); shown++) {
            ServerPlayer.Message message = messages.get(shown);
            System.out.println((message.actionBar() ? "[action bar] " : "[chat] ") + message.text().getString());
        }
        return shown;
    }
}
