/*
 * Renders village guards with their model, a fixed texture and a 0.5 shadow radius, drawing held
 * items through an item-in-hand layer and shrinking the model slightly.
 */
package com.dordebex.stalker.client.render;

import com.dordebex.stalker.client.model.VillageGuardModel;
import com.dordebex.stalker.entity.VillageGuardEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public final class VillageGuardRenderer extends MobRenderer<VillageGuardEntity, VillageGuardModel> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("stalker", "textures/entity/village_guard.png");

    public VillageGuardRenderer(EntityRendererProvider.Context context) {
        super(context, new VillageGuardModel(context.m_174023_(VillageGuardModel.LAYER_LOCATION)), 0.5F);
        // Without this layer the guard's held items would not be drawn.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    protected void m_7546_(VillageGuardEntity guard, PoseStack poseStack, float partialTicks) {
        // A uniform 0.94 scale, about 6% smaller than the model on every axis.
        poseStack.m_85841_(0.94F, 0.94F, 0.94F);
    }

    @Override
    public ResourceLocation m_5478_(VillageGuardEntity guard) {
        return TEXTURE;
    }
}
