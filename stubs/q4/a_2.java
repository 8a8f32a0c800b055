// Stand-in for the coroutine runtime's base class of context elements, made with its key.
package q4;

public abstract class a_2 implements g_2 {
    public final g_2.Key key;

    protected a_2(g_2.Key key) {
        this.key = key;
    }
}
