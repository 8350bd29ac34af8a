// Stand-in for the host (Minecraft): status effects.
package net.minecraft.world.effect;

public final class MobEffects {
    /**
     * Minecraft exposes these as holders, not bare effects.
     */
    public static final MobEffect POISON = new MobEffect("poison");
    public static final MobEffect WITHER = new MobEffect("wither");
    public static final MobEffect SLOWNESS = new MobEffect("slowness");
    public static final MobEffect WEAKNESS = new MobEffect("weakness");
    public static final MobEffect REGENERATION = new MobEffect("regeneration");

    private MobEffects() {
    }
}
