// Stand-in for the Bukkit API: snow, ice, and FIRE, which fades too.
package org.bukkit;

public enum Material {
    SNOW, SNOW_BLOCK, ICE, PACKED_ICE, FROSTED_ICE, FIRE
}
