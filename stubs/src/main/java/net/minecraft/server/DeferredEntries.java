// Stand-in for the host: what the Forge and NeoForge deferred registers share. Entries are kept by
// name until their registry's registration event; each returned supplier then reads the registry.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public abstract class DeferredEntries<T> {
    protected final ResourceKey<? extends Registry<T>> key;
    protected final String namespace;
    protected final Map<String, Supplier<? extends T>> entries = new LinkedHashMap<>();

    protected DeferredEntries(ResourceKey<? extends Registry<T>> key, String namespace) {
        this.key = key;
        this.namespace = namespace;
    }

    @SuppressWarnings("unchecked")
    public <I extends T> Supplier<I> register(String name, Supplier<? extends I> factory) {
        entries.put(name, factory);
        Identifier id = Identifier.fromNamespaceAndPath(namespace, name);
        return () -> (I) HostLaunch.registry(key).getValue(id);
    }
}
