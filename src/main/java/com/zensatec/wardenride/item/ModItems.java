package com.zensatec.wardenride.item;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Item registry and creative tab setup.
 */
public class ModItems {

    /**
     * Items register under the "wardenride" namespace.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "wardenride");

    public static final RegistryObject<Item> WARDEN_WHISTLE = ITEMS.register(
            "warden_whistle",
            WhistleItem::new
    );

    /**
     * Adds the warden whistle item to its vanilla creative tab.
     *
     * @param event Fired by Forge when the game builds the contents for every vanilla creative tab.
     */
    public static void addCreative(BuildCreativeModeTabContentsEvent event) {
        // This event fires once per tab, so matching one tab key adds the whistle to exactly one
        // tab.
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.accept(WARDEN_WHISTLE);
        }
    }
}
