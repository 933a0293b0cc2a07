package unnamed;

/**
 * An ad request for the banner; built by rq.a.
 */
public final class rq {

    public static final class a {

        public final rq c() {
            return new rq();
        }
    }
}
