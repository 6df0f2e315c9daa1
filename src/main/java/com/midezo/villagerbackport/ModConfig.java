/*
 * Holds every user-tunable setting as public fields, which Forge's @Config system fills from the
 * config file and writes back with each @Config.Comment as the property's description. Each static
 * field is a category named after that field, and each public field of its nested class is a
 * property keyed by its own name. Renaming either one means a value a user already saved is no
 * longer read. The category references are final, but their fields are not, because Forge assigns
 * loaded values into these same instances. Numbers are bounded only where a @Config.RangeInt
 * appears; every other number accepts anything its type can hold.
 */
package com.midezo.villagerbackport;

import com.midezo.villagerbackport.crossbow.CrossbowContent;
import com.midezo.villagerbackport.compat.FutureMc;
import com.midezo.villagerbackport.village.modern.MapGenModernVillage;

import net.minecraftforge.common.config.Config;

/** The mod's settings, one nested class per category of config/villagerbackport.cfg. */
@Config(modid = "villagerbackport")
public final class ModConfig {
    /**
     * Only the static members are used, so the private constructor keeps anyone from creating an
     * instance.
     */
    private ModConfig() {}

    /**
     * Other code reads settings as ModConfig.workstations.fletchingSawTab and so on. The object
     * stays the same for the life of the game, and only its fields change on load.
     */
    @Config.Comment("Workstation blocks: fletching table tabs, arrow recipes and netherite upgrades.")
    public static final Workstations workstations = new Workstations();

    @Config.Comment("Villagers walking to, claiming and working at their job sites.")
    public static final Jobs jobs = new Jobs();

    @Config.Comment("Villager beds, sleep, breeding, panic and gathering at the bell.")
    public static final Homes homes = new Homes();

    @Config.Comment("Which trades villagers offer.")
    public static final Trades trades = new Trades();

    @Config.Comment("Trade prices and stock.")
    public static final Pricing pricing = new Pricing();

    @Config.Comment("How villagers and their trades are shown.")
    public static final Display display = new Display();

    @Config.Comment("The wandering trader and its llamas.")
    public static final Trader trader = new Trader();

    @Config.Comment("Pillagers, patrols, outposts and this mod's own raids.")
    public static final Raids raids = new Raids();

    @Config.Comment("Working alongside other mods.")
    public static final Compat compat = new Compat();

    @Config.Comment("Cats and modern ocelots.")
    public static final Cats cats = new Cats();

    @Config.Comment("Foxes and sweet berry bushes.")
    public static final Foxes foxes = new Foxes();

    @Config.Comment("Bamboo, scaffolding, pandas and the bamboo jungle.")
    public static final Bamboo bamboo = new Bamboo();

    @Config.Comment("New flowers, dyes, suspicious stew and brown mooshrooms.")
    public static final Flora flora = new Flora();

    @Config.Comment("New slabs, stairs, walls, smooth stone and wood signs.")
    public static final Building building = new Building();

    @Config.Comment("Small 1.14 gameplay changes.")
    public static final Mechanics mechanics = new Mechanics();

    @Config.Comment("Village generation.")
    public static final Villages villages = new Villages();

    @Config.Comment("Extra sounds.")
    public static final Sounds sounds = new Sounds();

    @Config.Comment("The campfire.")
    public static final Campfire campfire = new Campfire();

    /**
     * Each category class is public and static, with public fields and default-valued
     * initializers, which is the shape Forge reads as a category. The initializers become the
     * values written to a new file.
     */
    public static final class Workstations {
        @Config.Comment("Show the fletching table's Saw tab (logs into planks and wooden parts).")
        public boolean fletchingSawTab = true;

        @Config.Comment("Show the fletching table's Arrows tab.")
        public boolean fletchingArrowTab = true;

        /**
         * There is no range annotation, so Forge accepts any double, including zero and negatives.
         * Taken as a plain multiplier on the 4 arrows in the comment, 2.0 would give 8.
         */
        @Config.Comment("Multiplier on the arrows a fletching recipe makes (1.0: flint, stick and feather give 4).")
        public double fletchingArrowYield = 1.0;

