package android.support.v4.app;

/** Stand-in for the support library class that arouter-compiler looks up and arouter-api checks with instanceof. */
public class Fragment {
    /**
     * Empty body: the support library's Fragment keeps these arguments.
     */
    public void setArguments(android.os.Bundle args) {
    }
}
