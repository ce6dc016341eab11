// Stand-in for NeoForge's mod loading: finds the mods listed in META-INF/neoforge.mods.toml, constructs them and fires the setup events.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.javafmlmod.FMLModContainer;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);
    private static final Map<String, FMLModContainer> MODS = new LinkedHashMap<>();
    private static boolean clientLoaded;

    private ModLoader() {
    }

    /**
     * Constructs and subscribes the mods only on the first call and posts just this handful of
     * setup events, each to every mod's own bus in turn; renderer events follow once, on the first
     * client call, so a later call with another dist subscribes no listeners for that dist.
     */
    public static synchronized List<FMLModContainer> load(Dist dist) {
        if (MODS.isEmpty()) {
            Items.bootstrap();
            for (Path root : modRoots()) {
                construct(root, dist);
            }
            for (Registry<?> registry : BuiltInRegistries.REGISTRIES) {
                post(new RegisterEvent(registry));
            }
            post(new EntityAttributeCreationEvent());
            post(new RegisterSpawnPlacementsEvent());
            CreativeModeTabs.TABS.forEach((key, tab) -> post(new BuildCreativeModeTabContentsEvent(key, tab)));
        }
        if (dist == Dist.CLIENT && !clientLoaded) {
            clientLoaded = true;
            post(new EntityRenderersEvent.RegisterLayerDefinitions());
            post(new EntityRenderersEvent.RegisterRenderers());
        }
        return List.copyOf(MODS.values());
    }

    private static void post(Event event) {
        MODS.values().forEach(mod -> mod.getEventBus().post(event));
    }

    private static List<Path> modRoots() {
        List<Path> roots = new ArrayList<>();
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources(MODS_TOML))) {
                // Only mods in plain folders are found; a mods.toml inside a jar gives a jar URL
                // and is skipped, where NeoForge loads jars.
                if (url.getProtocol().equals("file")) {
                    roots.add(Paths.get(url.toURI()).getParent().getParent());
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot find the mods", e);
        }
        return roots;
    }

    private static void construct(Path root, Dist dist) {
        List<String> modIds = new ArrayList<>();
        List<Class<?>> classes = new ArrayList<>();
        try (InputStream in = Files.newInputStream(root.resolve(MODS_TOML)); Stream<Path> files = Files.walk(root)) {
            Matcher matcher = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (matcher.find()) {
                modIds.add(matcher.group(1));
            }
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read the mods in " + root, e);
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && modIds.contains(mod.value())) {
                FMLModContainer container = new FMLModContainer(mod.value());
                MODS.put(mod.value(), container);
                for (Class<?> subscriber : classes) {
                    EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
                    if (annotation != null && annotation.modid().equals(mod.value()) && Arrays.asList(annotation.value()).contains(dist)) {
                        subscribe(container, subscriber, annotation.bus());
                    }
                }
                try {
                    type.getConstructor(FMLModContainer.class).newInstance(container);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot construct mod " + mod.value(), e);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void subscribe(FMLModContainer container, Class<?> subscriber, EventBusSubscriber.Bus bus) {
        for (Method method : subscriber.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == 1) {
                // The game bus refuses the mod bus events, which are the only events this stand-in posts
                if (bus == EventBusSubscriber.Bus.GAME && IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    throw new IllegalArgumentException("Listener " + method + " takes a mod bus event but is subscribed to the game bus");
                }
                // Game bus listeners go onto the mod's own bus here, where NeoForge puts them on
                // its one shared game bus.
                container.getEventBus().addListener((Class<Event>) method.getParameterTypes()[0], event -> {
                    try {
                        method.invoke(null, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Listener " + method + " failed", e);
                    }
                });
            }
        }
    }
}
