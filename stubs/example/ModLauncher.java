// Stand-in for Forge's mod loading: starts Warden Ride as a client with its integrated server.
package example;

import com.zensatec.wardenride.WardenRide;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLauncher {
    private ModLauncher() {}

    /** The contents built for each creative tab, and the entity renderers, as the loading left them. */
    public static final List<BuildCreativeModeTabContentsEvent> TABS = new ArrayList<>();
    public static final EntityRenderersEvent.RegisterRenderers RENDERERS = new EntityRenderersEvent.RegisterRenderers();

    private static boolean loaded;

    public static void main(String[] args) {
        load();
    }

    /** Loads the mod once per JVM. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        // The client user is fixed to one name here, not taken from launch arguments.
        Minecraft.m_91087_().setUser(new User("Dev"));

        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        new WardenRide(context);
        IEventBus modBus = context.getModEventBus();
        // Subscribers are found by walking the class files under the main mod class's package, not
        // by Forge's annotation scan of the whole mod file.
        for (Class<?> type : modClasses()) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !List.of(subscriber.value()).contains(Dist.CLIENT)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }

        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) modBus.post(new RegisterEvent(registry));
        modBus.post(new EntityAttributeCreationEvent());
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            TABS.add(event);
        }
        modBus.post(RENDERERS);
        modBus.post(new ModelEvent.RegisterAdditional(Minecraft.m_91087_().m_91304_()));
        modBus.post(new FMLClientSetupEvent());
        // This is posted straight after client setup with no server started, unlike Forge, which
        // posts it when a server starts.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    /** Every class compiled into the mod's own package. */
    private static List<Class<?>> modClasses() {
        try {
            Path root = Path.of(WardenRide.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (Files.isRegularFile(root)) root = FileSystems.newFileSystem(root).getPath("/");
            Path base = root.resolve(WardenRide.class.getPackageName().replace('.', '/'));
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(base)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                    classes.add(Class.forName(name, false, WardenRide.class.getClassLoader()));
                }
            }
            return classes;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
