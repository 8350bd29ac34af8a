// Stand-in for the host (Minecraft): an item particle.
package net.minecraft.core.particles;

import net.minecraft.world.item.Item;

public record ItemParticleOption(ParticleType<ItemParticleOption> type, Item item) implements ParticleOptions {
    @Override
    public ParticleType<?> getType() {
        return type;
    }
}
