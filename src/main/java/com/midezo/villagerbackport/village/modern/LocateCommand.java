package com.midezo.villagerbackport.village.modern;

import com.midezo.villagerbackport.ModConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.util.text.event.HoverEvent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.gen.ChunkGeneratorOverworld;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;

/**
 * {@code /locate} for 1.12.2's structures and for each of this mod's village
 * types, with an explanation when no modern village can be found.
 */
public class LocateCommand extends CommandBase {

    /**
     * Spelled as the world's structure lookup expects; canonical maps other casings to these.
     */
    private static final String[] VANILLA =
            {"Stronghold", "Monument", "Village", "Mansion", "EndCity",
                    "Fortress", "Temple", "Mineshaft"};
    /** How far the search for a modern village goes before giving up. */
    private static final int MAX_RINGS = 100;

    @Override
    public String func_71517_b() {
        return "locate";
    }

    /**
     * Needs permission level 2.
     */
    public int func_82362_a() {
        return 2;
    }

    public String func_71518_a(ICommandSender sender) {
        return "commands.villagerbackport.locate.usage";
    }

    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
            throws CommandException {
        if (args.length != 1) {
            throw new WrongUsageException(func_71518_a(sender));
        }
        World world = sender.func_130014_f_();
        BlockPos from = sender.func_180425_c();
        // Village types are checked first, so village_<type> never reaches the world's lookup
        // while plain Village does. An unknown type such as village_foo falls through and is
        // passed on unchanged.
        ModernVillageStart.Type type = villageType(args[0]);
        String name;
        BlockPos found;
        if (type != null) {
            MapGenModernVillage villages = MapGenModernVillage.of(world);
            if (villages == null) {
                throw whyNoModernVillages(world);
            }
            // Echoes the argument lower-cased: Village_Snow shows as village_snow.
            name = args[0].toLowerCase(Locale.ROOT);
            // Null when nothing is found within MAX_RINGS, which ends in the failure message
            // below.
            found = villages.findNearest(world, from, type, MAX_RINGS);
        } else {
            // Any other name is left to the world's own structure lookup.
            name = canonical(args[0]);
            found = world.func_190528_a(name, from, false);
        }
        if (found == null) {
            throw new CommandException("commands.locate.failure", name);
        }
        // Horizontal distance only, rounded down. sq works in double because a 50000-block offset
        // squared, 2.5e9, would overflow an int.
        int distance = MathHelper.func_76128_c(Math.sqrt(
                sq(found.func_177958_n() - from.func_177958_n()) + sq(found.func_177952_p() - from.func_177952_p())));
        sender.func_145747_a(new TextComponentTranslation(
                "commands.villagerbackport.locate.success", name,
                coordinates(found), distance));
    }

    private static ITextComponent coordinates(BlockPos pos) {
        // Only the column is known, so the y is left as ~.
        ITextComponent text = new TextComponentString(
                "[" + pos.func_177958_n() + ", ~, " + pos.func_177952_p() + "]");
        // Green; clicking puts a /tp to the column in the chat box rather than running it.
        text.func_150256_b().func_150238_a(TextFormatting.GREEN)
                .func_150241_a(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND,
                        "/tp @s " + pos.func_177958_n() + " ~ " + pos.func_177952_p()))
                .func_150209_a(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                        new TextComponentTranslation(
                                "commands.villagerbackport.locate.tooltip")));
        return text;
    }

    private static double sq(int value) {
        return (double) value * value;
    }

    /**
     * @return the village type named by {@code village_<type>} ({@code village_snow}
     *         meaning snowy), or {@code null} for any other argument.
     */
    @Nullable
    private static ModernVillageStart.Type villageType(String arg) {
        String lower = arg.toLowerCase(Locale.ROOT);
        if (!lower.startsWith("village_")) {
            return null;
        }
        String type = lower.substring("village_".length());
        // Accepts snow as well as snowy; tab completion offers only the enum's own names.
        if ("snow".equals(type)) {
            type = "snowy";
        }
        for (ModernVillageStart.Type t : ModernVillageStart.Type.values()) {
            if (t.name().toLowerCase(Locale.ROOT).equals(type)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Matches vanilla's structure names regardless of case, so {@code endcity}
     * finds the end cities.
     */
    private static String canonical(String arg) {
        for (String name : VANILLA) {
            if (name.equalsIgnoreCase(arg)) {
                return name;
            }
        }
        return arg;
    }

    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender,
                                      String[] args, @Nullable BlockPos targetPos) {
        // Completes only the single argument the command takes.
        if (args.length != 1) {
            return Collections.emptyList();
        }
        List<String> options = new ArrayList<>();
        Collections.addAll(options, VANILLA);
        for (ModernVillageStart.Type t : ModernVillageStart.Type.values()) {
            options.add("village_" + t.name().toLowerCase(Locale.ROOT));
        }
        return func_175762_a(args, options);
    }

    /**
     * Explains why there are no modern villages: the configured style, another
     * mod's generator, or neither.
     */
    private static CommandException whyNoModernVillages(World world) {
        // The configured style is checked first, since it explains the absence whatever the
        // generator.
        if (ModConfig.villages.style != MapGenModernVillage.Style.MODERN) {
            return new CommandException(
                    "commands.villagerbackport.locate.legacy");
        }
        if (world instanceof WorldServer) {
            IChunkGenerator generator = ((WorldServer) world).func_72863_F()
                    .field_186029_c;
            // Any generator that is neither vanilla's overworld one nor a subclass of it is
            // reported as another mod's, named by ownerOf.
            if (generator != null && !(generator instanceof ChunkGeneratorOverworld)) {
                return new CommandException(
                        "commands.villagerbackport.locate.othergen",
                        ownerOf(generator.getClass(), world));
            }
        }
        return new CommandException("commands.villagerbackport.locate.nomodern");
    }

    /**
     * The mod a class came from, by its jar rather than its package.
     *
     * @return the mod's name, or the world type's name in quotes when no mod owns
     *         the class's jar.
     */
    private static String ownerOf(Class<?> type, World world) {
        // Any failure, a class that cannot be linked included, falls back to the world type's
        // name.
        try {
            File origin = ModVillagePieces.jarOf(type);
            for (ModContainer mod : Loader.instance().getModList()) {
                if (mod.getSource() != null
                        && origin.equals(mod.getSource().getCanonicalFile())) {
                    return mod.getName();
                }
            }
        } catch (Exception | LinkageError ignored) {
            // Falls back to the world type's name.
        }
        return '"' + world.func_175624_G().func_77127_a() + '"';
    }
}
