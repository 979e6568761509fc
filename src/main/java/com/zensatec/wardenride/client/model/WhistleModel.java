/*
 * Points GeckoLib at the whistle's geometry, texture and animation files, and returns the same
 * fixed paths whichever WhistleItem is passed.
 */
package com.zensatec.wardenride.client.model;

import com.zensatec.wardenride.item.WhistleItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class WhistleModel extends GeoModel<WhistleItem> {

    @Override
    public ResourceLocation getModelResource(WhistleItem animatable) {
        return new ResourceLocation("wardenride", "geo/whistle.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(WhistleItem animatable) {
        // The texture sits under textures/item, apart from the entity textures the warden model
        // uses.
        return new ResourceLocation("wardenride", "textures/item/whistle.png");
    }

    @Override
    public ResourceLocation getAnimationResource(WhistleItem animatable) {
        return new ResourceLocation("wardenride", "animations/whistle.animation.json");
    }
}
