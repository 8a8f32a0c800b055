/*
 * Checks that ItemList's encoder writes the items in list order and leaves a null note out instead
 * of writing JSON null.
 */
package app.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ItemListTest {

    @Test
    public void encoderWritesItemsInOrderAndLeavesOutNullValues() {
        ItemList list = ItemList.create(Arrays.asList(Item.create("milk", "2 l"), Item.create("bread", null)));

        // The bread object has no note key at all, only its name.
        assertEquals("{\"items\":[{\"name\":\"milk\",\"note\":\"2 l\"},{\"name\":\"bread\"}]}",
                ItemList.createEncoder().encode(list));
    }
}
