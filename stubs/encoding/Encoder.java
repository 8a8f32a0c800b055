// Stand-in for the encoder library's encoder: turns a value into its JSON text.
package encoding;

public interface Encoder {
    String encode(Object value);
}
