// Stand-in for Minecraft/Forge (not the game): only what the Stalker mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

/** Keeps its model and its layers. */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected M model;
    private final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    /** addLayer */
    protected final boolean m_115326_(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    /** scale: called before the model is drawn; none by default. */
    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {
    }

    public List<RenderLayer<T, M>> getLayers() {
        return Collections.unmodifiableList(layers);
    }
}
