// Stand-in for the host (Minecraft): what makes the particles of one type on the client.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public interface ParticleProvider<T extends ParticleOptions> {
}
