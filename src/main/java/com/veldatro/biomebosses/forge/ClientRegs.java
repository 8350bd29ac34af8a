/*
 * Adds entries to registries after they are frozen by reaching private MappedRegistry and
 * Holder.Reference members through reflection. Every write goes through unfrozen, which clears the
 * frozen flag, runs the insertion and binds any new holders before restoring the flag. register
 * and particles add keyed values, while spriteParticles calls a private ParticleResources helper
 * inside the same window. Reflective handles are looked up once and cached in static fields.
 */
package com.veldatro.biomebosses.forge;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.minecraft.client.core.registries.BuiltInClientRegistries;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleResources;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistrationInfo;
import net.minecraft.core.Registry;
import net.minecraft.core.WritableRegistry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class ClientRegs {

    private static Field frozen;
    private static Field byValue;
    private static Method bindValue;
    private static Method bindTags;
    private static Method spriteRegister;

    private ClientRegs() {
    }

    /**
     * The four handles are filled together, so a non-null frozen means the other three are set
     * too; spriteRegister is filled lazily in spriteParticles.
     */
    private static void init() throws ReflectiveOperationException {
        if (frozen != null) return;
        frozen = MappedRegistry.class.getDeclaredField("frozen");
        frozen.setAccessible(true);
        byValue = MappedRegistry.class.getDeclaredField("byValue");
        byValue.setAccessible(true);
        bindValue = Holder.Reference.class.getDeclaredMethod("bindValue", Object.class);
        bindValue.setAccessible(true);
        bindTags = Holder.Reference.class.getDeclaredMethod("bindTags", Collection.class);
        bindTags.setAccessible(true);
    }

    // Temporarily unfreezes the registry, runs the action and binds any holders it added
    public static synchronized <T> void unfrozen(Registry<T> registry, Runnable action) {
        try {
            init();
            @SuppressWarnings("unchecked")
            MappedRegistry<T> reg = (MappedRegistry<T>) registry;
            // Saves the previous flag so a registry that was already unfrozen stays unfrozen
            // afterwards.
            boolean was = frozen.getBoolean(reg);
            frozen.setBoolean(reg, false);
            try {
                action.run();
                // Walks every holder and binds each unbound one to its own value with an empty tag
                // list, so no holder is left unbound after the action; holders that are already
                // bound are left untouched.
                for (var e : ((Map<T, Holder.Reference<T>>) byValue.get(reg)).entrySet()) {
                    if (!e.getValue().isBound()) {
                        bindValue.invoke(e.getValue(), e.getKey());
                        bindTags.invoke(e.getValue(), List.of());
                    }
                }
            } finally {
                // Runs even when the action throws, so the original flag is always put back.
                frozen.setBoolean(reg, was);
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures, including exceptions thrown inside bindValue or bindTags,
            // surface as an IllegalStateException that names the registry.
            throw new IllegalStateException("Could not add to " + registry.key(), e);
        }
    }

    public static <T> void register(Registry<T> registry, Identifier id, T value) {
        // A duplicate id returns at once, so repeated calls register the value only once.
        if (registry.containsKey(id)) return;
        unfrozen(registry, () -> ((WritableRegistry<T>) registry)
                .register(ResourceKey.create(registry.key(), id), value, RegistrationInfo.BUILT_IN));
    }

    public static <T extends ParticleOptions> void spriteParticles(ParticleType<T> type,
                                                                   ParticleResources.SpriteParticleRegistration<T> registration) {
        unfrozen(BuiltInClientRegistries.PARTICLE_PROVIDER, () -> {
            try {
                // Looked up on first use, and the enclosing synchronized unfrozen call lets only
                // one thread do this lazy fill at a time.
                if (spriteRegister == null) {
                    spriteRegister = ParticleResources.class.getDeclaredMethod("register", WritableRegistry.class,
                            ParticleType.class, ParticleResources.SpriteParticleRegistration.class);
                    spriteRegister.setAccessible(true);
                }
                // The target is a static method, hence the null receiver.
                spriteRegister.invoke(null, BuiltInClientRegistries.PARTICLE_PROVIDER, type, registration);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not register particle " + type, e);
            }
        });
    }

    public static <T extends ParticleOptions> void particles(ParticleType<T> type, ParticleProvider<T> provider) {
        // Keys the provider by the particle type's own id and skips it if that id is already
        // present.
        register(BuiltInClientRegistries.PARTICLE_PROVIDER, BuiltInRegistries.PARTICLE_TYPE.getKey(type), provider);
    }
}
