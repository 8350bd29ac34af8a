/*
 * Builds a jointed box model as a static recipe: a root holding hips, two legs and a torso, with
 * the head, a front core, two front doors, two rear vents with rotors and two three-segment arms
 * hung off the torso. Each child pose is only an offset from its parent's pivot, with zero
 * rotation, so turning a parent carries its whole chain; for instance a fist follows its forearm,
 * which follows the upper arm, which follows the torso. The mesh is returned with a 256 by 128
 * texture sheet.
 */
package com.veldatro.biomebosses.client.model;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public final class SentinelModelGeometry {
    /**
     * Texture width only; the height at the return is the literal 128, so changing the sheet size
     * means updating both.
     */
    public static final int TEXTURE_SIZE = 256;

    /**
     * Private, so the class only serves its static builder.
     */
    private SentinelModelGeometry() {
    }

    /**
     * Creates a fresh mesh on every call; nothing is cached here.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // 底盘
        root.addOrReplaceChild("hips",
                CubeListBuilder.create()
                        .texOffs(0, 53).addBox(-8.0F, -2.0F, -5.0F, 16.0F, 6.0F, 10.0F)  // 主盒
                        .texOffs(129, 70).addBox(-9.0F, -3.0F, -5.5F, 18.0F, 2.0F, 11.0F) // 腰带
                        .texOffs(106, 85).addBox(-4.0F, -1.0F, -6.5F, 8.0F, 7.0F, 1.0F),  // 腰部机械前门
                PartPose.offsetAndRotation(0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F));

        // The leg pivot at y 4 lies inside the hips box, which spans y -1 to 5 after its offset of
        // 1, and the thigh hangs 10 units down from it; x -5.5 centres the 7-wide thigh at x -9 to
        // -2.
        PartDefinition rightLeg = root.addOrReplaceChild("right_leg",
                CubeListBuilder.create()
                        .texOffs(171, 34).addBox(-3.5F, 0.0F, -3.5F, 7.0F, 10.0F, 7.0F)      // 大腿
                        .texOffs(224, 85).addBox(-3.0F, 7.0F, -4.5F, 6.0F, 4.0F, 1.0F),      // 膝装甲
                PartPose.offsetAndRotation(-5.5F, 4.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        // Offset y 10 equals thigh height, so the shin pivots at the bottom of the thigh and
        // swings with it.
        rightLeg.addOrReplaceChild("right_shin",
                CubeListBuilder.create()
                        .texOffs(147, 53).addBox(-4.0F, 0.0F, -4.0F, 8.0F, 7.0F, 8.0F)       // 小腿
                        .texOffs(51, 70).addBox(-4.5F, 6.0F, -6.5F, 9.0F, 4.0F, 10.0F),      // 前装甲
                PartPose.offsetAndRotation(0.0F, 10.0F, 0.0F, 0.0F, 0.0F, 0.0F));

        // Mirror of the right leg across x, with its own texture regions; the right thigh's 7x10x7
        // box needs 2*(7+7)=28 columns from u 171, filling u 171 to 198, so this one starts at u
        // 200 without overlap.
        PartDefinition leftLeg = root.addOrReplaceChild("left_leg",
                CubeListBuilder.create()
                        .texOffs(200, 34).addBox(-3.5F, 0.0F, -3.5F, 7.0F, 10.0F, 7.0F)
                        .texOffs(239, 85).addBox(-3.0F, 7.0F, -4.5F, 6.0F, 4.0F, 1.0F),
                PartPose.offsetAndRotation(5.5F, 4.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        leftLeg.addOrReplaceChild("left_shin",
                CubeListBuilder.create()
                        .texOffs(180, 53).addBox(-4.0F, 0.0F, -4.0F, 8.0F, 7.0F, 8.0F)
                        .texOffs(90, 70).addBox(-4.5F, 6.0F, -6.5F, 9.0F, 4.0F, 10.0F),
                PartPose.offsetAndRotation(0.0F, 10.0F, 0.0F, 0.0F, 0.0F, 0.0F));

        // 躯干
        PartDefinition torso = root.addOrReplaceChild("torso",
                CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-11.0F, -21.0F, -7.0F, 22.0F, 19.0F, 14.0F)   // 躯干主体
                        .texOffs(53, 53).addBox(-8.0F, -4.0F, -5.0F, 16.0F, 5.0F, 10.0F)    // 腹甲
                        .texOffs(0, 70).addBox(-7.0F, -23.0F, -6.0F, 14.0F, 3.0F, 11.0F)    // 顶盖
                        .texOffs(106, 53).addBox(-9.0F, -19.0F, 7.0F, 18.0F, 13.0F, 2.0F)   // 背板
                        .texOffs(0, 97).addBox(-6.0F, -18.0F, -9.0F, 12.0F, 2.0F, 2.0F)     // 上辉光线
                        .texOffs(29, 97).addBox(-6.0F, -8.0F, -9.0F, 12.0F, 2.0F, 2.0F)     // 下辉光线
                        .texOffs(37, 85).addBox(-6.0F, -16.0F, -9.0F, 2.0F, 8.0F, 2.0F)     // 右辉光条
                        .texOffs(46, 85).addBox(4.0F, -16.0F, -9.0F, 2.0F, 8.0F, 2.0F),     // 左辉光条
                PartPose.offsetAndRotation(0.0F, -1.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        // 核心与两扇前门
        torso.addOrReplaceChild("core",
                CubeListBuilder.create()
                        .texOffs(55, 85).addBox(-4.0F, -4.0F, -1.0F, 8.0F, 8.0F, 1.0F),
                PartPose.offsetAndRotation(0.0F, -12.0F, -7.5F, 0.0F, 0.0F, 0.0F));
        // The box runs from x 0 to 4 of a pivot at x -4, so the door covers torso x -4 to 0 and
        // any rotation turns it about its outer edge; its z range of -9.5 to -8.5 sits flush in
        // front of the core plate at -8.5 to -7.5.
        torso.addOrReplaceChild("door_r",
                CubeListBuilder.create()
                        .texOffs(74, 85).addBox(0.0F, -4.0F, -0.5F, 4.0F, 8.0F, 1.0F),
                PartPose.offsetAndRotation(-4.0F, -12.0F, -9.0F, 0.0F, 0.0F, 0.0F));
        // Mirror of door_r, covering x 0 to 4 with its pivot at x 4; together the doors match the
        // core's 8-unit width.
        torso.addOrReplaceChild("door_l",
                CubeListBuilder.create()
                        .texOffs(85, 85).addBox(-4.0F, -4.0F, -0.5F, 4.0F, 8.0F, 1.0F),
                PartPose.offsetAndRotation(4.0F, -12.0F, -9.0F, 0.0F, 0.0F, 0.0F));

        // 头
        PartDefinition head = torso.addOrReplaceChild("head",
                CubeListBuilder.create()
                        .texOffs(73, 0).addBox(-5.0F, -9.0F, -5.0F, 10.0F, 9.0F, 10.0F)     // 头主体
                        .texOffs(79, 97).addBox(-4.0F, -6.0F, -6.0F, 8.0F, 3.0F, 1.0F)      // 镜片
                        .texOffs(58, 97).addBox(-4.0F, -2.0F, -6.0F, 8.0F, 2.0F, 2.0F)      // 下巴
                        .texOffs(159, 85).addBox(-6.0F, -6.0F, -2.0F, 1.0F, 4.0F, 4.0F)      // 右侧镜片
                        .texOffs(170, 85).addBox(5.0F, -6.0F, -2.0F, 1.0F, 4.0F, 4.0F),      // 左侧镜片
                PartPose.offsetAndRotation(0.0F, -21.0F, -2.0F, 0.0F, 0.0F, 0.0F));
        // Pivot y -9 is the top face of the head box; the mast spans y -6 to 0 above it and the
        // 2-unit tip sits on the mast at y -8 to -6.
        head.addOrReplaceChild("antenna",
                CubeListBuilder.create()
                        .texOffs(219, 85).addBox(-0.5F, -6.0F, -0.5F, 1.0F, 6.0F, 1.0F)
                        .texOffs(98, 97).addBox(-1.0F, -8.0F, -1.0F, 2.0F, 2.0F, 2.0F),      // 天线顶端
                PartPose.offsetAndRotation(0.0F, -9.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        // 右喷口
        PartDefinition ventR = torso.addOrReplaceChild("vent_r",
                CubeListBuilder.create()
                        .texOffs(125, 85).addBox(-3.0F, -3.0F, 0.0F, 6.0F, 6.0F, 2.0F),
                PartPose.offsetAndRotation(-5.0F, -14.0F, 9.0F, 0.0F, 0.0F, 0.0F));
        // Two crossed bars are centred on the pivot so a z rotation spins the rotor in place; z
        // 2.2 puts it 0.2 past the back of the 2-deep vent plate.
        ventR.addOrReplaceChild("rotor_r",
                CubeListBuilder.create()
                        .texOffs(107, 97).addBox(-4.0F, -0.5F, 0.0F, 8.0F, 1.0F, 1.0F)
                        .texOffs(96, 85).addBox(-0.5F, -4.0F, 0.0F, 1.0F, 8.0F, 1.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 2.2F, 0.0F, 0.0F, 0.0F));
        // 左喷口
        PartDefinition ventL = torso.addOrReplaceChild("vent_l",
                CubeListBuilder.create()
                        .texOffs(142, 85).addBox(-3.0F, -3.0F, 0.0F, 6.0F, 6.0F, 2.0F),
                PartPose.offsetAndRotation(5.0F, -14.0F, 9.0F, 0.0F, 0.0F, 0.0F));
        ventL.addOrReplaceChild("rotor_l",
                CubeListBuilder.create()
                        .texOffs(126, 97).addBox(-4.0F, -0.5F, 0.0F, 8.0F, 1.0F, 1.0F)
                        .texOffs(101, 85).addBox(-0.5F, -4.0F, 0.0F, 1.0F, 8.0F, 1.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 2.2F, 0.0F, 0.0F, 0.0F));

        // 右臂
        PartDefinition rightArm = torso.addOrReplaceChild("right_arm",
                CubeListBuilder.create()
                        .texOffs(89, 34).addBox(-5.0F, -4.0F, -5.5F, 9.0F, 6.0F, 11.0F)      // 肩甲
                        .texOffs(39, 34).addBox(-4.0F, 0.0F, -3.0F, 6.0F, 12.0F, 6.0F),      // 上臂
                PartPose.offsetAndRotation(-13.0F, -18.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        // Offset y 11 against an upper arm box reaching y 12 overlaps the two by one unit; x -1
        // centres the forearm under the upper arm, whose box spans x -4 to 2.
        PartDefinition rightForearm = rightArm.addOrReplaceChild("right_forearm",
                CubeListBuilder.create()
                        .texOffs(114, 0).addBox(-4.0F, 0.0F, -4.0F, 8.0F, 11.0F, 8.0F)       // 前臂
                        .texOffs(188, 70).addBox(-4.5F, 3.0F, -4.5F, 9.0F, 2.0F, 9.0F),      // 护腕装甲
                PartPose.offsetAndRotation(-1.0F, 11.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        // Offset y 11 equals forearm height, so the fist hangs from the forearm's bottom face.
        rightForearm.addOrReplaceChild("right_fist",
                CubeListBuilder.create()
                        .texOffs(180, 0).addBox(-4.5F, 0.0F, -5.0F, 9.0F, 8.0F, 10.0F)       // 主拳
                        .texOffs(181, 85).addBox(-4.0F, 1.0F, -6.0F, 8.0F, 6.0F, 1.0F),      // 拳面
                PartPose.offsetAndRotation(0.0F, 11.0F, 0.0F, 0.0F, 0.0F, 0.0F));

        // 左臂，与右臂镜像
        PartDefinition leftArm = torso.addOrReplaceChild("left_arm",
                CubeListBuilder.create()
                        .texOffs(130, 34).addBox(-4.0F, -4.0F, -5.5F, 9.0F, 6.0F, 11.0F)
                        .texOffs(64, 34).addBox(-2.0F, 0.0F, -3.0F, 6.0F, 12.0F, 6.0F),      // 上臂
                PartPose.offsetAndRotation(13.0F, -18.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        // x +1 mirrors the right forearm's -1, matching the left upper arm box spanning x -2 to 4.
        PartDefinition leftForearm = leftArm.addOrReplaceChild("left_forearm",
                CubeListBuilder.create()
                        .texOffs(147, 0).addBox(-4.0F, 0.0F, -4.0F, 8.0F, 11.0F, 8.0F)
                        .texOffs(0, 85).addBox(-4.5F, 3.0F, -4.5F, 9.0F, 2.0F, 9.0F),
                PartPose.offsetAndRotation(1.0F, 11.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        leftForearm.addOrReplaceChild("left_fist",
                CubeListBuilder.create()
                        .texOffs(0, 34).addBox(-4.5F, 0.0F, -5.0F, 9.0F, 8.0F, 10.0F)
                        .texOffs(200, 85).addBox(-4.0F, 1.0F, -6.0F, 8.0F, 6.0F, 1.0F),
                PartPose.offsetAndRotation(0.0F, 11.0F, 0.0F, 0.0F, 0.0F, 0.0F));

        // Every texOffs region must fit this 256 by 128 sheet; for example the left fist at (0,
        // 34) with a 9x8x10 box uses u 0 to 37 and v 34 to 51.
        return LayerDefinition.create(mesh, TEXTURE_SIZE, 128);
    }
}
