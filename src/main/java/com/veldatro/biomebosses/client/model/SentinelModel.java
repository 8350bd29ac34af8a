/*
 * Poses the Sentinel boss model each frame from its render state alone, keeping no animation state
 * between frames. setupAnim stacks layers in order: an idle layer (breathing, antenna, rotors,
 * core pulse, head tracking), then walk swing, then the chest doors, then one pose picked by the
 * state code. Death replaces that last pose with a collapse. Each pose blends ease and snap curves
 * over the state's elapsed ticks and mostly adds offsets to parts, so layers combine on the same
 * joint.
 */
package com.veldatro.biomebosses.client.model;

import com.veldatro.biomebosses.client.render.SentinelRenderState;
import com.veldatro.biomebosses.entity.TrialSentinel;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/**
 * The Sentinel: a humanoid walker with chest doors, a pulsing core and two vent rotors.
 * <p>
 * Pure transforms: animation runs from {@link SentinelRenderState}.
 */
public class SentinelModel extends EntityModel<SentinelRenderState> {

    /**
     * Degrees-to-radians factor, used to turn the clamped head-look angles from the render state
     * into part rotations.
     */
    private static final float DEG = 0.017453292F;

    private final ModelPart hips;
    private final ModelPart rightLeg, rightShin;
    private final ModelPart leftLeg, leftShin;
    private final ModelPart torso, core, doorR, doorL;
    private final ModelPart head, antenna;
    private final ModelPart rotorR, rotorL;
    private final ModelPart rightArm, rightForearm, rightFist;
    private final ModelPart leftArm, leftForearm, leftFist;

    /**
     * The head, core, doors, vents and arms hang off the torso, so moving the torso carries them.
     * The hips and both legs are root children and must be moved on their own.
     */
    public SentinelModel(ModelPart root) {
        super(root);
        this.hips = root.getChild("hips");
        this.rightLeg = root.getChild("right_leg");
        this.rightShin = rightLeg.getChild("right_shin");
        this.leftLeg = root.getChild("left_leg");
        this.leftShin = leftLeg.getChild("left_shin");
        this.torso = root.getChild("torso");
        this.core = torso.getChild("core");
        this.doorR = torso.getChild("door_r");
        this.doorL = torso.getChild("door_l");
        this.head = torso.getChild("head");
        this.antenna = head.getChild("antenna");
        this.rotorR = torso.getChild("vent_r").getChild("rotor_r");
        this.rotorL = torso.getChild("vent_l").getChild("rotor_l");
        this.rightArm = torso.getChild("right_arm");
        this.rightForearm = rightArm.getChild("right_forearm");
        this.rightFist = rightForearm.getChild("right_fist");
        this.leftArm = torso.getChild("left_arm");
        this.leftForearm = leftArm.getChild("left_forearm");
        this.leftFist = leftForearm.getChild("left_fist");
    }

    private static float clamp01(float value) {
        return value < 0f ? 0f : value > 1f ? 1f : value;
    }

    /**
     * Smoothstep of the clamped input, e.g. 0.25 gives 0.0625 × 2.5 = 0.156. Out-of-range inputs
     * hold 0 or 1, so callers can pass raw tick ratios such as (st - 24) / 14.
     */
    private static float ease(float value) {
        value = clamp01(value);
        return value * value * (3f - 2f * value);
    }

    /** Snap-out curve for impacts: near 1 almost immediately, then settles. */
    private static float snap(float value) {
        // Cubic ease-out: 0.5 already maps to 1 - 0.125 = 0.875.
        value = clamp01(value);
        return 1f - (1f - value) * (1f - value) * (1f - value);
    }

    /** Drop the whole rig (kneel poses). */
    private void lower(float dy) {
        // Shifts the hips, both legs and torso (and so the torso's children) together; a positive
        // dy lowers the body because model-space Y grows downward.
        hips.y += dy;
        rightLeg.y += dy;
        leftLeg.y += dy;
        torso.y += dy;
    }

    /** Kneeling pose blended in by {@code weight} (0 = standing, 1 = kneeling). */
    private void kneel(float weight, float age) {
        if (weight <= 0f) {
            return;
        }
        // Offsets scale linearly with weight, e.g. weight 0.5 lowers the rig by 4.75 and bends the
        // right shin by 0.8 rad.
        lower(9.5f * weight);
        rightLeg.xRot += -0.35f * weight;
        rightShin.xRot += 1.6f * weight;
        leftLeg.xRot += -1.35f * weight;
        leftShin.xRot += 1.35f * weight;
        torso.xRot += 0.35f * weight;
        head.xRot += 0.45f * weight;
        rightArm.xRot += -0.15f * weight;
        leftArm.xRot += -0.15f * weight;
        rightForearm.xRot += -0.25f * weight;
        leftForearm.xRot += -0.25f * weight;
    }

