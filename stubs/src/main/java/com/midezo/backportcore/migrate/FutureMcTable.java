// Stand-in for backportcore's FutureMcTable, written from its callers: once FutureMC is gone from a world, its saved
// block and item names are remapped to the contributing mods' own, and its saved stacks and tile entities are rewritten
// by data fixes as they load.
package com.midezo.backportcore.migrate;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.midezo.backportcore.duplicate.DuplicateBlocks;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.datafix.FixTypes;
import net.minecraft.util.datafix.IFixableData;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ModFixs;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public final class FutureMcTable {
    private static final String FUTURE_MC = "futuremc";
    private static final List<Contributor> CONTRIBUTORS = new ArrayList<>();

    private FutureMcTable() {
    }

    /** The stack a FutureMC item becomes. */
    public static final class ItemTarget {
        public final Item item;
        public final int damage;

        public ItemTarget(Item item, int damage) {
            this.item = item;
            this.damage = damage;
        }
    }

    /** One mod's part of the table, used while its setting holds and FutureMC is absent. */
    public static final class Contributor {
        private final String modid;
        private final BooleanSupplier enabled;
        private final Map<String, String> renames = new HashMap<>();
        /** Per FutureMC block: its property name to {our name, whether true/false become 1/0}. */
        private final Map<String, Map<String, Object[]>> properties = new HashMap<>();
        private final List<BiFunction<String, Integer, ItemTarget>> items = new ArrayList<>();
        private final List<BiFunction<TileEntity, ItemStack, ItemStack>> contents = new ArrayList<>();
        private final List<BiConsumer<Item, NBTTagCompound>> itemFixers = new ArrayList<>();
        private String statesResource;
        private Map<String, List<String>> states;

        Contributor(String modid, BooleanSupplier enabled) {
            this.modid = modid;
            this.enabled = enabled;
        }

        /** FutureMC's path becomes the target name, optionally "name|property=value,...". */
        public void rename(String futureMcPath, String target) {
            renames.put(futureMcPath, target);
        }

        public void renameProperty(String block, String from, String to, boolean numeric) {
            properties.computeIfAbsent(block, b -> new HashMap<>()).put(from, new Object[] {to, numeric});
        }

        public void ignoreProperty(String block, String property) {
            properties.computeIfAbsent(block, b -> new HashMap<>()).put(property, null);
        }

        public void items(BiFunction<String, Integer, ItemTarget> items) {
            this.items.add(items);
        }

        /** A class path resource: per FutureMC block, its states' properties by metadata ("facing=north,..."). */
        public void recordedStates(String resource) {
            statesResource = resource;
        }

        public void contents(BiFunction<TileEntity, ItemStack, ItemStack> contents) {
            this.contents.add(contents);
        }

        public void itemFixer(BiConsumer<Item, NBTTagCompound> fixer) {
            itemFixers.add(fixer);
        }

        private boolean active() {
            return enabled.getAsBoolean() && !Loader.isModLoaded(FUTURE_MC);
        }

        private String target(String path) {
            return renames.getOrDefault(path, modid + ":" + path);
        }

        /** Our block for a FutureMC block path, or null when there is none. */
        private Block block(String path) {
            ResourceLocation name = new ResourceLocation(target(path).split("\\|")[0]);
            return ForgeRegistries.BLOCKS.containsKey(name) ? DuplicateBlocks.preferred(ForgeRegistries.BLOCKS.getValue(name)) : null;
        }

        /** Our state for a FutureMC block's saved metadata. */
        private IBlockState state(String path, int meta) {
            Map<String, String> values = new HashMap<>();
            List<String> recorded = recorded().get(path);
            if (recorded != null && meta < recorded.size()) parse(recorded.get(meta), values);
            Map<String, Object[]> renamed = properties.getOrDefault(path, new HashMap<>());
            Map<String, String> ours = new HashMap<>();
            values.forEach((name, value) -> {
                if (!renamed.containsKey(name)) {
                    ours.put(name, value);
                } else if (renamed.get(name) != null) {
                    boolean numeric = (Boolean) renamed.get(name)[1];
                    ours.put((String) renamed.get(name)[0], numeric ? ("true".equals(value) ? "1" : "false".equals(value) ? "0" : value) : value);
                }
            });
            String[] target = target(path).split("\\|");
            if (target.length > 1) parse(target[1], ours);
            return DuplicateBlocks.preferred(block(path).func_176223_P(), ours);
        }

        private Map<String, List<String>> recorded() {
            if (states == null) {
                states = new HashMap<>();
                if (statesResource != null) {
                    try (Reader in = new InputStreamReader(FutureMcTable.class.getResourceAsStream(statesResource), StandardCharsets.UTF_8)) {
                        states = new Gson().fromJson(in, new TypeToken<Map<String, List<String>>>() { }.getType());
                    } catch (Exception e) {
                        throw new IllegalStateException("Could not read " + statesResource, e);
                    }
                }
            }
            return states;
        }
    }

    public static Contributor contributor(String modid, BooleanSupplier enabled) {
        if (CONTRIBUTORS.isEmpty()) {
            MinecraftForge.EVENT_BUS.register(FutureMcTable.class);
            ModFixs fixes = FMLCommonHandler.instance().getDataFixer().init("backportcore", 1);
            fixes.registerFix(FixTypes.BLOCK_ENTITY, fix(FutureMcTable::blockEntity));
            fixes.registerFix(FixTypes.ITEM_INSTANCE, fix(FutureMcTable::itemStack));
        }
        Contributor contributor = new Contributor(modid, enabled);
        CONTRIBUTORS.add(contributor);
        return contributor;
    }

    /** The registered item of that name, or null. */
    public static Item itemNamed(String name) {
        ResourceLocation key = new ResourceLocation(name);
        return ForgeRegistries.ITEMS.containsKey(key) ? ForgeRegistries.ITEMS.getValue(key) : null;
    }

    private static IFixableData fix(UnaryOperator<NBTTagCompound> fix) {
        return new IFixableData() {
            @Override
            public int func_188216_a() {
                return 1;
            }

            @Override
            public NBTTagCompound func_188217_a(NBTTagCompound compound) {
                return fix.apply(compound);
            }
        };
    }

    private static void parse(String properties, Map<String, String> into) {
        for (String pair : properties.split(",")) {
            String[] parts = pair.split("=");
            if (parts.length == 2) into.put(parts[0].trim(), parts[1].trim());
        }
    }

    /** The path of a FutureMC name, or null for another mod's. */
    private static String futureMcPath(String name) {
        ResourceLocation key = new ResourceLocation(name);
        return FUTURE_MC.equals(key.func_110624_b()) ? key.func_110623_a() : null;
    }

    @SubscribeEvent
    public static void missingBlocks(RegistryEvent.MissingMappings<Block> event) {
        for (RegistryEvent.MissingMappings.Mapping<Block> mapping : event.getAllMappings()) {
            String path = futureMcPath(mapping.key.toString());
            for (Contributor contributor : CONTRIBUTORS) {
                Block block = path == null || !contributor.active() ? null : contributor.block(path);
                if (block != null) {
                    mapping.remap(block);
                    break;
                }
            }
        }
    }

    @SubscribeEvent
    public static void missingItems(RegistryEvent.MissingMappings<Item> event) {
        for (RegistryEvent.MissingMappings.Mapping<Item> mapping : event.getAllMappings()) {
            String path = futureMcPath(mapping.key.toString());
            for (Contributor contributor : path == null ? new ArrayList<Contributor>() : CONTRIBUTORS) {
                ItemTarget target = contributor.active() ? item(contributor, path, 0) : null;
                if (target != null) {
                    mapping.remap(target.item);
                    break;
                }
            }
        }
    }

    /** Our item for a FutureMC item at that damage: the contributor's own answer, else its block's or its renamed item. */
    private static ItemTarget item(Contributor contributor, String path, int damage) {
        for (BiFunction<String, Integer, ItemTarget> items : contributor.items) {
            ItemTarget target = items.apply(path, damage);
            if (target != null) return target;
        }
        Block block = contributor.block(path);
        Item item = block != null ? Item.func_150898_a(block) : itemNamed(contributor.target(path).split("\\|")[0]);
        if (item == null || item == Items.field_190931_a) return null;
        return new ItemTarget(item, block != null ? block.func_180651_a(contributor.state(path, damage)) : damage);
    }

    /** A saved FutureMC stack becomes ours: its id and damage, then the contributors' fixes of its tag. */
    private static NBTTagCompound itemStack(NBTTagCompound stack) {
        String path = futureMcPath(stack.func_74779_i("id"));
        for (Contributor contributor : path == null ? new ArrayList<Contributor>() : CONTRIBUTORS) {
            ItemTarget target = contributor.active() ? item(contributor, path, stack.func_74765_d("Damage")) : null;
            if (target == null) continue;
            stack.func_74778_a("id", target.item.getRegistryName().toString());
            stack.func_74777_a("Damage", (short) target.damage);
            for (BiConsumer<Item, NBTTagCompound> fixer : contributor.itemFixers) fixer.accept(target.item, stack);
            return stack;
        }
        return stack;
    }

    /** A saved FutureMC tile entity becomes our block's, with the stacks it held moved into it. */
    private static NBTTagCompound blockEntity(NBTTagCompound saved) {
        String path = futureMcPath(saved.func_74779_i("id"));
        for (Contributor contributor : path == null ? new ArrayList<Contributor>() : CONTRIBUTORS) {
            Block block = contributor.active() ? contributor.block(path) : null;
            IBlockState state = block == null ? null : contributor.state(path, 0);
            if (state == null || !block.hasTileEntity(state)) continue;
            TileEntity ours = block.createTileEntity(null, state);
            ours.setPos(new BlockPos(saved.func_74762_e("x"), saved.func_74762_e("y"), saved.func_74762_e("z")));
            for (String key : saved.func_150296_c()) {
                if (!saved.func_150297_b(key, 10) || !saved.func_74775_l(key).func_150297_b("id", 8)) continue;
                ItemStack stack = new ItemStack(saved.func_74775_l(key));
                for (BiFunction<TileEntity, ItemStack, ItemStack> contents : contributor.contents) {
                    ItemStack left = stack.func_190926_b() ? null : contents.apply(ours, stack);
                    if (left != null) stack = left;
                }
            }
            return ours.func_189515_b(new NBTTagCompound());
        }
        return saved;
    }
}
