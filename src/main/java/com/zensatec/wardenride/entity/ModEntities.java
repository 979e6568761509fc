/*
 * Declares the mod's deferred entity registry and the tameable_warden entity type, built from
 * TameableWarden's constructor in the MONSTER category. It also answers the mod-bus attribute
 * creation event with that type's attributes. The handler calls TAMEABLE_WARDEN.get(), so it
 * depends on ENTITY_TYPES having been registered before the event fires.
 */
package com.zensatec.wardenride.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "wardenride", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "wardenride");

    public static final RegistryObject<EntityType<TameableWarden>> TAMEABLE_WARDEN = ENTITY_TYPES.register("tameable_warden",
            () -> EntityType.Builder.m_20704_(TameableWarden::new, MobCategory.MONSTER)
                    .m_20699_(0.9F, 2.9F)
                    .m_20702_(10)
                    .m_20717_(1)
                    .m_20712_("wardenride:tameable_warden")
    );

    @SubscribeEvent
    public static void onAttributeCreate(EntityAttributeCreationEvent event) {
        // Without this entry the living entity type would have no attribute map, and spawning it
        // would fail.
        event.put(TAMEABLE_WARDEN.get(), TameableWarden.createAttributes().m_22265_());
    }
}