    @Override
    public void setupAnim(SentinelRenderState s) {
        // Later steps mostly add to part values with +=, but rotor zRot and core scale are
        // assigned outright. The volley pose then adds to that core scale, so this order must
        // hold.
        super.setupAnim(s);

        float t = s.ageInTicks;
        float st = s.stateTime;
        int state = s.state;
        boolean dying = s.deathTime > 0f;

        // ---- idle life (always): breathing, antenna twitch, rotor spin ----
        float breathe = Mth.sin(t * 0.08f);
        torso.xRot += breathe * 0.015f;
        torso.y += breathe * 0.25f;
        rightArm.zRot += 0.08f + breathe * 0.02f;
        leftArm.zRot -= 0.08f + breathe * 0.02f;
        rightForearm.xRot -= 0.22f; // guard
        leftForearm.xRot -= 0.22f;

        antenna.zRot += Mth.sin(t * 0.11f) * 0.06f;

        // rotors spin fastest in the volley, faster in the leap
        float rotorSpin = state == TrialSentinel.ST_VOLLEY ? 1.4f
                : state == TrialSentinel.ST_LEAP ? 1.0f : 0.3f;
        // While dying, the rotors slow linearly from 0.3 to a stop at 30 ticks of death time;
        // deathTime 15 gives 0.15.
        if (dying) {
            rotorSpin = 0.3f * Math.max(0f, 1f - s.deathTime / 30f);
        }
        rotorR.zRot = t * rotorSpin;
        rotorL.zRot = -t * rotorSpin;

        // core pulses gently
        float reactor = 1f + 0.06f * Mth.sin(t * 0.2f);
        core.xScale = reactor;
        core.yScale = reactor;

        // full head tracking when idle or in the volley, reduced otherwise
        float turnWeight = (state == TrialSentinel.ST_NONE || state == TrialSentinel.ST_VOLLEY) ? 1f : 0.4f;
        if (dying) {
            turnWeight = 0f;
        }
        // Look angles are clamped in degrees, then converted and weighted, e.g. a yaw of 60 during
        // the leap becomes 40 × 0.4 = 16 degrees of head turn.
        head.yRot += Mth.clamp(s.yRot, -40f, 40f) * DEG * turnWeight;
        head.xRot += Mth.clamp(s.xRot, -30f, 30f) * DEG * turnWeight;

        // ---- locomotion: stride swing + hip drop; damped outside idle ----
        float spd = Math.min(1f, s.walkAnimationSpeed) * (state == TrialSentinel.ST_NONE ? 1f : 0.2f);
        // Speed is capped at 1 and cut to a fifth outside idle, e.g. 0.8 while staggering becomes
        // 0.16. Below 0.01, or while dying, no stride is added.
        if (spd > 0.01f && !dying) {
            float phase = s.walkAnimationPos * 0.42f;
            float swing = Mth.cos(phase);
            float lift = Mth.sin(phase);
            rightLeg.xRot += swing * 0.75f * spd;
            leftLeg.xRot -= swing * 0.75f * spd;
            // The right shin bends only on positive lift and the left only on negative lift, so
            // the knees alternate.
            rightShin.xRot += Math.max(0f, lift) * 0.8f * spd;
            leftShin.xRot += Math.max(0f, -lift) * 0.8f * spd;
            float bob = Math.abs(swing) * 1.3f * spd;
            torso.y -= bob;
            hips.y -= bob;
            torso.zRot += swing * 0.06f * spd;
            hips.zRot += swing * 0.04f * spd;
            torso.yRot += swing * 0.05f * spd;
            rightArm.xRot += -swing * 0.45f * spd;
            leftArm.xRot += swing * 0.45f * spd;
            rightForearm.xRot -= Math.max(0f, swing) * 0.3f * spd;
            leftForearm.xRot -= Math.max(0f, -swing) * 0.3f * spd;
        }

        // ---- chest doors: open by default, closed while staggering, opening during awaken ----
        float door = 1f;
        // Doors turn by π times door, so 1 is open and 0 is closed; dying shuts them over the
        // first 12 ticks of death time.
        if (dying) {
            door = 1f - ease(s.deathTime / 12f);
        } else if (state == TrialSentinel.ST_STAGGER) {
            // Doors close over 4 ticks and reopen over the last 8 of stateLength. With length 40
            // at tick 36 the second ease is 0.5, so door is 0.5.
            door = 1f - ease(st / 4f) * (1f - ease((st - (s.stateLength - 8f)) / 8f));
        } else if (state == TrialSentinel.ST_AWAKEN) {
            // Doors open between 30% and 55% of AWAKEN_TICKS; before that ease clamps to 0 and
            // they stay shut.
            door = ease((st / TrialSentinel.AWAKEN_TICKS - 0.3f) / 0.25f);
        }
        doorR.yRot += Mth.PI * door;
        doorL.yRot -= Mth.PI * door;

        // ---- state poses ----
        if (dying) {
            animateDeath(s.deathTime, t);
            return;
        }
        switch (state) {
            case TrialSentinel.ST_AWAKEN -> animateAwaken(st, t);
            case TrialSentinel.ST_SLAM -> animateSlam(st);
            case TrialSentinel.ST_PUNCH -> animatePunch(st, s.leftPunch);
            case TrialSentinel.ST_VOLLEY -> animateVolley(st, s.stateLength);
            case TrialSentinel.ST_SUMMON -> animateSummon(st);
            case TrialSentinel.ST_STAGGER -> animateStagger(st, s.stateLength, t);
            case TrialSentinel.ST_LEAP -> animateLeap(st);
            case TrialSentinel.ST_ROAR -> animateRoar(st, t);
            case TrialSentinel.ST_LAND -> animateLand(st);
            default -> {
            }
        }
    }

