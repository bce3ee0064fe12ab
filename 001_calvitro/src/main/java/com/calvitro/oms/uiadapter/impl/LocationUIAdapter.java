/*
 * Returns the given Location itself rather than a copy, after attaching an empty Address when none
 * is set, which changes the domain object.
 */
package com.calvitro.oms.uiadapter.impl;

import com.calvitro.cockpitng.uiadapter.impl.BaseUIObjectAdapter;
import com.calvitro.oms.domain.address.Address;
import com.calvitro.oms.domain.inventory.Location;

public class LocationUIAdapter extends BaseUIObjectAdapter<Location, Location> {

   @Override
   public Location convertItem(final Location location) {
      if (location.getAddress() == null) {
         location.setAddress(new Address());
      }
      return location;
   }
}
