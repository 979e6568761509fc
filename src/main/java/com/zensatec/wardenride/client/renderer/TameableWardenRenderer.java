/*
 * Renders TameableWarden entities through GeckoLib's entity renderer, which takes geometry,
 * textures and animations from the TameableWardenModel created for each renderer instance.
 */
package com.zensatec.wardenride.client.renderer;

import com.zensatec.wardenride.client.model.TameableWardenModel;
import com.zensatec.wardenride.entity.TameableWarden;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TameableWardenRenderer extends GeoEntityRenderer<TameableWarden> {

    public TameableWardenRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new TameableWardenModel());
    }
}
