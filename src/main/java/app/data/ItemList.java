/*
 * Holds a list of Item values and builds an Encoder for such lists.
 */
package app.data;

import builders.EncoderBuilder;
import encoding.Encoder;

import java.util.List;

public abstract class ItemList {

  public static ItemList create(List<Item> items) {
    return new ItemListImpl(items);
  }

  public static Encoder createEncoder() {
    // Each call builds a new Encoder that skips null values.
    return new EncoderBuilder()
      .configureWith(ItemListEncoderConfig.CONFIG)
      .ignoreNullValues(true)
      .build();
  }

  public abstract List<Item> getItems();
}
