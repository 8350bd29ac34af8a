/*
 * Launches the mod through the loader named by the first argument, prints what it registered, then
 * scripts one fight with the Trial Sentinel on a server level and prints what the mod computed at
 * each step. Every tick also copies the server sentinel into a second sentinel in a client-side
 * level, and frame draws that copy with the sentinel renderer. run must set renderer before
 * encounter starts, because frame reads it. encounter must set boss and view before the first
 * tick, because tick reads both. The steps are ordered so each waits for the state the previous
 * one leaves behind: spawn and awaken, two attacks at 8 and 3 blocks, oxidation, an axe stagger, a
 * gale-core shot, the phase change and summon, a save and load, and death.
 */
package com.veldatro.biomebosses.example;

import com.veldatro.biomebosses.client.model.SentinelModel;
import com.veldatro.biomebosses.client.render.SentinelRenderState;
import com.veldatro.biomebosses.client.render.SentinelRenderer;
import com.veldatro.biomebosses.entity.SentinelGale;
import com.veldatro.biomebosses.entity.TrialSentinel;
import com.veldatro.biomebosses.registry.ModRegistry;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.fabricmc.loader.FabricLauncher;
import net.minecraft.client.core.registries.BuiltInClientRegistries;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.layers.LivingEntityEmissiveLayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.HostLaunch;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraftforge.fml.ForgeLauncher;
import net.neoforged.fml.NeoForgeLauncher;

/**
 * Launches the mod as a client through one loader (fabric, forge or neoforge) on the stand-in host,
 * prints what it registered, then plays one encounter with the Trial Sentinel and prints what the
 * mod computed along the way, with a few frames drawn by the mod's renderer.
 */
public final class Example {
    /**
     * Indexed by boss.getState(), so each name must sit at its state's number, as the tests use
     * them: 4 is volley, 6 stagger and 8 roar. A state number above 9 would throw
     * ArrayIndexOutOfBoundsException in say or in the save line.
     */
    private static final String[] STATES = {"idle", "awaken", "slam", "punch", "volley", "summon", "stagger",
            "leap", "roar", "land"};

    private final ServerLevel level = new ServerLevel(64);
    /**
     * The true flag makes this the client side, and it holds only view. The server sentinel never
     * enters it.
     */
    private final Level clientLevel = new Level(true, 64);
    private final ServerPlayer player = new ServerPlayer(level);
    private SentinelRenderer renderer;
    /**
     * Both stay null until encounter finds or creates them, so tick and say cannot run before
     * then.
     */
    private TrialSentinel boss;
    private TrialSentinel view;

    public static void main(String[] args) throws Exception {
        // With no argument, Fabric is used.
        String loader = args.length > 0 ? args[0] : "fabric";
        // The true flag asks for a client launch, which also registers the renderers and model
        // layer used below. An unknown name throws before any loader starts.
        HostLaunch launch = switch (loader) {
            case "fabric" -> FabricLauncher.launch(true);
            case "forge" -> ForgeLauncher.launch(true);
            case "neoforge" -> NeoForgeLauncher.launch(true);
            default -> throw new IllegalArgumentException("Loader must be fabric, forge or neoforge: " + loader);
        };
        new Example().run(loader, launch);
    }

    private void run(String loader, HostLaunch launch) {
        System.out.println("== Launched through " + loader + " as a client");
        System.out.println("entity types: " + BuiltInRegistries.ENTITY_TYPE.getKey(ModRegistry.TRIAL_SENTINEL.get())
                + ", " + BuiltInRegistries.ENTITY_TYPE.getKey(ModRegistry.SENTINEL_GALE.get()));
        System.out.println("items: " + List.of(ModRegistry.SENTINEL_CORE.get(), ModRegistry.GALE_CORE.get(),
                ModRegistry.TRIAL_SENTINEL_SPAWN_EGG.get()));
        // Prints the default max health from the attribute supplier, which LoaderStartsTest
        // expects to be 360.
        System.out.println("sentinel max health: " + DefaultAttributes.getSupplier(ModRegistry.TRIAL_SENTINEL.get())
                .values().get(Attributes.MAX_HEALTH));
        launch.tabs.forEach((tab, items) -> System.out.println("tab " + tab.location().path() + ": " + items));
        System.out.println("model layers: " + launch.layers.keySet());
        // Each renderer built in this loop exists only to print its class name.
        for (Identifier id : List.of(BuiltInRegistries.ENTITY_TYPE.getKey(ModRegistry.TRIAL_SENTINEL.get()),
                BuiltInRegistries.ENTITY_TYPE.getKey(ModRegistry.SENTINEL_GALE.get()))) {
            System.out.println("renderer for " + id + ": "
                    + BuiltInClientRegistries.ENTITY_RENDERER.getValue(id).create(launch.rendererContext()).getClass().getSimpleName());
        }
        // A separate instance from the one printed above. It is the renderer that frame draws
        // with, so it must be assigned before encounter runs.
        renderer = (SentinelRenderer) BuiltInClientRegistries.ENTITY_RENDERER
                .getValue(BuiltInRegistries.ENTITY_TYPE.getKey(ModRegistry.TRIAL_SENTINEL.get())).create(launch.rendererContext());
        encounter();
    }

