// Stand-in for the host (Minecraft): the registry kept in maps; a write once it is frozen throws.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class MappedRegistry<T> implements WritableRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new LinkedHashMap<>();
    private boolean frozen;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /** Empties and unfreezes the registry, so each launch starts from nothing. */
    public void reset() {
        byId.clear();
        byValue.clear();
        frozen = false;
    }

    @Override
    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value, RegistrationInfo info) {
        if (frozen) throw new IllegalStateException("Registry is already frozen (trying to add key " + entryKey + ")");
        if (byId.containsKey(entryKey.location())) throw new IllegalStateException("Duplicate key " + entryKey);
        Holder.Reference<T> holder = new Holder.Reference<>(entryKey);
        byId.put(entryKey.location(), value);
        byValue.put(value, holder);
        return holder;
    }

    public void freeze() {
        frozen = true;
        byValue.forEach((value, holder) -> {
            if (!holder.isBound()) holder.bind(value);
        });
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public Identifier getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key.location();
    }

    @Override
    public T getValue(Identifier id) {
        return byId.get(id);
    }

    public Holder.Reference<T> get(Identifier id) {
        // Gives null for an unknown id, where Minecraft's lookup by id returns an Optional.
        return byValue.get(byId.get(id));
    }

    @Override
    public boolean containsKey(Identifier id) {
        return byId.containsKey(id);
    }
}