        /**
         * Each entry follows the example's shape: ingredients joined by +, then = and the output,
         * with *8 giving the count. The ore: prefix names Forge ore-dictionary entries. The list
         * is empty by default, so no extra recipes are added.
         */
        @Config.Comment("Extra fletching arrow recipes, e.g. ore:gemFlint + ore:stickWood + minecraft:feather = minecraft:arrow*8")
        public String[] extraFletchingArrowRecipes = {};

        /**
         * Entries use item registry names; adding :meta narrows the entry to one metadata value of
         * that item.
         */
        @Config.Comment("Arrows the fletching table never makes, as modid:name or modid:name:meta.")
        public String[] blockedFletchingArrowOutputs = {};

        @Config.Comment("Also offer arrow recipes read from other mods' crafting recipes.")
        public boolean deriveFletchingArrowRecipes = true;

        @Config.Comment("Upgrade diamond gear with netherite ingots at the smithing table.")
        public boolean netheriteUpgrades = true;

        @Config.Comment("Also pair diamond and netherite items by their registry names.")
        public boolean netheriteNameMatching = true;

        @Config.Comment("Remove crafting-grid netherite upgrades that the smithing table now does.")
        public boolean removeCraftingUpgrades = true;
    }

    public static final class Jobs {
        @Config.Comment("Villagers walk to their workstations during working hours.")
        public boolean enabled = true;

        /**
         * The walking speed has no range, so any double set in the file is accepted.
         */
        @Config.Comment("Speed at which villagers walk to their job site.")
        public double walkSpeed = 0.5;

        @Config.Comment("Jobless villagers take the profession of a free workstation they find.")
        public boolean professionsFromWorkstations = true;

        @Config.Comment("Farmers bake wheat into bread at their composter.")
        public boolean farmersBakeBread = true;

        @Config.Comment("Farmers put spare seeds into their composter.")
        public boolean farmersCompost = true;

        /**
         * mobGriefing here refers to the vanilla game rule of that name.
         */
        @Config.Comment("Villagers farm and pick up items even with mobGriefing off.")
        public boolean ignoreMobGriefing = true;
    }

    public static final class Homes {
        @Config.Comment("Villagers claim beds and use them as homes.")
        public boolean enabled = true;

        @Config.Comment("Villagers sleep in their beds at night, or shelter under a roof without one.")
        public boolean sleepAtNight = true;

        @Config.Comment("Villagers only breed when a free bed is near.")
        public boolean bedsForBreeding = true;

        @Config.Comment("Baby villagers play in their play hours.")
        public boolean babiesPlay = true;

        @Config.Comment("Adult villagers gather around the nearest bell in the gathering hours.")
        public boolean gatherAtBell = true;

        /**
         * Time of day is counted in ticks over a 24000-tick day. The defaults of 9000 to 11000
         * give a 2000-tick window, which is one twelfth of a day, or 100 seconds at 20 ticks per
         * second.
         */
        @Config.Comment("Time of day (0-24000) the bell gathering starts.")
        @Config.RangeInt(min = 0, max = 24000)
        public int gatherStartTime = 9000;

        /**
         * The RangeInt keeps this value within 0 to 24000 on its own terms. Keeping it at or after
         * gatherStartTime is left to whoever edits the file.
         */
        @Config.Comment("Time of day (0-24000) the bell gathering ends; not before the start.")
        @Config.RangeInt(min = 0, max = 24000)
        public int gatherEndTime = 11000;

        @Config.Comment("Panicking villagers summon an iron golem.")
        public boolean golemSpawning = true;
    }

    public static final class Trades {
        /**
         * Forge writes enum settings to the file by constant name. Renaming MODERN or LEGACY in
         * TradeTables.Table therefore changes which text saved files must contain.
         */
        @Config.Comment("The trade table new villagers follow: MODERN (1.14's) or LEGACY (this version's).")
        public com.midezo.villagerbackport.trade.TradeTables.Table table = com.midezo.villagerbackport.trade.TradeTables.Table.MODERN;

