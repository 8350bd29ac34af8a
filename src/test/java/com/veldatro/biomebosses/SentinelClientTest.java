/*
 * Checks the sentinel's client side with one renderer from a Fabric client launch. The tests cover
 * the render state read off a client copy, the texture chosen by oxidation, the glow alpha per
 * state, the model pose per state, and the client copy's timing and particles. state builds render
 * states directly with a fixed length of 50 ticks. glow renders a state and reads the alpha the
 * emissive layer stored. The model's parts are reused by every setupAnim call, so each assertion
 * reads the most recent pose.
 */
package com.veldatro.biomebosses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldatro.biomebosses.client.model.SentinelModel;
import com.veldatro.biomebosses.client.render.SentinelRenderState;
import com.veldatro.biomebosses.client.render.SentinelRenderer;
import com.veldatro.biomebosses.entity.TrialSentinel;
import com.veldatro.biomebosses.registry.ModRegistry;

import net.fabricmc.loader.FabricLauncher;
import net.minecraft.client.core.registries.BuiltInClientRegistries;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.layers.LivingEntityEmissiveLayer;
import net.minecraft.server.HostLaunch;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class SentinelClientTest {
    private final SentinelRenderer renderer;
    private final ModelPart torso;

    SentinelClientTest() throws Exception {
        HostLaunch launch = FabricLauncher.launch(true);
        renderer = (SentinelRenderer) BuiltInClientRegistries.ENTITY_RENDERER.getValue(BiomeBosses.id("trial_sentinel"))
                .create(launch.rendererContext());
        // The torso part holds the door and arm children that part looks up.
        torso = renderer.getModel().root().getChild("torso");
    }

    private static SentinelRenderState state(int state, float stateTime, float age) {
        SentinelRenderState s = new SentinelRenderState();
        s.state = state;
        s.stateTime = stateTime;
        // Every state built here has a length of 50 ticks, so a pose read at tick 100 is past its
        // state's end.
        s.stateLength = 50;
        s.ageInTicks = age;
        return s;
    }

    private float glow(SentinelRenderState s) {
        renderer.render(s);
        // The cast relies on the emissive glow being the renderer's first layer. render must run
        // first, because it sets lastAlpha.
        return ((LivingEntityEmissiveLayer<?, ?>) renderer.layers.get(0)).lastAlpha;
    }

    private ModelPart part(String name) {
        return torso.getChild(name);
    }

    /** Job 21: the state read off the sentinel, the texture by oxidation and no tip-over in death. */
    @Test
    void rendererFillsStatePicksTextureAndStaysUpright() {
        ServerLevel level = new ServerLevel(64);
        TrialSentinel boss = ModRegistry.TRIAL_SENTINEL.get().create(level, null);
        level.addFreshEntity(boss);
        // Oxidation 2 is loaded through Arena.load, the same path a saved sentinel takes.
        Arena.load(boss, "Oxidation", 2);
        boss.stagger(30);
        TrialSentinel view = ModRegistry.TRIAL_SENTINEL.get().create(new Level(true, 64), null);
        view.syncFrom(boss);
        // The view was just synced and has not ticked, so its state time is only the 0.5 partial
        // tick.
        SentinelRenderState s = renderer.createRenderState(view, 0.5F);
        assertEquals(TrialSentinel.ST_STAGGER, s.state);
        assertEquals(30, s.stateLength);
        assertEquals(0.5F, s.stateTime);
        assertEquals(2, s.oxidation);
        assertEquals("textures/entity/trial_sentinel/trial_sentinel_weathered.png", renderer.getTextureLocation(s).path());
        // Oxidation outside the known steps falls back to the ends: -1 gives the copper texture
        // and 7 the oxidized one.
        s.oxidation = -1;
        assertEquals("textures/entity/trial_sentinel/trial_sentinel_copper.png", renderer.getTextureLocation(s).path());
        s.oxidation = 7;
        assertEquals("textures/entity/trial_sentinel/trial_sentinel_oxidized.png", renderer.getTextureLocation(s).path());
        s.deathTime = 30.0F;
        renderer.render(s);
        // A death time of 30 still leaves deathRotation at 0, so the sentinel does not tip over.
        assertEquals(0.0F, renderer.deathRotation);
    }

    /** Job 21: the glow's awakening ramp, full volley and roar, stagger flicker and death fade. */
    @Test
    void glowAlphaByState() {
        // 0.82 is the idle glow at age 0, which the awakening ramp and the death fade are measured
        // against.
        float pulse = 0.82F;
        // The awakening glow is 0 at tick 5, half the pulse at tick 25.5 and the full pulse at
        // tick 60.
        assertEquals(0.0F, glow(state(1, 5.0F, 0.0F)));
        assertEquals(pulse * 0.5F, glow(state(1, 25.5F, 0.0F)), 1.0E-6);
        assertEquals(pulse, glow(state(1, 60.0F, 0.0F)), 1.0E-6);
        assertEquals(pulse, glow(state(0, 0.0F, 0.0F)), 1.0E-6);
        // Volley (4) and roar (8) glow at full 1.0 whatever the age.
        assertEquals(1.0F, glow(state(4, 3.0F, 0.0F)));
        assertEquals(1.0F, glow(state(8, 3.0F, 0.0F)));
        // The stagger flickers between 0.15 at age 0 and 0.55 at age 1.
        assertEquals(0.15F, glow(state(6, 3.0F, 0.0F)));
        assertEquals(0.55F, glow(state(6, 3.0F, 1.0F)));
        SentinelRenderState dying = state(0, 0.0F, 1.0F);
        dying.deathTime = 27.5F;
        // At death time 27.5 and age 1, the pulse 0.82 plus 0.18 times sin(0.12) is halved. At age
        // 0 the same death time gives 0.82, times 0.5, times a further 0.3.
        assertEquals((0.82F + 0.18F * Mth.sin(0.12F)) * 0.5F, glow(dying), 1.0E-6);
        dying.ageInTicks = 0.0F;
        assertEquals(0.82F * 0.5F * 0.3F, glow(dying), 1.0E-6);
        dying.deathTime = 60.0F;
        // At death time 60 the glow is gone.
        assertEquals(0.0F, glow(dying));
    }

    /** Job 22: each state poses the model; doors, punches on either arm, and poses held past a state's end. */
    @Test
    void modelPosesEachState() {
        SentinelModel model = renderer.getModel();
        model.setupAnim(state(0, 0.0F, 0.0F));
        // When idle, the doors stand at half a turn each way: π for the right door and -π for the
        // left.
        assertEquals(Mth.PI, part("door_r").yRot, 1.0E-6);
        assertEquals(-Mth.PI, part("door_l").yRot, 1.0E-6);
        float idleArm = part("right_arm").xRot;
        float idleTorso = torso.xRot;
        float idleY = torso.y;
        // Every state from 1 to 9 must move the right arm, tilt the torso or shift its height.
        // Leap (7) is sampled at tick 20 and the others at tick 10.
        for (int st = 1; st <= 9; st++) {
            model.setupAnim(state(st, st == 7 ? 20.0F : 10.0F, 0.0F));
            assertTrue(part("right_arm").xRot != idleArm || torso.xRot != idleTorso || torso.y != idleY, "state " + st);
        }
        SentinelRenderState dying = state(0, 0.0F, 0.0F);
        dying.deathTime = 30.0F;
        model.setupAnim(dying);
        // In death the torso height changes and the doors close to 0.
        assertNotEquals(idleY, torso.y);
        assertEquals(0.0F, part("door_r").yRot, 1.0E-6);

        // Stagger at tick 20 and awakening at tick 5 both keep the doors closed. At tick 30 of the
        // awakening they are partway open.
        model.setupAnim(state(6, 20.0F, 0.0F));
        assertEquals(0.0F, part("door_r").yRot, 1.0E-6);
        model.setupAnim(state(1, 5.0F, 0.0F));
        assertEquals(0.0F, part("door_r").yRot, 1.0E-6);
        model.setupAnim(state(1, 30.0F, 0.0F));
        assertTrue(part("door_r").yRot > 0.1F && part("door_r").yRot < Mth.PI - 0.1F);

        SentinelRenderState punch = state(3, 8.0F, 0.0F);
        model.setupAnim(punch);
        // A punch swings the punching arm forward, below -1.5, and the other arm back, above 0.3.
        // leftPunch swaps the two arms.
        assertTrue(part("right_arm").xRot < -1.5F && part("left_arm").xRot > 0.3F);
        punch.leftPunch = true;
        model.setupAnim(punch);
        assertTrue(part("left_arm").xRot < -1.5F && part("right_arm").xRot > 0.3F);

        // The slam's right arm at tick 38 equals its value at tick 100, so the pose stops changing
        // by tick 38 and holds past the 50-tick length.
        model.setupAnim(state(2, 38.0F, 0.0F));
        float ended = part("right_arm").xRot;
        model.setupAnim(state(2, 100.0F, 0.0F));
        assertEquals(ended, part("right_arm").xRot, 1.0E-6);
    }

    /** Job 23: on a client copy the state time restarts only on a new state; vents smoke, stagger sparks, awakening flames. */
    @Test
    void clientTimingAndAmbience() {
        ServerLevel level = new ServerLevel(64);
        TrialSentinel boss = ModRegistry.TRIAL_SENTINEL.get().create(level, null);
        level.addFreshEntity(boss);
        Level client = new Level(true, 64);
        TrialSentinel view = ModRegistry.TRIAL_SENTINEL.get().create(client, null);
        boss.stagger(50);
        // Five syncs and ticks in the stagger give a client state time of 5.
        for (int i = 0; i < 5; i++) {
            view.syncFrom(boss);
            view.tick();
        }
        assertEquals(5.0F, view.getClientStateTime(0.0F));
        // Staggering again keeps the same state, so the sync does not restart the client's state
        // time.
        boss.stagger(50);
        view.syncFrom(boss);
        assertEquals(5.0F, view.getClientStateTime(0.0F));
        // Sparks appear within 30 ticks of the stagger.
        for (int i = 0; i < 30; i++) view.tick();
        assertTrue(client.sent.contains("particle electric_spark"));

        // A new state does restart the client's time at 0. The view then ticks without syncing, so
        // it stays in the awakening.
        boss.startAwakening();
        view.syncFrom(boss);
        assertEquals(0.0F, view.getClientStateTime(0.0F));
        client.sent.clear();
        for (int i = 0; i < 20; i++) view.tick();
        // No flames appear in the first 20 ticks of the awakening. Flames and white smoke both
        // appear within 220.
        assertFalse(client.sent.contains("particle small_flame"));
        for (int i = 0; i < 200; i++) view.tick();
        assertTrue(client.sent.contains("particle small_flame"));
        assertTrue(client.sent.contains("particle white_smoke"));
    }
}
