/*
 * Plain event types: a data-free purchase success, a purchase error flagging whether the item was
 * already owned, and a click carrying its ListItem.
 */
package com.elvimex.ui.utils;

/**
 * Event objects.
 */
public class Events {

    public static class PurchasedEvent {
    }

    public static class PurchaseErrorEvent {
        public boolean itemAlreadyOwned;

        public PurchaseErrorEvent(boolean itemAlreadyOwned) {
            this.itemAlreadyOwned = itemAlreadyOwned;
        }
    }

    public static class ListItemClickedEvent {
        public ListItem item;

        public ListItemClickedEvent(ListItem item) {
            this.item = item;
        }
    }
}