        @Config.Comment("Rebuild the offers of villagers that never traded when the preferred trade table changes.")
        public boolean rebuildUntradedVillagers = true;

        @Config.Comment("Cartographers sell the modern village and biome maps (from 1.21).")
        public boolean modernCartographer = true;

        @Config.Comment("Enchanted books and gear from the modern enchantment rules.")
        public boolean modernEnchantedTrades = true;
    }

    public static final class Pricing {
        @Config.Comment("Prices follow demand and each player's reputation.")
        public boolean demandPricing = true;

        /**
         * There is no range here: 0 is the value the comment marks as leave as is, and Forge also
         * accepts negative numbers.
         */
        @Config.Comment("Least uses of a trade where the player pays emeralds (0: leave as is).")
        public int buyingTradeStock = 12;

        @Config.Comment("Least uses of a trade where the player is paid emeralds (0: leave as is).")
        public int sellingTradeStock = 16;
    }

    public static final class Display {
        @Config.Comment("Show the villager's level and XP bar on the trading screen.")
        public boolean showVillagerLevel = true;

        @Config.Comment("Villagers hold up what they sell when a player holds what they buy.")
        public boolean showTradeItems = true;

        @Config.Comment("Dress villagers in 1.14 biome and profession skins.")
        public boolean useModernVillagerSkins = true;

        @Config.Comment("Show the level badge on villager skins.")
        public boolean showLevelBadge = true;

        @Config.Comment("Outfits for other mods' professions, as profession[/career] = outfit.")
        public String[] modOutfits = {};
    }

    public static final class Trader {
        /**
         * RequiresMcRestart marks the property in Forge's config screen as taking effect only
         * after the game restarts. This is why the switches that add content carry it, while the
         * finer settings below do not.
         */
        @Config.Comment("Add the wandering trader and its llamas.")
        @Config.RequiresMcRestart
        public boolean enabled = true;

        @Config.Comment("Let the wandering trader spawn on its own near players.")
        public boolean naturalSpawning = true;

        /**
         * 24000 ticks is one full day, or 20 minutes at 20 ticks per second. There is no range
         * annotation, so zero and negative values are accepted.
         */
        @Config.Comment("Ticks between spawn decisions.")
        public int spawnDelay = 24000;

        /**
         * Each percent field is bounded to 0 to 100 on its own. Read as the comments describe, the
         * defaults start at 25 and rise by 25 to 50, then 75, and then stay at the 75 ceiling.
         */
        @Config.Comment("Spawn chance (percent) after a trader came.")
        @Config.RangeInt(min = 0, max = 100)
        public int minSpawnChance = 25;

        @Config.Comment("Highest spawn chance (percent).")
        @Config.RangeInt(min = 0, max = 100)
        public int maxSpawnChance = 75;

        @Config.Comment("How much the spawn chance (percent) grows after each roll.")
        @Config.RangeInt(min = 0, max = 100)
        public int spawnChanceStep = 25;

        /**
         * Only the lower bound is set, so the upper bound is RangeInt's default of
         * Integer.MAX_VALUE.
         */
        @Config.Comment("Blocks around the player (or nearest bell) where the trader may appear.")
        @Config.RangeInt(min = 1)
        public int spawnRadius = 48;

        /**
         * 48000 ticks is two full days, or 40 minutes at 20 ticks per second.
         */
        @Config.Comment("Ticks a trader stays before it leaves (0 or less: never).")
        public int despawnTicks = 48000;

        /**
         * The llama count has no range, so Forge does not reject zero or negative counts.
         */
        @Config.Comment("Trader llamas that come with each trader.")
        public int llamas = 2;

        @Config.Comment("No natural spawn while the last naturally spawned trader is still around.")
        public boolean oneAtATime = true;
    }

    public static final class Raids {
        @Config.Comment("Pillager patrols spawn near players.")
        public boolean patrols = true;

        @Config.Comment("Generate pillager outposts.")
        public boolean outposts = true;

        @Config.Comment("Also put pillager outposts in suitable modded biomes.")
        public boolean outpostsInModdedBiomes = true;

