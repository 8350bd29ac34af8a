// Stand-in for the host (Minecraft): the sound events the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    public static final SoundEvent ANVIL_LAND = new SoundEvent("anvil_land");
    public static final SoundEvent AXE_SCRAPE = new SoundEvent("axe_scrape");
    public static final SoundEvent BREEZE_INHALE = new SoundEvent("breeze_inhale");
    public static final SoundEvent BREEZE_JUMP = new SoundEvent("breeze_jump");
    public static final SoundEvent BREEZE_SHOOT = new SoundEvent("breeze_shoot");
    public static final SoundEvent COPPER_BREAK = new SoundEvent("copper_break");
    public static final SoundEvent COPPER_BULB_TURN_ON = new SoundEvent("copper_bulb_turn_on");
    public static final SoundEvent COPPER_STEP = new SoundEvent("copper_step");
    public static final SoundEvent IRON_GOLEM_ATTACK = new SoundEvent("iron_golem_attack");
    public static final SoundEvent IRON_GOLEM_DEATH = new SoundEvent("iron_golem_death");
    public static final SoundEvent IRON_GOLEM_HURT = new SoundEvent("iron_golem_hurt");
    public static final SoundEvent IRON_GOLEM_STEP = new SoundEvent("iron_golem_step");
    public static final SoundEvent MACE_SMASH_GROUND_HEAVY = new SoundEvent("mace_smash_ground_heavy");
    public static final SoundEvent RAVAGER_ROAR = new SoundEvent("ravager_roar");
    public static final SoundEvent TRIAL_SPAWNER_AMBIENT = new SoundEvent("trial_spawner_ambient");
    public static final SoundEvent TRIAL_SPAWNER_AMBIENT_OMINOUS = new SoundEvent("trial_spawner_ambient_ominous");
    public static final SoundEvent TRIAL_SPAWNER_OMINOUS_ACTIVATE = new SoundEvent("trial_spawner_ominous_activate");
    public static final SoundEvent TRIAL_SPAWNER_SPAWN_MOB = new SoundEvent("trial_spawner_spawn_mob");
    public static final SoundEvent VAULT_OPEN_SHUTTER = new SoundEvent("vault_open_shutter");
    /**
     * Each value() call here builds a new SoundEvent, equal as a record but a different object;
     * Minecraft's holder returns one registered instance.
     */
    public static final Holder<SoundEvent> GENERIC_EXPLODE = () -> new SoundEvent("generic_explode");
    public static final Holder<SoundEvent> WIND_CHARGE_BURST = () -> new SoundEvent("wind_charge_burst");

    private SoundEvents() {
    }
}
