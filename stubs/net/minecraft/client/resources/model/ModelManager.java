// Stand-in for Minecraft's ModelManager: bakes the additional models registered with it whose JSON is on the class path.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class ModelManager {
    private final BakedModel missing = new BakedModel(new ResourceLocation("minecraft", "builtin/missing"));
    private final Map<ResourceLocation, BakedModel> baked = new HashMap<>();

    /** Host: bakes a model location, an "inventory" variant from models/item/. */
    public void bake(ResourceLocation location) {
        String folder = location instanceof ModelResourceLocation m && m.getVariant().equals("inventory") ? "models/item/" : "models/";
        ResourceLocation json = new ResourceLocation(location.getNamespace(), folder + location.getPath() + ".json");
        if (ResourceManager.readJson(json) != null) baked.put(location, new BakedModel(location));
    }

    public BakedModel m_119422_(ModelResourceLocation location) {
        return baked.getOrDefault(location, missing);
    }

    public BakedModel m_119409_() { return missing; }
}
