// Stand-in for the coroutine runtime's CoroutineContext, with the key type its elements stand under.
package q4;

public interface g_2 {
    final class Key {
    }
}
