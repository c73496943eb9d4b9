/*
 * Renders the stalker with its model, one fixed texture and a shadow radius of 0.82, and raises
 * its block light value while it chases.
 */
package com.dordebex.stalker.client.render;

import com.dordebex.stalker.client.model.StalkerModel;
import com.dordebex.stalker.entity.StalkerEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public final class StalkerRenderer extends MobRenderer<StalkerEntity, StalkerModel> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("stalker", "textures/entity/stalker.png");

    public StalkerRenderer(EntityRendererProvider.Context context) {
        super(context, new StalkerModel(context.m_174023_(StalkerModel.LAYER_LOCATION)), 0.82F);
    }

    @Override
    protected void m_7546_(StalkerEntity entity, PoseStack poseStack, float partialTicks) {
        // A uniform scale of 1 keeps the model at its modelled size.
        poseStack.m_85841_(1.0F, 1.0F, 1.0F);
    }

    @Override
    protected int m_6086_(StalkerEntity entity, BlockPos pos) {
        // While chasing, the block light value from the base renderer is floored at 2, so a base
        // of 0 renders as 2 and a base of 7 stays 7. Otherwise the base value is used unchanged.
        return entity.isChasing() ? Math.max(2, super.m_6086_(entity, pos)) : super.m_6086_(entity, pos);
    }

    @Override
    public ResourceLocation m_5478_(StalkerEntity entity) {
        return TEXTURE;
    }
}
