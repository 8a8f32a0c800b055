/*
 * Immutable pair of a name and an optional note; the constructor is private, so instances come
 * only from create.
 */
package app.data;

public final class Item {
  private final String name;
  private final String note;

  private Item(String name, String note) {
    this.name = name;
    this.note = note;
  }

  /** The note may be null. */
  public static Item create(String name, String note) {
    return new Item(name, note);
  }

  public String getName() {
    return name;
  }

  public String getNote() {
    return note;
  }
}
