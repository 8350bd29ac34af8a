// Stand-in for the host (Minecraft): a world: solid blocks below the floor height and air above, a
// clock, and a log of the sounds, particles and entity events sent, since nothing is played or drawn.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final List<String> sent = new ArrayList<>();
    private final boolean clientSide;
    private final int floorY;
    protected long gameTime;

    /** A world whose blocks below floorY are solid; a client-side one has none. */
    public Level(boolean clientSide, int floorY) {
        this.clientSide = clientSide;
        this.floorY = floorY;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    public BlockState getBlockState(BlockPos pos) {
        return pos.getY() < floorY ? BlockState.STONE : BlockState.AIR;
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        sent.add("sound " + sound.name());
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX(), pos.getY(), pos.getZ(), sound, source, volume, pitch);
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        sent.add("particle " + particle.getType());
    }

    public void broadcastEntityEvent(Entity entity, byte event) {
        sent.add("entity event " + event);
    }
}
