// Stand-in for Champions' CapabilityChampionship: each mob's championship, and Champions' ranking of a mob that joins a
// world unranked (here it becomes a tier 1 champion).
package c4.champions.common.capability;

import java.util.Map;
import java.util.WeakHashMap;

import c4.champions.common.rank.Rank;
import net.minecraft.entity.EntityLiving;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class CapabilityChampionship {
    private static final Map<EntityLiving, IChampionship> CHAMPIONSHIPS = new WeakHashMap<>();

    public static IChampionship getChampionship(EntityLiving entity) {
        return CHAMPIONSHIPS.computeIfAbsent(entity, e -> new IChampionship() {
            private Rank rank;

            @Override
            public Rank getRank() {
                return rank;
            }

            @Override
            public void setRank(Rank set) {
                rank = set;
            }
        });
    }

    @SubscribeEvent
    public void onJoin(EntityJoinWorldEvent event) {
        if (!event.getWorld().field_72995_K && event.getEntity() instanceof EntityLiving) {
            IChampionship championship = getChampionship((EntityLiving) event.getEntity());
            if (championship.getRank() == null) championship.setRank(new Rank(1));
        }
    }
}
