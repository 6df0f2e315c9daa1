/*
 * Maps each workstation screen id to a pair of objects: getServerGuiElement builds a container
 * from the world at the given position, and getClientGuiElement first builds that same container
 * and then wraps it in the matching screen. Both methods receive the same id and position, so each
 * case in one switch must stay paired with its case in the other. A null from the server method
 * means no screen opens, and because the client method calls the server method first, it returns
 * null in exactly the same cases.
 */
package com.midezo.villagerbackport;

import com.midezo.villagerbackport.block.ContainerCartographyTable;
import com.midezo.villagerbackport.block.ContainerFletchingTable;
import com.midezo.villagerbackport.block.ContainerFurnaceVariant;
import com.midezo.villagerbackport.block.ContainerGrindstone;
import com.midezo.villagerbackport.block.ContainerLectern;
import com.midezo.villagerbackport.block.ContainerLoom;
import com.midezo.villagerbackport.block.ContainerSmithingTable;
import com.midezo.villagerbackport.block.ContainerStonecutter;
import com.midezo.villagerbackport.block.CutterKind;
import com.midezo.villagerbackport.block.TileEntityFurnaceVariant;
import com.midezo.villagerbackport.block.TileEntityLectern;
import com.midezo.villagerbackport.client.GuiCartographyTable;
import com.midezo.villagerbackport.client.GuiFletchingTable;
import com.midezo.villagerbackport.client.GuiFurnaceVariant;
import com.midezo.villagerbackport.client.GuiGrindstone;
import com.midezo.villagerbackport.client.GuiLectern;
import com.midezo.villagerbackport.client.GuiLoom;
import com.midezo.villagerbackport.client.GuiSmithingTable;
import com.midezo.villagerbackport.client.GuiStonecutter;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

/** The workstation screens by the ids the blocks open them with: the container on the server, the screen on the client. */
public class GuiHandler implements IGuiHandler {

    /**
     * Screen ids are read by both methods through the same switch labels. Renumbering one sends an
     * existing opening call to a different container and screen. Two equal values would be
     * duplicate case labels, which Java rejects at compile time.
     */
    public static final int FURNACE = 0;
    public static final int GRINDSTONE = 1;
    public static final int STONECUTTER = 2;
    public static final int LECTERN = 3;
    public static final int CARTOGRAPHY_TABLE = 4;
    public static final int LOOM = 5;
    public static final int FLETCHING_TABLE = 6;
    public static final int SMITHING_TABLE = 7;

    /**
     * Returns the container for id. It returns null for an unknown id, or when the FURNACE or
     * LECTERN position holds no tile, or a tile of some other class.
     */
    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        // The tile is read once for every id, though only the FURNACE and LECTERN cases use it;
        // the other containers get world and pos and read what they need themselves.
        TileEntity tile = world.func_175625_s(pos);
        switch (id) {
            case FURNACE:
                // The instanceof check guards the cast. A null tile fails instanceof too, so a
                // furnace screen for an empty position yields null instead of an exception.
                return tile instanceof TileEntityFurnaceVariant
                        ? new ContainerFurnaceVariant(player.field_71071_by, (TileEntityFurnaceVariant) tile) : null;
            case GRINDSTONE:
                return new ContainerGrindstone(player.field_71071_by, world, pos);
            case STONECUTTER:
                // The stonecutter container is given CutterKind.STONE here. Like the fletching
                // container below, it also receives func_180495_p(pos).func_177230_c() for this
                // same position.
                return new ContainerStonecutter(player.field_71071_by, world, pos, CutterKind.STONE,
                        world.func_180495_p(pos).func_177230_c());
            case LECTERN:
                // The lectern container is built from the tile alone, without
                // player.field_71071_by, unlike every other case here.
                return tile instanceof TileEntityLectern ? new ContainerLectern((TileEntityLectern) tile) : null;
            case CARTOGRAPHY_TABLE:
                return new ContainerCartographyTable(player.field_71071_by, world, pos);
            case LOOM:
                return new ContainerLoom(player.field_71071_by, world, pos);
            case FLETCHING_TABLE:
                return new ContainerFletchingTable(player.field_71071_by, world, pos, world.func_180495_p(pos).func_177230_c());
            case SMITHING_TABLE:
                return new ContainerSmithingTable(player.field_71071_by, world, pos);
            default:
                return null;
        }
    }

    /**
     * Client side of the pair: the screen is built around a container made exactly as the server's
     * was.
     */
    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        Object container = getServerGuiElement(id, player, world, x, y, z);
        // This early return guards every cast in the switch below. A wrong or missing tile for
        // FURNACE or LECTERN never reaches its cast, and an unknown id stops here as well.
        if (container == null) return null;
        switch (id) {
            case FURNACE:
                // The furnace screen takes the tile rather than the container. The cast holds
                // because a non-null FURNACE container means the tile at this same position just
                // passed the instanceof check.
                return new GuiFurnaceVariant(player.field_71071_by, (TileEntityFurnaceVariant) world.func_175625_s(new BlockPos(x, y, z)));
            case GRINDSTONE:
                return new GuiGrindstone(player.field_71071_by, (ContainerGrindstone) container);
            case STONECUTTER:
                return new GuiStonecutter(player.field_71071_by, (ContainerStonecutter) container,
                        "container.villagerbackport.stonecutter", "Stonecutter");
            case LECTERN:
                return new GuiLectern((ContainerLectern) container);
            case CARTOGRAPHY_TABLE:
                return new GuiCartographyTable(player.field_71071_by, (ContainerCartographyTable) container);
            case LOOM:
                return new GuiLoom(player.field_71071_by, (ContainerLoom) container);
            case FLETCHING_TABLE:
                return new GuiFletchingTable(player.field_71071_by, (ContainerFletchingTable) container);
            case SMITHING_TABLE:
                return new GuiSmithingTable(player.field_71071_by, (ContainerSmithingTable) container);
            default:
                return null;
        }
    }
}
