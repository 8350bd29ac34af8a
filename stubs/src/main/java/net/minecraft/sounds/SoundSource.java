// Stand-in for the host (Minecraft): the channel a sound plays on.
package net.minecraft.sounds;

public enum SoundSource {
    NEUTRAL, HOSTILE, PLAYERS
}
