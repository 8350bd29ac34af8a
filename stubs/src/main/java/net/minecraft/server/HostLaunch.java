// Stand-in for the host: what the three loader launchers share. A launch starts from empty
// registries and default attributes, gives each creative tab its vanilla items, and keeps what a
// run looks at afterwards: the tab contents and the registered model layers.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.jar.JarEntry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.core.registries.BuiltInClientRegistries;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;

public abstract class HostLaunch {
    private static final List<Registry<?>> REGISTRIES = List.of(BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.ITEM,
            BuiltInRegistries.PARTICLE_TYPE, BuiltInClientRegistries.ENTITY_RENDERER, BuiltInClientRegistries.PARTICLE_PROVIDER);

    public final Map<ResourceKey<CreativeModeTab>, List<Item>> tabs = new LinkedHashMap<>();
    public final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new LinkedHashMap<>();

    protected HostLaunch() {
        REGISTRIES.forEach(registry -> ((MappedRegistry<?>) registry).reset());
        DefaultAttributes.clear();
        for (ResourceKey<CreativeModeTab> tab : List.of(CreativeModeTabs.SPAWN_EGGS, CreativeModeTabs.COMBAT,
                CreativeModeTabs.TOOLS_AND_UTILITIES, CreativeModeTabs.INGREDIENTS, CreativeModeTabs.FUNCTIONAL_BLOCKS)) {
            tabs.put(tab, new ArrayList<>(CreativeModeTabs.vanillaContents(tab)));
        }
    }

    /** The registry under the key, for the loaders' registration events. */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> registry(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) REGISTRIES.stream().filter(r -> r.key().equals(key)).findFirst().orElseThrow();
    }

    protected void freeze() {
        REGISTRIES.forEach(registry -> ((MappedRegistry<?>) registry).freeze());
    }

    /** The context a renderer is made with: it bakes the layers this launch registered. */
    public EntityRendererProvider.Context rendererContext() {
        return new EntityRendererProvider.Context(layers);
    }

    protected static String resource(String path) throws IOException {
        try (InputStream in = HostLaunch.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IOException("No " + path + " on the classpath");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The modId a loader's TOML metadata file names. */
    protected static String modId(String tomlPath) throws IOException {
        Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(resource(tomlPath));
        if (!m.find()) throw new IOException("No modId in " + tomlPath);
        return m.group(1);
    }

    /** The classes beside a metadata file, in the folder or jar it lies in, loaded but not initialized. */
    protected static List<Class<?>> classesBeside(String path) throws Exception {
        ClassLoader loader = HostLaunch.class.getClassLoader();
        URL url = loader.getResource(path);
        if (url == null) throw new IOException("No " + path + " on the classpath");
        List<String> names = new ArrayList<>();
        if (url.openConnection() instanceof JarURLConnection jar) {
            jar.getJarFile().stream().map(JarEntry::getName).forEach(names::add);
        } else {
            Path root = Path.of(url.toURI());
            for (int i = 0; i < path.split("/").length; i++) root = root.getParent();
            Path base = root;
            try (Stream<Path> files = Files.walk(base)) {
                files.map(p -> base.relativize(p).toString().replace('\\', '/')).forEach(names::add);
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (name.endsWith(".class") && !name.contains("-")) {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
            }
        }
        return classes;
    }
}
