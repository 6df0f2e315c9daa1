package com.midezo.villagerbackport.migrate.client;

import com.midezo.villagerbackport.migrate.ItemFutureMcStandIn;
import com.midezo.villagerbackport.migrate.OminousBottles;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Supplies the models of the stand-in items. Each maps to the model of the real item it stands for,
 * so the stand-in looks like the item it represents.
 */
@Mod.EventBusSubscriber(modid = "villagerbackport", value = Side.CLIENT)
public final class MigrateClient {

    /**
     * Static holder for the client model event handler; it is never instantiated.
     */
    private MigrateClient() {
    }

    @SubscribeEvent
    public static void registerModels(ModelRegistryEvent event) {
        Item bottle = OminousBottles.standIn();
        if (bottle != null) {
            // Metadata 0 through 4 all point at the same bottle model, so all five variants render
            // alike.
            for (int level = 0; level < OminousBottles.LEVELS; level++) {
                ModelLoader.setCustomModelResourceLocation(bottle, level,
                        new ModelResourceLocation("villagerbackport:ominous_bottle", "inventory"));
            }
        }

        for (Item item : ForgeRegistries.ITEMS) {
            if (!(item instanceof ItemFutureMcStandIn)) continue;
            ItemFutureMcStandIn standIn = (ItemFutureMcStandIn) item;

            // Dye is the one stand-in with metadata variants; all others have a single model.
            int variants = "dye".equals(standIn.futureMcName()) ? 4 : 1;

            for (int meta = 0; meta < variants; meta++) {
                ItemStack real = ItemFutureMcStandIn.real(standIn.futureMcName(), meta, 1);
                // A variant whose real item comes back empty keeps no custom model.
                if (real.func_190926_b()) continue;

                ResourceLocation model = real.func_77973_b().getRegistryName();
                if (model == null) continue;

                // Block stand-ins use the vanilla model named after them, with "_wood" mapped to "_log".
                ModelResourceLocation location = real.func_77973_b() instanceof ItemBlock
                        ? new ModelResourceLocation(new ResourceLocation("minecraft",
                        standIn.futureMcName().replace("_wood", "_log")), "inventory")
                        : new ModelResourceLocation(model, "inventory");

                ModelLoader.setCustomModelResourceLocation(standIn, meta, location);
            }
        }
    }
}
