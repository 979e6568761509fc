/*
 * Points GeckoLib at the tamed warden's geometry, texture and animation files, and returns the
 * same fixed paths for every TameableWarden instance.
 */
package com.zensatec.wardenride.client.model;

import com.zensatec.wardenride.entity.TameableWarden;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TameableWardenModel extends GeoModel<TameableWarden> {

    @Override
    public ResourceLocation getModelResource(TameableWarden animatable) {
        // The animatable argument is ignored, so every warden shares one model.
        return new ResourceLocation("wardenride", "geo/tamed_warden.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TameableWarden animatable) {
        return new ResourceLocation("wardenride", "textures/entity/tamed_warden.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TameableWarden animatable) {
        return new ResourceLocation("wardenride", "animations/tamed_warden.animation.json");
    }
}