    // ---- poses ----

    /** Over 70 ticks: kneel with head tremble, rise from 25% to 70%, roar from 62% until it fades out by the end. */
    private void animateAwaken(float st, float t) {
        // p runs from 0 to 1 across AWAKEN_TICKS. The kneel weight falls as rise climbs from 0 at
        // p 0.25 to 1 at p 0.70.
        float p = st / TrialSentinel.AWAKEN_TICKS;
        float rise = ease((p - 0.25f) / 0.45f);
        kneel(1f - rise, t);
        // The roar blend ramps in from p 0.62 to 0.72 and out from 0.88 to 1.0, so it peaks once
        // the body is already standing.
        float strike = ease((p - 0.62f) / 0.10f) * (1f - ease((p - 0.88f) / 0.12f));
        roarPose(strike, t);
        if (p < 0.3f) {
            head.zRot += Mth.sin(t * 2.1f) * 0.05f * (p / 0.3f);
            rightFist.xRot += Mth.sin(t * 1.3f) * 0.08f;
        }
    }

    /** Ticks 0–18: both fists rise overhead (lean back); 18–20.5: slam down; from 24: recover. */
    private void animateSlam(float st) {
        // Three overlapping curves drive the pose: windup over ticks 0–18, slam snapping in over
        // 2.5 ticks from tick 18, and recover over ticks 24–38.
        float windup = ease(st / 18f);
        float slam = snap((st - 18f) / 2.5f);
        float recover = ease((st - 24f) / 14f);
        // At tick 10 windup is about 0.58, so the arms sit near -1.69 rad. Once slam reaches 1
        // they are at -0.55, and recover then lerps that to 0.
        float arc = Mth.lerp(slam, -2.9f * windup, -0.55f); // arms overhead then driven down
        arc = Mth.lerp(recover, arc, 0f);
        rightArm.xRot += arc;
        leftArm.xRot += arc;
        float sweep = 0.28f * windup * (1f - slam);
        rightArm.zRot -= sweep + 0.05f;
        leftArm.zRot += sweep + 0.05f;
        rightForearm.xRot += -0.45f * windup * (1f - recover); // fists cocked at the apex
        leftForearm.xRot += -0.45f * windup * (1f - recover);
        float lean = Mth.lerp(slam, -0.25f * windup, 0.55f);
        torso.xRot += Mth.lerp(recover, lean, 0f);
        head.xRot += Mth.lerp(slam, -0.35f * windup, 0.15f) * (1f - recover);
        float dip = slam * (1f - recover);
        lower(3.5f * dip);
        rightLeg.xRot += -0.55f * dip;
        leftLeg.xRot += -0.55f * dip;
        rightShin.xRot += 0.95f * dip;
        leftShin.xRot += 0.95f * dip;
    }

