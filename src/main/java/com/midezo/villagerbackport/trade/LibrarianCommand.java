/*
 * Spawns a librarian at the sender's position and puts a book trade, built from the named
 * enchantment, level and price, among its first offers. Arguments are parsed first. The villager
 * is then created and given its career, and the book trade goes in before tiers 2 and up are
 * unlocked. Its level and xp are recorded, and when the sender is a player, "cured" adds positive
 * gossip about them. Only then is the villager added to the world and a summary sent back. Tab
 * completion suggests enchantment keys for the first word and "cured" after that.
 */
package com.midezo.villagerbackport.trade;

import com.midezo.villagerbackport.compat.ConvertedVillagers;
import com.midezo.villagerbackport.compat.VillagerAccess;
import com.midezo.villagerbackport.data.VillagerTradeData;
import com.midezo.villagerbackport.job.Employment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentData;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemEnchantedBook;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.World;

/**
 * Spawns a librarian who sells the enchanted book you name, where the
 * command is run. Without a level, the strongest is sold.
 *
 * <pre>/librarian sharpness
 * /librarian mending 1
 * /librarian unbreaking 3 cured</pre>
 */
public final class LibrarianCommand extends CommandBase {
    /**
     * Used as the trade's last MerchantRecipe argument in sellBook, right after a zero.
     */
    private static final int STOCK = 12;
    private static final String CURED = "cured";

    @Override
    public String func_71517_b() {
        return "librarian";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/librarian <enchantment> [level] [villager level 1-5] [price] [cured]";
    }

