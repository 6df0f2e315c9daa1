// Stand-in for Minecraft 1.12.2's EntityPlayer: a player with its profile, inventory, held items, game-mode
// capabilities and open container; statistics count on the server's player. Its tick lies between FML's player tick
// events.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.stats.StatBase;
import net.minecraft.tileentity.TileEntitySign;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IInteractionObject;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public abstract class EntityPlayer extends EntityLivingBase {
    private final GameProfile gameProfile;
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    public Container field_71070_bA;
    private int windowId;

    public EntityPlayer(World world, GameProfile profile) {
        super(world);
        this.gameProfile = profile;
        this.entityUniqueID = profile.getId();
    }

    /** A player's tick (with its sleep counter), between FML's PlayerTickEvent START and END. */
    @Override
    public void func_70071_h_() {
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.fml.common.gameevent.TickEvent.PlayerTickEvent(
                net.minecraftforge.fml.common.gameevent.TickEvent.Phase.START, this));
        super.func_70071_h_();
        if (sleeping) field_71076_b = Math.min(field_71076_b + 1, 100);
        else if (field_71076_b > 0 && ++field_71076_b >= 110) field_71076_b = 0;
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.fml.common.gameevent.TickEvent.PlayerTickEvent(
                net.minecraftforge.fml.common.gameevent.TickEvent.Phase.END, this));
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    @Override
    public String func_70005_c_() {
        return gameProfile.getName();
    }

    public void func_71029_a(StatBase stat) {
        addStat(stat, 1);
    }

    public void addStat(StatBase stat, int amount) {
    }

    @Override
    public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        switch (slot) {
        case MAINHAND: return field_71071_by.getCurrentItem();
        case OFFHAND: return field_71071_by.offHandInventory.get(0);
        default: return field_71071_by.armorInventory.get(slot.ordinal() - 2);
        }
    }

    @Override
    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
        switch (slot) {
        case MAINHAND: field_71071_by.mainInventory.set(field_71071_by.currentItem, stack); break;
        case OFFHAND: field_71071_by.offHandInventory.set(0, stack); break;
        default: field_71071_by.armorInventory.set(slot.ordinal() - 2, stack);
        }
    }

    /** Whether this player may hurt the other; the stand-in has no teams, so only oneself is spared. */
    public boolean func_96122_a(EntityPlayer other) {
        return other != this;
    }

    /** Whether the game mode lets this player change the block at pos. */
    public boolean func_175151_a(BlockPos pos, EnumFacing facing, ItemStack stack) {
        return field_71075_bZ.field_75099_e;
    }

    /** Opens the sign's edit screen for this player, who alone may then write on it. */
    public void func_175141_a(TileEntitySign sign) {
        sign.func_145912_a(this);
    }

    private final net.minecraft.util.FoodStats foodStats = new net.minecraft.util.FoodStats();
    protected boolean sleeping;

    public net.minecraft.util.FoodStats func_71024_bL() {
        return foodStats;
    }

    public boolean func_71043_e(boolean ignoreHunger) {
        return ignoreHunger || foodStats.func_75121_c() || field_71075_bZ.field_75098_d;
    }

    public boolean func_184812_l_() {
        return field_71075_bZ.field_75098_d;
    }

    public boolean func_70608_bn() {
        return sleeping;
    }

    /** Ticks asleep, up to 100; after waking in the morning it stays full for 10 more ticks. */
    private int field_71076_b;

    /** Lies down in the bed at the position. */
    public void func_180469_a(BlockPos bed) {
        func_70107_b(bed.func_177958_n() + 0.5, bed.func_177956_o() + 0.6875, bed.func_177952_p() + 0.5);
        sleeping = true;
        field_71076_b = 0;
    }

    public void func_70999_a(boolean immediately, boolean updateWorldFlag, boolean setSpawn) {
        sleeping = false;
        field_71076_b = immediately ? 0 : 100;
    }

    public boolean func_71026_bH() {
        return sleeping && field_71076_b >= 100;
    }

    @Override
    protected net.minecraft.util.SoundEvent func_184601_bQ(net.minecraft.util.DamageSource source) {
        return net.minecraft.init.SoundEvents.field_187800_eb;
    }

    /** A message shown to the player, over the hotbar when actionBar is set. */
    public void func_146105_b(net.minecraft.util.text.ITextComponent component, boolean actionBar) {
        func_145747_a(component);
    }

    /** A right-click on an entity: Forge's event first, then the entity's own handling, then the held item's on a
     *  living entity. */
    public EnumActionResult func_190775_a(net.minecraft.entity.Entity entity, EnumHand hand) {
        net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteract event =
                new net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteract(this, hand, entity);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        if (entity.func_184230_a(this, hand)) return EnumActionResult.SUCCESS;
        ItemStack held = func_184586_b(hand);
        return entity instanceof net.minecraft.entity.EntityLivingBase && !held.func_190926_b()
                && held.func_77973_b().func_111207_a(held, this, (net.minecraft.entity.EntityLivingBase) entity, hand)
                ? EnumActionResult.SUCCESS : EnumActionResult.PASS;
    }

    public boolean func_175149_v() {
        return false;
    }

    public EntityItem func_71019_a(ItemStack stack, boolean traceItem) {
        if (stack.func_190926_b()) return null;
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + 1.32, field_70161_v, stack);
        field_70170_p.func_72838_d(item);
        return item;
    }

    /** Opens the trading screen with the merchant. */
    public void func_180472_a(net.minecraft.entity.IMerchant merchant) {
        openContainer(new net.minecraft.inventory.ContainerMerchant(field_71071_by, merchant, field_70170_p));
    }

    /** Opens a mod's screen through its GUI handler, as Forge does. */
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        Container container = NetworkRegistry.INSTANCE.getRemoteGuiContainer(mod, id, this, world, x, y, z);
        if (container == null) return;
        openContainer(container);
        NetworkRegistry.INSTANCE.showLocalGui(mod, id, this, world, x, y, z, container.field_75152_c);
    }

    /** Opens a chest-like inventory: its container if it makes one. */
    public void func_71007_a(IInventory inventory) {
        if (inventory instanceof IInteractionObject) {
            openContainer(((IInteractionObject) inventory).func_174876_a(field_71071_by, this));
        }
    }

    protected void openContainer(Container container) {
        if (field_71070_bA != null) closeScreen();
        container.field_75152_c = ++windowId;
        field_71070_bA = container;
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, container));
    }

    /** Closes the open container: the container first, then Forge's event. */
    public void closeScreen() {
        Container container = field_71070_bA;
        if (container == null) return;
        container.func_75134_a(this);
        field_71070_bA = null;
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, container));
    }
}