    /** Wind-up pull-back, punch thrust, recovery. */
    private void animatePunch(float st, boolean left) {
        // Windup covers ticks 0–6, thrust snaps in over 6–8.5, and recover eases out over 10–16,
        // so the arm stays extended from 8.5 to 10.
        float windup = ease(st / 6f);
        float thrust = snap((st - 6f) / 2.5f);
        float recover = ease((st - 10f) / 6f);
        ModelPart arm = left ? leftArm : rightArm;
        ModelPart forearm = left ? leftForearm : rightForearm;
        // The other arm lifts as a guard, and dir mirrors the torso twist so a left punch turns
        // the body the other way.
        ModelPart guard = left ? rightArm : leftArm;
        float dir = left ? -1f : 1f;
        // windup draws the arm back, thrust drives it forward
        float pitch = Mth.lerp(thrust, 0.65f * windup, -1.75f);
        arm.xRot += Mth.lerp(recover, pitch, 0f);
        float elbow = Mth.lerp(thrust, -1.25f * windup, 0.1f);
        forearm.xRot += Mth.lerp(recover, elbow, 0f);
        float twist = Mth.lerp(thrust, 0.38f * windup, -0.32f);
        torso.yRot += dir * Mth.lerp(recover, twist, 0f);
        guard.xRot += 0.35f * thrust * (1f - recover);
        torso.xRot += 0.18f * thrust * (1f - recover);
        lower(1.2f * thrust * (1f - recover));
    }

    /** Brace with arms spread while the core swells and pulses. */
    private void animateVolley(float st, int length) {
        // The brace eases in over the first 8 ticks and out over the last 8 of the state's length.
        float open = ease(st / 8f) * (1f - ease((st - (length - 8f)) / 8f));
        // recoil pulses every 5 ticks once firing starts
        float fire = st - TrialSentinel.VOLLEY_WINDUP;
        float shot = 0f;
        // Pulses happen only between the windup and the recovery tail. Within each
        // VOLLEY_INTERVAL, shot falls linearly from 1, e.g. one and a half intervals in gives k
        // 0.5 and shot 0.5.
        if (fire >= 0f && fire < length - TrialSentinel.VOLLEY_WINDUP - TrialSentinel.VOLLEY_RECOVER + 1) {
            float k = (fire % TrialSentinel.VOLLEY_INTERVAL) / TrialSentinel.VOLLEY_INTERVAL;
            shot = 1f - k;
        }
        float swell = st < TrialSentinel.VOLLEY_WINDUP ? ease(st / TrialSentinel.VOLLEY_WINDUP) : 1f;
        // This adds to the reactor pulse set earlier, so at full brace with a fresh shot the core
        // is about 1.6 times its size.
        core.xScale += 0.25f * swell * open + 0.35f * shot;
        core.yScale += 0.25f * swell * open + 0.35f * shot;
        core.z -= 0.4f * open; // pushed back against the brace
        torso.xRot += 0.12f * open - 0.08f * shot;
        // arms spread for brace
        rightArm.zRot += 0.55f * open;
        leftArm.zRot -= 0.55f * open;
        rightArm.xRot += -0.45f * open;
        leftArm.xRot += -0.45f * open;
        rightForearm.xRot += -0.55f * open;
        leftForearm.xRot += -0.55f * open;
        rightLeg.zRot += 0.07f * open;
        leftLeg.zRot -= 0.07f * open;
        lower(0.8f * open);
    }

    /** Arms raised overhead, driven to the ground from tick 18, then recover from tick 26. */
    private void animateSummon(float st) {
        // Windup ends at tick 14, and the raised pose holds until the strike snaps in over ticks
        // 18–22; recovery runs from tick 26 to 36.
        float windup = ease(st / 14f);
        float strike = snap((st - 18f) / 4f);
        float recover = ease((st - 26f) / 10f);
        float pitch = Mth.lerp(strike, -2.75f * windup, -0.45f);
        rightArm.xRot += Mth.lerp(recover, pitch, 0f);
        leftArm.xRot += Mth.lerp(recover, pitch, 0f);
        float splay = 0.4f * windup * (1f - strike);
        rightArm.zRot += splay;
        leftArm.zRot -= splay;
        head.xRot += Mth.lerp(strike, -0.55f * windup, 0.2f) * (1f - recover);
        torso.xRot += Mth.lerp(strike, -0.22f * windup, 0.5f) * (1f - recover);
        float dip = strike * (1f - recover);
        lower(4f * dip);
        rightLeg.xRot += -0.6f * dip;
        leftLeg.xRot += -0.6f * dip;
        rightShin.xRot += 1f * dip;
        leftShin.xRot += 1f * dip;
    }

