// Stand-in for the host (Minecraft): an effect applied for some ticks.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect getEffect, int duration) {
}