        @Config.Comment("Bad Omen turns into Raid Omen first; the raid starts when it runs out.")
        public boolean raidOmen = true;

        /**
         * The wave counts have no range annotation, so any int is accepted for each difficulty.
         */
        @Config.Comment("Raid waves on Easy.")
        public int easyWaves = 3;

        @Config.Comment("Raid waves on Normal.")
        public int normalWaves = 5;

        @Config.Comment("Raid waves on Hard.")
        public int hardWaves = 7;

        /**
         * The order of entries matters because the first registered id wins. Putting a modded id
         * above the default makes raids use it whenever that mod is installed, and the default
         * entry below remains as a fallback.
         */
        @Config.Comment("Entity ids raids spawn as pillagers; the first registered one is used.")
        public String[] pillagers = {"villagerbackport:pillager"};

        @Config.Comment("Entity ids raids spawn as vindicators; the first registered one is used.")
        public String[] vindicators = {"minecraft:vindication_illager"};

        @Config.Comment("Entity ids raids spawn as evokers; the first registered one is used.")
        public String[] evokers = {"minecraft:evocation_illager"};

        @Config.Comment("Entity ids raids spawn as witches; the first registered one is used.")
        public String[] witches = {"minecraft:witch"};

        @Config.Comment("Entity ids raids spawn as ravagers; the first registered one is used.")
        public String[] ravagers = {"villagerbackport:ravager"};

        /**
         * This list is empty by default, so only the raider types the code itself knows about
         * count as raiders.
         */
        @Config.Comment("Other mods' entity ids that count as raiders and frighten villagers.")
        public String[] extraRaiders = {};

        /**
         * Unlike the entity lists above, this one starts empty, so no crossbow item is listed by
         * default.
         */
        @Config.Comment("Crossbow items pillagers may hold; the first registered one is used.")
        public String[] crossbows = {};

        @Config.Comment("Villagers hide, gather and celebrate during raids.")
        public boolean raidBehaviour = true;

        @Config.Comment("Villagers that hear a bell ring hide.")
        public boolean hideOnBell = true;

        @Config.Comment("Villagers throw gifts to a Hero of the Village.")
        public boolean heroGifts = true;

        @Config.Comment("A Hero of the Village gets lower prices.")
        public boolean heroDiscount = true;
    }

    public static final class Compat {
        /**
         * Enum settings with a restart flag. Changing one in the in-game config screen does not
         * apply until the game restarts.
         */
        @Config.Comment("Whose raids run: AUTO (Raids Backport's when it is installed, else ours), OURS, RAIDS_BACKPORT or NONE.")
        @Config.RequiresMcRestart
        public com.midezo.villagerbackport.raid.Raids.Source raids = com.midezo.villagerbackport.raid.Raids.Source.AUTO;

        @Config.Comment("FutureMC's loom, barrel and other workstations count as job sites.")
        public boolean futureMcWorkstations = true;

        @Config.Comment("Cured and converted mobs are not made elites or champions by other mods.")
        public boolean convertedStayOrdinary = true;

        @Config.Comment("Turn FutureMC's blocks and items into this mod's once FutureMC is removed.")
        public boolean convertRemovedFutureMc = true;

        @Config.Comment("Add this mod's crossbow: AUTO gives way to FutureMC's or Crossbows' one, OURS always, OFF never.")
        @Config.RequiresMcRestart
        public CrossbowContent.Mode crossbow = CrossbowContent.Mode.AUTO;
        /**
         * The value is written to the file by the constant name of FutureMc.Duplicates, so it must
         * be spelled KEEP_OURS, KEEP_FUTURE_MC or SHOW_BOTH.
         */
        @Config.Comment("Which copy stays when FutureMC adds the same block or item: KEEP_OURS, KEEP_FUTURE_MC or SHOW_BOTH.")
        @Config.RequiresMcRestart
        public FutureMc.Duplicates futureMcDuplicates = FutureMc.Duplicates.KEEP_OURS;
    }

    public static final class Cats {
        @Config.Comment("Add cats.")
        @Config.RequiresMcRestart
        public boolean enabled = true;

