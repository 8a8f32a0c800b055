/*
 * Package-private ItemList that returns the same list it was given, with no copy.
 */
package app.data;

import java.util.List;

final class ItemListImpl extends ItemList {
  private final List<Item> items;

  ItemListImpl(List<Item> items) {
    this.items = items;
  }

  @Override
  public List<Item> getItems() {
    return items;
  }
}
