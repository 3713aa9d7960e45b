// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public interface Block {

    Material getType();

    World getWorld();
}