    /** Whole-body stagger: partial kneel, head sway, antenna shake. */
    private void animateStagger(float st, int length, float t) {
        // Wobble fades in over 6 ticks and out over the last 12 of length. It scales a partial
        // kneel plus sways at unrelated sine frequencies.
        float wobble = ease(st / 6f) * (1f - ease((st - (length - 12f)) / 12f));
        kneel(0.85f * wobble, t);
        head.zRot += Mth.sin(t * 2.3f) * 0.12f * wobble;
        head.yRot += Mth.sin(t * 1.1f) * 0.25f * wobble;
        torso.zRot += Mth.sin(t * 1.7f) * 0.05f * wobble;
        rightArm.xRot += 0.15f * wobble;
        leftArm.xRot += 0.15f * wobble;
        antenna.xRot += Mth.sin(t * 3f) * 0.3f * wobble;
    }

    /** Crouch (0–12), ascent (12–16), then airborne with arms raised and legs folded. */
    private void animateLeap(float st) {
        // tuck peaks at the end of the crouch and falls to 0 once the 4-tick ascent is done. After
        // that, legs and arms hold fixed airborne angles until the state changes.
        float crouch = ease(st / TrialSentinel.LEAP_CROUCH);
        float ascent = ease((st - TrialSentinel.LEAP_CROUCH) / 4f);
        float tuck = crouch * (1f - ascent);
        lower(4.5f * tuck);
        rightLeg.xRot += Mth.lerp(ascent, -0.65f * crouch, -0.9f);
        leftLeg.xRot += Mth.lerp(ascent, -0.65f * crouch, -0.6f);
        rightShin.xRot += Mth.lerp(ascent, 1.25f * crouch, 1.4f);
        leftShin.xRot += Mth.lerp(ascent, 1.25f * crouch, 1.1f);
        float armTrail = Mth.lerp(ascent, 0.8f * crouch, -2.6f);
        rightArm.xRot += armTrail;
        leftArm.xRot += armTrail;
        torso.xRot += Mth.lerp(ascent, 0.4f * crouch, -0.15f);
    }

    /** Landing compression that decays to neutral. */
    private void animateLand(float st) {
        // compress is 1 at impact, lowering the rig 5 units, and eases to 0 over LAND_TICKS, after
        // which this pose adds nothing.
        float settle = ease(st / TrialSentinel.LAND_TICKS);   // 0 at impact, 1 when recovered
        float compress = 1f - settle;
        lower(5f * compress);
        rightLeg.xRot += -0.8f * compress;
        leftLeg.xRot += -0.8f * compress;
        rightShin.xRot += 1.4f * compress;
        leftShin.xRot += 1.4f * compress;
        rightArm.xRot += -0.6f * compress;
        leftArm.xRot += -0.6f * compress;
        torso.xRot += 0.55f * compress;
    }

    /** Roar pose: arms raised and spread, head back, blended in by an amount 0..1. */
    private void roarPose(float a, float t) {
        // Every offset is proportional to a, so a = 0.5 gives half the lift and spread.
        if (a <= 0f) {
            return;
        }
        torso.xRot += -0.35f * a;
        rightArm.xRot += -0.55f * a;
        leftArm.xRot += -0.55f * a;
        rightArm.zRot += 1.05f * a;
        leftArm.zRot -= 1.05f * a;
        rightForearm.xRot += -0.9f * a;
        leftForearm.xRot += -0.9f * a;
        head.xRot += -0.7f * a;
        torso.zRot += Mth.sin(t * 3f) * 0.03f * a; // roar shimmer
        head.zRot += Mth.sin(t * 4f) * 0.04f * a;
    }

    private void animateRoar(float st, float t) {
        // The roar fades in over 8 ticks, holds full until tick 24, and is gone by tick 34.
        float a = ease(st / 8f) * (1f - ease((st - 24f) / 10f));
        roarPose(a, t);
    }

    /** Progressive collapse over 60 ticks of death time, then head-slump. */
    private void animateDeath(float deathTime, float t) {
        // The kneel weight reaches 1 at p 0.4 (24 ticks), and the slump eases in from 30 to 60
        // ticks, so the body kneels first and then folds forward.
        float p = deathTime / 60f;
        kneel(ease(p * 2.5f), t);
        float slump = ease((p - 0.5f) / 0.5f);
        torso.xRot += 0.75f * slump;
        head.xRot += 0.4f * slump;
        rightArm.xRot += 0.3f * slump;
        leftArm.xRot += 0.3f * slump;
        // small jitter that fades as the death progresses
        float jitter = (1f - p) * 0.06f;
        torso.zRot += Mth.sin(t * 2.7f) * jitter;
        head.zRot += Mth.sin(t * 3.3f) * jitter * 2f;
        antenna.xRot += 0.6f * slump;
    }
}
