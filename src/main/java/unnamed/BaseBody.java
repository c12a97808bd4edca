package unnamed;

/** A request body: its type, its bytes and their length, set by prepare(). */
public abstract class BaseBody {
    public int type;
    public byte[] bytes;
    public int length;

    /**
     * Must set type, bytes and length before any of them is read.
     */
    public abstract void prepare() throws Exception;
}
