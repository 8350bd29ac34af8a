/*
 * Adds mutable render fields: a state id, its elapsed and total ticks, an oxidation value and a
 * punch flag.
 */
package com.veldatro.biomebosses.client.render;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class SentinelRenderState extends LivingEntityRenderState {
    public int state;
    public float stateTime;    // 当前阶段已过的 tick
    public int stateLength;    // 当前阶段总长
    public int oxidation;
    public boolean leftPunch;
}
