// Stand-in for Bukkit's entity.Entity (see stubs/): the host's standin.host.HostEntity implements it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageEvent;

public interface Entity {
    int getEntityId();

    Location getLocation();

    EntityDamageEvent getLastDamageCause();

    void setFireTicks(int ticks);
}