    private void encounter() {
        System.out.println("== Encounter");
        // Yaw 180 faces -Z, toward the block at (0, 63, 0). That block is the floor under y 64, so
        // the egg puts the sentinel about 8 blocks away.
        player.snapTo(0.5, 64, 8.5, 180.0F, 0.0F);
        level.addFreshEntity(player);
        player.setMainHandItem(new ItemStack(ModRegistry.TRIAL_SENTINEL_SPAWN_EGG.get()));
        player.useItemOn(new BlockPos(0, 63, 0));
        // get(0) throws if the egg spawned nothing within 20 blocks of the player.
        boss = (TrialSentinel) level.getEntitiesOfClass(TrialSentinel.class, player.getBoundingBox().inflate(20), e -> true).get(0);
        view = ModRegistry.TRIAL_SENTINEL.get().create(clientLevel, null);
        player.setMainHandItem(new ItemStack(Items.IRON_AXE));
        // The printed hurtServer result shows whether the sentinel takes damage while still
        // awakening.
        say("spawn egg used on the floor: sentinel at " + boss.position() + ", hit while awakening: "
                + boss.hurtServer(level, player.damageSources().playerAttack(player), 5.0F));
        tick(30);
        frame("awakening");
        // tickUntil gives up silently after the limit, so the script moves on even if the sentinel
        // never reaches idle.
        tickUntil(() -> boss.getState() == TrialSentinel.ST_NONE, 100);
        say("awake");

        boss.setTarget(player);
        fight("volley at 8 blocks", () -> boss.getState() == TrialSentinel.ST_VOLLEY);
        // Moving from z 8.5 to 3.5 puts the player 3 blocks from the sentinel at z 0.5, so the
        // next fight waits for a slam or punch instead of a volley.
        player.snapTo(0.5, 64, 3.5, 180.0F, 0.0F);
        fight("close in at 3 blocks", () -> boss.getState() == TrialSentinel.ST_SLAM || boss.getState() == TrialSentinel.ST_PUNCH);

        // Waits up to 700 ticks for oxidation to rise above zero. The next line prints the
        // movement speed it changes.
        tickUntil(() -> boss.getOxidation() > 0, 700);
        say("oxidation rose: speed " + round(boss.getAttributeValue(Attributes.MOVEMENT_SPEED)));
        frame("oxidized");
        // The axe hit comes only once the sentinel is idle again, and the stagger frame is drawn 5
        // ticks after it.
        tickUntil(() -> boss.getState() == TrialSentinel.ST_NONE, 100);
        boss.hurtServer(level, player.damageSources().playerAttack(player), 6.0F);
        say("axe hit");
        tick(5);
        frame("stagger");
        tickUntil(() -> boss.getState() == TrialSentinel.ST_NONE, 100);

        player.setMainHandItem(new ItemStack(ModRegistry.GALE_CORE.get()));
        player.snapTo(0.5, 64, 8.5, 180.0F, 0.0F);
        float before = boss.getHealth();
        // The concatenation calls useItem left to right. The second call comes with no tick
        // between, so the cooldown started by the first shows in its result.
        say("gale core used: " + player.useItem() + ", again at once: " + player.useItem());
        // Ends as soon as no gale is left near the sentinel, which means the shot has hit or gone.
        tickUntil(() -> level.getEntitiesOfClass(SentinelGale.class, boss.getBoundingBox().inflate(20), g -> true).isEmpty(), 20);
        say("the player's gale hit: health -" + round(before - boss.getHealth()));

        tickUntil(() -> boss.getState() == TrialSentinel.ST_NONE, 100);
        // The damage equals current health minus 60% of max, so a full hit leaves 60% of max. With
        // max 360 and health 340, 124 damage leaves 216, which is below 66%.
        boss.hurtServer(level, player.damageSources().playerAttack(player), boss.getHealth() - boss.getMaxHealth() * 0.6F);
        say("struck below 66%");
        tickUntil(() -> boss.getState() == TrialSentinel.ST_ROAR, 100);
        say("phase change");
        tickUntil(() -> boss.getState() == TrialSentinel.ST_SUMMON, 100);
        // Waiting for the summon to start and then to end means the minions exist before they are
        // counted.
        tickUntil(() -> boss.getState() != TrialSentinel.ST_SUMMON, 100);
        // Counts every Mob within 40 blocks of the sentinel except the sentinel itself.
        say("summoned " + level.getEntitiesOfClass(Mob.class, boss.getBoundingBox().inflate(40), m -> m != boss).size() + " minions");

        ValueOutput out = new ValueOutput();
        boss.saveWithoutId(out);
        // The loaded copy is created but never added to the level. It only shows what load
        // restores from the saved values.
        TrialSentinel loaded = ModRegistry.TRIAL_SENTINEL.get().create(level, null);
        loaded.load(new ValueInput(out.values));
        System.out.println("saved " + out.values + " -> loaded: state " + STATES[loaded.getState()]
                + ", oxidation " + loaded.getOxidation() + ", speed " + round(loaded.getAttributeValue(Attributes.MOVEMENT_SPEED)));

        // 1000 damage is well past the max health, so this hit kills.
        boss.hurtServer(level, player.damageSources().playerAttack(player), 1000.0F);
        say("killed");
        tick(30);
        frame("dying");
        // Waits up to 60 ticks for the sentinel to be removed. The next line prints how many death
        // ticks that took.
        tickUntil(boss::isRemoved, 60);
        say("removed after " + boss.deathTime + " death ticks; minions left: "
                + level.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(60), m -> true).size());
    }

    /**
     * Records the player's health, waits up to 200 ticks for the given attack to start, waits for
     * idle, then allows 10 more ticks for late hits. It prints the health lost and refills the
     * player so the next fight starts full. tickUntil also refills the player below 5 health, and
     * that refill reduces the printed difference.
     */
    private void fight(String what, BooleanSupplier attack) {
        float health = player.getHealth();
        tickUntil(attack, 200);
        say(what);
        tickUntil(() -> boss.getState() == TrialSentinel.ST_NONE, 100);
        tick(10);
        System.out.println("  the player took " + round(health - player.getHealth()) + " damage");
        player.setHealth(player.getMaxHealth());
    }

    /**
     * Each tick steps the server level first, then copies the server sentinel into view and ticks
     * view. The view's state time and particles therefore advance the way a client copy's would.
     */
    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
            view.syncFrom(boss);
            view.tick();
        }
    }

    private void tickUntil(BooleanSupplier done, int maxTicks) {
        for (int i = 0; i < maxTicks && !done.getAsBoolean(); i++) {
            // Refilling any health under 5 keeps the player alive through the long waits.
            if (player.getHealth() < 5.0F) player.setHealth(player.getMaxHealth());
            tick(1);
        }
    }

    private void say(String moment) {
        // The first boss bar the player is shown, or null when none is shown.
        ServerBossEvent bar = player.bossBars.stream().findFirst().orElse(null);
        System.out.println(moment + " | " + STATES[boss.getState()] + ", health " + round(boss.getHealth())
                + ", oxidation " + boss.getOxidation()
                + (bar == null ? ", no bar" : ", bar '" + bar.getName().getString() + "' " + bar.getColor()
                + " " + round(bar.getProgress()) + " to " + bar.getPlayers().size() + " player(s)")
                + (player.lastOverlay == null ? "" : ", overlay: " + player.lastOverlay.getString()));
        // Clearing the overlay means each line shows only an overlay sent since the previous say.
        player.lastOverlay = null;
    }

    private void frame(String moment) {
        view.syncFrom(boss);
        // Partial tick 0 is used. render updates the model parts and the glow layer's lastAlpha,
        // which the print below reads.
        SentinelRenderState state = renderer.createRenderState(view, 0.0F);
        renderer.render(state);
        // The cast relies on the emissive glow being the renderer's first layer.
        LivingEntityEmissiveLayer<?, ?> glow = (LivingEntityEmissiveLayer<?, ?>) renderer.layers.get(0);
        ModelPart torso = renderer.getModel().root().getChild("torso");
        System.out.println("  frame (" + moment + "): texture " + renderer.getTextureLocation(state).path()
                + ", glow " + round(glow.lastAlpha) + ", door_r yRot " + round(torso.getChild("door_r").yRot)
                + ", right_arm xRot " + round(torso.getChild("right_arm").xRot));
    }

    private static String round(double value) {
        // String.format uses the default locale, so the decimal separator can be a comma.
        return String.format("%.2f", value);
    }
}
