// Stand-in for Forge's JsonContext: the mod whose recipe JSON is read, and the condition factories it names.
package net.minecraftforge.common.crafting;

import java.util.HashMap;
import java.util.Map;

public class JsonContext {
    private final String modId;
    final Map<String, IConditionFactory> conditions = new HashMap<>();

    public JsonContext(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    /** A name without a domain gets the mod's. */
    public String appendModId(String data) {
        return data.indexOf(':') < 0 ? modId + ":" + data : data;
    }
}
