/*
 * Sets up the mod. The constructor configures and initializes GeckoLib, attaches the item, sound
 * and entity registers and the creative-tab listener to the mod bus, puts this instance on the
 * Forge game bus, and registers network packets. The nested ClientModEvents class is picked up by
 * annotation scanning on the client only and registers the warden renderer and the whistle's extra
 * flat model.
 */
package com.zensatec.wardenride;

import com.mojang.logging.LogUtils;
import com.zensatec.wardenride.client.renderer.TameableWardenRenderer;
import com.zensatec.wardenride.client.renderer.WhistleItemRenderer;
import com.zensatec.wardenride.entity.ModEntities;
import com.zensatec.wardenride.item.ModItems;
import com.zensatec.wardenride.network.ModPackets;
import com.zensatec.wardenride.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import software.bernie.geckolib.GeckoLib;

@Mod(WardenRide.MODID)
public class WardenRide {

    public static final String MODID = "wardenride";

    private static final Logger LOGGER = LogUtils.getLogger();

    public WardenRide(FMLJavaModLoadingContext context) {
        // The property is set before GeckoLib.initialize() so it is already in place when
        // initialization reads it.
        System.setProperty("geckolib.disable_examples", "true");
        GeckoLib.initialize();
        IEventBus modEventBus = context.getModEventBus();

        // Deferred registers must be attached to the mod bus here, during construction, so their
        // entries exist when the registry events fire.
        ModItems.ITEMS.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);
        modEventBus.addListener(ModItems::addCreative);
        ModEntities.ENTITY_TYPES.register(modEventBus);

        // Registering the instance rather than the class is what lets the non-static
        // onServerStarting handler receive ServerStartingEvent.
        MinecraftForge.EVENT_BUS.register(this);


        ModPackets.register();


    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("HELLO from server starting");
    }

    /**
     * Dist.CLIENT keeps this class, with its renderer and Minecraft references, from being
     * subscribed on a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            LOGGER.info("HELLO FROM CLIENT SETUP");
            LOGGER.info("MINECRAFT NAME >> {}", Minecraft.m_91087_().m_91094_().m_92546_());
        }

        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // TAMEABLE_WARDEN.get() only resolves after entity registration, which has run by the
            // time renderers are registered.
            event.registerEntityRenderer(ModEntities.TAMEABLE_WARDEN.get(), TameableWardenRenderer::new);
        }

        /** The flat icon belongs to no item, so it is baked only when registered here. */
        @SubscribeEvent
        public static void onRegisterAdditionalModels(ModelEvent.RegisterAdditional event) {
            event.register(WhistleItemRenderer.FLAT_MODEL_LOC);
        }
    }
}
