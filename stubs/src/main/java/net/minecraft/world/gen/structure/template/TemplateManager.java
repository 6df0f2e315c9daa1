// Stand-in for Minecraft 1.12.2's TemplateManager: handed to pieces as they load; the stand-in keeps no templates.
package net.minecraft.world.gen.structure.template;

public class TemplateManager {
}