        @Config.Comment("Cats spawn in villages.")
        public boolean spawnInVillages = true;

        @Config.Comment("Black cats spawn at witch huts.")
        public boolean spawnAtWitchHuts = true;

        @Config.Comment("Creepers flee from cats.")
        public boolean creepersFearCats = true;

        @Config.Comment("Phantoms keep away from cats.")
        public boolean phantomsFearCats = true;

        @Config.Comment("Ocelots are trusted with fish instead of tamed.")
        public boolean modernOcelots = true;

        @Config.Comment("Tamed ocelots become cats.")
        public boolean convertTamedOcelots = true;
    }

    public static final class Foxes {
        @Config.Comment("Add foxes and sweet berries.")
        @Config.RequiresMcRestart
        public boolean enabled = true;

        /**
         * The biome lists all default to empty, so nothing is added or excluded until an entry is
         * written.
         */
        @Config.Comment("Biome ids where foxes also spawn.")
        public String[] extraFoxBiomes = {};

        @Config.Comment("Biome ids where foxes never spawn.")
        public String[] foxBiomeBlacklist = {};

        /**
         * There is no range here: 0 is the value the comment names, and negative values are not
         * rejected by Forge.
         */
        @Config.Comment("Fox spawn weight (0: no natural spawns).")
        public int spawnWeight = 8;

        /**
         * The group sizes default to 2 and 4. No annotation keeps minGroup at or below maxGroup.
         */
        @Config.Comment("Fewest foxes in a group.")
        public int minGroup = 2;

        @Config.Comment("Most foxes in a group.")
        public int maxGroup = 4;

        @Config.Comment("Generate sweet berry bushes in coniferous biomes.")
        public boolean generateBushes = true;

        @Config.Comment("Berry bush patches per chunk in taigas.")
        public int taigaPatchesPerChunk = 1;

        /**
         * One in 12 means about 8.3 percent of the matching chunks. The comment gives 0 as the
         * value for none.
         */
        @Config.Comment("One in this many chunks of snowy and giant taigas gets a patch (0: none).")
        public int rarePatchChance = 12;

        @Config.Comment("Biome ids where no berry bushes generate.")
        public String[] bushBiomeBlacklist = {};
    }

    public static final class Bamboo {
        @Config.Comment("Add bamboo, scaffolding and pandas.")
        @Config.RequiresMcRestart
        public boolean enabled = true;

        @Config.Comment("Add the Bamboo Jungle biomes.")
        @Config.RequiresMcRestart
        public boolean bambooJungle = true;

        /**
         * One in 10 means about a tenth of jungle regions. This field carries no restart flag,
         * unlike bambooJungle above.
         */
        @Config.Comment("One in this many jungle regions becomes Bamboo Jungle.")
        public int bambooJungleRarity = 10;

        @Config.Comment("Generate bamboo in jungles.")
        public boolean jungleBamboo = true;

        @Config.Comment("Panda spawn weight in jungles (0: none).")
        public int pandaJungleWeight = 1;

        /**
         * Against the default jungle weight of 1, a Bamboo Jungle weight of 80 is eighty times
         * larger.
         */
        @Config.Comment("Panda spawn weight in Bamboo Jungles (0: none).")
        public int pandaBambooJungleWeight = 80;
    }

    public static final class Flora {
        @Config.Comment("Add the new flowers, dyes and suspicious stew.")
        @Config.RequiresMcRestart
        public boolean enabled = true;

        @Config.Comment("Generate the new flowers.")
        public boolean generateFlowers = true;

        @Config.Comment("A mob killed by a wither leaves a wither rose.")
        public boolean witherKillsPlantRoses = true;

        @Config.Comment("Lightning turns mooshrooms brown, and brown ones give suspicious stew.")
        public boolean brownMooshrooms = true;

        @Config.Comment("Dye colours the text of signs.")
        public boolean dyeableSigns = true;
    }

    public static final class Building {
        @Config.Comment("Add the new building blocks and wood signs.")
        @Config.RequiresMcRestart
        public boolean enabled = true;

