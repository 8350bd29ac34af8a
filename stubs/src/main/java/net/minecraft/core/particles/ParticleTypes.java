// Stand-in for the host (Minecraft): the particle types the mod sends.
package net.minecraft.core.particles;

/**
 * Unlike Minecraft, which registers each type under its name, these constants are not registered
 * here.
 */
public final class ParticleTypes {
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>("block");
    public static final SimpleParticleType ELECTRIC_SPARK = new SimpleParticleType("electric_spark");
    public static final SimpleParticleType EXPLOSION = new SimpleParticleType("explosion");
    public static final SimpleParticleType EXPLOSION_EMITTER = new SimpleParticleType("explosion_emitter");
    public static final SimpleParticleType FLAME = new SimpleParticleType("flame");
    public static final SimpleParticleType GUST = new SimpleParticleType("gust");
    public static final SimpleParticleType GUST_EMITTER_LARGE = new SimpleParticleType("gust_emitter_large");
    public static final SimpleParticleType GUST_EMITTER_SMALL = new SimpleParticleType("gust_emitter_small");
    public static final ParticleType<ItemParticleOption> ITEM = new ParticleType<>("item");
    public static final SimpleParticleType LARGE_SMOKE = new SimpleParticleType("large_smoke");
    public static final SimpleParticleType POOF = new SimpleParticleType("poof");
    public static final SimpleParticleType SCRAPE = new SimpleParticleType("scrape");
    public static final SimpleParticleType SMALL_FLAME = new SimpleParticleType("small_flame");
    public static final SimpleParticleType SMALL_GUST = new SimpleParticleType("small_gust");
    public static final SimpleParticleType SOUL_FIRE_FLAME = new SimpleParticleType("soul_fire_flame");
    public static final SimpleParticleType TRIAL_OMEN = new SimpleParticleType("trial_omen");
    public static final SimpleParticleType TRIAL_SPAWNER_DETECTED_PLAYER = new SimpleParticleType("trial_spawner_detected_player");
    public static final SimpleParticleType TRIAL_SPAWNER_DETECTED_PLAYER_OMINOUS = new SimpleParticleType("trial_spawner_detected_player_ominous");
    public static final SimpleParticleType WAX_OFF = new SimpleParticleType("wax_off");
    public static final SimpleParticleType WHITE_SMOKE = new SimpleParticleType("white_smoke");

    private ParticleTypes() {
    }
}
