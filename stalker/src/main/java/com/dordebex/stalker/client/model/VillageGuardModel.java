package com.dordebex.stalker.client.model;

import com.dordebex.stalker.entity.VillageGuardEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * The village guard uses the plain humanoid body, so the item-in-hand layer can find its arms.
 */
public final class VillageGuardModel extends HumanoidModel<VillageGuardEntity> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
        new ResourceLocation("stalker", "village_guard"), "main");

    public VillageGuardModel(ModelPart root) {
        super(root);
    }

    /**
     * The standard humanoid mesh with no extra growth and no vertical offset, on a 64 by 64
     * texture.
     */
    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 64);
    }
}
