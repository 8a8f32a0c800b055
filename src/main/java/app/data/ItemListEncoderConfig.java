package app.data;

import builders.EncoderBuilder;

/**
 * Writes an ItemList as {"items": [...]} and each Item as its name and note.
 */
public final class ItemListEncoderConfig {
  public static final EncoderBuilder.Config CONFIG = builder -> builder
      .register(ItemList.class, (list, fields) -> fields.put("items", list.getItems()))
      .register(Item.class, (item, fields) -> {
        fields.put("name", item.getName());
        fields.put("note", item.getNote());
      });
}
