/*
 * Wraps an ItemLocation in a UIObject and attaches three lazily built maps keyed by status code:
 * quantity values, expected delivery dates and unit codes. Each map is built on its first load()
 * call from the location's item-quantity map and then kept in its loader, so later changes to the
 * domain object are not reflected. Missing supported statuses are padded with zero quantities and
 * with the last non-null delivery date found. Subclasses change which statuses get padded by
 * overriding getSupportedStatusCodes.
 */
package com.calvitro.oms.uiadapter.impl;

import com.google.common.collect.Sets;
import com.calvitro.cockpitng.uiadapter.UILazyLoadSupport;
import com.calvitro.cockpitng.uiadapter.impl.BaseUIObjectAdapter;
import com.calvitro.cockpitng.uiadapter.impl.UIObject;
import com.calvitro.oms.domain.inventory.FutureItemQuantity;
import com.calvitro.oms.domain.inventory.ItemLocation;
import com.calvitro.oms.domain.inventory.ItemQuantity;
import com.calvitro.oms.domain.inventory.ItemQuantityStatus;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ItemLocationUIAdapter extends BaseUIObjectAdapter<UIObject<ItemLocation>, ItemLocation> {
   public static final String AVAILABLE_DATE = "availableDate";
   public static final String NOT_AVAILABLE = "NOT_AVAILABLE";
   public static final String ON_HAND = "ON_HAND";
   public static final String QUANTITY = "quantity";
   public static final String UNIT_CODE = "unitCode";
   /**
    * Default statuses that the quantity and date maps pad when the location has no entry for them.
    */
   private static final Set<String> SUPPORTED_STATUS_CODES = Sets.newHashSet(ON_HAND, NOT_AVAILABLE);

   @Override
   public UIObject<ItemLocation> convertItem(final ItemLocation domainObject) {
      final UIObject<ItemLocation> adapter = new UIObject<>(domainObject);

      addQuantityAdapter(adapter, domainObject);
      addAvailabilityAdapter(adapter, domainObject);
      addUnitCodeToAdapter(adapter, domainObject);

      return adapter;
   }

   private void addQuantityAdapter(final UIObject<ItemLocation> adapter, final ItemLocation domainObject) {
      // Example: a location holding only ON_HAND with value 5 loads as {ON_HAND=5,
      // NOT_AVAILABLE=0}.
      adapter.put(QUANTITY, new UILazyLoadSupport() {
         private Map<String, Integer> quantities;

         @Override
         public Object load() {
            if (quantities == null) {
               quantities = new HashMap<>();
               for (final ItemQuantityStatus status : domainObject.getItemQuantities().keySet()) {
                  quantities.put(status.getStatusCode(), domainObject.getItemQuantities().get(status).getQuantity()
                        .getValue());
               }
               // Padding runs after the copy, so real values are kept, and status codes beyond the
               // supported set stay in the map.
               for (final String status : getSupportedStatusCodes()) {
                  if (!quantities.containsKey(status)) {
                     quantities.put(status, 0);
                  }
               }
            }
            return quantities;
         }
      });
   }

   private void addAvailabilityAdapter(final UIObject<ItemLocation> adapter, final ItemLocation domainObject) {
      adapter.put(AVAILABLE_DATE, new UILazyLoadSupport() {
         private Map<String, Date> availability;

         @Override
         public Object load() {
            if (availability == null) {
               Date globalDate = null;
               availability = new HashMap<>();
               for (final ItemQuantityStatus status : domainObject.getItemQuantities().keySet()) {
                  final ItemQuantity itemQuantity = domainObject.getItemQuantities().get(status);
                  final Date date = getExpectedDeliveryDate(itemQuantity);
                  if (date != null) {
                     // Later non-null dates overwrite earlier ones, so with several future
                     // quantities the date of the one the iteration reaches last wins.
                     globalDate = date;
                  }
                  // Statuses whose quantity carries no date are stored with null, and because the
                  // key exists setAvailability does not fill them.
                  availability.put(status.getStatusCode(), date);
               }
               // When no date is found at all, missing supported statuses are left out rather than
               // stored as null.
               if (globalDate != null) {
                  setAvailability(globalDate);
               }
            }
            return availability;
         }

         // Example: with only a future ON_HAND dated D, NOT_AVAILABLE is added with date D.
         private void setAvailability(final Date globalDate) {
            for (final String status : getSupportedStatusCodes()) {
               if (!availability.containsKey(status)) {
                  availability.put(status, globalDate);
               }
            }
         }
      });
   }

   private void addUnitCodeToAdapter(final UIObject<ItemLocation> adapter, final ItemLocation domainObject) {
      adapter.put(UNIT_CODE, new UILazyLoadSupport() {
         private Map<String, String> unitCode;

         @Override
         public Object load() {
            if (unitCode == null) {
               unitCode = new HashMap<>();
               // Unlike quantities, unit codes are not padded; only statuses present on the
               // location appear.
               for (final ItemQuantityStatus status : domainObject.getItemQuantities().keySet()) {
                  unitCode.put(status.getStatusCode(), domainObject.getItemQuantities().get(status).getQuantity()
                        .getUnitCode());
               }
            }
            return unitCode;
         }
      });
   }

   /**
    * Only FutureItemQuantity carries a delivery date; any other quantity type yields null.
    */
   private Date getExpectedDeliveryDate(final ItemQuantity itemQuantity) {
      if (itemQuantity instanceof FutureItemQuantity) {
         return ((FutureItemQuantity) itemQuantity).getExpectedDeliveryDate();
      }
      return null;
   }

   /**
    * @return supported status codes. Default {@link ItemLocationUIAdapter#SUPPORTED_STATUS_CODES}
    */
   protected Set<String> getSupportedStatusCodes() {
      return SUPPORTED_STATUS_CODES;
   }
}
