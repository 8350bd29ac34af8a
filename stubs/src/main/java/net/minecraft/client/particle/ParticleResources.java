// Stand-in for the host (Minecraft): the client's particle set-up; its private helper files a provider made from a sprite set.
package net.minecraft.client.particle;

import net.minecraft.core.RegistrationInfo;
import net.minecraft.core.WritableRegistry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class ParticleResources {
    /** Makes a provider from the sprite set, which here is known by the particle type's id. */
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(Identifier spriteSet);
    }

    private static <T extends ParticleOptions> void register(WritableRegistry<ParticleProvider<?>> registry,
                                                             ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        Identifier id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        registry.register(ResourceKey.create(registry.key(), id), registration.create(id), RegistrationInfo.BUILT_IN);
    }
}
