// Stand-in for Minecraft 1.12.2's Advancement: its id, its criteria by name and the requirement rows (each row met by
// any one of its criteria; every row needed).
package net.minecraft.advancements;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;
    private Map<String, Criterion> field_192080_e = new LinkedHashMap<>();
    private String[][] field_192081_f;

    public Advancement(ResourceLocation id, Set<String> criteria) {
        this.id = id;
        this.field_192081_f = new String[0][];
        for (String name : criteria) addRequirement(name);
    }

    public ResourceLocation func_192067_g() {
        return id;
    }

    public Set<String> getCriteria() {
        return field_192080_e.keySet();
    }

    public String[][] func_192074_h() {
        return field_192081_f;
    }

    /** Adds a criterion on a requirement row of its own. */
    public void addRequirement(String name) {
        Map<String, Criterion> next = new LinkedHashMap<>(field_192080_e);
        next.put(name, new Criterion(null));
        field_192080_e = next;
        field_192081_f = Arrays.copyOf(field_192081_f, field_192081_f.length + 1);
        field_192081_f[field_192081_f.length - 1] = new String[] {name};
    }
}