        /**
         * Unlike enabled above, this switch has no restart flag.
         */
        @Config.Comment("Change vanilla recipes as 1.14 did (e.g. the vanilla sign from oak only).")
        public boolean vanillaRecipeChanges = true;
    }

    public static final class Mechanics {
        /**
         * Every switch in this category defaults to true, and none carries a restart flag.
         */
        @Config.Comment("Illagers never target baby villagers.")
        public boolean illagersSpareBabies = true;

        @Config.Comment("Mobs notice an invisible entity only up close.")
        public boolean invisibilityHides = true;

        @Config.Comment("Vindicators in a raid break wooden doors on Normal and Hard.")
        public boolean vindicatorsBreakDoors = true;

        @Config.Comment("Blocks broken by TNT all drop.")
        public boolean tntDropsAll = true;

        @Config.Comment("Leaves sometimes drop sticks.")
        public boolean leavesDropSticks = true;

        @Config.Comment("A creeper killed by any skeleton drops a music disc.")
        public boolean anySkeletonDisc = true;

        @Config.Comment("Kills by a tamed wolf count as its owner's.")
        public boolean wolfKillsCount = true;

        @Config.Comment("Dead bushes burn as furnace fuel.")
        public boolean deadBushFuel = true;

        @Config.Comment("Arrows break chorus flowers.")
        public boolean arrowsBreakChorusFlowers = true;

        @Config.Comment("Refuse natural spawns too far from every player to stay.")
        public boolean refuseInstantDespawns = true;

        @Config.Comment("Note blocks play the new instruments.")
        public boolean noteBlockInstruments = true;

        @Config.Comment("Parrots imitate pillagers and ravagers.")
        public boolean parrotsImitateRaiders = true;

        @Config.Comment("Crouching lowers the player's height.")
        public boolean shortCrouch = true;

        @Config.Comment("Players crawl through one-block gaps.")
        public boolean crawling = true;

        @Config.Comment("Torches can stand on glass panes.")
        public boolean torchesOnPanes = true;

        @Config.Comment("Zombie sieges follow 1.14's rules.")
        public boolean modernSieges = true;

        @Config.Comment("Sugar cane above a broken piece drops one piece at a time.")
        public boolean sugarCaneSegments = true;

        @Config.Comment("Draw horse armour as its own layer.")
        public boolean horseArmorLayer = true;

        @Config.Comment("Use the modern book editor for book and quill.")
        public boolean modernBookEditor = true;
    }

    public static final class Villages {
        /**
         * MapGenModernVillage.Style is stored by constant name, and the setting needs a restart
         * before a change applies.
         */
        @Config.Comment("MODERN builds 1.14 villages; LEGACY keeps 1.12.2's.")
        @Config.RequiresMcRestart
        public MapGenModernVillage.Style style = MapGenModernVillage.Style.MODERN;

        @Config.Comment("Put workstations, composters and a bell in 1.12.2 village houses.")
        public boolean legacyHouseWorkstations = true;

        @Config.Comment("Other mods' village pieces join 1.14 villages.")
        public boolean modPieces = true;

        /**
         * There is no range, so Forge does not reject 0 or negative values.
         */
        @Config.Comment("Most pieces from other mods in one village.")
        public int maxModPieces = 4;

        @Config.Comment("Other mods' village pieces (by name) kept out of 1.14 villages.")
        public String[] modPieceExclusions = {};

        @Config.Comment("Place a waystone beside the bell of 1.14 villages when Waystones is installed.")
        public boolean waystoneNearBell = true;

        @Config.Comment("Also build villages with other mods' blocks (FutureMC, Quark) where 1.12.2 lacks one.")
        public boolean backportBlocks = true;
    }

    public static final class Sounds {
        @Config.Comment("Crops play the 1.14 break and plant sounds.")
        public boolean cropSounds = true;
    }

    public static final class Campfire {
        /**
         * 600 ticks is 30 seconds at 20 ticks per second. There is no range annotation here.
         */
        @Config.Comment("Ticks a campfire takes to cook food put on it.")
        public int cookTime = 600;
    }
}
