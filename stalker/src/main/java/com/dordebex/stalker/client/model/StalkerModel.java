/*
 * Defines the jointed model for StalkerEntity and poses it each frame from that entity's state.
 * createBodyLayer builds a named part tree: body, torso with ribs, a neck chain ending in the head
 * with jaw and hooked horns, and per side an arm to hand with fingers and claws plus a thigh to
 * foot. The constructor looks those parts up by the same names from the root built from that tree,
 * so the two must stay in step. The setup method derives crawl, running, gait and idle values from
 * the entity and its inputs and writes them onto the cached parts. The render method draws the
 * whole tree from root.
 */
package com.dordebex.stalker.client.model;

import com.dordebex.stalker.entity.StalkerEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public final class StalkerModel extends EntityModel<StalkerEntity> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
        new ResourceLocation("stalker", "stalker"), "main");

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart torso;
    private final ModelPart neckBase;
    private final ModelPart neck;
    private final ModelPart head;
    private final ModelPart jaw;
    /**
     * Each array is indexed by side: 0 is the left part and 1 the right, matching the sign of +1
     * and -1 passed to limb and the direction used in the setup method.
     */
    private final ModelPart[] upperArms = new ModelPart[2];
    private final ModelPart[] forearms = new ModelPart[2];
    private final ModelPart[] hands = new ModelPart[2];
    private final ModelPart[] thighs = new ModelPart[2];
    private final ModelPart[] shins = new ModelPart[2];
    private final ModelPart[] feet = new ModelPart[2];

    /**
     * Every name looked up here must exist at the same nesting in createBodyLayer, for example
     * hand is reached through left_arm then forearm. Ribs, horns, fingers and claws are not cached
     * and move only with their parents.
     */
    public StalkerModel(ModelPart root) {
        this.root = root;
        this.body = root.m_171324_("body");
        this.torso = body.m_171324_("torso");
        this.neckBase = torso.m_171324_("neck_base");
        this.neck = neckBase.m_171324_("neck");
        this.head = neck.m_171324_("head");
        this.jaw = head.m_171324_("jaw");
        for (int side = 0; side < 2; side++) {
            String prefix = side == 0 ? "left" : "right";
            this.upperArms[side] = body.m_171324_(prefix + "_arm");
            this.forearms[side] = upperArms[side].m_171324_("forearm");
            this.hands[side] = forearms[side].m_171324_("hand");
            this.thighs[side] = body.m_171324_(prefix + "_thigh");
            this.shins[side] = thighs[side].m_171324_("shin");
            this.feet[side] = shins[side].m_171324_("foot");
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition body = mesh.m_171576_().m_171599_("body", CubeListBuilder.m_171558_(),
            PartPose.f_171404_);

        PartDefinition torso = body.m_171599_("torso", CubeListBuilder.m_171558_()
                .m_171514_(44, 12).m_171481_(-4.5f, -22.0f, -3.4f, 9.0f, 11.0f, 6.0f)
                .m_171514_(44, 31).m_171481_(-3.6f, -12.0f, -2.8f, 7.0f, 12.0f, 5.0f)
                .m_171514_(69, 52).m_171481_(-4.0f, -4.0f, -3.0f, 8.0f, 7.0f, 6.0f)
                .m_171514_(76, 3).m_171481_(-1.2f, -24.0f, 1.0f, 2.4f, 24.0f, 3.8f),
            PartPose.f_171404_);

        // Each rib is shorter and lower than the one before: i = 0 gives length 4.9 at y -19.0, i
        // = 3 gives 3.46 at y -11.95.
        for (int i = 0; i < 4; i++) {
            float length = 4.9f - i * 0.48f;
            torso.m_171599_("left_rib_" + i, CubeListBuilder.m_171558_()
                    .m_171514_(97, 0).m_171481_(0.0f, -0.45f, -1.0f, length, 0.9f, 2.0f),
                PartPose.m_171423_(0.45f, -19.0f + i * 2.35f, -2.75f, 0.1f, 0.1f, 0.24f));
            // The right rib's box starts at -length, so it reaches away from the midline in the
            // other direction from the left rib.
            torso.m_171599_("right_rib_" + i, CubeListBuilder.m_171558_()
                    .m_171514_(97, 0).m_171480_().m_171481_(-length, -0.45f, -1.0f, length, 0.9f, 2.0f),
                PartPose.m_171423_(-0.45f, -19.2f + i * 2.35f, -2.8f, 0.0f, -0.13f, -0.35f));
        }

        PartDefinition neckBase = torso.m_171599_("neck_base", CubeListBuilder.m_171558_()
                .m_171514_(82, 32).m_171481_(-2.4f, -8.0f, -1.9f, 4.8f, 9.0f, 3.8f)
                .m_171514_(97, 15).m_171481_(-0.7f, -8.0f, 1.4f, 1.4f, 8.0f, 1.1f),
            PartPose.m_171423_(0.0f, -22.0f, 0.0f, -0.16f, 0.0f, 0.015f));
        PartDefinition neck = neckBase.m_171599_("neck", CubeListBuilder.m_171558_()
                .m_171514_(102, 28).m_171481_(-1.5f, -8.0f, -1.65f, 3.0f, 9.0f, 3.3f)
                .m_171514_(97, 15).m_171481_(-2.0f, -8.5f, -0.6f, 1.0f, 9.0f, 1.2f),
            PartPose.m_171423_(0.0f, -7.0f, -0.9f, -0.29f, 0.0f, -0.035f));
        PartDefinition head = neck.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-6.0f, -10.0f, -4.0f, 12.0f, 11.0f, 7.0f)
                .m_171514_(0, 43).m_171481_(-5.97f, -4.6f, -4.35f, 2.0f, 4.7f, 1.6f)
                .m_171514_(0, 43).m_171480_().m_171481_(3.97f, -4.8f, -4.38f, 2.0f, 4.8f, 1.7f)
                .m_171514_(9, 43).m_171481_(-0.85f, -6.1f, -4.55f, 1.7f, 2.6f, 1.25f),
            PartPose.m_171423_(-0.12f, -7.0f, -1.65f, 0.44f, 0.0f, 0.035f));
        head.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(0, 29).m_171481_(-4.5f, -0.25f, -5.1f, 9.0f, 2.5f, 5.8f),
            PartPose.m_171423_(0.15f, 0.22f, 1.15f, -0.04f, 0.0f, 0.02f));

        // Horns are attached by sign, giving the part names horn_-1 and horn_1; the two sides
        // differ in position, length and hook length.
        horn(head, -1, -3.65f, 8.5f, 6.1f);
        horn(head, 1, 3.55f, 9.7f, 5.1f);
        // The left limbs use sign 1 and the right limbs -1, which fixes array index 0 as the left
        // side in the constructor.
        limb(body, "left", 1);
        limb(body, "right", -1);
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    private static void horn(PartDefinition head, int side, float x, float length, float tipLength) {
        PartDefinition horn = head.m_171599_("horn_" + side, CubeListBuilder.m_171558_()
                .m_171514_(64, 77).m_171481_(-1.15f, -length, -1.1f, 2.3f, length + 1.0f, 2.2f),
            PartPose.m_171423_(x, -8.25f, 0.3f, -0.18f, side * 0.08f, side * 0.28f));
        PartDefinition hook = horn.m_171599_("hook", CubeListBuilder.m_171558_()
                .m_171514_(75, 77).m_171481_(-0.8f, -tipLength, -0.75f, 1.6f, tipLength + 0.5f, 1.5f),
            PartPose.m_171423_(0.0f, -length + 0.35f, -0.15f, -0.25f, 0.14f * side, -0.38f * side));
        hook.m_171599_("tip", CubeListBuilder.m_171558_()
                .m_171514_(81, 80).m_171481_(-0.35f, -2.5f, -0.37f, 0.7f, 2.7f, 0.73f),
            PartPose.m_171423_(0.0f, -tipLength + 0.35f, 0.0f, -0.25f, 0.0f, side * 0.22f));
    }

    /**
     * Builds one arm chain and one leg chain under body. A negative sign mirrors every box on that
     * side and flips the signed offsets and tilts, such as the arm's x of 5.2 times sign.
     */
    private static void limb(PartDefinition body, String side, int sign) {
        boolean mirrored = sign < 0;
        PartDefinition arm = body.m_171599_(side + "_arm", CubeListBuilder.m_171558_()
                .m_171555_(mirrored).m_171514_(106, 46).m_171481_(-2.0f, -1.0f, -1.9f, 4.0f, 17.0f, 3.8f)
                .m_171514_(85, 68).m_171481_(-2.2f, -2.0f, -2.15f, 4.4f, 5.0f, 4.3f),
            PartPose.m_171423_(sign * 5.2f, -20.5f, 0.0f, 0.0f, 0.0f, -0.06f * sign));
        PartDefinition forearm = arm.m_171599_("forearm", CubeListBuilder.m_171558_()
                .m_171555_(mirrored).m_171514_(106, 70).m_171481_(-1.5f, -0.8f, -1.5f, 3.0f, 18.7f, 3.0f)
                .m_171514_(88, 91).m_171481_(-0.6f, 2.5f, 1.4f, 1.2f, 12.0f, 1.25f),
            PartPose.m_171419_(0.0f, 15.2f, 0.0f));
        PartDefinition hand = forearm.m_171599_("hand", CubeListBuilder.m_171558_()
                .m_171555_(mirrored).m_171514_(88, 105).m_171481_(-2.1f, -0.2f, -1.6f, 4.2f, 4.4f, 3.2f),
            PartPose.m_171419_(0.0f, 17.0f, 0.0f));
        for (int finger = 0; finger < 5; finger++) {
            // Finger 0 is the short 4.0 one; the rest start at 6.4 with finger 2 gaining 2 and
            // finger 3 gaining 1, giving 4.0, 6.4, 8.4, 7.4 and 6.4.
            float length = finger == 0 ? 4.0f : 6.4f + (finger == 2 ? 2 : finger == 3 ? 1 : 0);
            // Fingers are spaced 1.04 apart from x -2.1 to 2.06 and fanned by (finger - 2) *
            // -0.13, so finger 2 stays unrotated.
            PartDefinition knuckle = hand.m_171599_("finger_" + finger, CubeListBuilder.m_171558_()
                    .m_171514_(103 + finger * 3, 102).m_171481_(-0.42f, 0.0f, -0.38f, 0.84f, length * 0.63f, 0.76f),
                PartPose.m_171423_(-2.1f + finger * 1.04f, finger == 0 ? 1.5f : 3.5f, -0.2f,
                    -0.1f + 0.05f * finger, 0.0f, (finger - 2) * -0.13f));
            // The claw is placed at 0.6 of the finger length while the knuckle box is 0.63 of it
            // tall, so the claw starts just inside the knuckle's end.
            knuckle.m_171599_("claw", CubeListBuilder.m_171558_()
                    .m_171514_(120, 113).m_171481_(-0.31f, -0.1f, -0.35f, 0.62f, length * 0.43f, 0.7f),
                PartPose.m_171423_(0.0f, length * 0.6f, 0.04f, -0.28f, 0.0f, 0.035f * sign));
        }
        PartDefinition thigh = body.m_171599_(side + "_thigh", CubeListBuilder.m_171558_()
                .m_171555_(mirrored).m_171514_(44, 56).m_171481_(-1.9f, 0.0f, -1.6f, 3.8f, 13.8f, 3.6f),
            PartPose.m_171419_(sign * 2.35f, -2.7f, 0.0f));
        PartDefinition shin = thigh.m_171599_("shin", CubeListBuilder.m_171558_()
                .m_171555_(mirrored).m_171514_(44, 77).m_171481_(-1.46f, -0.4f, -1.5f, 2.9f, 12.2f, 3.0f),
            PartPose.m_171419_(0.0f, 13.1f, 0.07f));
        shin.m_171599_("foot", CubeListBuilder.m_171558_()
                .m_171555_(mirrored).m_171514_(46, 100).m_171481_(-1.8f, -0.65f, -3.5f, 3.6f, 2.7f, 5.4f)
                .m_171514_(67, 102).m_171481_(-1.55f, 0.25f, -4.3f, 0.95f, 1.25f, 1.5f)
                .m_171514_(67, 102).m_171481_(0.45f, 0.25f, -4.2f, 1.0f, 1.25f, 1.5f),
            PartPose.m_171419_(0.0f, 11.5f, 0.0f));
    }

    /**
     * All values written below depend on crawl, which is computed once here from the entity and
     * reused for body, neck, head, jaw and every limb.
     */
    @Override
    public void m_6973_(StalkerEntity entity, float walkAnimation, float walkSpeed,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // The += lines below add to whatever each part holds after this call, so it has to run
        // first each frame; if it were skipped those terms would build up from frame to frame.
        root.m_171331_().forEach(ModelPart::m_233569_);
        // Partial tick is recovered from the fractional part of ageInTicks
        float crawl = entity.crawlProgress(Mth.m_14036_(ageInTicks - entity.f_19797_, 0.0f, 1.0f));
        // Running needs both a chase and no slow walk, and it raises the gait multiplier used
        // while crawling from 0.47 to 0.79 as well as several swing amounts below.
        boolean running = entity.isChasing() && !entity.isWalkingSlowly();
        float gaitSpeed = walkAnimation * Mth.m_14179_(crawl, 0.68f, running ? 0.79f : 0.47f);
        // walkSpeed is scaled by 2.2 and bounded to 0..1, so any walkSpeed of about 0.455 or more
        // gives full gait amplitude.
        float gaitAmount = Mth.m_14036_(walkSpeed * 2.2f, 0.0f, 1.0f);
        // The entity id term gives each entity a different idle offset so that nearby stalkers do
        // not move in step.
        float idle = Mth.m_14031_(ageInTicks * 0.11f + entity.m_19879_() * 0.77f);
        // Degrees are turned into radians, then bounded: a 90 degree turn gives 1.571 and is held
        // at 1.18.
        float headYaw = Mth.m_14036_(netHeadYaw * 0.017453292f, -1.18f, 1.18f);
        float headPitchValue = Mth.m_14036_(headPitch * 0.017453292f, -0.5f, 0.5f);

        // Crawl lowers and shifts the body by up to 9.2 and 10.0 units, and its tilt is 0.96 while
        // running against 1.12 otherwise.
        body.f_104203_ = crawl * (running ? 0.96f : 1.12f);
        body.f_104201_ = crawl * 9.2f
            + Mth.m_14154_(Mth.m_14031_(gaitSpeed)) * gaitAmount * Mth.m_14179_(crawl, 0.65f, 1.35f);
        body.f_104202_ = crawl * 10.0f;
        body.f_104205_ = Mth.m_14031_(gaitSpeed) * gaitAmount * (running ? 0.075f : 0.035f);
        // Head yaw is spread along the chain as 0.13, 0.18, 0.24 and 0.52, and because these parts
        // are nested the turns add up to 1.07 times headYaw at the head.
        torso.f_104204_ = headYaw * 0.13f + Mth.m_14031_(gaitSpeed) * gaitAmount * 0.09f;
        torso.f_104203_ = idle * 0.018f;
        // Crawling bends the neck chain back by 0.57, 0.43 and 0.24 to counter the body's forward
        // tilt, keeping the head raised.
        neckBase.f_104203_ += -crawl * 0.57f + headPitchValue * 0.13f;
        neckBase.f_104204_ = headYaw * 0.18f;
        neck.f_104203_ += -crawl * 0.43f + idle * 0.035f;
        neck.f_104204_ = headYaw * 0.24f;
        head.f_104203_ += -crawl * 0.24f + headPitchValue * 0.55f;
        head.f_104204_ = headYaw * 0.52f;
        head.f_104205_ += Mth.m_14031_(ageInTicks * 0.038f) * 0.064f + headYaw * 0.095f;
        // The jaw opens with crawl, only on the positive half of idle, and by up to 0.17 more
        // while running.
        jaw.f_104203_ += crawl * 0.09f + Math.max(0.0f, idle) * 0.045f + (running ? gaitAmount * 0.17f : 0.0f);

        for (int side = 0; side < 2; side++) {
            float direction = side == 0 ? 1.0f : -1.0f;
            // The two sides' phases differ by 3.1415927, and each leg is offset by that same
            // amount plus 0.3 times crawl from its own arm.
            float phase = gaitSpeed + side * 3.1415927f;
            float armSwing = Mth.m_14089_(phase);
            float legSwing = Mth.m_14089_(phase + 3.1415927f + crawl * 0.3f);

            // Crawl moves each arm from a gait-scaled swing toward a reach centred on -1.22, where
            // the swing is scaled by 0.93 when running or 0.66 otherwise.
            upperArms[side].f_104203_ = Mth.m_14179_(crawl, armSwing * 0.54f * gaitAmount,
                -1.22f + armSwing * gaitAmount * (running ? 0.93f : 0.66f));
            upperArms[side].f_104205_ += direction * (0.07f + crawl * (0.15f + 0.09f * armSwing));
            // Only negative armSwing adds bend, so each forearm folds on one half of the stride
            // and holds its base angle of -0.10 minus crawl on the other.
            forearms[side].f_104203_ = -0.10f - crawl * 0.27f - Math.max(0.0f, -armSwing) * gaitAmount * 0.36f;
            hands[side].f_104203_ = crawl * 0.20f + (0.09f * Mth.m_14031_(phase + 0.7f) + idle * 0.04f) * gaitAmount;

            thighs[side].f_104203_ = Mth.m_14179_(crawl, legSwing * gaitAmount * 0.55f,
                -0.68f + legSwing * gaitAmount * 0.65f);
            thighs[side].f_104205_ = direction * crawl * 0.12f;
            // As with the forearm, the shin bends only when legSwing is negative, by up to 0.30
            // plus 0.52 times crawl, plus a fixed 0.25 times crawl.
            shins[side].f_104203_ = Math.max(0.0f, -legSwing) * gaitAmount * (0.30f + crawl * 0.52f) + crawl * 0.25f;
            // The foot turns against the shin by 0.52 of its angle so it stays closer to flat; the
            // shin must be set first for this to read the current frame's value.
            feet[side].f_104203_ = -shins[side].f_104203_ * 0.52f - crawl * 0.20f;
        }
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer,
                               int packedLight, int packedOverlay, float red, float green,
                               float blue, float alpha) {
        // Passes every argument on unchanged, so the colour and light given here reach the whole
        // tree.
        root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
