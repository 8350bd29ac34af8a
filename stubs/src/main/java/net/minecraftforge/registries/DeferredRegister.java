// Stand-in for the host (Forge): entries kept by name until their registry's RegisterEvent; each supplier then reads the registry.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.HostLaunch;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final String namespace;
    private final Map<String, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> key, String namespace) {
        this.key = key;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
        return new DeferredRegister<>(key, namespace);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> Supplier<I> register(String name, Supplier<? extends I> factory) {
        entries.put(name, factory);
        Identifier id = Identifier.fromNamespaceAndPath(namespace, name);
        return () -> (I) HostLaunch.registry(key).getValue(id);
    }

    public void register(BusGroup group) {
        RegisterEvent.getBus(group).addListener(event -> {
            if (!event.getRegistryKey().equals(key)) return;
            Registry<T> registry = HostLaunch.registry(key);
            entries.forEach((name, factory) -> Registry.register(registry, Identifier.fromNamespaceAndPath(namespace, name), factory.get()));
        });
    }
}
