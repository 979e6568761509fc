/*
 * Checks what loading the mod leaves behind: the whistle item and its two sounds under the
 * wardenride namespace, a new warden's starting values, which creative tab lists the whistle, the
 * warden renderer and the whistle's flat model. The second test checks the network channel's
 * protocol check on both sides.
 */
package com.zensatec.wardenride;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zensatec.wardenride.client.renderer.TameableWardenRenderer;
import com.zensatec.wardenride.client.renderer.WhistleItemRenderer;
import com.zensatec.wardenride.entity.ModEntities;
import com.zensatec.wardenride.entity.TameableWarden;
import com.zensatec.wardenride.item.ModItems;
import com.zensatec.wardenride.item.WhistleItem;
import com.zensatec.wardenride.network.ModPackets;
import com.zensatec.wardenride.sound.ModSounds;

import example.ModLauncher;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadTest {

    @Test
    void loadingRegistersEverythingTheModOffers() {
        // Nothing here touches TestWorld, whose static block would otherwise load the mod, so the
        // load runs directly.
        ModLauncher.load();
        assertInstanceOf(WhistleItem.class, ModItems.WARDEN_WHISTLE.get());
        assertSame(ModItems.WARDEN_WHISTLE.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("wardenride", "warden_whistle")));
        assertSame(ModSounds.WHISTLE_TAMING.get(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("wardenride", "whistle_taming")));
        assertSame(ModSounds.WHISTLE_AMBIENT.get(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("wardenride", "whistle_ambient")));

        // A warden built through m_20615_ on a bare ServerLevel must read 500 for both m_21233_
        // and getHealth, and 0.3 for the f_22279_ attribute.
        TameableWarden warden = ModEntities.TAMEABLE_WARDEN.get().m_20615_(new ServerLevel());
        assertEquals(500.0F, warden.m_21233_());
        assertEquals(500.0F, warden.getHealth());
        assertEquals(0.3, warden.m_21133_(Attributes.f_22279_));

        for (BuildCreativeModeTabContentsEvent tab : ModLauncher.TABS) {
            // Each tab event ModLauncher collected is checked both ways: the whistle must be in
            // the tab keyed f_256869_ and in no other, and a failure message names the tab key.
            boolean tools = tab.getTabKey() == CreativeModeTabs.f_256869_;
            assertEquals(tools, tab.getEntries().contains(ModItems.WARDEN_WHISTLE.get()), tab.getTabKey().toString());
        }

        EntityRendererProvider<?> provider = ModLauncher.RENDERERS.getProvider(ModEntities.TAMEABLE_WARDEN.get());
        assertInstanceOf(TameableWardenRenderer.class, provider.m_174009_(new EntityRendererProvider.Context()));

        var models = Minecraft.m_91087_().m_91304_();
        assertNotSame(models.m_119409_(), models.m_119422_(WhistleItemRenderer.FLAT_MODEL_LOC));
    }

    @Test
    void channelAcceptsOnlyItsOwnProtocolOnBothSides() {
        for (Dist side : Dist.values()) {
            // Only 1 and 2 are probed: for each Dist value, 1 must be accepted and 2 refused.
            assertTrue(ModPackets.CHANNEL.acceptsRemote(side, "1"));
            assertFalse(ModPackets.CHANNEL.acceptsRemote(side, "2"));
        }
    }
}