    @Override
    public int func_82362_a() {
        // The permission level a sender needs to run the command.
        return 2;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
            throws CommandException {
        if (args.length < 1) {
            throw new WrongUsageException(func_71518_a(sender));
        }

        Enchantment enchantment = find(args[0]);

        boolean cured = false;
        List<String> rest = new ArrayList<>();
        // "cured" is matched without regard to case at any position after the name, and repeats
        // only set the flag again. Other words keep their order, so "/librarian unbreaking cured
        // 3" still reads 3 as the level.
        for (int i = 1; i < args.length; i++) {
            if (CURED.equalsIgnoreCase(args[i])) {
                cured = true;
            } else {
                rest.add(args[i]);
            }
        }
        // At most three positional values are allowed: level, villager level, price.
        if (rest.size() > 3) {
            throw new WrongUsageException(func_71518_a(sender));
        }

        // A given level must lie between the enchantment's func_77319_d and func_77325_b values.
        // Without one, func_77325_b is used.
        int level = rest.size() > 0
                ? func_175764_a(rest.get(0), enchantment.func_77319_d(), enchantment.func_77325_b())
                : enchantment.func_77325_b();
        int villagerLevel = rest.size() > 1 ? func_175764_a(rest.get(1), 1, 5) : 1;
        World world = sender.func_130014_f_();
        // Created before the price is worked out because price() draws from this villager's random
        // source. It is not added to the world until the end, so any failure below leaves nothing
        // spawned.
        EntityVillager villager = new EntityVillager(world);
        // An explicit price is bounded to 1 to 64, the same ceiling price() applies.
        int price = rest.size() > 2
                ? func_175764_a(rest.get(2), 1, 64)
                : price(enchantment, level, villager);

        Vec3d at = sender.func_174791_d();
        Entity senderEntity = sender.func_174793_f();
        // Senders that are not entities get a yaw of 0.
        float facing = senderEntity != null ? senderEntity.field_70177_z : 0.0F;
        villager.func_70012_b(at.field_72450_a, at.field_72448_b, at.field_72449_c, facing, 0.0F);
        villager.func_180482_a(world.func_175649_E(new BlockPos(villager)), null);
        ConvertedVillagers.notBerian(villager);
        // A false result from the career assignment ends the command before any trade is touched.
        if (!Employment.assign(villager, "librarian", false)) {
            throw new CommandException("No librarian career is registered.");
        }

        MerchantRecipeList trades = VillagerAccess.getBuyingList(villager);
        // sellBook indexes into the list, so it needs at least one offer.
        if (trades == null || trades.isEmpty()) {
            throw new CommandException("Could not build a librarian's trades.");
        }

        // Runs before any tier is unlocked, so the whole list, and only it, counts as first tier.
        // Swapping this call with the loop below would let the search reach offers from higher
        // tiers.
        sellBook(trades, trades.size(), enchantment, level, price);
        // Unlocks tiers in rising order. A villager level of 1 unlocks nothing.
        for (int tier = 2; tier <= villagerLevel; tier++) {
            TradeTables.unlockTier(villager, tier);
        }
        VillagerTradeData.setAppliedLevel(villager, villagerLevel);
        // Max keeps the stored xp at 1 or more even when xpForLevel returns 0 or less.
        VillagerTradeData.setXp(villager, Math.max(1, VillagerLevel.xpForLevel(villagerLevel)));

        EntityPlayer cureThrower = senderEntity instanceof EntityPlayer ? (EntityPlayer) senderEntity : null;
        // "cured" has no effect when the sender is not a player, and the message mentions the cure
        // only in the case where gossip was added.
        if (cured && cureThrower != null) {
            Gossip.add(villager, cureThrower.func_110124_au(), GossipType.MAJOR_POSITIVE, 20);
            Gossip.add(villager, cureThrower.func_110124_au(), GossipType.MINOR_POSITIVE, 25);
        }
        world.func_72838_d(villager);

        TextComponentString message = new TextComponentString(
                "[librarian] level " + villagerLevel + " librarian selling ");
        // A translation component, so each client shows the name in its own language.
        message.func_150257_a(new TextComponentTranslation(enchantment.func_77320_a()));
        message.func_150258_a(" " + level + " for " + price + " emeralds"
                + (cured && cureThrower != null ? ", cured by you" : ""));
        message.func_150256_b().func_150238_a(TextFormatting.DARK_AQUA);
        sender.func_145747_a(message);
    }

    /** Puts the book trade in place of the first-tier enchanted book offer,
     *  or of the last first-tier offer if there is none. */
    private static void sellBook(MerchantRecipeList trades, int firstTierSize,
                                 Enchantment enchantment, int level, int price) {
        ItemStack book = ItemEnchantedBook.func_92111_a(new EnchantmentData(enchantment, level));
        MerchantRecipe trade = new MerchantRecipe(
                new ItemStack(Items.field_151122_aG),
                new ItemStack(Items.field_151166_bC, price),
                book, 0, STOCK);

        // Falls back to the last first-tier index. With two offers and neither selling
        // Items.field_151134_bR, index 1 is replaced.
        int replace = firstTierSize - 1;
        for (int i = 0; i < firstTierSize; i++) {
            if (trades.get(i).func_77397_d().func_77973_b() == Items.field_151134_bR) {
                replace = i;
                break;
            }
        }
        // Replaces in place, so the number of offers is unchanged.
        trades.set(replace, trade);
    }

    /** A random price for this book, doubled for treasure enchantments, at most 64. */
    private static int price(Enchantment enchantment, int level, EntityVillager villager) {
        // For level 3, nextInt(35) gives 0 to 34, so cost is 11 to 45. When func_185261_e is true
        // that doubles to 22 to 90, and the cap brings it back to 64.
        int cost = 2 + villager.func_70681_au().nextInt(5 + level * 10) + 3 * level;
        if (enchantment.func_185261_e()) {
            cost *= 2;
        }
        return Math.min(cost, 64);
    }

    /** The enchantment a name refers to: a full <code>namespace:id</code>,
     *  or a short or spoken name. */
    private static Enchantment find(String name) throws CommandException {
        // Only a name with a colon is tried as a registry id. If that lookup finds nothing, the
        // name still goes through the loose match below.
        Enchantment byId = name.indexOf(':') >= 0 ? Enchantment.func_180305_b(name) : null;
        if (byId != null) {
            return byId;
        }

        // Both sides are simplified, so "Fire Aspect", "fire_aspect" and "fire-aspect" all become
        // "fireaspect". A candidate matches on its key path or on its translated name.
        String wanted = simplify(name);
        List<Enchantment> matches = new ArrayList<>();
        for (ResourceLocation key : Enchantment.field_185264_b.func_148742_b()) {
            Enchantment candidate = Enchantment.field_185264_b.func_82594_a(key);
            if (candidate == null) {
                continue;
            }
            if (simplify(key.func_110623_a()).equals(wanted)
                    || simplify(englishName(candidate)).equals(wanted)) {
                matches.add(candidate);
            }
        }
        // Several matches give an error listing their full ids so the user can choose one.
        if (matches.size() == 1) {
            return matches.get(0);
        }
        if (matches.isEmpty()) {
            throw new CommandException("No enchantment called " + name + ". Press Tab for the list.");
        }
        List<String> ids = new ArrayList<>();
        for (Enchantment match : matches) {
            ids.add(String.valueOf(Enchantment.field_185264_b.func_177774_c(match)));
        }
        throw new CommandException(name + " could be any of " + ids + "; use the full name.");
    }

    /** An enchantment's display name ("Sharpness"), as translated on the server. */
    private static String englishName(Enchantment enchantment) {
        return I18n.func_74838_a(enchantment.func_77320_a());
    }

    private static String simplify(String name) {
        // Locale.ROOT keeps lowercasing the same whatever the server's default locale.
        return name.toLowerCase(Locale.ROOT).replace(" ", "").replace("_", "").replace("-", "");
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender,
                                      String[] args, @Nullable BlockPos target) {
        // Numbers are never suggested; from the second word on, only "cured" is offered. The empty
        // list is returned only when there are no words yet.
        if (args.length == 1) {
            return func_175762_a(args, Enchantment.field_185264_b.func_148742_b());
        }
        if (args.length >= 2) {
            return func_71530_a(args, new String[]{CURED});
        }
        return Collections.emptyList();
    }
}
